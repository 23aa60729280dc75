/*
 * Notified with both the previous and the new PayAdInfo.
 */
package app.core;

import com.ralredor.tvcore.pay.ad.model.PayAdInfo;

public interface PayAdCallback {
    void onPayAdChanged(PayAdInfo oldInfo, PayAdInfo newInfo);
}
