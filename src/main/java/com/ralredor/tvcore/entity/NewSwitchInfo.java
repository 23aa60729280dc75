/*
 * Holds seven text settings for greetings, two timing values and a song-count prompt with its
 * title and subtitle. Every field is a public String with a plain getter and setter, so values
 * pass through unchanged and no member validates or converts them.
 */
package com.ralredor.tvcore.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class NewSwitchInfo {
    public String gifGreetings;
    public String greetings;
    /**
     * Both timing settings are kept as text; a caller needing a number must parse them and handle
     * null or non-numeric values itself.
     */
    public String timingCheckAppUpdate;
    public String timingUpdateData;
    /**
     * The three song prompt fields start null when never set, so display code should allow for any
     * of them to be missing.
     */
    public String songCountTip;
    public String songTipTitle;
    public String songTipSubtitle;
    /**
     * Static hook for the Robust patch library; this class has no proxied methods, so nothing here
     * reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getGifGreetings() {
        return this.gifGreetings;
    }

    public String getGreetings() {
        return this.greetings;
    }

    public String getSongCountTip() {
        return this.songCountTip;
    }

    public String getSongTipSubtitle() {
        return this.songTipSubtitle;
    }

    public String getSongTipTitle() {
        return this.songTipTitle;
    }

    public String getTimingCheckAppUpdate() {
        return this.timingCheckAppUpdate;
    }

    public String getTimingUpdateData() {
        return this.timingUpdateData;
    }

    public void setGifGreetings(String gifGreetings) {
        this.gifGreetings = gifGreetings;
    }

    public void setGreetings(String greetings) {
        this.greetings = greetings;
    }

    public void setSongCountTip(String songCountTip) {
        this.songCountTip = songCountTip;
    }

    public void setSongTipSubtitle(String songTipSubtitle) {
        this.songTipSubtitle = songTipSubtitle;
    }

    public void setSongTipTitle(String songTipTitle) {
        this.songTipTitle = songTipTitle;
    }

    public void setTimingCheckAppUpdate(String timingCheckAppUpdate) {
        this.timingCheckAppUpdate = timingCheckAppUpdate;
    }

    public void setTimingUpdateData(String timingUpdateData) {
        this.timingUpdateData = timingUpdateData;
    }
}
