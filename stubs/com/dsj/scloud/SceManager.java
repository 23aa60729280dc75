// Stand-in for the DSJ P2P streaming SDK's com.dsj.scloud.SceManager (vendor SDK, not served by any registry). The
// app only reads the SDK version for its logs and feedback; no SDK is loaded here, so the version is empty.
package com.dsj.scloud;

public class SceManager {
    private static final SceManager INSTANCE = new SceManager();

    public static SceManager getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "";
    }
}
