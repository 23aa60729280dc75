/*
 * Holds a message text and a list of tip phrases; both stay null until set, and getTipWords
 * returns the stored list itself rather than a copy.
 */
package com.ralredor.newlive.voice.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class VoiceLaunchInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    //消息文本
    public String text;
    //提示操作实体
    public List<String> tipWords;

    public String getText() {
        return text;
    }

    public List<String> getTipWords() {
        return tipWords;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTipWords(List<String> tipWords) {
        this.tipWords = tipWords;
    }
}
