/*
 * Runs a Protobuf-over-TCP client on background threads, reports received AppSocket messages and
 * connection changes to a NettyClientListener, and retries failed connection attempts. start2
 * starts a thread that restores the retry state and calls connect. connect holds the object's
 * lock, builds a fresh worker group and pipeline, and starts the connection. Its connect listener
 * either stores the channel or starts a thread that calls reconnect, which sleeps and calls
 * connect again until remainingRetries is used up, then reports status 4. The flags connected,
 * connecting and autoReconnect are plain fields shared by these threads, the Netty callbacks and
 * the send methods. Builder fills the settings before the object exists.
 */
package com.ralrebex.localserver.client;

import android.os.SystemClock;

import com.ralrebex.device.utils.LogUtils;
import com.ralrebex.localserver.handler.NettyClientHandler;
import com.ralrebex.localserver.listener.MessageStateListener;
import com.ralrebex.localserver.listener.OnClientReceiveListener;
import com.ralrebex.localserver.msg.protobuf.AppSocketProto;

import io.ralrebex.netty.bootstrap.Bootstrap;
import io.ralrebex.netty.channel.nio.NioEventLoopGroup;
import io.ralrebex.netty.channel.EventLoopGroup;
import io.ralrebex.netty.channel.socket.nio.NioSocketChannel;
import io.ralrebex.netty.channel.socket.SocketChannel;
import io.ralrebex.netty.channel.Channel;
import io.ralrebex.netty.channel.ChannelFuture;
import io.ralrebex.netty.channel.ChannelFutureListener;
import io.ralrebex.netty.channel.ChannelInitializer;
import io.ralrebex.netty.channel.ChannelOption;
import io.ralrebex.netty.buffer.ByteBuf;
import io.ralrebex.netty.buffer.Unpooled;
import io.ralrebex.netty.handler.codec.protobuf.ProtobufDecoder;
import io.ralrebex.netty.handler.codec.protobuf.ProtobufEncoder;
import io.ralrebex.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.ralrebex.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.ralrebex.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("all")
public class NettyClient {
    public static final String TAG = "NettyClient";
    /**
     * 5 * 1000, passed with a bootstrap option in connect; it is separate from reconnectInterval,
     * which is kept in milliseconds.
     */
    public static final Integer DEFAULT_CONNECT_TIMEOUT = 5 * 1000;

    public String host;
    public int port;
    /**
     * Handed to each NettyClientHandler, and also reused as the stateCode argument of the status
     * callbacks raised in connect and reconnect.
     */
    public int readTimeout;
    public EventLoopGroup workerGroup;
    public Channel channel;
    public boolean connected = false;
    public int maxRetries = 5; // 默认最大重连次数为5
    /**
     * Copied from maxRetries when the object is created, so it starts at 5 even when the Builder
     * sets another maxRetries; start2 and each successful connection reset it to the current
     * maxRetries.
     */
    public int remainingRetries = maxRetries;
    public boolean autoReconnect = true;
    /**
     * True from the start of an attempt in connect until that attempt's connect listener runs;
     * start2 returns early while it is set.
     */
    public boolean connecting = false;
    public long reconnectInterval = 10000; // 默认重连间隔为10秒
    public long heartbeatInterval = 5; // 默认心跳间隔为5秒
    public boolean heartbeatEnabled = false; // 默认不开启心跳
    /**
     * Passed unchanged to each NettyClientHandler built in connect.
     */
    public Object tag; // 添加一个 Object 类型的 tag
    public NettyClientListener listener;


    public int getReadTimeout() {
        return readTimeout;
    }

    public long getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public boolean isHeartbeatEnabled() {
        return heartbeatEnabled;
    }

    private NettyClient(String host, int port, int readTimeout) {
        this.host = host;
        this.port = port;
        this.readTimeout = readTimeout;
    }

    /**
     * 连接服务端
     */
    public void start2() {
        // 正在连接中
        if (connecting) {
            return;
        }

        // 不会阻塞主线程
        new Thread("client-Netty") {
            @Override
            public void run() {
                super.run();
                // Restoring both lets a client stopped by disconnect, or one that used up its
                // retries, start over with a full retry budget.
                NettyClient.this.autoReconnect = true;
                NettyClient.this.remainingRetries = maxRetries;
                NettyClient.this.connect();//连接服务器
            }
        }.start();
    }

