// Stand-in for the HiSdk ad SDK's com.hi3w.hisdk.jni.JavaToNative (its native library bridge, not served by any
// registry). There is no native library here, so the version is empty.
package com.hi3w.hisdk.jni;

public class JavaToNative {
    public static String GetVersion() {
        return "";
    }
}
