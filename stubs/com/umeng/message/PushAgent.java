// Stand-in for Umeng Push's com.umeng.message.PushAgent (push service). The served push 6.0.1 bundles its own copy
// of the anet network SDK, which clashes with the app's anet calls, and its keys here are placeholders. This
// stand-in has no push connection: register reports failure, and no message or tag ever arrives.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    private static PushAgent instance;

    private final TagManager tagManager = new TagManager();
    private UHandler messageHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", "push service not available");
        }
    }

    public void setMessageHandler(UHandler handler) {
        messageHandler = handler;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void onAppStart() {
    }
}
