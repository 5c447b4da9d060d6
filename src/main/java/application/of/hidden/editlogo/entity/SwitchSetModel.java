/*
 * Wraps a switch-settings response as a code, a message and a SwitchSetData payload. data starts
 * as a fresh SwitchSetData with its defaults, and the setters reject null, so getData and getMsg
 * always return objects.
 */
package application.of.hidden.editlogo.entity;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchSetModel {
    private int code;

    private SwitchSetData data = new SwitchSetData();

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final SwitchSetData getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(SwitchSetData switchSetData) {
        Intrinsics.checkNotNullParameter(switchSetData, "<set-?>");
        this.data = switchSetData;
    }

    public final void setMsg(String msg) {
        Intrinsics.checkNotNullParameter(msg, "<set-?>");
        this.msg = msg;
    }
}
