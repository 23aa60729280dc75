// Stand-in for Tencent's com.tencent.mmkv.MMKV (key-value store). The served AAR needs its native library, which
// cannot load on the JVM the app is started on here; the app only calls initialize, which makes the root folder
// (filesDir/mmkv) and returns its path, as the real one does.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
