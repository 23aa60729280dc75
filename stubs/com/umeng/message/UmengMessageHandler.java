// Stand-in for Umeng Push's com.umeng.message.UmengMessageHandler (push service): the message handler apps extend.
// Every message, custom (pass-through) or not, is handed to dealWithCustomMessage; the app's override there routes each kind.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler implements UHandler {
    @Override
    public void handleMessage(Context context, UMessage message) {
        dealWithCustomMessage(context, message);
    }

    public void dealWithCustomMessage(Context context, UMessage message) {
    }
}