    /**
     * One adapter is shared by every NettyClientHandler this client creates; each callback checks
     * listener for null at call time, so setListener may be called before or after start2.
     */
    public OnClientReceiveListener receiveListener = new OnClientReceiveListener() {
        @Override
        public void handleReceive(AppSocketProto.AppSocket msg) {
            if (NettyClient.this.listener != null) {
                NettyClient.this.listener.onMessageResponseClient(msg);
            }
        }

        @Override
        public void onConnectChanged(int newStatus, int stateCode) {
            // Status 1 is always forwarded and leaves connected alone; any other status is
            // forwarded only while connected is true, and clearing it means the status 2 sent from
            // connect's finally block after a failed attempt (when connected is already false)
            // reaches nobody.
            if (newStatus == 1) {
                LogUtils.d(TAG, "STATUS_CONNECT_SUCCESS:");
                if (NettyClient.this.listener != null) {
                    NettyClient.this.listener.onClientConnectChanged(1, stateCode, channel);
                }
            } else {
                if (connected) {
                    connected = false;
                    LogUtils.e(TAG, "onConnectChanged:" + newStatus);
                    if (NettyClient.this.listener != null) {
                        NettyClient.this.listener.onClientConnectChanged(newStatus, stateCode, channel);
                    }
                }
            }
        }

        @Override
        public void sendHeartBeat() {
            if (NettyClient.this.listener != null) {
                NettyClient.this.listener.sendHeartBeat2Commander();
            }
        }
    };


