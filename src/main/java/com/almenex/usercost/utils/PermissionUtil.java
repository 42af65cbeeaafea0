/*
 * Wraps the runtime permission flow: requestPermissions asks only for permissions not yet granted,
 * the Activity forwards the system result to onRequestPermissionsResult, which splits it into
 * granted and denied callbacks, and the settings page helper is the fallback once a permission can
 * no longer be requested. The permanent-denial check only works when the callbacks object is
 * itself an Activity.
 */
package com.almenex.usercost.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：申请、结果分发、是否还能再次申请、跳转应用详情设置页。
 */
public class PermissionUtil {

    public interface OnRequestPermissionsResultCallbacks {
        /**
         * @param isAllGranted 本次申请的权限是否全部通过
         */
        void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted);

        /**
         * @param hasPermanentlyDenied 是否有权限被拒绝且不再询问
         */
        void onPermissionsDenied(int requestCode, List<String> perms, boolean hasPermanentlyDenied);
    }

    /**
     * 申请尚未获得的权限
     *
     * @return 全部已获得时为 true（不再弹出申请）
     */
    public static boolean requestPermissions(Activity activity, int requestCode, String[] permissions) {
        // Collects only missing permissions, so already granted ones are not asked for again.
        List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission);
            }
        }
        if (needRequest.isEmpty()) {
            return true;
        }
        // The result arrives later in the Activity's onRequestPermissionsResult with this
        // requestCode; returning false only means a request was started.
        ActivityCompat.requestPermissions(activity, needRequest.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * 在 Activity.onRequestPermissionsResult 中调用，把结果分成通过/拒绝两组回调
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  OnRequestPermissionsResultCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Bounding by both arrays guards against a length mismatch; an empty result, as when a
        // request is cancelled, leads to no callback at all.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            // Called only when something was granted; the flag is true only when nothing in this
            // result was denied, e.g. two granted and one denied gives false.
            callbacks.onPermissionsGranted(requestCode, granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean hasPermanentlyDenied = false;
            // After a denial, shouldShowRequestPermissionRationale returns false when the user
            // chose not to be asked again, so one such permission sets the flag; without an
            // Activity the flag stays false.
            if (callbacks instanceof Activity) {
                for (String permission : denied) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) callbacks, permission)) {
                        hasPermanentlyDenied = true;
                        break;
                    }
                }
            }
            callbacks.onPermissionsDenied(requestCode, denied, hasPermanentlyDenied);
        }
    }

    /**
     * 被拒绝的权限里是否还有可以再次申请的（系统仍会弹出申请框）
     */
    public static boolean deniedRequestPermissionsAgain(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // Returns true at the first permission the system would still prompt for; an empty
            // array gives false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开本应用的详情设置页，让用户手动授权
     */
    public static void startApplicationDetailsSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with this app's package name makes the settings screen open on this
        // app's own details.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
