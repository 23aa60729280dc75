package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests and responses of the local console web server (see RequestRouter): a handler gets an
 * {@link HttpRequest} and returns an {@link HttpResponse} with status, content type, text body and
 * extra headers, which the server writes out.
 */
public class HttpResponses {

    public static HttpResponse newResponse(HttpResponse.Status status, String mimeType, String text) {
        return new HttpResponse(status, mimeType, text);
    }

    public static HttpResponse respond(HttpResponse.Status status, String mimeType, String text) {
        return newResponse(status, mimeType, text);
    }

    /** A response with the status of the given code, e.g. "500", and no body. */
    public static HttpResponse ofStatus(String code) {
        for (HttpResponse.Status status : HttpResponse.Status.values()) {
            if (String.valueOf(status.code).equals(code)) {
                return new HttpResponse(status, "text/plain", "");
            }
        }
        return new HttpResponse(HttpResponse.Status.INTERNAL_ERROR, "text/plain", "");
    }

    public static class HttpRequest {
        public final String uri;

        public HttpRequest(String uri) {
            this.uri = uri;
        }

        public String getUri() {
            return uri;
        }
    }

    public static class HttpResponse {
        public final Status status;
        public final String mimeType;
        public final String text;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public HttpResponse(Status status, String mimeType, String text) {
            this.status = status;
            this.mimeType = mimeType;
            this.text = text;
        }

        public void addHeader(String name, String value) {
            headers.put(name, value);
        }

        public enum Status {
            OK(200, "OK"),
            NOT_FOUND(404, "Not Found"),
            INTERNAL_ERROR(500, "Internal Server Error");

            public final int code;
            public final String description;

            Status(int code, String description) {
                this.code = code;
                this.description = description;
            }
        }
    }
}
