/*
 * Defines the show and cache modes whose numeric codes drive download request priority.
 */
package com.ralrebex.sdk.ad.controller.cache.impl;

public enum CacheMode {
    SHOW(0), CACHE(1);

    public int value;

    CacheMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
