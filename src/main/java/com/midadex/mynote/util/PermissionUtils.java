package com.midadex.mynote.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Request runtime permissions that are not granted yet
     * @param activity Activity using this request
     * @param permissions Permissions list
     * @param requestCode Code for callback
     * @return true if all permissions are already granted
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 permissions are granted at install, so there is nothing to ask.
        if (!needsRuntimePermission()) {
            return true;
        }
        List<String> permissionsToGrant = new ArrayList<>();
        for (String permission : permissions) {
            boolean isGranted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                permissionsToGrant.add(permission);
            }
        }
        // Only missing permissions are requested, and the outcome arrives in
        // onRequestPermissionsResult with requestCode. An empty array returns true.
        if (permissionsToGrant.size() > 0) {
            ActivityCompat.requestPermissions(activity, permissionsToGrant.toArray(new String[0]), requestCode);
        }

        return permissionsToGrant.size() == 0;
    }

    public static boolean requestStoragePermission(Activity activity) {
        // Permission callbacks must match request code 7.
        return requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
    }

    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
