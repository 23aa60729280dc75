// Stand-in for Umeng Push's com.umeng.message.PushAgent (push service). The served push 6.0.1 bundles its own copy
// of the anet network SDK, which clashes with the app's anet calls, and its keys here are placeholders. This
// stand-in has no push connection: register reports failure and tags report false; a message reaches the app only
// when a caller hands it in through receive, which passes it to the registered handler as the push service does.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

public class PushAgent {
    // Declared as by push 6.2.0 and later: the served common's UMConfigure.init looks the field up by name and, finding
    // none, takes the push for an older one and toasts that it is not supported.
    public static boolean isZyb;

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

    /** A message arrives from the push service: the app's handler takes it; with no handler set it is lost. */
    public void receive(Context context, UMessage message) {
        if (messageHandler != null) {
            messageHandler.handleMessage(context, message);
        }
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void onAppStart() {
    }
}
