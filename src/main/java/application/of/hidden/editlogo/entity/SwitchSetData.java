/*
 * Holds feature switches read from a response: whether VIP is required, whether a motivation ad is
 * shown, a pay referer and two numeric pay-method settings. The PAY_METHOD constants name the
 * values 1, 2 and 3, and payMethod starts at 1, the value of PAY_METHOD_BOTH. The companion object
 * holds no state; the constants are static fields of the outer class.
 */
package application.of.hidden.editlogo.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchSetData {

    public static final Companion Companion = new Companion(null);
    public static final int PAY_METHOD_ALIPAY = 3;
    public static final int PAY_METHOD_BOTH = 1;
    public static final int PAY_METHOD_WECHAT = 2;
    /**
     * Both flags start as false, and their accessor names keep the underscores of the field names.
     */
    private boolean if_need_vip;
    private boolean is_show_motivate_ad;

    /**
     * Starts empty, and setPayReferer rejects null, so getPayReferer never returns null.
     */
    private String payReferer = "";
    private int payMethod = 1;
    /**
     * Defaults to 1 like payMethod, but no constants in this class name its values.
     */
    private int wxPayMethod = 1;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final boolean getIf_need_vip() {
        return this.if_need_vip;
    }

    public final int getPayMethod() {
        return this.payMethod;
    }

    public final String getPayReferer() {
        return this.payReferer;
    }

    public final int getWxPayMethod() {
        return this.wxPayMethod;
    }

    public final boolean is_show_motivate_ad() {
        return this.is_show_motivate_ad;
    }

    public final void setIf_need_vip(boolean if_need_vip) {
        this.if_need_vip = if_need_vip;
    }

    public final void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public final void setPayReferer(String payReferer) {
        Intrinsics.checkNotNullParameter(payReferer, "<set-?>");
        this.payReferer = payReferer;
    }

    public final void setWxPayMethod(int wxPayMethod) {
        this.wxPayMethod = wxPayMethod;
    }

    public final void set_show_motivate_ad(boolean is_show_motivate_ad) {
        this.is_show_motivate_ad = is_show_motivate_ad;
    }
}
