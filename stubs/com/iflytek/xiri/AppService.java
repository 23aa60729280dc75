// Stand-in for iFlytek Xiri's com.iflytek.xiri.AppService (TV voice-control SDK, not served by any registry): the
// service base class a voice app binds to. No Xiri voice app is present here, so nothing binds, onInit is not
// called, and the live status is reported to no one. The TV-live listener is held for the process.
package com.iflytek.xiri;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class AppService extends Service {
    private static ITVLiveListener tvLiveListener;

    public abstract void onInit();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void setTVLiveListener(ITVLiveListener listener) {
        tvLiveListener = listener;
    }

    public static void notifyTVLiveStatus(Context context, String channelName, boolean playing) {
    }

    public interface ITVLiveListener {
        void onChangeChannel(int num, int type);

        void onChangeChannel(String name, String id, int type);

        void onNextChannel(int type);

        void onPrevChannel(int type);

        void onOpen(int type);
    }
}
