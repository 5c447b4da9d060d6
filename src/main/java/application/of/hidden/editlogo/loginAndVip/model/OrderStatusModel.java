/*
 * A missing data field stays 0, which does not count as paid.
 */
package application.of.hidden.editlogo.loginAndVip.model;

/**
 * Answer of orderApi/getOrderStatus: data 2 = paid.
 */
public class OrderStatusModel {
    public int code;
    public int data;

    public int getCode() { return code; }
    public int getData() { return data; }
}
