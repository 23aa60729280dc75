// Stand-in for Umeng Push's com.umeng.message.common.inter.ITagManager (push service): only its Result type is named
// by the app.
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
    }
}
