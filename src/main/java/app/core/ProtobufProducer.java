/*
 * Base producer that builds a message only when the response content-type header equals
 * application/encrypt, and returns null for any other type. Subclasses read the body stream in
 * parseStream; any exception is printed and becomes null, so callers must treat null as no result.
 */
package app.core;

import com.google.protobuf.InvalidProtocolBufferException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;

/**
 * Parses responses whose content type is "application/encrypt".
 * 
 * @param <T> parsed message type
 */
public abstract class ProtobufProducer<T> implements Producer<T> {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public T produce(HttpResponse response) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 7301, new Class[] { HttpResponse.class }, Object.class);
		if (result.isSupported) {
			return (T) result.result;
		}
		String cType = response.getHeader("content-type");
        // The match is exact and case-sensitive, so a missing header or one with added parameters
        // gives null.
        if(!"application/encrypt".equals(cType)) {
            return null;
        }

		try {
			return parseStream(response.getBody().getInputStream());
		} catch (Exception e) {
			// 解析protobuf异常
			e.printStackTrace();
			return null;
		}
	}

	public abstract T parseStream(InputStream inputStream) throws InvalidProtocolBufferException;
}
