// A small replacement of XXPermissions (com.hjq.permissions) for this project: the headless fragment that asks the system and reports back.
package com.hjq.permissions;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    private List<String> permissions;
    private OnPermissionCallback callback;

    static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) { // re-created by the system without a request
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        List<String> asks = new ArrayList<>();
        boolean special = false;
        for (String permission : permissions) {
            if (XXPermissions.isGranted(requireContext(), permission)) continue;
            if (XXPermissions.isSpecial(permission)) special = true;
            else asks.add(XXPermissions.runtimeName(permission));
        }
        String[] runtime = asks.toArray(new String[0]);
        ActivityResultLauncher<String[]> runtimeLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> report());
        ActivityResultLauncher<android.content.Intent> settingLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (runtime.length > 0) runtimeLauncher.launch(runtime);
                    else report();
                });
        if (special) settingLauncher.launch(XXPermissions.getSettingIntent(requireContext(), permissions));
        else if (runtime.length > 0) runtimeLauncher.launch(runtime);
        else report();
    }

    private void report() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            boolean ok = XXPermissions.isGranted(requireContext(), permission);
            (ok ? granted : denied).add(permission);
            never |= !ok && !shouldShowRequestPermissionRationale(XXPermissions.runtimeName(permission));
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }
}
