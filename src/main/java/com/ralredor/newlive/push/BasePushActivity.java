/*
 * Base activity that registers each instance in the shared ActivityStack for its lifetime and
 * tells the Umeng push agent that the app has started. PushHandleService scans that stack to find
 * an open live screen, so subclasses must call through to these overrides.
 */
package com.ralredor.newlive.push;

import android.os.Bundle;

import com.ralredor.tvcore.ui.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.message.PushAgent;

import core.Logger;
import app.core.ActivityStack;

public class BasePushActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2963, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // A push agent failure is logged and swallowed so the activity still opens.
        try {
            PushAgent.getInstance(this.getApplicationContext()).onAppStart();
        } catch (Throwable th) {
            Logger.error("BasePushActivity", "Push onAppStart", th);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }
}
