package com.ralrebex.sdk.inner.load.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.ralrebex.sdk.common.utils.LogUtils;

public class CpuAbiUtils {
    public static final String TAG = "a";

    public static String getAbi(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LogUtils.d(TAG, "sdk >= 21");
            String[] supported64BitAbis = Build.SUPPORTED_64_BIT_ABIS;
            String[] supported32BitAbis = Build.SUPPORTED_32_BIT_ABIS;
            if (isNativeDir64(context) && supported64BitAbis != null && supported64BitAbis.length > 0) {
                return supported64BitAbis[0];
            }
            if (supported32BitAbis != null && supported32BitAbis.length > 0) {
                return supported32BitAbis[0];
            }
            String[] supportedAbis = Build.SUPPORTED_ABIS;
            if (supportedAbis != null && supportedAbis.length > 0) {
                return supportedAbis[0];
            }
        } else if (!TextUtils.isEmpty(Build.CPU_ABI)) {
            return Build.CPU_ABI;
        } else {
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                return Build.CPU_ABI2;
            }
        }
        return "armeabi";
    }

    public static boolean isNativeDir64(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo.nativeLibraryDir.contains("64");
    }
}
