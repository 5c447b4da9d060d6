// Stand-in for Huawei account sign-in (a host SDK that cannot run here): sign-in never succeeds, every result is an ApiException.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    /** HMS's "sign-in required" status: there is no HMS Core account here. */
    static final int SIGN_IN_REQUIRED = 2002;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return failed();
    }

    public static Task<AuthAccount> failed() {
        return new Task<>(null, new ApiException(SIGN_IN_REQUIRED, "HMS Core is not available"));
    }
}
