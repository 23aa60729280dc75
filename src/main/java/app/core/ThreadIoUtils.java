/*
 * Static helpers that test for the main thread and close resources without throwing. Each first
 * calls PatchProxy and returns the patched result when it is supported.
 */
package app.core;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Closeable;

public class ThreadIoUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8768, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A thread without a looper gets null here, which never equals the main looper, so the
        // answer is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 8772, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is skipped. Any close failure, runtime errors included, is printed and swallowed,
        // so callers need no try block.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
    }

}
