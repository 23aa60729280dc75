/*
 * A Service base with no binding of its own. onBind returns a binder only when changeQuickRedirect
 * supplies a replacement through PatchProxy.
 */
package com.ralredor.tvcore.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 8409, new Class[]{Intent.class}, IBinder.class);
        if (!proxy.isSupported) {
            // With no replacement, binding is refused by throwing rather than returning null.
            throw new UnsupportedOperationException();
        }
        return (IBinder) proxy.result;
    }
}
