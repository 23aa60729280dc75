/*
 * Shared inbound handler for the server side. Each channel's connect (1) and close (2), and each
 * received AppSocket message, go to one OnServerReceiveListener together with the result of
 * ctx.a() for that channel.
 */
package com.ralrebex.localserver.handler;

import com.ralrebex.device.utils.LogUtils;
import com.ralrebex.localserver.listener.OnServerReceiveListener;
import com.ralrebex.localserver.msg.protobuf.AppSocketProto;

import io.ralrebex.netty.channel.ChannelHandler;
import io.ralrebex.netty.channel.ChannelHandlerContext;
import io.ralrebex.netty.channel.SimpleChannelInboundHandler;

/**
 * Sharable lets one instance sit in many pipelines at once, so no per-connection state is kept in
 * its fields.
 */
@ChannelHandler.Sharable
public class ServerHandler extends SimpleChannelInboundHandler<AppSocketProto.AppSocket> {
  public static final String TAG = "LocalServerHandler";
  public OnServerReceiveListener listener;

  public ServerHandler(OnServerReceiveListener listener) {
    this.listener = listener;
  }

  @Override
  public void channelActive(ChannelHandlerContext ctx) {
    LogUtils.d(TAG, "channelActive");
    // 1: connected
    listener.onConnectChanged(1,ctx.a());
  }

  @Override
  public void channelInactive(ChannelHandlerContext ctx) {
    LogUtils.e(TAG, "channelInactive");
    // 2: closed
    listener.onConnectChanged(2,ctx.a());
  }

  @Override
  public void channelReadComplete(ChannelHandlerContext ctx) {
    LogUtils.d(TAG, "channelReadComplete");
  }

  @Override
  public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
    // Unlike the client handler, nothing goes through LogUtils here; only the stack trace is
    // printed before ctx.t().
    cause.printStackTrace();
    ctx.t();
  }

  @Override
  public void channelRead0(ChannelHandlerContext ctx, AppSocketProto.AppSocket appSocket) {
    listener.handleReceive(ctx.a(), appSocket);
  }
}
