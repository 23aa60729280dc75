package com.ralredor.tvcore.ad.model;

/**
 * A picture shown in place of a stream that failed to play (Ad.resourceInvalidImg).
 */
public class StreamInvalid extends BaseAd {
    public String url;

    public String getUrl() {
        return url;
    }
}
