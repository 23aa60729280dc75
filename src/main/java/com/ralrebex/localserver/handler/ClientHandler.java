/*
 * Inbound channel handler for one client connection that carries typed AppSocket messages. It
 * reports connect (1) and close (2) to its OnClientReceiveListener together with the connectId it
 * was built with. It forwards each message to the same listener, and asks that listener for a
 * heartbeat when the channel goes writer-idle.
 */
package com.ralrebex.localserver.handler;

import com.ralrebex.device.utils.LogUtils;
import com.ralrebex.localserver.listener.OnClientReceiveListener;
import com.ralrebex.localserver.msg.protobuf.AppSocketProto;

import io.ralrebex.netty.channel.ChannelHandlerContext;
import io.ralrebex.netty.channel.SimpleChannelInboundHandler;
import io.ralrebex.netty.handler.timeout.IdleState;
import io.ralrebex.netty.handler.timeout.IdleStateEvent;

public class ClientHandler extends SimpleChannelInboundHandler<AppSocketProto.AppSocket> {
  /**
   * Every callback dereferences this without a null check, so it must be set before the handler is
   * added to a pipeline.
   */
  public OnClientReceiveListener listener;
  public static final String TAG = "LocalClientHandler";
  public final boolean pingEnabled;
  public int connectId;
  public Object userData;

  public ClientHandler(OnClientReceiveListener listener, int connectId, boolean pingEnabled, Object userData) {
    this.listener = listener;
    this.pingEnabled = pingEnabled;
    this.connectId = connectId;
    this.userData = userData;
  }

  @Override
  public void channelActive(ChannelHandlerContext ctx) {
    LogUtils.d(TAG, "channelActive");
    // 1: connected
    listener.onConnectChanged(1,connectId);
  }

  @Override
  public void channelInactive(ChannelHandlerContext ctx) {
    LogUtils.e(TAG, "channelInactive");
    // 2: closed
    listener.onConnectChanged(2,connectId);
  }

  @Override
  public void channelReadComplete(ChannelHandlerContext ctx) {
    LogUtils.d(TAG, "channelReadComplete");
    ctx.m();
  }

  @Override
  public void channelUnregistered(ChannelHandlerContext ctx) {
    LogUtils.e(TAG, "channelUnregistered");
  }

  @Override
  public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
    LogUtils.e(TAG, "exceptionCaught");
    cause.printStackTrace();
    ctx.t();
  }

  @Override
  public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
    LogUtils.d(TAG, "userEventTriggered");
    // Only idle events whose state is WRITER_IDLE trigger a heartbeat; reader-idle and all-idle
    // events, and any other event, just fall through to the super call.
    if (evt instanceof IdleStateEvent) {
      IdleStateEvent event = (IdleStateEvent) evt;
      if (event.a().equals(IdleState.WRITER_IDLE)) {
        LogUtils.d(TAG, "heartbeat");
        listener.sendHeartBeat();
      }
    }
    // Passing the event on lets later handlers in the pipeline still see it.
    super.userEventTriggered(ctx, evt);
  }

  @Override
  public void channelRead0(ChannelHandlerContext ctx, AppSocketProto.AppSocket appSocket) {
    LogUtils.d(TAG,"channelRead0, msgType = " + appSocket.getMessageType());
    listener.handleReceive(appSocket);
  }
}
