/*
 * Plain mutable holder pairing a trailer URL with its duration, exposed both as public fields and
 * through getters and setters that do no validation.
 */
package com.ralredor.tvcore.epg.model;

import com.meituan.robust.ChangeQuickRedirect;

public class TrailerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int duration;

    public String trailerUrl;

    public int getDuration() {
        return duration;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }
}
