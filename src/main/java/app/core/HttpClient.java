package app.core;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The app's HTTP client: an {@link OkHttpClient} whose interceptors are {@link Transformer}s.
 */
public class HttpClient {
    public final OkHttpClient client;

    public HttpClient(OkHttpClient client) {
        this.client = client;
    }

    public static class Builder {
        public final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public Builder addInterceptor(Transformer transformer) {
            this.builder.addInterceptor(new TransformerInterceptor(transformer));
            return this;
        }

        public Builder addNetworkInterceptor(Transformer transformer) {
            this.builder.addNetworkInterceptor(new TransformerInterceptor(transformer));
            return this;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            this.builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            this.builder.readTimeout(timeout, unit);
            return this;
        }

        public Builder cache(Cache cache) {
            this.builder.cache(cache);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this.builder.build());
        }
    }

    /** Runs a Transformer as an okhttp interceptor. */
    static class TransformerInterceptor implements Interceptor {
        public final Transformer transformer;

        TransformerInterceptor(Transformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public Response intercept(final Chain chain) throws IOException {
            HttpResponse response = this.transformer.transform(new Transformer.Input() {
                @Override
                public Token getToken() {
                    return new Token(chain.connection());
                }

                @Override
                public HttpResponse apply(ApiRequest apiRequest) throws IOException {
                    if (apiRequest.request == null) {
                        throw new IOException("Bad URL: " + apiRequest.rawUrl);
                    }
                    return new HttpResponse(chain.proceed(apiRequest.request));
                }

                @Override
                public ApiRequest getHandle() {
                    return new ApiRequest(chain.request());
                }
            });
            return response.response;
        }
    }
}
