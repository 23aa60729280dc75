/*
 * Periodic "up" sender that posts only when the analytics header has changed since the last
 * successful send. doSync treats a null header, or one whose hashCode equals lastHash, as done.
 * Otherwise it sends an empty body, and the callback stores the header's hash only on success, so
 * after an error the next doSync sends again. Any exception is printed and makes doSync return
 * false.
 */
package app.core;

import android.content.Context;

import org.json.JSONObject;

/**
 * 同步任务
 */
public final class UpSyncTask extends BaseSender {
    public UpSyncTask(Context context) {
        super(context);
    }

    @Override
    public final String getName() {
        return "up";
    }

    @Override
    public final long getIntervalMillis() {
        return 60000L;
    }

    @Override
    public final long[] newDataBuffer() {
        return new long[60000];
    }

    public int lastHash;

    @Override
    public final boolean doSync() {
        try {
            final JSONObject header = Analytics.getHeader();

            if (header == null) {
                return true;
            }
            // Hash equality only; a different header with an equal hash is skipped.
            if (lastHash == header.hashCode()) {
                return true;
            }

            final JSONObject body = new JSONObject();
            final SuccessCallback callback = new SuccessCallback() {
                @Override
                public final void onSuccess() {
                    lastHash = header.hashCode();
                }

                @Override
                public final void onError(int code) {
                    LogUtil.info("sync error: ".concat(String.valueOf(code)), null);
                }
            };

            SyncRequester.request(1, body, callback, null, true);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
