/*
 * Keeps one heartbeat WebSocket client alive, opened to the URL from ApiConfig, while
 * VoiceWebSocketUtils reports the WebSocket as started. startIfEnabled starts the service, and
 * RestartReceiver answers login and logout broadcasts through restartService, which stops and then
 * starts it again. onCreate registers that receiver, onStartCommand reuses an open client or
 * builds a new one, and onDestroy closes the client and unregisters the receiver. Each method
 * first asks PatchProxy; when its result is supported, the method returns at once and skips its
 * own body.
 */
package com.ralredor.newlive.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralredor.tvcore.ui.BaseService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URI;

import app.core.ApiConfig;
import app.core.BroadcastHelper;
import app.core.HeartbeatWebSocketClient;
import core.Logger;
import app.core.VoiceWebSocketUtils;

public class DsjWebSocketService extends BaseService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    public RestartReceiver restartReceiver;
    /**
     * Null until onStartCommand builds a client, and again after it is closed.
     */
    public HeartbeatWebSocketClient socketClient;

    public static class RestartReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RestartReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3823,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            // A login or logout broadcast restarts the whole service, not just the socket.
            DsjWebSocketService.restartService(context);
        }
    }

    public static void startIfEnabled(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3821,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // When the WebSocket is not reported as started, nothing is started.
        if (VoiceWebSocketUtils.isWebSocketStarted()) {
            context.startService(new Intent(context, DsjWebSocketService.class));
        }
    }

    public static void restartService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3822,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        try {
            if (VoiceWebSocketUtils.isWebSocketStarted()) {
                Intent intent = new Intent(context, DsjWebSocketService.class);
                // Stopping first lets onDestroy close the old client when the service ends, so the
                // start that follows gets a fresh onCreate and onStartCommand. If the service is
                // not running, the stop does nothing and the start creates it.
                context.stopService(intent);
                context.startService(intent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override // com.ralredor.tvcore.ui.BaseService, android.app.Service
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3818,
                new Class[0], void.class).isSupported) {
            return;
        }
        Logger.log("WebSocketService", "onCreate");
        super.onCreate();
        this.restartReceiver = new RestartReceiver();
        // Both the login and logout actions lead to the same restart.
        IntentFilter intentFilter = new IntentFilter("com.ralredor.websocket.action.login");
        intentFilter.addAction("com.ralredor.websocket.action.logout");
        BroadcastHelper.getInstance(this).registerReceiver(this.restartReceiver, intentFilter);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this,
                changeQuickRedirect, false, 3819, new Class[]{Intent.class, int.class, int.class}, int.class);
        if (proxyResult.isSupported) {
            // The patched result is returned in place of the normal start mode.
            return (Integer) proxyResult.result;
        }
        Logger.log("WebSocketService", "onStartCommand");
        try {
            HeartbeatWebSocketClient heartbeatWebSocketClient = this.socketClient;
            // A client that exists but is not open is closed and dropped. An open one is kept, so
            // repeated start commands do not stack up clients.
            if (heartbeatWebSocketClient != null && !heartbeatWebSocketClient.isOpen()) {
                this.socketClient.close();
                this.socketClient = null;
            }
        } catch (Exception e) {
            Logger.log("WebSocketService", "", e);
        }
        // A new client is built only when no usable one is left.
        if (this.socketClient == null) {
            try {
                URI uri = URI.create(ApiConfig.getInstance().webSocketUrl());
                this.socketClient = new HeartbeatWebSocketClient(getApplicationContext(), uri);
                this.socketClient.startHeartbeat();
            } catch (Throwable t) {
                Logger.log("WebSocketService", "", t);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override // com.ralredor.tvcore.ui.BaseService, android.app.Service
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3820,
                new Class[0], void.class).isSupported) {
            return;
        }
        Logger.log("WebSocketService", "onDestroy");
        try {
            if (this.socketClient != null) {
                this.socketClient.close();
                this.socketClient = null;
            }
        } catch (Exception ignored) {
        }
        RestartReceiver restartReceiver = this.restartReceiver;
        // The field stays null when onCreate returned early through the patch check.
        if (restartReceiver != null) {
            BroadcastHelper.getInstance(this).unregisterReceiver(restartReceiver);
        }
        super.onDestroy();
    }
}
