/*
 * Gives activities a shared lifecycle. The screen is kept on from creation, and a screen wake lock
 * is taken on resume and dropped on pause. Analytics session calls and background bootstrap also
 * run on resume, and Glide is stopped and destroyed along with the activity. Every method first
 * asks PatchProxy whether changeQuickRedirect supplies a replacement for it, and returns early
 * when it does. On Android Q and later, gaining window focus re-applies full-screen system UI
 * flags.
 */
package com.ralredor.tvcore.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.umeng.analytics.MobclickAgent;

import app.core.Bootstrap;

public class BaseActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by acquireWakeLock and then reused; it stays null until the first resume, or
     * if creation threw.
     */
    public PowerManager.WakeLock wakeLock;

    public final void releaseWakeLock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception from release is printed and swallowed, so onPause always goes on.
        try {
            if (this.wakeLock != null) {
                this.wakeLock.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void acquireWakeLock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.wakeLock == null) {
                // ON_AFTER_RELEASE | SCREEN_BRIGHT_WAKE_LOCK
                this.wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(536870922, "BaseActivity");
            }
            if (this.wakeLock != null) {
                // With reference counting off, one release in onPause balances any number of
                // acquires from repeated resumes.
                this.wakeLock.setReferenceCounted(false);
                this.wakeLock.acquire();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The generic return lets callers assign the result to any View subtype without a cast. A
     * wrong type fails with ClassCastException at the caller's assignment, not here.
     */
    public final <E extends View> E findView(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 8386, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (E) proxy.result;
        }
        return (E) findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 8380, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Keeps the display on while this window is visible, whether or not the wake lock is held.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        try {
            // Glide errors are ignored so teardown never throws from onDestroy.
            Glide.with(this).onDestroy();
        } catch (Throwable unused) {
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        MobclickAgent.onPause(this);
        releaseWakeLock();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        MobclickAgent.onResume(this);
        acquireWakeLock();
        // This runs on every resume, not only the first, with this activity as the argument.
        Bootstrap.getInstance().initInBackground(this);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        try {
            // Pauses Glide requests tied to this activity while it is stopped; failures are
            // ignored.
            Glide.with(this).onStop();
        } catch (Throwable unused) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 or 0, for the argument array, while its declared type
        // stays boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8389, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Below API 29, or when focus is lost, the system bars are left unchanged.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Immersive sticky full screen, hiding status and navigation bars
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
