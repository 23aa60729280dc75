package com.ralredor.newlive.main;

import android.content.Context;

import app.core.PrefsStore;

/**
 * The program's Application for tests and runs (robolectric.properties), with one setting made before it starts: the
 * API host candidates that DomainChecker keeps ("KEY_BAK_DSJ_LIST") name this machine (0.0.0.0), so the host check and
 * the config fetch that every start makes reach this machine, never the fixed addresses the code falls back to.
 */
public class LocalLiveApplication extends LiveApplication {
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        new PrefsStore(this).put("KEY_BAK_DSJ_LIST", "0.0.0.0,0.0.0.0");
    }
}
