/*
 * Runs a protobuf server on its own thread that accepts app connections and decodes varint
 * length-framed AppSocket messages. It passes them, along with connect and disconnect notices, to
 * a NettyServerListener. A type-1 message registers its app id against the sending channel in
 * channelMap, and sendMessage uses that map to route messages. setListener must be called before
 * start2, because the server thread calls listener methods without a null check.
 */
package com.ralrebex.localserver.server;

import com.ralrebex.device.utils.LogUtils;
import com.ralrebex.localserver.handler.ServerHandler;
import com.ralrebex.localserver.listener.OnServerReceiveListener;
import com.ralrebex.localserver.msg.protobuf.AppSocketProto;

import io.ralrebex.netty.a.g;
import io.ralrebex.netty.b.a.e;
import io.ralrebex.netty.b.ao;
import io.ralrebex.netty.b.b.j;
import io.ralrebex.netty.b.d;
import io.ralrebex.netty.b.i;
import io.ralrebex.netty.b.k;
import io.ralrebex.netty.b.q;
import io.ralrebex.netty.b.s;
import io.ralrebex.netty.handler.codec.protobuf.ProtobufDecoder;
import io.ralrebex.netty.handler.codec.protobuf.ProtobufEncoder;
import io.ralrebex.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.ralrebex.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Iterator;

public class NettyServer implements OnServerReceiveListener {

    public static final String TAG = "NettyServer";

    public static NettyServer instance;
    public ao bossGroup;
    public ao workerGroup;
    public boolean running = false;
    public NettyServerListener listener;
    /**
     * Maps each app id to one channel, so a later registration under the same id replaces the
     * earlier channel. Every access here synchronizes on the map itself.
     */
    public HashMap<Integer, d> channelMap = new HashMap<>();

    public static NettyServer getInstance() {
        if (instance == null) {
            synchronized (NettyServer.class) {
                if (instance == null) {
                    instance = new NettyServer();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once, because startup runs on a new thread, so callers learn of start and stop
     * only through the listener. Whether the try fails, for example on a bind error, or finishes,
     * the finally block clears running and calls onStopServer.
     */
    public void start2(final int port) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                bossGroup = new e(1);
                workerGroup = new e();
                try {
                    g b = new g();
                    b.a(bossGroup, workerGroup)
                            .a(io.ralrebex.netty.b.b.a.a_2.class)
                            .a(new InetSocketAddress(port));

                    b.b(s.n, true)
                            .b(s.q, true)
                            .b(s.z, true).b(new q<j>() {
                        @Override
                        public void a(j r) {

                            // Incoming bytes are split into varint-prefixed frames before protobuf
                            // decoding into AppSocket. Outgoing messages are encoded and given a
                            // varint length prefix.
                            r.n().b("proto frame decoder", new ProtobufVarint32FrameDecoder());
                            r.n().b("proto decoder", new ProtobufDecoder(AppSocketProto.AppSocket.getDefaultInstance()));
                            r.n().b("proto field coder", new ProtobufVarint32LengthFieldPrepender());
                            r.n().b("proto encoder", new ProtobufEncoder());
                            // ServerHandler is given this server, whose handleReceive and
                            // onConnectChanged act on its reports.
                            r.n().a(new k[]{new ServerHandler(NettyServer.this)});
                        }
                    });

                    i f = b.c().f();
                    LogUtils.d(TAG, NettyServer.class.getName() + " started and listen on " + f.e().q());
                    // running is set before onStartServer, so isRunning is already true inside
                    // that callback.
                    running = true;
                    listener.onStartServer();
                    f.e().w().f();

                } catch (Exception e) {
                    if (e instanceof BindException) {
                        LogUtils.e(TAG, "BindException");
                    }
                    LogUtils.e(TAG, e.getMessage());
                    LogUtils.e(TAG, e.toString());
                    LogUtils.e(TAG, e.getLocalizedMessage());
                    e.printStackTrace();
                } finally {
                    running = false;
                    listener.onStopServer();
                    workerGroup.m();
                    bossGroup.m();
                }
            }
        }.start();
    }

    public void setListener(NettyServerListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Does not clear channelMap or reset running; running changes only in the server thread's
     * finally block.
     */
    public void disconnect() {
        LogUtils.e(TAG, "disconnect");
        workerGroup.m();
        bossGroup.m();
    }

    @Override
    public void handleReceive(d channel, AppSocketProto.AppSocket msg) {
        int type = msg.getMessageType();
        //注册的事件，把相应的id和连接保存起来
        if (type == 1) {
            synchronized (channelMap) {
                channelMap.put(msg.getAppId(), channel);
                LogUtils.d(TAG, "Current channel map: " + channelMap);
            }
        }
        // The map is updated before the listener runs, so a reply sent from this callback already
        // finds the registering channel.
        listener.onMessageResponseServer(channel, msg);
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public boolean sendMessage(AppSocketProto.AppSocket msg) {
        boolean isSuccess = false;
        d channel;
        // Only the lookup is under the lock; the write happens outside it. If no channel is
        // registered for the message's app id, or i() is false, nothing is written and the result
        // is false.
        synchronized (channelMap) {
            channel = channelMap.get(msg.getAppId());
        }
        boolean active = channel != null && channel.i();
        if (active) {
            i f = channel.a(msg).g();
            isSuccess = f.l();
        }
        return isSuccess;
    }

    /**
     * Unlike the overload above, the result only tells whether a write was started on a registered
     * channel. The given listener is passed along with that write instead of a success value being
     * returned.
     */
    public boolean sendMessage(AppSocketProto.AppSocket msg, io.ralrebex.netty.b.j listener) {
        boolean active = false;
        d channel;
        synchronized (channelMap) {
            channel = channelMap.get(msg.getAppId());
        }
        active = channel != null && channel.i();
        if (active) {
            channel.a(msg).a(listener);
        }
        return active;
    }


    @Override
    public void onConnectChanged(int type, d channel) {
        // Type 1 only reports the connection, because the app id is unknown until the channel's
        // type-1 message arrives. Type 2 removes the first key mapped to this channel. For
        // example, with {5→A, 7→B}, a disconnect of B removes 7 and reports (7, B). Returning
        // right after remove keeps the changed map's iterator from being advanced. Other type
        // values are ignored.
        if (1 == type) {
            listener.onChannelConnect(channel);
        } else if (2 == type) {
            synchronized (channelMap) {
                if (channelMap.containsValue(channel)) {
                    Iterator<Integer> it = channelMap.keySet().iterator();
                    while (it.hasNext()) {
                        int key = it.next();
                        d value = channelMap.get(key);
                        if (channel == value) {
                            channelMap.remove(key);
                            listener.onChannelDisConnect(key, channel);
                            return;
                        }
                    }
                }
            }
            // Reached when the disconnecting channel was never registered, and the listener then
            // gets app id 0.
            LogUtils.e(TAG, "oops!");
            listener.onChannelDisConnect(0, channel);
        }
    }
}
