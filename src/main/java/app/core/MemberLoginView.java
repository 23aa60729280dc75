/*
 * Builds and drives the member-center login panel inside the given parent. The constructor picks
 * the layout and the login widget once, depending on whether LoginBgConfigManager has a first
 * config entry. refresh detaches and re-attaches the panel and starts the widget with the
 * "vipCenter" argument. hide clears the widget and detaches the panel. isShowing reports the
 * widget's content state. Listeners are handed straight to the widget.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.entity.LoginBgConfigEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.Logger;

public class MemberLoginView {

    public static ChangeQuickRedirect changeQuickRedirect;
    public View view;
    public final ViewGroup parent;
    /**
     * Either LoginQrView or QrLoginWidget; all later calls go through BaseLoginView methods.
     */
    public final BaseLoginView widget;

    public MemberLoginView(Context context, ViewGroup parent) {
        this.parent = parent;
        LayoutInflater inflater = LayoutInflater.from(context);
        LoginBgConfigEntity.DataBean firstData = LoginBgConfigManager.getInstance().getFirstData();
        // With no first config entry, the plain layout and LoginQrView are used. Otherwise
        // the QR layout and QrLoginWidget are used.
        if (firstData == null) {
            // Inflated without a parent; refresh attaches it to parent later.
            view = inflater.inflate(R.layout.layout_member_not_logged, null, false);
        } else {
            view = inflater.inflate(R.layout.layout_member_login_qr, null, false);
        }
        // Both layouts must contain frame_big_login_container, because the widget is built on it.
        View frameBigLoginContainer = view.findViewById(R.id.frame_big_login_container);
        if (null == firstData) {
            widget = new LoginQrView(context, frameBigLoginContainer, 0, R.string.login_fail, R.string.qr_invalid);
        } else {
            // Only QrLoginWidget also receives the parent ViewGroup.
            widget = new QrLoginWidget(context, this.parent, frameBigLoginContainer, 0, R.string.login_fail, R.string.qr_invalid);
        }


    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing first lets refresh be called repeatedly, since Android refuses addView for a
        // view that already has a parent.
        parent.removeView(view);
        try {
            // Handles a view attached somewhere other than parent. A failure here is only logged,
            // and refresh carries on.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {
            Logger.error("MemberLoginView", "", e);
        }

        // The widget starts before the view is added back to parent.
        widget.play(null, "vipCenter");
        parent.addView(view);
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6733, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reflects the widget's content, not whether view is currently attached to parent.
        return widget.hasContent();
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        widget.clear();
        parent.removeView(view);
    }

    /** Puts focus into the login view (the QR or the login button). */
    public void restoreFocus() {
        view.requestFocus();
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only refreshes the widget and does not attach the view; refresh does that.
        widget.refresh();
    }

    public void setCallback(BasePlayer.StateListener stateListener) {
        if (PatchProxy.proxy(new Object[]{stateListener}, this, changeQuickRedirect, false, 6734, new Class[]{BasePlayer.StateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        widget.setStateListener(stateListener);
    }

    public void setItem(BaseLoginView.SuccessListener successListener) {
        if (PatchProxy.proxy(new Object[]{successListener}, this, changeQuickRedirect, false, 6735, new Class[]{BaseLoginView.SuccessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assigned directly to the widget's field, replacing any earlier listener.
        widget.listener = successListener;
    }
}
