/*
 * Outcome of a receive request: an error code and message on failure, or the ReceiveRedEnveInfo on
 * success.
 */
package app.core;

import com.ralredor.tvcore.redenve.entity.ReceiveRedEnveInfo;

public interface ReceiveRedEnveCallback {
    void onFailure(int code, String message);

    void onSuccess(ReceiveRedEnveInfo info);
}
