/*
 * Forwards the path from an incoming broadcast's data URI to UsbService as the KEY_MOUNTED_PATH
 * extra and starts that service; a broadcast without a data URI is ignored.
 */
package com.ralredor.tvcore.ugc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 将USB存储设备的挂载路径交给UsbService处理
 */
public class UsbReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A patch that handles onReceive replaces the whole body, so nothing is forwarded.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 8247, new Class[]{Context.class, Intent.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        Intent usbIntent = new Intent(context, UsbService.class);
        usbIntent.putExtra(UsbService.KEY_MOUNTED_PATH, uri.getPath());
        context.startService(usbIntent);
    }
}
