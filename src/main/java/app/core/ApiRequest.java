package app.core;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * An HTTP request to the backend, carried by an okhttp {@link Request}. A request built from a URL
 * that does not parse (an API whose address is not configured yet) has no okhttp request: sending
 * it fails with an IOException, as an unreachable host would.
 */
public class ApiRequest {
    public final Request request;
    public final String rawUrl;

    public ApiRequest(Request request) {
        this.request = request;
        this.rawUrl = request.url().toString();
    }

    ApiRequest(String rawUrl) {
        this.request = null;
        this.rawUrl = rawUrl;
    }

    public HttpUrl url() {
        return this.request != null ? this.request.url() : null;
    }

    public HttpUrl getUrl() {
        return url();
    }

    public Headers headers() {
        return this.request != null ? this.request.headers() : Headers.of();
    }

    public String getHeader(String name) {
        return this.request != null ? this.request.header(name) : null;
    }

    public Object getTag() {
        return this.request != null ? this.request.tag() : null;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return this.request != null ? this.request.toString() : "Request{url=" + this.rawUrl + "}";
    }

    public static class Builder {
        public final Request.Builder builder;
        public String url;

        public Builder() {
            this.builder = new Request.Builder();
        }

        Builder(ApiRequest request) {
            this.builder = request.request != null ? request.request.newBuilder() : new Request.Builder();
            this.url = request.rawUrl;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder setPath(String url) {
            return url(url);
        }

        public Builder parsedUrl(HttpUrl url) {
            this.url = url.toString();
            return this;
        }

        public Builder tag(Object tag) {
            this.builder.tag(tag);
            return this;
        }

        public Builder setTag(Object tag) {
            return tag(tag);
        }

        public Builder setKey(Object tag) {
            return tag(tag);
        }

        public Builder header(String name, String value) {
            this.builder.header(name, value);
            return this;
        }

        public Builder addHeader(String name, String value) {
            this.builder.addHeader(name, value);
            return this;
        }

        public Builder cacheControl(CacheControl cacheControl) {
            this.builder.cacheControl(cacheControl);
            return this;
        }

        public Builder get() {
            this.builder.get();
            return this;
        }

        public Builder prepare() {
            return get();
        }

        public Builder finish() {
            return get();
        }

        public Builder initDefaults() {
            return get();
        }

        public Builder addDefaultParams() {
            return get();
        }

        /** POST with the given body. */
        public Builder setParams(RequestBody body) {
            this.builder.post(body);
            return this;
        }

        public Builder setBody(RequestBody body) {
            return setParams(body);
        }

        /** POST with an empty body; the parameters travel in the URL. */
        public Builder setPost() {
            return setParams(RequestBody.create(null, new byte[0]));
        }

        public ApiRequest build() {
            HttpUrl parsed = this.url != null ? HttpUrl.parse(this.url) : null;
            if (parsed == null) {
                return new ApiRequest(this.url);
            }
            return new ApiRequest(this.builder.url(parsed).build());
        }
    }
}
