package application.of.hidden.editlogo.loginAndVip.model;

import java.io.Serializable;

/**
 * A paid service and its price, handed to VipServicePayActivity as the "key_date" extra.
 */
public class ServerPriceConfigModel implements Serializable {
    public long id;
    public String serverName;
    public String price;
}
