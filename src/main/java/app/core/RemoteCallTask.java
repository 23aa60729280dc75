/*
 * Delivers a response code and data map to a callback when run, wrapping both in a RemoteResult; a
 * RemoteException from the callback is caught, so run ends normally.
 */
package app.core;

import android.os.RemoteException;

import java.util.Map;

public class RemoteCallTask implements Runnable {
    public final ResponseCallback callback;
    public final int code;
    public final Map data;

    public RemoteCallTask(RemoteCallDispatcher dispatcher, ResponseCallback callback, int code, Map data) {
        this.callback = callback;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            this.callback.onResult(this.code, new RemoteResult(this.code, this.data));
        } catch (RemoteException e) {
        }
    }
}
