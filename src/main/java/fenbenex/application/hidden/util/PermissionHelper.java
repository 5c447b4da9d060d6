package fenbenex.application.hidden.util;

import android.content.Context;

import com.hjq.permissions.XXPermissions;

/** Asks for the permissions not yet held; the callback runs once all are granted. */
public final class PermissionHelper {
    public interface Callback {
        void onGranted();
    }

    public static void requestPermission(Context context, Callback callback, String... permissions) {
        XXPermissions.with(context).permission(permissions).request((granted, all) -> {
            if (all) callback.onGranted();
        });
    }
}
