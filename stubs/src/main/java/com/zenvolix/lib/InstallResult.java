// Stand-in for the virtual-app engine (a host SDK that cannot run here): the outcome of putting a package into a space.
package com.zenvolix.lib;

public class InstallResult {
    public final boolean success;
    public final String packageName;
    public final String msg;

    public InstallResult(boolean success, String packageName, String msg) {
        this.success = success;
        this.packageName = packageName;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "InstallResult{success=" + success + ", packageName=" + packageName + ", msg=" + msg + "}";
    }
}
