// Stand-in for com.radish.framelibrary.utils.permissions.Permissions (outside library, not served by any registry).
package com.radish.framelibrary.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runtime permission request through the Activity: Permissions.with(activity).permission(..)
 * .request(callback). Permissions already granted are reported at once; the others are asked for
 * with the system dialog and the answer is reported to the callback.
 */
public class Permissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private Permissions(Activity activity) {
        mActivity = activity;
    }

    public static Permissions with(Activity activity) {
        return new Permissions(activity);
    }

    public Permissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        if (!(mActivity instanceof ComponentActivity)) {
            // A plain Activity gets the answer in its own onRequestPermissionsResult.
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), 0);
            return;
        }
        ComponentActivity activity = (ComponentActivity) mActivity;
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register(
                "Permissions#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher.get().unregister();
                    report(result, callback);
                }));
        launcher.get().launch(missing.toArray(new String[0]));
    }

    private void report(Map<String, Boolean> result, OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED
                    || Boolean.TRUE.equals(result.get(permission))) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean quick = false;
            for (String permission : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                    quick = true;
                }
            }
            callback.noPermission(denied, quick);
        }
    }

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
