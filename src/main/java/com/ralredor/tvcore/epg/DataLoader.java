/*
 * Reads bytes from app assets or the HTTP cache and parses them with a protobuf Parser chosen by
 * the caller, so subclasses can load any message type. Asset content goes through readFromAsset,
 * then a Base64 decode, then parsing. Cache content goes through readFromCache and is parsed with
 * no decoding. Read errors and protobuf parse errors end in a null return instead of a thrown
 * exception. Each method first lets PatchProxy supply its result.
 */
package com.ralredor.tvcore.epg;

import android.content.Context;
import android.util.Base64;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.core.HttpHelper;
import app.core.IoUtils;
import app.core.LogcatLogger;

public class DataLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "DataLoader";

    public <T> T loadFromAsset(Context context, String assetName, Parser<T> parser) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, assetName, parser}, this, changeQuickRedirect, false, 5631, new Class[]{Context.class, String.class, Parser.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // Asset files hold Base64 text rather than raw protobuf bytes, decoded with Base64.NO_WRAP.
        byte[] asset = readFromAsset(context, assetName);
        if (asset == null) {
            return null;
        }
        byte[] decode = Base64.decode(asset, Base64.NO_WRAP);
        // An asset that decodes to zero bytes is rejected here instead of being parsed into a
        // default message.
        if (decode == null || decode.length <= 0) {
            return null;
        }
        try {
            return parser.parseFrom(decode);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T loadFromCache(Context context, String url, Parser<T> parser) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, parser}, this, changeQuickRedirect, false, 5630, new Class[]{Context.class, String.class, Parser.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        byte[] cachedBytes = readFromCache(context, url);
        // Empty cached bytes count as a miss for the same reason, so an empty entry never yields a
        // default-valued message.
        if (cachedBytes == null || cachedBytes.length <= 0) {
            return null;
        }
        try {
            return parser.parseFrom(cachedBytes);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the asset stream into memory in 8192-byte chunks until read returns -1. An
     * IOException, including one for a missing asset, is logged and gives null. Both streams are
     * closed in the finally block on every path.
     */
    public byte[] readFromAsset(Context context, String assetName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, assetName}, this, changeQuickRedirect, false, 5632, new Class[]{Context.class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            inputStream = context.getAssets().open(assetName);
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            LogcatLogger.error(TAG, "", e);
            return null;
        } finally {
            IoUtils.closeSafely(inputStream);
            IoUtils.closeSafely(byteArrayOutputStream);
        }
    }

    /**
     * Delegates to HttpHelper.readCachedBytes and turns its IOException into a logged null.
     */
    public byte[] readFromCache(Context context, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 5633, new Class[]{Context.class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        try {
            return HttpHelper.readCachedBytes(context, url);
        } catch (IOException e) {
            LogcatLogger.error(TAG, "", e);
            return null;
        }
    }
}
