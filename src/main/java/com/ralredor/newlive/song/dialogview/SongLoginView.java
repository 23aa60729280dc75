/*
 * Shows a login panel whose QR code is built from a URL that LoginManager supplies, then waits for
 * the login result. initView binds the views, shows a fixed count and calls requestOrder with
 * qrListener. When onEvent receives a non-empty URL, it records a tracking event, builds the
 * bitmap and, on the host Activity's UI thread, shows the bitmap and calls startLogin, which
 * registers loginCallback through payLogin. Success refreshes the listener and dismisses the
 * pop-up, while a timeout only dismisses it. Both outcomes, and detaching, call stopLogin, which
 * passes the same "family_login" tag to checkSession.
 */
package com.ralredor.newlive.song.dialogview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

import java.util.Map;

import app.core.EventTracker;
import app.core.LoginCallback;
import app.core.LoginManager;
import app.core.LoginResult;
import app.core.NumberFontLoader;
import app.core.QrCodeGenerator;
import app.core.QrCodeListener;
import app.core.SongLoginRefreshable;
import app.core.ScreenAdapter;
import app.core.ViewProvider;
import app.core.SongPopDelegate;

public class SongLoginView extends FrameLayout implements ViewProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView qrCodeImage;
    /**
     * listener and popDelegate stay null when a constructor other than the three-argument one is
     * used, so the callbacks below check each one before calling it.
     */
    public SongLoginRefreshable listener;
    public SongPopDelegate popDelegate;

    public SongLoginView(Context context, SongLoginRefreshable listener, SongPopDelegate delegate) {
        super(context);
        this.listener = listener;
        this.popDelegate = delegate;
        initView(context);
    }

    public SongLoginView(Context context) {
        super(context);
        initView(context);
    }

    public SongLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SongLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void detachViewFromParent(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 3239, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.detachViewFromParent(child);
        qrCodeImage.setImageResource(-1);
        // stopLogin runs here and again from onDetachedFromWindow, so either detach path sends the
        // checkSession call for "family_login".
        stopLogin();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLogin();
    }

    public Context hostContext;
    public final void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3236, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept for onEvent, which needs an Activity to post UI work; if the context is not an
        // Activity, the QR image is never set and startLogin is never called.
        hostContext = context;
        // This reuses the family layout, so the same tv_num and im_qrcode ids are present.
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_song_pop_family, this, true);

        TextView tvNum = (TextView) popView.findViewById(R.id.tv_num);
        tvNum.setTypeface(NumberFontLoader.loadNumberTypeface(context));
        tvNum.setText("499");

        qrCodeImage = (ImageView) popView.findViewById(R.id.im_qrcode);

        // qrListener is already non-null here even though it is declared further down, because
        // field initializers run after super() and before the rest of the constructor body calls
        // initView.
        LoginManager.getInstance().requestOrder(qrListener, "family_login", 10, "");

    }

    public LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onError(int code, String message) {

        }

        @Override
        public void onSuccess(LoginResult userManager) {
            if (PatchProxy.proxy(new Object[]{userManager}, this, changeQuickRedirect, false, 3242, new Class[]{LoginResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // stopLogin runs before the listener is refreshed and the pop-up is dismissed.
            stopLogin();
            if (listener != null) {
                listener.refresh();
            }
            if (popDelegate != null) {
                popDelegate.dismiss();
            }
        }

        @Override
        public void onTimeout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3243, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            stopLogin();
            if (popDelegate != null) {
                popDelegate.dismiss();
            }
        }
    };

    public void startLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // It uses the same "family_login" tag and value 10 that requestOrder received, and the
        // same tag that stopLogin later passes to checkSession.
        LoginManager.getInstance().payLogin(loginCallback, "family_login", 10);
    }

    public void stopLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginManager.getInstance().checkSession("family_login");
    }

    public QrCodeListener qrListener = new QrCodeListener() {

        @Override
        public void onEvent(String code, String url, Map<String, String> arg) {
            if (PatchProxy.proxy(new Object[]{code, url, arg}, this, changeQuickRedirect, false, 3240, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // An empty or null URL does nothing, so no QR code appears and login is never started.
            if (!TextUtils.isEmpty(url)) {
                EventTracker.trackLoginShow("点歌台登录二维码");
                Bitmap bitmap = QrCodeGenerator.generateQrCode(url, ScreenAdapter.getInstance().scaleHeight(260), 0);
                // Only the UI updates are posted to the Activity's UI thread; the bitmap is
                // generated on whichever thread delivered onEvent.
                if (null != bitmap && hostContext instanceof Activity) {
                    ((Activity)hostContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3241, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            qrCodeImage.setImageBitmap(bitmap);
                            // Login waiting starts only after the QR code is on screen, so a URL
                            // that fails to produce a bitmap never reaches payLogin.
                            startLogin();
                        }
                    });
                }
            }

        }

        @Override
        public void onDone() {

        }
    };
}
