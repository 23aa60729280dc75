/*
 * Keeps a bare background service alive: it does no work, gives binding clients nothing and asks
 * the system to start it again after killing it.
 */
package com.ralredor.tvcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 常驻后台服务
 */

public class ResidentService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means a client that binds gets no IBinder to call into.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it, passing a null
        // intent rather than the last one.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // If a patch set through changeQuickRedirect handles onUnbind, its boolean result is
        // returned; otherwise the Service default decides.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7965, new Class[]{Intent.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : super.onUnbind(intent);
    }
}
