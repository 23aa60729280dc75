/*
 * Carries one voice directive as an intent string plus a slot string; the three is-methods
 * classify the intent by exact string match against the INTENT_ constants. Each of them first asks
 * the Robust PatchProxy whether a hot patch handles the call, and if so returns the patch's
 * Boolean instead of running its own comparison.
 */
package com.ralredor.newlive.voice.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DirectiveInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    //用户表达的具体意图
    public String intent;
    //意图的补充说明和内容
    public String slot;

    //具体意图和描述
    public static final String INTENT_SWITCH_CHANNEL="channelSwitch";
    public static final String INTENT_SWITCH_VOICE="voiceSwitch";
    public static final String INTENT_OPEN_CHANNEL="channelOpen";

    public String getIntent() {
        return intent;
    }

    public String getSlot() {
        return slot;
    }

    public boolean isOpenChannel(){
        // When a patch supports this method, its result replaces the comparison below; otherwise
        // the proxy result is ignored.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3674, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The constant is the receiver, so a null intent yields false rather than a
        // NullPointerException; the match is case-sensitive, so "ChannelOpen" is not an open
        // request.
        return INTENT_OPEN_CHANNEL.equals(intent);
    }

    public boolean isSwitchChannel(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3676, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // At most one of the three checks can be true, since the constants differ; an unknown
        // intent makes all three false.
        return INTENT_SWITCH_CHANNEL.equals(intent);
    }

    public boolean isSwitchVoice(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3675, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return INTENT_SWITCH_VOICE.equals(intent);
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }
}
