// Stand-in for Umeng Push's com.umeng.message.tag.TagManager (push service). With no push connection, no tag can
// be added, and the callback hears that at once.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {
    public void addTags(TCallBack callback, String... tags) {
        if (callback != null) {
            callback.onMessage(false, null);
        }
    }

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }
}
