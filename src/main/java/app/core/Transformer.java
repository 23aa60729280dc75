/*
 * Turns an Input, which exposes a token, a request handle and a way to execute an ApiRequest, into
 * an HttpResponse.
 */
package app.core;

import java.io.IOException;

public interface Transformer {

    interface Input {
        Token getToken();

        HttpResponse apply(ApiRequest apiRequest) throws IOException;

        ApiRequest getHandle();
    }

    HttpResponse transform(Input input) throws IOException;
}
