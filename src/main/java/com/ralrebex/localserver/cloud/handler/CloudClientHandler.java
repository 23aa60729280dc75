/*
 * Receives decoded RalrebexSocketProto.Downstream messages on a client channel and hands each one
 * to the CloudListener given at construction. Lifecycle callbacks log and push LogChecker records
 * with fixed codes. They call listener.onDisconnect when the channel goes inactive or an exception
 * is caught. A writer-idle event makes the handler write a one-byte heartbeat.
 */
package com.ralrebex.localserver.cloud.handler;

import com.ralrebex.device.utils.LogUtils;
import com.ralrebex.localserver.cloud.listener.CloudListener;
import com.ralrebex.localserver.logchecker.LogChecker;
import com.ralrebex.localserver.logchecker.LogCheckerUtils;
import com.ralrebex.localserver.msg.protobuf.RalrebexSocketProto;

import io.ralrebex.netty.b.ay;
import io.ralrebex.netty.b.m;
import io.ralrebex.netty.handler.a.b;

public class CloudClientHandler extends ay<RalrebexSocketProto.Downstream> {

    public static final String TAG = "CloudClientHandler";
    public CloudListener listener;

    public CloudClientHandler(CloudListener listener) {
        this.listener = listener;
    }

    @Override
    public void channelActive(m ctx) {
        LogUtils.d(TAG, "channelActive");
    }

    @Override
    public void channelInactive(m ctx) {
        LogUtils.e(TAG, "channelInactive.");
        LogChecker.instance().push(23, "");
        // onDisconnect is reached from both this callback and exceptionCaught, so the listener has
        // to cope with more than one call for a single connection.
        listener.onDisconnect();
    }

    @Override
    public void channelReadComplete(m ctx) {
        LogUtils.d(TAG, "channelReadComplete");
        ctx.m();
    }

    @Override
    public void channelUnregistered(m ctx) {
        LogChecker.instance().push(24, "");
        LogUtils.e(TAG, "channelUnregistered.");
    }

    @Override
    public void exceptionCaught(m ctx, Throwable cause) {
        LogUtils.e(TAG, cause.getMessage());
        // The exception goes to LogChecker as text from LogCheckerUtils.transform, under a
        // different code from the inactive and unregistered records.
        LogChecker.instance().push(25, LogCheckerUtils.transform(cause));
        cause.printStackTrace();
        ctx.t();
        listener.onDisconnect();
    }

    @Override
    public void userEventTriggered(m ctx, Object evt) {
        LogUtils.d(TAG, "userEventTriggered");
        if (evt instanceof b) {
            b event = (b) evt;
            if (event.a().equals(io.ralrebex.netty.handler.a.a_2.WRITER_IDLE)) {
                // writer idle: send a one-byte heartbeat
                byte[] heartbeat = new byte[1];
                ctx.a().a(heartbeat);
                LogUtils.e(TAG, "heartbeat");
            }
        }
        // Every event, heartbeat or not, is still passed to the superclass handler after the
        // check.
        super.userEventTriggered(ctx, evt);
    }

    @Override
    public void a(m ctx, RalrebexSocketProto.Downstream msg) {
        LogUtils.d(TAG, "channelRead0, protocol = " + msg);
        listener.onReceive(msg);
    }
}
