/*
 * Opens a Protobuf-over-TCP connection to a cloud endpoint, sends Upstream messages and builds a
 * CloudClientHandler with a CloudListener for incoming traffic. connect stores the listener,
 * creates a new worker group, and builds a pipeline with an idle handler named ping, varint32
 * framing, Protobuf codecs for Downstream and a byte-array encoder. It then starts the connection
 * and attaches connectListener, which stores the channel and calls onConnectSuccess or
 * onConnectFailed. send needs isActive and only records its outcome to LogChecker.
 * setKeepAliveInterval reworks the ping handler on the last initialized channel, so it needs
 * connect to have built a pipeline first.
 */
package com.ralrebex.localserver.cloud.client;

import com.ralrebex.device.utils.LogUtils;
import com.ralrebex.localserver.cloud.handler.CloudClientHandler;
import com.ralrebex.localserver.cloud.listener.CloudListener;
import com.ralrebex.localserver.logchecker.LogChecker;
import com.ralrebex.localserver.msg.protobuf.RalrebexSocketProto;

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
import io.ralrebex.netty.channel.ChannelPipeline;
import io.ralrebex.netty.handler.codec.bytes.ByteArrayEncoder;
import io.ralrebex.netty.handler.codec.protobuf.ProtobufDecoder;
import io.ralrebex.netty.handler.codec.protobuf.ProtobufEncoder;
import io.ralrebex.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.ralrebex.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.ralrebex.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

public class CloudClient {
    public static final String TAG = "CloudClient";
    public EventLoopGroup workerGroup;
    /**
     * Kept so shutDown can call cancel on the future from the latest connect.
     */
    public ChannelFuture channelFuture;
    public Channel channel;
    public CloudListener listener;
    /**
     * Set in initChannel, so it stays null until a connection attempt has built a pipeline;
     * setKeepAliveInterval depends on it.
     */
    public SocketChannel socketChannel;

    /**
     * Reads the listener field when it fires, so it reports to whichever listener the latest
     * connect stored; channel is set only on the success branch.
     */
    public ChannelFutureListener connectListener = new ChannelFutureListener() {
        @Override
        public void operationComplete(ChannelFuture channelFuture) {
            if (channelFuture.l()) {
                channel = channelFuture.channel();
                if (listener != null) {
                    LogUtils.i(TAG, "mOnServerConnectListener.onConnectSuccess()");
                    listener.onConnectSuccess();
                }
                LogUtils.i(TAG, "operationComplete: connected!");
            } else {
                if (listener != null) {
                    listener.onConnectFailed();
                }
                LogUtils.i(TAG, "operationComplete: connect failed!");
            }
        }
    };

    public CloudClient() {
    }

    public boolean isActive() {
        return channel != null && channel.i();
    }

    public void connect(final int port, final String host, CloudListener listener, final int keepAlive) throws InterruptedException {
        this.listener = listener;
        // Each call creates a new worker group and replaces the field, so shutDown can reach only
        // the latest group.
        workerGroup = new NioEventLoopGroup();
        Bootstrap bootstrap = new Bootstrap();
        bootstrap.group(workerGroup)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.n, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    public void initChannel(SocketChannel ch) {
                        socketChannel = ch;
                        ChannelPipeline p = ch.pipeline();
                        // keepAlive is given in seconds as the idle handler's second argument; the
                        // name ping lets setKeepAliveInterval find this handler later.
                        p.b("ping", new IdleStateHandler(0, keepAlive, 0, TimeUnit.SECONDS));
                        // Inbound frames with a varint32 length prefix are parsed as Downstream;
                        // outbound Protobuf messages get the prefix, and raw byte arrays go
                        // through ByteArrayEncoder.
                        p.b("proto frame decoder", new ProtobufVarint32FrameDecoder());
                        p.b("proto decoder", new ProtobufDecoder(RalrebexSocketProto.Downstream.getDefaultInstance()));
                        p.b("proto field coder", new ProtobufVarint32LengthFieldPrepender());
                        p.b("proto encoder", new ProtobufEncoder());
                        p.b("byteArrayEncoder", new ByteArrayEncoder());
                        p.b("handler", new CloudClientHandler(CloudClient.this.listener));
                    }
                })
                .option(ChannelOption.d, 5 * 1000);
        // Start the client.
        channelFuture = bootstrap.a(host, port).f();
        LogChecker.instance().push(31, "CloudClient connect");
        // connectListener is attached after the connect chain and the LogChecker record, and it is
        // what fills channel and informs the listener.
        channelFuture.a(connectListener);
    }

    public void shutDown() {
        LogChecker.instance().push(32, "CloudClient shutDown");
        LogUtils.e(TAG, "shutDown channelFuture=" + channelFuture + ",mWorkerGroup=" + workerGroup);
        if (channelFuture != null) {
            // channel is not cleared here, so afterwards isActive depends only on the state of the
            // stored channel.
            channelFuture.cancel(true);
        }
        if (workerGroup != null) {
            workerGroup.m();
        }
    }

    public void send(RalrebexSocketProto.Upstream byteBuf) {
        // When the channel is inactive or was never set, the message is dropped after recording
        // code 30, and no callback tells the caller.
        if (!isActive()) {
            LogChecker.instance().push(30, "");
            LogUtils.e(TAG, "To send but the cloud channel is not active!!!");
            return;
        }
        channel.a(byteBuf).a(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture channelFuture) {
                // The outcome is only logged and recorded, success as code 50 and failure as code
                // 51 with the cause's message; the caller is not told.
                boolean success = channelFuture.l();
                if (success) {
                    LogUtils.e(TAG, "send successful");
                    LogChecker.instance().push(50, "");
                } else {
                    LogUtils.e(TAG, "send error");
                    channelFuture.cause().printStackTrace();

                    LogChecker.instance().push(51, channelFuture.cause().getMessage());
                }
            }
        });
        // Code 35 with the channel's hash is recorded right after the write is started, without
        // waiting for its outcome.
        LogChecker.instance().push(35, "" + channel.hashCode());
    }

    public void setKeepAliveInterval(int interval) {
        LogUtils.e(TAG, "setKeepAliveInterval interval=" + interval);
        // Needs connect to have built a pipeline, since socketChannel is null before that; the
        // handler named ping always exists there because the initializer adds it unconditionally.
        ChannelPipeline p = socketChannel.pipeline();
        p.a("ping");
        // The new idle handler takes interval in seconds as its second argument, like the one
        // built in connect.
        p.a("ping", new IdleStateHandler(0, interval, 0, TimeUnit.SECONDS));
    }
}
