/*
 * Serializable so an offer can be passed in an Intent to the pay screens.
 */
package application.of.hidden.editlogo.loginAndVip.model;

import java.io.Serializable;

/**
 * One VIP offer of the price list (api/queryVipPriceByKey). isSelect 1 marks the preselected one.
 */
public class VipGoodsModel implements Serializable {
    public long id;
    public String accName;
    public String productName;
    /**
     * Prices stay strings as sent, so any arithmetic on them needs parsing first.
     */
    public String productPrice;
    public String productOriginalPrice;
    public String zPrice;
    public String paperWork;
    public String zPaperWork;
    public String remark;
    /**
     * An unset value stays 0, so an offer is preselected only when the server sends 1.
     */
    public int isSelect;

    public String getAccName() { return accName; }
    public String getProductName() { return productName; }
    public String getProductPrice() { return productPrice; }
    public String getProductOriginalPrice() { return productOriginalPrice; }
    public String getZPrice() { return zPrice; }
    public String getPaperWork() { return paperWork; }
    public String getZPaperWork() { return zPaperWork; }
    public int getIsSelect() { return isSelect; }
}
