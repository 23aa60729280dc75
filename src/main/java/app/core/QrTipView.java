/*
 * Collapsible panel that shows a QR login view for a channel or for a plain reason. showChannel,
 * or showText, builds the LoginMenuView inside frame_login_container on first use, fills it and
 * expands the panel. collapse hides the view again, and key events from the QR view are passed on
 * to the listener given to setListener. Showing while collapsed calls FragmentController reset,
 * and collapsing while expanded calls resume, so the two calls come in pairs. Most methods first
 * ask PatchProxy whether a patch handles the call and, if so, return its result, or nothing,
 * instead of running their own body.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class QrTipView extends CollapsibleView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LoginMenuView qrView;
    public LoginMenuView.KeyEventListener listener;
    public int collapsedHeight;

    public QrTipView(Fragment fragment, ViewGroup viewGroup) {
        super(viewGroup, fragment);
    }

    /**
     * The anonymous key listener reads the listener through this at key time, so a listener set
     * later still receives events.
     */
    public static LoginMenuView.KeyEventListener getListener(QrTipView qrTipView) {
        return qrTipView.listener;
    }

    @Override
    public boolean isExpanded() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2677, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : super.isExpanded();
    }

    public final void createQrView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The QR view is built only once; building it reads this.view, so the panel view must
        // already be set.
        if (this.qrView == null) {
            // These hint ids are static fields on LoginMenuView, so setting them here is not
            // limited to this instance.
            LoginMenuView.expiredHintResId = R.string.mobile_qr_info;
            LoginMenuView.loginHintResId = R.string.wx_qr_info;
            LoginMenuView loginMenuView = new LoginMenuView(this.view.getContext(), (ViewGroup) this.view.findViewById(R.id.frame_login_container));
            this.qrView = loginMenuView;
            loginMenuView.setKeyListener(new LoginMenuView.KeyEventListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(KeyEvent keyEvent, int keyCode) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{keyEvent, new Integer(keyCode)}, this, changeQuickRedirect, false, 2680, new Class[]{KeyEvent.class, Integer.TYPE}, Boolean.TYPE);
                    // Without a listener the key is reported as not handled.
                    return proxy2.isSupported ? ((Boolean) proxy2.result).booleanValue() : QrTipView.getListener(QrTipView.this) != null && QrTipView.getListener(QrTipView.this).onKey(keyEvent, keyCode);
                }
            });
        }
    }

    public void refreshQrView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until the QR view has been created.
        LoginMenuView loginMenuView = this.qrView;
        if (loginMenuView != null) {
            loginMenuView.onPresenterError();
        }
    }

    public boolean dismissQr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2675, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns true in every case, after calling canDismiss on an existing view.
        LoginMenuView loginMenuView = this.qrView;
        if (loginMenuView == null) {
            return true;
        }
        loginMenuView.canDismiss();
        return true;
    }

    @Override
    public void expand(boolean animate) {
        if (PatchProxy.proxy(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2673, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // animate only reaches the patch check; the base class always receives true.
        super.expand(true);
    }

    @Override
    public void collapse(boolean animate) {
        if (PatchProxy.proxy(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2674, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resumes the menu's auto-close countdown only if expanded, matching showChannel, which
        // stops it only when not expanded.
        if (isExpanded()) {
            FragmentController.getInstance().resume();
        }
        LoginMenuView loginMenuView = this.qrView;
        if (loginMenuView != null) {
            loginMenuView.hide();
        }
        // The QR view is hidden before the base collapse runs.
        super.collapse(true);
    }

    public void onHidden() {
    }

    public void setView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2670, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.view = view;
        // The collapsed height is the p_820 dimension scaled by ScreenAdapter; getExpandedHeight
        // returns 0.
        this.collapsedHeight = ScreenAdapter.getInstance().scaleHeight((int) this.view.getResources().getDimension(R.dimen.p_820));
    }

    @Override
    public int getCollapsedHeight() {
        return this.collapsedHeight;
    }

    @Override
    public int getExpandedHeight() {
        return 0;
    }

    public void showText(String reason, boolean animate) {
        if (PatchProxy.proxy(new Object[]{reason, new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2671, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as showChannel with no channel.
        showChannel(null, reason, animate);
    }

    public void showChannel(ChannelGroupOuterClass.Channel channel, String reason, boolean animate) {
        if (PatchProxy.proxy(new Object[]{channel, reason, new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2672, new Class[]{ChannelGroupOuterClass.Channel.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The view must exist before show() is called; the countdown is stopped only when the panel
        // isn't already expanded, so repeated calls don't stop it twice.
        createQrView();
        if (!isExpanded()) {
            FragmentController.getInstance().reset();
        }
        LoginMenuView loginMenuView = this.qrView;
        if (loginMenuView != null) {
            loginMenuView.show(channel, reason);
        }
        expand(animate);
    }

    public void showTip(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2669, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only retitles an existing view; a call made before the first show changes nothing.
        LoginMenuView loginMenuView = this.qrView;
        if (loginMenuView != null) {
            loginMenuView.setTitle(title);
        }
    }

    public void setListener(LoginMenuView.KeyEventListener keyEventListener) {
        this.listener = keyEventListener;
    }
}
