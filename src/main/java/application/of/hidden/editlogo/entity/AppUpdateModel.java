/*
 * Holds the details of an app update: the app name, the download URL, the change text, the version
 * name and a numeric isRenew flag. The string fields start as empty strings, and their setters
 * reject null, so the getters never return null.
 */
package application.of.hidden.editlogo.entity;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateModel {

    private String appName = "";

    private String apkUrl = "";

    private String renewContent = "";

    private String versionName = "";
    /**
     * Starts at 1 when nothing sets it. Unlike the string fields, it has no null check because it
     * is a primitive.
     */
    private int isRenew = 1;

    public final String getApkUrl() {
        return this.apkUrl;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final String getRenewContent() {
        return this.renewContent;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    public final int isRenew() {
        return this.isRenew;
    }

    public final void setApkUrl(String apkUrl) {
        Intrinsics.checkNotNullParameter(apkUrl, "<set-?>");
        this.apkUrl = apkUrl;
    }

    public final void setAppName(String appName) {
        Intrinsics.checkNotNullParameter(appName, "<set-?>");
        this.appName = appName;
    }

    public final void setRenew(int isRenew) {
        this.isRenew = isRenew;
    }

    public final void setRenewContent(String renewContent) {
        Intrinsics.checkNotNullParameter(renewContent, "<set-?>");
        this.renewContent = renewContent;
    }

    public final void setVersionName(String versionName) {
        Intrinsics.checkNotNullParameter(versionName, "<set-?>");
        this.versionName = versionName;
    }
}
