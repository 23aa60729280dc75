/*
 * Connects this app to the local server as a client and logs the connection events.
 * startClientThread runs a thread that waits 5 seconds and disconnects any previous client. It
 * then builds a NettyClient aimed at the loopback host and port, with retries and periodic pings.
 * It registers this object as the listener and finally calls connect. The shared client field is
 * replaced on that background thread, and other methods use it directly.
 */
package com.ralrebex.localserver;

import android.view.View;

import com.ralrebex.device.utils.LogUtils;
import com.ralrebex.localserver.client.NettyClient;
import com.ralrebex.localserver.client.NettyClientListener;
import com.ralrebex.localserver.msg.protobuf.AppSocketProto;

public class AppNode implements NettyClientListener {
    public static final String TAG = "AppNode";

    public NettyClient client;

    /**
     * Acts as a toggle: it starts an async connect when not connected, and disconnects otherwise.
     */
    private void connect() {
        LogUtils.d(TAG, "connect");

        if (!client.isConnected()) {
            client.startAsync();
        } else {
            client.disconnect();
        }
    }

    @Override
    public void sendHeartBeat2Commander() {

    }

    public void startClientThread() {
        new ClientThread().start();
    }

    public class ClientThread extends Thread {
        /**
         * Passed to the builder as the connect id. It stays 0 unless it is set before the thread
         * runs.
         */
        public int appId;

        @Override
        public void run() {
            //开工前先休息一会儿吧
            try {
                // An interrupt during the delay is only logged, and the thread goes on to connect
                // anyway.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "ClientThread");
            if (client != null) {
                client.disconnect();
            }
            // 创建连接
            client = new NettyClient.Builder()
                    .withHost(LocalServerConfig.SERVER_HOST)
                    .withPort(LocalServerConfig.SERVER_PORT)
                    .withMaxRetries(5)
                    .withReconnectIntervalSeconds(5L)
                    .withPingEnabled(true)
                    .withPingInterval(5L)//心跳包的间隔
                    .withSession("HeartBeatData")//心跳包的内容
                    .withConnectId(appId)
                    .build();
            // The listener is set before connect so that status and message callbacks from the
            // first attempt reach this node.
            client.setListener(AppNode.this);

            connect();
        }
    }

    @Override
    public void onClientConnectChanged(int statusCode, int connectId, io.ralrebex.netty.b.d channel) {
        // 1: connect success
        if (statusCode == 1) {
            LogUtils.d(TAG, "STATUS_CONNECT_SUCCESS:");
        } else {
            LogUtils.e(TAG, "onServiceStatusConnectChanged:"+statusCode);
        }
    }

    @Override
    public void onMessageResponseClient(AppSocketProto.AppSocket msg) {
        LogUtils.d(TAG, "onMessageResponse:" + msg.getMessageType());
    }

    /**
     * Requires that the client thread has already built a client; before that the field is null.
     */
    public void onReconnectClick(View view) {
        client.disconnect();
    }
}
