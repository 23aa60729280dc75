/*
 * Works like P2PService, but clears its own static initialized flag only when the core is
 * released. onCreate builds a core without touching the flag. onBind initialises the core once,
 * the binder forwards calls to it, and both stop and onDestroy release it before clearing the
 * flag.
 */
package com.ralredor.p2p;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import core.IP2PService;
import core.P2PConfig;
import core.P2PCore;
import core.P2PInitThread;

public class P2PServiceCompat extends Service {
    /**
     * This flag is separate from P2PService's flag and static. It is cleared when the core is
     * released, so a core created after the service is recreated is initialised again here.
     */
    public static volatile boolean initialized = false;
    /**
     * Replaced on every onCreate, while the static flag carries over from any earlier instance.
     */
    public P2PCore p2pCore;

    public class P2PServiceCompatBinder extends IP2PService.Stub {
        public P2PServiceCompatBinder() {
        }

        @Override
        public void setValue(long value) {
            P2PServiceCompat.this.p2pCore.setValue(value);
        }

        @Override
        public void stop() {
            // Releases the core and clears the static flag before stopping the service.
            P2PServiceCompat.this.p2pCore.release();
            initialized = false;
            P2PServiceCompat p2PServiceCompat = P2PServiceCompat.this;
            p2PServiceCompat.stopSelf();
        }

        @Override
        public String startStream(String url) {
            return P2PServiceCompat.this.p2pCore.startStream(url);
        }

        @Override
        public void stopStream(String url) {
            P2PServiceCompat.this.p2pCore.stopStream(url);
        }

        @Override
        public void reset() {
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        Log.i("Plugin", "P2PServiceCompat onBind");
        P2PServiceCompatBinder p2PServiceCompatBinder = new P2PServiceCompatBinder();
        // The flag is cleared only by stop or onDestroy. If an instance ended without either, a
        // later instance skips init for its new core.
        if (!initialized) {
            Log.i("Plugin", "P2PServiceCompat Init p2p service");
            if (P2PConfig.shouldInitAsync()) {
                new P2PInitThread(this.p2pCore).start();
            } else {
                this.p2pCore.init();
            }
            // Set before an async init has finished, which also makes onDestroy release the core
            // even if init is still running.
            initialized = true;
        }
        return p2PServiceCompatBinder;
    }

    @Override // android.app.Service
    public void onCreate() {
        Log.i("Plugin", "P2PServiceCompat onCreate");
        super.onCreate();
        // Unlike P2PService, the flag is left as it is here.
        this.p2pCore = new P2PCore(getApplicationContext());
    }

    @Override // android.app.Service
    public void onDestroy() {
        Log.i("Plugin", "P2PServiceCompat onDestroy");
        // Trace: after stop releases the core and clears the flag, the onDestroy that follows sees
        // false and does not release again. If the service is destroyed without a stop, the core
        // is released here.
        if (initialized) {
            this.p2pCore.release();
            initialized = false;
        }
        super.onDestroy();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("Plugin", "P2PServiceCompat onStartCommand");
        // The start request is only logged; the core is set up on bind, not here.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        Log.i("Plugin", "P2PServiceCompat onUnbind");
        // The flag is not touched on unbind, so a rebind within the same instance skips init.
        return super.onUnbind(intent);
    }
}
