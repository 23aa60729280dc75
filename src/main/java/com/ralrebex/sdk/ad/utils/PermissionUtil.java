/*
 * Checks a fixed set of location, storage and phone-state permissions and asks the user only for
 * those not yet granted, all under one request code. getDeniedPermissions does the check for each
 * permission, and requestPermissions hands its result to the compat requester.
 */
package com.ralrebex.sdk.ad.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.ArrayList;

import compat.PermissionCheck;
import compat.PermissionRequester;

public class PermissionUtil {

    public final static String TAG = "PermisionUtil";

    /**
     * Sent with the request so the activity can tell the answer to this request apart from others.
     */
    public static final int REQUEST_CODE = 100;    // 权限请求code

    /**
     * 需要申请的权限列表
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * 申请权限
     */
    public static void requestPermissions(Activity activity) {
        ArrayList<String> permissions = getDeniedPermissions(activity, PERMISSIONS);

        // When every permission is already granted, nothing is requested.
        if (permissions != null && permissions.size() > 0) {
            PermissionRequester.requestPermissions(
                    activity,
                    permissions.toArray(new String[permissions.size()]),
                    REQUEST_CODE);
        }
    }

    /**
     * 获取没有获得权限的权限列表
     */
    public static ArrayList<String> getDeniedPermissions(Activity activity, String[] permissions) {
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (int i = 0, len = permissions.length; i < len; i++) {
            String permission = permissions[i];
            // Starting from DENIED means a permission whose check throws is counted as denied and
            // will be requested.
            int result = PackageManager.PERMISSION_DENIED;
            try {
                result = PermissionCheck.checkPermission(activity, permission);
                LogUtils.i(TAG, permission + ": " + result);
            } catch (RuntimeException e) {
                LogUtils.printStackTrace(e);
            }
            if (result != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        // Never null; keeps the input order and is empty when all permissions are granted.
        return deniedPermissions;
    }
}
