// Stand-in for iFlytek Xiri's com.iflytek.xiri.AppService (TV voice-control SDK, not served by any registry): the
// service base class a voice assistant binds to. Its binder takes the assistant's commands (open the program, change
// the channel by number or name, next, previous) and passes each to the TV-live listener the service set, as the
// SDK's service does. onInit is not called, and the live status is reported to no one.
package com.iflytek.xiri;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public abstract class AppService extends Service {
    /** The interface token an assistant writes first in every command. */
    public static final String DESCRIPTOR = "com.iflytek.xiri.AppService";
    /** Commands, with their arguments in order: open (type). */
    public static final int OPEN = IBinder.FIRST_CALL_TRANSACTION;
    /** Change channel by number (num, type). */
    public static final int CHANGE_CHANNEL_NUM = IBinder.FIRST_CALL_TRANSACTION + 1;
    /** Change channel by name (name, id, type). */
    public static final int CHANGE_CHANNEL_NAME = IBinder.FIRST_CALL_TRANSACTION + 2;
    /** Next channel (type). */
    public static final int NEXT_CHANNEL = IBinder.FIRST_CALL_TRANSACTION + 3;
    /** Previous channel (type). */
    public static final int PREV_CHANNEL = IBinder.FIRST_CALL_TRANSACTION + 4;

    private static ITVLiveListener tvLiveListener;

    private final IBinder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            if (code < OPEN || code > PREV_CHANNEL) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ITVLiveListener listener = tvLiveListener;
            if (listener != null) {
                if (code == OPEN) {
                    listener.onOpen(data.readInt());
                } else if (code == CHANGE_CHANNEL_NUM) {
                    listener.onChangeChannel(data.readInt(), data.readInt());
                } else if (code == CHANGE_CHANNEL_NAME) {
                    listener.onChangeChannel(data.readString(), data.readString(), data.readInt());
                } else if (code == NEXT_CHANNEL) {
                    listener.onNextChannel(data.readInt());
                } else {
                    listener.onPrevChannel(data.readInt());
                }
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    };

    public abstract void onInit();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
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
