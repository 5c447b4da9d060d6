package application.of.hidden.editlogo.loginAndVip.model;

import java.util.List;

/**
 * The VIP price list with the app pay switches (1 = the app pay of that method is on).
 */
public class VipConfigModel {
    public int code;
    public List<VipGoodsModel> obj;
    public int isWechatAppPay;
    public int isAliAppPay;

    public int getCode() { return code; }
    public List<VipGoodsModel> getObj() { return obj; }
    public int getIsWechatAppPay() { return isWechatAppPay; }
    public int getIsAliAppPay() { return isAliAppPay; }
}