    private void connect() {
        // The lock makes the start2 thread and reconnect threads run connect one at a time; a
        // reconnect thread's connect waits here until the current call's finally block has
        // finished.
        synchronized (this) {
            if (connected) {
                return;
            }

            connecting = true;
            // A new group for every call, because the finally block hands the previous one to m().
            workerGroup = new NioEventLoopGroup();
            Bootstrap bootstrap = new Bootstrap()
                    .group(workerGroup)
                    .option(ChannelOption.z, true)
                    .option(ChannelOption.d, DEFAULT_CONNECT_TIMEOUT) //设置超时
                    .channel(NioSocketChannel.class);

            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel channel) {
                    // The idle handler is added only when heartbeats are enabled, with
                    // heartbeatInterval as its second argument in seconds; the handler below
                    // receives the same flag.
                    if (heartbeatEnabled) {
                        channel.pipeline().b("ping", new IdleStateHandler(0, getHeartbeatInterval(), 0, TimeUnit.SECONDS));
                    }

                    // Inbound bytes are split by a varint32 length prefix and parsed as AppSocket;
                    // outbound messages are Protobuf-encoded and given the same prefix, so the
                    // peer must frame its data the same way.
                    channel.pipeline().b("proto frame decoder", new ProtobufVarint32FrameDecoder());
                    channel.pipeline().b("proto decoder", new ProtobufDecoder(AppSocketProto.AppSocket.getDefaultInstance()));
                    channel.pipeline().b("proto field coder", new ProtobufVarint32LengthFieldPrepender());
                    channel.pipeline().b("proto encoder", new ProtobufEncoder());
                    channel.pipeline().b("handler", new NettyClientHandler(receiveListener, getReadTimeout(), isHeartbeatEnabled(), tag));
                }
            });

            ChannelFuture future = null;
            try {
                future = bootstrap.a(host, port)
                        .a(new ChannelFutureListener() {
                            @Override
                            public void operationComplete(ChannelFuture channelFuture) {
                                connecting = false;
                                // On the branch that logs success the retry budget is restored and
                                // channel is stored, which the send methods check together with
                                // connected.
                                if (channelFuture.l()) {
                                    LogUtils.d(TAG, "连接成功");
                                    remainingRetries = maxRetries;
                                    connected = true;
                                    channel = channelFuture.channel();
                                } else {
                                    LogUtils.e(TAG, "连接失败");
                                    connected = false;
                                    // A separate thread keeps reconnect's sleep and its next
                                    // connect out of this callback; that connect then takes the
                                    // lock once the current call's finally block releases it.
                                    new Thread("client-Netty") {
                                        @Override
                                        public void run() {
                                            NettyClient.this.reconnect();
                                        }
                                    }.start();
                                }
                            }
                        })
                        .f();
                // connect stays in this call until the chained calls on the channel return, then
                // logs the disconnect; the finally block runs only after that.
                future.channel().w().f();
                LogUtils.e(TAG, " 断开连接");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit path, exceptions included; the status 2 with readTimeout is
                // forwarded only if connected was still true.
                receiveListener.onConnectChanged(2, readTimeout);
                if (future != null && future.channel() != null && future.channel().h()) {
                    future.channel().t();
                }
                workerGroup.m();
            }
        }
    }

    public boolean isChannelActive() {
        // Unlike isConnected, this asks the stored channel itself; it is false before the first
        // successful connection, while channel is still null.
        return channel != null && channel.i();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Clearing autoReconnect stops reconnect at either of its checks, even during its sleep;
     * connected is left unchanged.
     */
    public void disconnect() {
        LogUtils.e(TAG, "disconnect");
        autoReconnect = false;
        if (workerGroup != null) {
            workerGroup.m();
        }
    }

    public void reconnect() {
        LogUtils.e(TAG, "reconnect");
        // Example with maxRetries 5: after start2 the budget is 5, five failed retries bring it to
        // 0, and the sixth failed attempt reports status 4 and stops. Nothing is reported when the
        // checks below skip the retry.
        if (remainingRetries <= 0) {
            if (listener != null)
                listener.onClientConnectChanged(4, readTimeout, channel);
            return; // 达到最大重连次数，不再重连
        }

        if (autoReconnect && !connected) { // 如果不是手动断开且未连接，则重新连接
            // The budget is spent before sleeping, so a retry cancelled by the second check still
            // counts.
            remainingRetries--;
            // SystemClock.sleep takes milliseconds; with the Builder's default of 10000 this is
            // ten seconds.
            SystemClock.sleep(reconnectInterval); // 每次重连间隔指定的时间
            if (autoReconnect && !connected) {
                LogUtils.e(TAG, "重新连接");
                connect();
            }
        }
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public long getReconnectInterval() {
        return reconnectInterval;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public static class Builder {
        public String host;
        public int port;
        public int readTimeout;
        /**
         * Unlike the client's own default of 5, a built client gets Integer.MAX_VALUE unless
         * setMaxRetries is called, which start2 then copies into remainingRetries.
         */
        public int maxRetries = Integer.MAX_VALUE;
        public long reconnectInterval = 10000;
        public long heartbeatInterval = 5; // 默认心跳间隔为5秒
        public boolean heartbeatEnabled = false; // 默认不开启心跳
        public Object tag;

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setReconnectInterval(long reconnectInterval) {
            // Takes seconds and stores milliseconds: setReconnectInterval(3) stores 3000, which
            // reconnect passes to SystemClock.sleep. The default above is already in milliseconds.
            this.reconnectInterval = reconnectInterval * 1000;
            return this;
        }

        public Builder setHeartbeatInterval(long heartbeatInterval) {
            // Kept in seconds, matching the TimeUnit.SECONDS given to the idle handler in connect.
            this.heartbeatInterval = heartbeatInterval;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setHeartbeatEnabled(boolean enabled) {
            this.heartbeatEnabled = enabled;
            return this;
        }

        /**
         * Only the values set on the builder reach the client; the listener must be set afterwards
         * with setListener.
         */
        public NettyClient build() {
            NettyClient client = new NettyClient(host, port, readTimeout);
            client.maxRetries = maxRetries;
            client.reconnectInterval = reconnectInterval;
            client.heartbeatInterval = heartbeatInterval;
            client.heartbeatEnabled = heartbeatEnabled;
            client.tag = tag;
            return client;
        }
    }


    /**
     * 发送数据
     */
    public boolean sendMessage(String msg, MessageStateListener listener) {
        // The return value only says whether a write was started, which needs a stored channel and
        // connected true; the outcome arrives later through the passed listener, not through the
        // client's listener field.
        boolean isSend = false;
        if (channel != null && connected) {
            isSend = true;
        }

        if (isSend) {
            // The platform line separator is appended to the text before it is written.
            channel.a(msg + System.getProperty("line.separator")).a(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) {
                    listener.isSendSuccss(future.l());

                }
            });
        }

        return isSend;
    }


    public boolean sendMessage(AppSocketProto.AppSocket app) {
        boolean isSend = false;
        if (channel != null && connected) {
            isSend = true;
        }

        if (isSend) {
            // Unlike the listener-based sends, this returns the boolean from the calls chained on
            // the write's future, and returns false without writing when not connected.
            boolean success = channel.a(app).g().l();
            return success;
        } else {
            return false;
        }
    }

    public boolean sendBytes(byte[] msg, MessageStateListener listener) {
        boolean isSend = false;
        if (channel != null && connected) {
            isSend = true;
        }

        if (isSend) {
            // The array is wrapped into a ByteBuf before writing, and the outcome goes to the
            // passed listener as in the String overload.
            ByteBuf byteBuf = Unpooled.b(msg);
            channel.a(byteBuf).a(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) {
                    listener.isSendSuccss(future.l());

                }
            });
        }

        return isSend;
    }

    /**
     * The flag set here is what the send methods check, and when it is true connect and reconnect
     * skip their work.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setListener(NettyClientListener listener) {
        this.listener = listener;
    }


    public byte[] toBytes(String msg) {
        if (msg == null) {
            return null;
        }
        // Encodes with the platform default charset; null input gives null.
        return msg.getBytes();
    }
}
