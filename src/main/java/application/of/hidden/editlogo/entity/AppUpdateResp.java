/*
 * Wraps an update response as a code, a message and an AppUpdateModel payload. obj starts as an
 * empty model, and setObj rejects null, so getObj returns a model with empty strings until one is
 * set.
 */
package application.of.hidden.editlogo.entity;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateResp {
    private int code;

    private String msg = "";

    private AppUpdateModel obj = new AppUpdateModel();

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final AppUpdateModel getObj() {
        return this.obj;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        Intrinsics.checkNotNullParameter(msg, "<set-?>");
        this.msg = msg;
    }

    public final void setObj(AppUpdateModel appUpdateModel) {
        Intrinsics.checkNotNullParameter(appUpdateModel, "<set-?>");
        this.obj = appUpdateModel;
    }
}
