/*
 * Runs a QR-code login screen. onLoginResult starts the flow: it shows the cached QR bitmap or a
 * fallback one, then queues message 1 so that a fresh QR code is requested through
 * ExclusiveManager one second later. qrListener turns the returned ticket into a bitmap, shows it
 * and starts polling that ticket with requestTicket. loginCallback passes invalid, timeout and
 * success results on to the view callback. A success queues message 2, which dismisses the view
 * two seconds later and stores the login dialog as loginResult. The started flag gates qrListener
 * events, and stop() clears that flag, drops any pending message 2 and clears the manager cache.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.ralredor.tvcore.live.LiveChannelManager;

import java.util.Map;

public class ExclusivePresenter {
    private Context context;
    private ExclusiveViewListener callback;
    private ExclusiveManager exclusiveManager;
    /**
     * Holds the ticket that qrCode encodes. It is set to the empty string while the fallback
     * bitmap is shown, so the next ticket can never match it.
     */
    private String qrTicket;
    private Map<String, String> extraParams;
    private Bitmap qrCode;
    private Bitmap fallbackQrCode;
    /**
     * Set by setCallback and used by every QrCodeGenerator.generate call, so setCallback must run
     * before onLoginResult.
     */
    private int qrSize;

    /**
     * Is true between the first onLoginResult and stop(). While it is false, qrListener ignores
     * late network results.
     */
    private boolean started = false;
    private Handler handler;

    /**
     * Static, so one value is shared across all presenters and survives stop().
     */
    public static Object loginResult;

    public ExclusivePresenter(Context context) {
        this.context = context;
        exclusiveManager = ExclusiveManager.getInstance(context);
        // 1: request the QR code again, 2: close the login view after a successful login
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    exclusiveManager.requestExclusive(ApiConfig.getInstance().getWxQrCodeUrl(""), qrListener, ApiHttpUtils.getHeaders(context));
                } else if (msg.what == 2) {
                    callback.onLoginDismiss();
                    onLoginResult(LoginManager.getInstance().getLoginDialog());
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    private ExclusiveTicketCallback loginCallback = new ExclusiveTicketCallback() {
        @Override
        public void onError() {
            Log.d("ExclusivePresenter", "qr invalid");
            if (callback != null) {
                callback.onQrInvalid();
            }
        }

        @Override
        public void onCancel() {
            Log.d("ExclusivePresenter", "login time out");
            if (callback != null) {
                callback.onLoginTimeout();
            }
        }

        @Override
        public void onSuccess() {
            if (callback != null) {
                callback.onLoginSuccess();
            }
            // started is still true here, so the delayed onLoginResult only updates loginResult;
            // stop() removes the pending message.
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    };

    private QrCodeListener qrListener = new QrCodeListener() {
        @Override
        public void onEvent(String source, String ticket, Map<String, String> map) {
            if (!started) {
                return;
            }
            // The ticket matches the bitmap already held, so the bitmap is reused instead of being
            // generated again, and ticket polling restarts.
            if (qrCode != null && !TextUtils.isEmpty(qrTicket) && qrTicket.equals(ticket)) {
                EventTracker.trackLoginShow(source);
                qrTicket = ticket;
                extraParams = map;
                if (callback != null) {
                    callback.showQrCode(qrCode, map);
                }
                exclusiveManager.requestTicket(ApiConfig.getInstance().getExclusiveUrl(), loginCallback, 3, ApiHttpUtils.getHeaders(context));
                return;
            }
            if (!TextUtils.isEmpty(ticket)) {
                // The old bitmap is recycled first. If generate throws, qrCode stays null and the
                // view gets onQrFail.
                recycleQrCode();
                try {
                    qrCode = QrCodeGenerator.generate(ticket, qrSize, 0);
                    qrTicket = ticket;
                } catch (Exception e) {
                }

                if (qrCode != null) {
                    qrTicket = ticket;
                    extraParams = map;
                    if (callback != null) {
                        callback.showQrCode(qrCode, extraParams);
                    }
                    exclusiveManager.requestTicket(ApiConfig.getInstance().getExclusiveUrl(), loginCallback, 3, ApiHttpUtils.getHeaders(context));
                    // The real QR code now replaces the fallback one, so the fallback bitmap is
                    // freed.
                    recycleFallbackQrCode();
                } else {
                    if (callback != null) {
                        callback.onQrFail();
                    }
                }
            }
        }

        @Override
        public void onDone() {
            Log.d("ExclusivePresenter", "mGetQrListener fail");
            if (!started) {
                return;
            }
            // When no bitmap was ever produced, the request counts as a failure. Otherwise polling
            // continues against the bitmap already shown.
            if (qrCode == null) {
                if (callback != null) {
                    callback.onQrFail();
                }
            } else {
                exclusiveManager.requestTicket(ApiConfig.getInstance().getExclusiveUrl(), loginCallback, 3, ApiHttpUtils.getHeaders(context));
            }
        }
    };

    public static Object getLoginResult() {
        return loginResult;
    }

    public void requestQrCode() {
        exclusiveManager.requestExclusive(ApiConfig.getInstance().getWxQrCodeUrl(""), qrListener, ApiHttpUtils.getHeaders(context));
    }

    /**
     * Errors from recycle are swallowed, and the field is nulled in every case so it is never
     * recycled twice.
     */
    private void recycleFallbackQrCode() {
        try {
            if (fallbackQrCode != null) {
                fallbackQrCode.recycle();
            }
        } catch (Exception e) {

        }
        fallbackQrCode = null;
    }

    private void recycleQrCode() {
        try {
            if (qrCode != null) {
                qrCode.recycle();
            }
        } catch (Exception e) {

        }
        qrCode = null;
    }

    /**
     * Must run before onLoginResult. Without it, callback is null and every view notification is
     * skipped.
     */
    public void setCallback(ExclusiveViewListener callback, int qrSize, boolean deviceScreen) {
        this.callback = callback;
        this.qrSize = qrSize;
    }

    public void showLoginSuccessDialog(FragmentManager fragmentManager) {
        if(fragmentManager == null) {
            return;
        }
        BaseDialogFragment dialog = new LoginSuccessDialogFragment();
        dialog.setDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                // Runs only after the success dialog closes, so the channel state change follows
                // the user's dismissal.
                LiveChannelManager.setChannelState(context, 2);
                LiveChannelManager.getInstance().setLoginPending(false);
            }
        });
        dialog.show(fragmentManager, "LoginSuccessDialogFragment");
    }

    public void onLoginResult(Object result) {
        // loginResult is stored on every call, but only the first call after construction or after
        // stop() changes the screen. For example, the delayed message 2 arrives while started is
        // true, so it just updates loginResult.
        loginResult = result;
        if (started) {
            return;
        }
        started = true;
        if (qrCode != null && !TextUtils.isEmpty(qrTicket)) {
            if (callback != null) {
                callback.showQrCode(qrCode, extraParams);
            }
            recycleFallbackQrCode();
        } else {
            // Clearing the ticket makes the equality check in onEvent fail, which forces a new
            // bitmap to be generated for the next ticket.
            qrTicket = "";
            if (fallbackQrCode == null) {
                try {
                    fallbackQrCode = QrCodeGenerator.generate("http://weixin.qq.com/r/ACCOUNT_ID", qrSize, 0);
                } catch (Exception e) {
                }
            }
            if (callback != null) {
                callback.showQrCode(fallbackQrCode, null);
            }
            recycleQrCode();
        }
        // The pending request is removed before a new one is queued, so exactly one request for a
        // fresh QR code is waiting.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    public void stop() {
        // Once this flag is false, any QR response still in flight returns early from qrListener.
        started = false;
        handler.removeMessages(2);
        exclusiveManager.clearCache();
    }
}
