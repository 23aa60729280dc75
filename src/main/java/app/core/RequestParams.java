package app.core;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A request body for {@link ApiRequest.Builder#setParams}: either text of a given media type
 * ({@link #create}) or form fields ({@link Builder}).
 */
public class RequestParams extends RequestBody {
    public final RequestBody body;

    public RequestParams(RequestBody body) {
        this.body = body;
    }

    public static RequestParams create(MediaType contentType, String content) {
        return new RequestParams(RequestBody.create(contentType, content));
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return this.body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        this.body.writeTo(sink);
    }

    /** Builds a form-encoded body. */
    public static class Builder {
        public final FormBody.Builder builder = new FormBody.Builder();

        public Builder put(String name, String value) {
            this.builder.add(name, value);
            return this;
        }

        public RequestParams build() {
            return new RequestParams(this.builder.build());
        }
    }
}
