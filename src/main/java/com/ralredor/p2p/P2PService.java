/*
 * A bound service that exposes one P2PCore to clients through an IP2PService binder. onCreate
 * builds a fresh core, the first onBind initialises it, and the binder methods pass calls straight
 * to the core. stop releases the core and asks the service to stop itself.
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

public class P2PService extends Service {
    /**
     * This flag is static. It is cleared in onCreate, so each new P2PCore is initialised once
     * by onBind.
     */
    public static volatile boolean initialized = false;
    public P2PCore p2pCore;

    public class P2PServiceBinder extends IP2PService.Stub {
        public P2PServiceBinder() {
        }

        @Override
        public void setValue(long value) {
            P2PService.this.p2pCore.setValue(value);
        }

        @Override
        public void stop() {
            // stopSelf ends the service only once no clients remain bound. onDestroy then calls
            // release on the same core again.
            P2PService.this.p2pCore.release();
            P2PService p2PService = P2PService.this;
            p2PService.stopSelf();
        }

        @Override
        public String startStream(String url) {
            return P2PService.this.p2pCore.startStream(url);
        }

        @Override
        public void stopStream(String url) {
            P2PService.this.p2pCore.stopStream(url);
        }

        /**
         * Does nothing.
         */
        @Override
        public void reset() {
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        Log.i("Plugin", "P2PService onBind");
        P2PServiceBinder p2PServiceBinder = new P2PServiceBinder();
        if (!initialized) {
            Log.i("Plugin", "P2PService Init p2p service");
            // On the async path, init runs on its own thread and onBind returns without waiting
            // for it.
            if (P2PConfig.shouldInitAsync()) {
                new P2PInitThread(this.p2pCore).start();
            } else {
                this.p2pCore.init();
            }
            // The flag is set even when init is still running, so later binds skip init entirely.
            initialized = true;
        }
        return p2PServiceBinder;
    }

    @Override // android.app.Service
    public void onCreate() {
        Log.i("Plugin", "P2PService onCreate");
        super.onCreate();
        this.p2pCore = new P2PCore(getApplicationContext());
        // Cleared only after the new core exists, so the next onBind initialises this core rather
        // than an earlier one.
        initialized = false;
    }

    @Override // android.app.Service
    public void onDestroy() {
        Log.i("Plugin", "P2PService onDestroy");
        // Releases whether or not the core was ever initialised.
        this.p2pCore.release();
        super.onDestroy();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("Plugin", "P2PService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        Log.i("Plugin", "P2PService onUnbind");
        return super.onUnbind(intent);
    }
}
