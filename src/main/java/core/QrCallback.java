package core;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * The view side of ChannelQrPresenter's unlock flow: the QR bitmap is ready (with the ticket's
 * extra parameters), the channel was unlocked (onReady), the flow is over after an unlock
 * (onError), the ticket failed (onCancel) or the QR code could not be drawn (onFinish).
 */
public interface QrCallback {
    void onBitmapLoaded(Bitmap bitmap, Map<String, String> params);

    void onReady();

    void onError();

    void onCancel();

    void onFinish();
}
