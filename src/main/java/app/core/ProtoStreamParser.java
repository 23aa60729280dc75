/*
 * Adapts a protobuf Parser to StreamParser so that a stream can be decoded into message type T.
 * The parser given to the constructor is used for every parseStream call, unless a patch redirect
 * supplies the result first.
 */
package app.core;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;

public class ProtoStreamParser<T> extends StreamParser<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Parser<T> parser;

    public ProtoStreamParser(Parser<T> parser) {
        this.parser = parser;
    }

    @Override
    public T parseStream(InputStream inputStream) throws InvalidProtocolBufferException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 7350, new Class[]{InputStream.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // parseFrom treats the rest of the stream as one message and throws
        // InvalidProtocolBufferException on malformed or truncated bytes. The stream is not closed
        // here.
        return this.parser.parseFrom(inputStream);
    }
}
