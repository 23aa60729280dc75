/*
 * Tracks the state kept for one app. It holds a primary socket message, a one-shot pending message
 * and the latest message of each type. Callers fill the map with putSocket, collect and empty it
 * with drainSockets, and wipe all message state with reset.
 */
package com.ralrebex.localserver.model;

import com.ralrebex.device.utils.LogUtils;
import com.ralrebex.localserver.msg.protobuf.AppSocketProto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

public class AppData {
    public static final String TAG = "AppData";
    public int appId;
    public AppStateListener clientListener;
    public AppSocketProto.AppSocket primarySocket;
    public AppSocketProto.AppSocket pendingSocket;
    public AppMessageListener serverListener;

    /**
     * Keyed by message type, so a newer message replaces the older one of the same type. Replacing
     * keeps the type's original insertion position.
     */
    public LinkedHashMap<Integer, AppSocketProto.AppSocket> socketsByType = new LinkedHashMap<>();

    /**
     * An id of 0 means "assign one": a time-seeded random int, which may be negative.
     */
    public AppData(int appId) {
        if (appId == 0) {
            Random rand = new Random(System.currentTimeMillis());
            this.appId = rand.nextInt();
        } else {
            this.appId = appId;
        }

        LogUtils.d(TAG, "mAppId=" + this.appId);
    }

    public int getAppId() {
        return appId;
    }

    public AppSocketProto.AppSocket getPrimarySocket() {
        return primarySocket;
    }

    public AppSocketProto.AppSocket getPendingSocket() {
        return pendingSocket;
    }

    /**
     * Hands over the pending message once; a second call returns null until a new one is set.
     */
    public AppSocketProto.AppSocket takePendingSocket() {
        final AppSocketProto.AppSocket ret = pendingSocket;
        pendingSocket = null;

        return ret;
    }

    public boolean isEmpty() {
        return socketsByType.isEmpty();
    }

    /**
     * Returns null rather than an empty list when nothing is stored. Otherwise it returns the
     * messages in first-insertion order of their types and empties the map.
     */
    public List<AppSocketProto.AppSocket> drainSockets() {
        if (isEmpty()) {
            return null;
        }

        List<AppSocketProto.AppSocket> ret = new ArrayList<>(socketsByType.values());
        socketsByType.clear();

        return ret;
    }

    /**
     * Clears only message state; appId and the listener fields are kept.
     */
    public void reset() {
        primarySocket = null;
        pendingSocket = null;
        socketsByType.clear();
    }

    public void setPrimarySocket(AppSocketProto.AppSocket primarySocket) {
        this.primarySocket = primarySocket;
    }

    public void setPendingSocket(AppSocketProto.AppSocket pendingSocket) {
        this.pendingSocket = pendingSocket;
    }

    public void putSocket(AppSocketProto.AppSocket socket) {
        socketsByType.put(socket.getMessageType(), socket);
    }
}
