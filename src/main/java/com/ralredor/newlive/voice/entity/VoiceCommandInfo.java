/*
 * Pairs the recognized original text with its parsed DirectiveInfo; directive stays null until
 * set, so callers must check it before calling isOpenChannel or the other intent checks.
 */
package com.ralredor.newlive.voice.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class VoiceCommandInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    //原始文本
    public String originalText;
    //语音指令
    public DirectiveInfo directive;

    public DirectiveInfo getDirective() {
        return directive;
    }

    public String getOriginalText() {
        return originalText;
    }

    public void setDirective(DirectiveInfo directive) {
        this.directive = directive;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }
}
