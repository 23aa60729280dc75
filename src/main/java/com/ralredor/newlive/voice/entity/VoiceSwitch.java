/*
 * Holds two independent boolean flags, aiSwitch and tmSwitch, both false until set; the accessors
 * read and write them directly with no link between the two.
 */
package com.ralredor.newlive.voice.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class VoiceSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean aiSwitch;
    public boolean tmSwitch;

    public boolean isAiSwitch() {
        return aiSwitch;
    }

    public boolean isTmSwitch() {
        return tmSwitch;
    }

    public void setAiSwitch(boolean aiSwitch) {
        this.aiSwitch = aiSwitch;
    }

    public void setTmSwitch(boolean tmSwitch) {
        this.tmSwitch = tmSwitch;
    }
}
