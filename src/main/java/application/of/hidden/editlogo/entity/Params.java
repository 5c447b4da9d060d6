/*
 * Groups constant string keys under one holder with a private constructor and a stateless
 * singleton.
 */
package application.of.hidden.editlogo.entity;

public final class Params {

    public static final Params INSTANCE = new Params();

    public static final String KEY_DATE = "key_date";

    public static final String orderUrl = "OrderUrl";

    public static final String payType = "PayType";

    private Params() {
    }
}
