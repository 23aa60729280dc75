/*
 * Holds two playback settings as raw strings with getters and setters. No parsing happens here, so
 * numeric conversion and null handling are left to callers.
 */
package com.ralredor.tvcore.player;

public class PlayConfigResponse {

    public String showHotDelay;
    public String excluTrySeeTime;

    public String getShowHotDelay() {
        return showHotDelay;
    }

    public void setShowHotDelay(String showHotDelay) {
        this.showHotDelay = showHotDelay;
    }

    public String getExcluTrySeeTime() {
        return excluTrySeeTime;
    }

    public void setExcluTrySeeTime(String excluTrySeeTime) {
        this.excluTrySeeTime = excluTrySeeTime;
    }
}
