/*
 * Builds an ApiRequest from chronology parameters and an HTTP response; NONE always returns null.
 */
package app.core;

public interface LayerCreator {
    LayerCreator NONE = new LayerCreator() {
        @Override
        public ApiRequest createLayer(ChronologyParams chronologyParams, HttpResponse httpResponse) {
            return null;
        }
    };

    ApiRequest createLayer(ChronologyParams chronologyParams, HttpResponse httpResponse);
}
