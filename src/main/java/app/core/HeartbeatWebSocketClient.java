/*
 * Keeps a WebSocket connection alive with a periodic heartbeat and reconnects it when it drops.
 * startHeartbeat launches a HeartbeatTask. The task connects, sends a type-3 registration message,
 * then sends a type-1 heartbeat every heartInterval seconds. onMessage records when traffic
 * arrives, lets the server change heartInterval and dispatches pushed commands. onClose, onError
 * and failures inside the task all lead to scheduleReconnect, which rate-limits restarts through
 * the static lastConnectTime and reconnectCount and hands the actual restart to
 * DsjWebSocketService. close sets closed so that the close and error callbacks that follow it do
 * not trigger a reconnection.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralredor.newlive.websocket.DsjWebSocketService;
import com.ralredor.newlive.websocket.WBMessageInfo;
import com.ralredor.tvcore.websorcket.WBMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URI;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import org.json.JSONObject;
import core.Logger;

public class HeartbeatWebSocketClient extends WebSocketClient {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;

    /**
     * Seconds between heartbeats, also sent to the server as cHearts; it is replaced only by a
     * positive "sh" value from a type-2 message.
     */
    public int heartInterval = 15;
    /**
     * Uptime in milliseconds of the last non-empty message, or of the connect; the heartbeat loop
     * gives up after an hour with no newer value.
     */
    public long lastMessageTime = 0;

    /**
     * Set by close and cleared by startHeartbeat; while it is true, onClose and onError do not
     * reconnect.
     */
    public boolean closed = false;

    public Handler handler;
    public JSONObject heartMessage;
    public JSONObject heartData;
    public HeartbeatTask heartbeatTask;

    /**
     * Static, so a replacement client instance still sees when the previous attempt started and is
     * throttled against it.
     */
    public static long lastConnectTime;
    /**
     * Static count of reconnects started in the current window; scheduleReconnect resets it once
     * the last connect is more than an hour old.
     */
    public static int reconnectCount;

    public HeartbeatWebSocketClient(Context context, URI serverUri) {
        super(serverUri, new Draft_6455());
        this.context = context;
        // Message 1 is a delayed reconnect request; handling it calls scheduleReconnect again,
        // which re-checks the throttle rather than reconnecting unconditionally.
        handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3816, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (msg.what == 1) {
                    scheduleReconnect();
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d("DsJWebSocketClient", "close");
        closed = true;
        // Dropping all queued messages discards any pending delayed reconnect, so a deliberately
        // closed client does not restart itself.
        handler.removeCallbacksAndMessages(null);
        // 断开连接，取消心跳任务
        cancelHeartbeat();
        super.close();
    }

    @Override
    public boolean isOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3807, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Open means the socket is open and the heartbeat loop is still running, so once the loop
        // exits (for example after an hour of silence) the client reports closed even if the
        // socket is still up.
        return super.isOpen() && heartbeatTask != null && !heartbeatTask.isCancelled() && !heartbeatTask.stopped;
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        if (PatchProxy.proxy(new Object[]{serverHandshake}, this, changeQuickRedirect, false, 3809, new Class[]{ServerHandshake.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d("DsJWebSocketClient", "onOpen()");
    }

    /**
     * 开始心跳
     */
    public void startHeartbeat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing closed makes later failures reconnect again, and removing message 1 cancels a
        // pending delayed reconnect because a connection attempt starts now.
        closed = false;
        handler.removeMessages(1);
        heartbeatTask = new HeartbeatTask();
        // The loop lasts as long as the connection, so it must not hold the serial executor that
        // every other execute() in the app waits on.
        heartbeatTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3810, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d("DsJWebSocketClient", "message:" + message);
        // Empty messages return before the timestamp update, so they do not count as activity.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // 重置最后一次收到消息的时间
        lastMessageTime = SystemClock.uptimeMillis();

        try {
            JSONObject json = new JSONObject(message);
            int type = json.getInt("type");
            // Example: {"type":2,"data":{"sh":30}} sets heartInterval to 30 and the next sleep
            // lasts 30000 ms; a missing or zero "sh" (optInt gives 0) keeps the current interval.
            if (type == 2) {
                // 服务器指定心跳间隔
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    int sh = data.optInt("sh");
                    if (sh > 0) {
                        heartInterval = sh;
                    }
                }
            } else if (type == 4) {
                // 服务器下发
                WBMessageInfo messageInfo = GsonUtils.parseJson(json.optString("data"), WBMessageInfo.class);
                if (messageInfo == null || TextUtils.isEmpty(messageInfo.getMessage())) {
                    return;
                }

                WBMessage wbMessage = GsonUtils.parseJson(messageInfo.getMessage(), WBMessage.class);
                if (wbMessage == null) {
                    return;
                }
                switch (wbMessage.getType()) {
                    case 1:
                        send(MessageFactory.build(context, 2, wbMessage.getData(), messageInfo.getMessageId()));
                        break;
                    case 2:
                        PayManager.getInstance(context).refreshUserInfo();
                        break;
                    case 3:
                        String data = wbMessage.getData();
                        Intent intent = new Intent("com.ralredor.base.actoin.REFRESH_ALBUM_INFO");
                        if (!TextUtils.isEmpty(data)) {
                            // Each field is copied in its own try, so a missing "type" still lets
                            // "data" through; data that is not JSON throws to the outer catch and
                            // nothing is broadcast.
                            JSONObject jsonObject = new JSONObject(data);
                            try {
                                intent.putExtra("type", jsonObject.getString("type"));
                            } catch (Exception e) {
                                // ignore
                            }
                            try {
                                intent.putExtra("data", jsonObject.getString("data"));
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                        BroadcastHelper.getInstance(context).send(intent);
                        break;
                }
            }
        } catch (Throwable throwable) {
            // Malformed JSON, or a message without an integer "type" (getInt throws), is logged
            // and dropped without touching the connection.
            Logger.d("DsJWebSocketClient", "", throwable);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), reason, new Byte(remote ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3811, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d("DsJWebSocketClient", "close:" + code + "reason:" + reason);
        // A close that follows close() is expected, so no reconnect is scheduled.
        if (closed) {
            return;
        }
        cancelHeartbeat();
        scheduleReconnect();
    }

    @Override
    public void onError(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3812, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d("DsJWebSocketClient", "onError", e);
        if (closed) {
            return;
        }
        cancelHeartbeat();
        scheduleReconnect();
    }

    /**
     * Gives up when there is no network, or once more than five reconnects have started in the
     * window, which allows six per window. If the last connect began under 30 s ago, it queues a
     * single message 1 for 30 s later and returns. Example: the last connect began 10 s ago, so
     * the retry runs 40 s after it, passes the check, increments reconnectCount and asks the
     * service to start.
     */
    public final void scheduleReconnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            return;
        }
        if (SystemClock.uptimeMillis() - lastConnectTime > 60 * 60 * 1000) {
            // 1小时后重置连接次数
            reconnectCount = 0;
        }
        if (reconnectCount > 5) {
            return;
        }
        if (SystemClock.uptimeMillis() - lastConnectTime < 30000) {
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 30000);
            }
            return;
        }
        handler.removeMessages(1);
        ++reconnectCount;
        DsjWebSocketService.startIfEnabled(context);
    }

    /**
     * Only flags the task; the loop notices after its current sleep, so it may run for up to
     * heartInterval seconds more. Clearing the field makes isOpen false at once.
     */
    public final void cancelHeartbeat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (heartbeatTask != null) {
                heartbeatTask.stop();
                heartbeatTask = null;
            }
        } catch (Exception e) {
            Logger.d("DsJWebSocketClient", "", e);
        }
    }

    /**
     * Runs the connect and heartbeat loop on a background thread for as long as the connection
     * lasts; stopped ends the loop and marks the task as finished for isOpen.
     */
    public class HeartbeatTask extends SafeParameterlessAsyncTask<Void> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean stopped = false;

        @Override
        public Void doInBackgroundSafely() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3817, new Class[0], Void.class);
            if (result.isSupported) {
                return (Void) result.result;
            } else {
                try {
                    Logger.d("DsJWebSocketClient", "doInBackgroundSafely");
                    // Set before connecting, so the 30-second throttle counts from the attempt
                    // even if it fails.
                    lastConnectTime = SystemClock.uptimeMillis();
                    // If the handshake fails, the send below throws WebsocketNotConnectedException
                    // and the catch schedules a reconnect.
                    connectBlocking();
                    JSONObject payload = new JSONObject();
                    payload.put("uuid", PermanentDataStore.getInstance(context).getUuid());
                    payload.put("deviceId", PermanentDataStore.getInstance(context).getDeviceId());
                    payload.put("userid", LoginManager.getInstance().isLoggedInAccount());
                    payload.put("appid", AppInfo.getAppName());
                    JSONObject connectMessage = new JSONObject();
                    connectMessage.put("type", 3);
                    connectMessage.put("data", payload);
                    HeartbeatWebSocketClient.this.send(connectMessage.toString());

                    // 重置计时
                    handler.removeMessages(1);
                    // Starting the silence timer at connect time gives the server a full hour to
                    // send its first message.
                    lastMessageTime = SystemClock.uptimeMillis();

                    connectMessage.put("data", payload);
                    // Each round checks for silence, sends a heartbeat and sleeps. heartInterval
                    // is read on every round, so a server change applies from the next heartbeat.
                    // An interrupted sleep is swallowed and the loop continues.
                    do {
                        // 1小时未收到消息，尝试重连
                        if (SystemClock.uptimeMillis() - lastMessageTime > 60 * 60 * 1000) {
                            stopped = true;
                            scheduleReconnect();
                            return null;
                        }
                        // Built once and reused; only cHearts changes between heartbeats.
                        if (heartMessage == null) {
                            heartMessage = new JSONObject();
                            heartMessage.put("type", 1);
                            heartData = new JSONObject();
                        }

                        heartData.put("cHearts", heartInterval);
                        heartMessage.put("data", heartData);
                        HeartbeatWebSocketClient.this.send(heartMessage.toString());

                        try {
                            Thread.sleep(heartInterval * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (!stopped && !isCancelled());
                } catch (InterruptedException e) {
                    // Every failure path marks the task stopped, so isOpen turns false, and asks
                    // for a throttled reconnect.
                    stopped = true;
                    scheduleReconnect();
                    Logger.d("DsJWebSocketClient", "", e);
                } catch (WebsocketNotConnectedException e) {
                    stopped = true;
                    scheduleReconnect();
                    Logger.d("DsJWebSocketClient", "", e);
                } catch (Throwable e) {
                    stopped = true;
                    scheduleReconnect();
                    Logger.d("DsJWebSocketClient", "", e);
                }
                return null;
            }
        }

        public void stop() {
            stopped = true;
        }
    }


}
