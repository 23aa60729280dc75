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
            String[] supportedAbis = Build.SUPPORTED_64_BIT_ABIS;
            String[] supportedBitAbis = Build.SUPPORTED_32_BIT_ABIS;
            if (isNativeDir64(context) && supportedAbis != null && supportedAbis.length > 0) {
                return supportedAbis[0];
            }
            if (supportedBitAbis != null && supportedBitAbis.length > 0) {
                return supportedBitAbis[0];
            }
            String[] supportedAbis2 = Build.SUPPORTED_ABIS;
            if (supportedAbis2 != null && supportedAbis2.length > 0) {
                return supportedAbis2[0];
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
