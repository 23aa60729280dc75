package app.core;

import java.io.IOException;

/**
 * Sends a request once more when it fails with an I/O error.
 */
public class RetryTransformer implements Transformer {
    private static final int MAX_RETRIES = 1;

    @Override
    public HttpResponse transform(Input input) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt <= MAX_RETRIES; attempt++) {
            try {
                return input.apply(input.getHandle());
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
