package app.core;

import android.graphics.Bitmap;

/**
 * Events of one pay order in VipPayController: the order QR, then the polled pay result.
 */
public interface PayListener {
    void onOrderReady();

    void onOrderFailed(int errCode, String errMsg);

    Bitmap createQrCode(String qrContent, int sideLen);

    void onPaySuccess(TipPayload payload);

    void onPayFailed(int errCode, String errMsg);

    /** Polling ran out without a result. */
    void onPollingEnd();

    void onPayStatus(int payStatus);
}
