/*
 * Collects video playback settings through a fluent builder whose setters and add methods each
 * return the builder for chaining. build wraps the builder in a VideoInfo, which keeps only the
 * tag; the other settings stay readable on the builder's public fields.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoInfo {
    public final String tag;

    /**
     * Copies the tag at construction, so later setTag calls on the same builder do not change this
     * instance.
     */
    public VideoInfo(Builder builder) {
        this.tag = builder.tag;
    }

    public static Builder builder() {
        return new Builder();
    }

    public final static class Builder {
        public String tag, title, subtitle, url, origin, referer, userAgent;
        /**
         * Collections start empty rather than null, so the add and put methods can be called at
         * once.
         */
        public Map<String, String> headers = new HashMap<>();
        public List<VideoTrack> tracks = new ArrayList<>();
        public List<String> tags = new ArrayList<>();
        public boolean loop, live, autoPlay;
        public String cookie;
        public boolean drm;
        /**
         * Boxed Long, so duration stays null until setDuration is called, unlike the primitive
         * flags, which default to false.
         */
        public Long duration;
        public VideoSource source;
        public List<VideoChapter> chapters = new ArrayList<>();

        public Builder() {

        }

        public Builder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }


        public Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public Builder setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        public Builder setDrm(boolean drm) {
            this.drm = drm;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Builder setDuration(Long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Appends without checking for duplicates or null.
         */
        public Builder addTag(String tag) {
            this.tags.add(tag);
            return this;
        }

        public Builder putHeader(String key, String value) {
            // Null keys are dropped silently; a null value is still stored, and a repeated key
            // replaces the earlier value.
            if (key != null) {
                this.headers.put(key, value);
            }
            return this;
        }

        public Builder addTrack(VideoTrack track) {
            // Tracks and chapters keep insertion order, and duplicates are kept.
            this.tracks.add(track);
            return this;
        }

        public Builder setSource(VideoSource source) {
            this.source = source;
            return this;
        }

        public Builder addChapter(VideoChapter chapter) {
            this.chapters.add(chapter);
            return this;
        }

        public Builder setLive(boolean live) {
            this.live = live;
            return this;
        }

        /**
         * May be called repeatedly; each call makes a new VideoInfo from the tag at that moment.
         */
        public VideoInfo build() {
            return new VideoInfo(this);
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }
    }
}
