// Stand-in for Alibaba anet's anet.channel.util.ALog (network SDK logger): writes to android.util.Log, with the
// sequence number and the key-value pairs after the message.
package anet.channel.util;

import android.util.Log;

public class ALog {
    public static void e(String tag, String msg, String seq, Throwable tr, Object... kvs) {
        Log.e(tag, format(msg, seq, kvs), tr);
    }

    public static void w(String tag, String msg, String seq, Object... kvs) {
        Log.w(tag, format(msg, seq, kvs));
    }

    private static String format(String msg, String seq, Object... kvs) {
        StringBuilder sb = new StringBuilder();
        if (seq != null) {
            sb.append("[seq:").append(seq).append("] ");
        }
        sb.append(msg);
        for (int i = 0; kvs != null && i + 1 < kvs.length; i += 2) {
            sb.append(' ').append(kvs[i]).append(':').append(kvs[i + 1]);
        }
        return sb.toString();
    }
}
