/*
 * Exposes a response's status code, content type, URL and body stream.
 */
package app.ui;

import java.io.InputStream;

public interface HttpResponseBody {
    @Deprecated
    int getStatusCode();

    String getContentType();
    String getUrl();
    InputStream getInputStream();
}
