package app.core;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An HTTP response from the backend, carried by an okhttp {@link Response}.
 */
public class HttpResponse {
    public final Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    static HttpResponse wrap(Response response) {
        return response != null ? new HttpResponse(response) : null;
    }

    public ResponseBody body() {
        return this.response.body();
    }

    public Body getBody() {
        return new Body(this.response.body());
    }

    public boolean isSuccessful() {
        return this.response.isSuccessful();
    }

    public int code() {
        return this.response.code();
    }

    public int getCode() {
        return code();
    }

    /** The network part of this response, or null when it was answered from the cache alone. */
    public HttpResponse getStatus() {
        return wrap(this.response.networkResponse());
    }

    /** The cached part of this response, or null when the cache had no answer. */
    public HttpResponse getErrorStatus() {
        return wrap(this.response.cacheResponse());
    }

    public HttpResponse getCacheResponse() {
        return wrap(this.response.cacheResponse());
    }

    /** When the request that produced this response was sent, in epoch milliseconds. */
    public long getRequestTime() {
        return this.response.sentRequestAtMillis();
    }

    public ApiRequest request() {
        return new ApiRequest(this.response.request());
    }

    public ApiRequest getRequest() {
        return request();
    }

    public String header(String name) {
        return this.response.header(name);
    }

    public String getHeader(String name) {
        return header(name);
    }

    public Headers headers() {
        return this.response.headers();
    }

    public Builder newBuilder() {
        return new Builder(this.response.newBuilder());
    }

    @Override
    public String toString() {
        return this.response.toString();
    }

    public static class Builder {
        public final Response.Builder builder;

        Builder(Response.Builder builder) {
            this.builder = builder;
        }

        public Builder removeHeader(String name) {
            this.builder.removeHeader(name);
            return this;
        }

        public HttpResponse build() {
            return new HttpResponse(this.builder.build());
        }
    }

    /** The response body; it can be read once. */
    public static class Body {
        public final ResponseBody body;

        Body(ResponseBody body) {
            this.body = body;
        }

        /** An I/O failure while reading comes out unchecked, for the parsers and callbacks that handle any exception. */
        public String string() {
            try {
                return this.body.string();
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }

        public String getString() {
            return string();
        }

        public String readString() {
            return string();
        }

        public String asString() throws IOException {
            return string();
        }

        public String getText() {
            return string();
        }

        public String getContent() {
            return string();
        }

        public byte[] readBytes() throws IOException {
            return this.body.bytes();
        }

        public InputStream getInputStream() {
            return this.body.byteStream();
        }
    }
}
