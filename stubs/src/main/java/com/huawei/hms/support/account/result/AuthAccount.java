// Stand-in for Huawei account sign-in (a host SDK that cannot run here): a signed-in account (never given here).
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private String displayName;
    private String openId;

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }
}
