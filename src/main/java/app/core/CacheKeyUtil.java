/*
 * Returns the caller's key when it is non-empty, and otherwise derives one by passing the prefix
 * joined with the sequence number to FileMd5Utils.md5.
 */
package app.core;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CacheKeyUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 返回传入的key，如果为空，根据prefix和seq计算key
     */
    public static String resolveKey(String key, String prefix, long seq) {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, prefix, Long.valueOf(seq)}, null, changeQuickRedirect, true, 4802, new Class[]{String.class, String.class, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        // The seq is appended as decimal text, so prefix "img" with seq 7 hashes "img7"; a null
        // prefix gives "null7".
        return FileMd5Utils.md5(prefix + seq);
    }
}
