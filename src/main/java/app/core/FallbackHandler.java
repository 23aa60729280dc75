package app.core;

/**
 * Answers console paths no other handler serves.
 */
public class FallbackHandler extends CorsResponder {
    @Override
    public HttpResponses.HttpResponse handle(HttpResponses.HttpRequest request) {
        return HttpResponses.newResponse(HttpResponses.HttpResponse.Status.NOT_FOUND, "text/plain", "Not Found");
    }
}
