/*
 * Checks and requests the runtime permissions for reading images and videos, choosing the set by
 * API level. When everything is already granted, requestImagePermission calls back at once.
 * Otherwise it keeps the callback and asks the system, and the activity must forward its result to
 * handlePermissionResult. That method runs the stored callback once and then clears it.
 */
package com.tellalin.mediapicker.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 读取图片/视频的运行时权限
 * API 33 及以上请求 READ_MEDIA_IMAGES + READ_MEDIA_VIDEO，以下请求 READ_EXTERNAL_STORAGE。
 * 结果由 Activity 的 onRequestPermissionsResult 转给 handlePermissionResult。
 */
public class MediaPermissionManager {

    /**
     * Marks this request in onRequestPermissionsResult; results carrying any other code are
     * ignored by handlePermissionResult.
     */
    private static final int REQUEST_CODE_MEDIA = 0x0301;

    private final Activity activity;
    private PermissionCallback callback;

    public MediaPermissionManager(Activity activity) {
        this.activity = activity;
    }

    public void requestImagePermission(PermissionCallback callback) {
        String[] permissions = mediaPermissions();
        if (allGranted(permissions)) {
            callback.onPermissionGranted();
            return;
        }
        // Only one callback is pending at a time; a second request before the result arrives
        // replaces the first one, which is then never called.
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_MEDIA);
    }

    public void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE_MEDIA || callback == null) {
            return;
        }
        // The callback is cleared before it runs, so a repeated result cannot fire it twice, and
        // the callback may start a new request.
        PermissionCallback current = callback;
        callback = null;
        // A null or empty result array counts as denied; otherwise access is granted only when
        // every entry is PERMISSION_GRANTED.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            current.onPermissionGranted();
        } else {
            current.onPermissionDenied();
        }
    }

    private static String[] mediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
