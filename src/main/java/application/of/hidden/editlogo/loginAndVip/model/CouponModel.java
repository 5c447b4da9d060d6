/*
 * Serializable so a coupon can travel in an Intent; only retUrl has a getter.
 */
package application.of.hidden.editlogo.loginAndVip.model;

import java.io.Serializable;

public class CouponModel implements Serializable {
    public long couponId;
    public String price;
    public long couponStartTime;
    public String retUrl;

    public String getRetUrl() { return retUrl; }
}
