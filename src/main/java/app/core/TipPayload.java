/*
 * Mutable holder for tip data. keywords, channel, duration and label are stored and readable,
 * while setHint and setLevel accept values and discard them.
 */
package app.core;

import java.util.List;

public class TipPayload {

    public List<String> keywords;
    public String channel;
    public int duration;
    public String label;
    public List<String> getKeywords() {
        return keywords;
    }

    public String getChannel() {
        return channel;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * No field backs hint, so nothing can read back a value set here.
     */
    public void setHint(String hint) {
        // 不保存该值
    }

    public void setLabel(String label) {
        this.label =label;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLevel(int level) {
        // 不保存该值
    }

    public String getLabel() {
        return label;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
