/*
 * Lays out its children like a scaled LinearLayout while also watching every touch and key event
 * that passes through it. Each dispatch method first asks PatchProxy whether a replacement is
 * supported, and if so returns its result. Otherwise it reports user activity to
 * FragmentController, passes the event to an optional OperateListener, and then dispatches it
 * normally.
 */
package com.ralredor.newlive.home.menu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralredor.uicompat.scale.ScaleLinearLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.FragmentController;

public class MenuLinearLayout extends ScaleLinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional observer of events passing through. Its methods return void, so it cannot consume
     * events or change what dispatch returns.
     */
    public OperateListener operateListener;

    public interface OperateListener {
        void onKeyEvent(KeyEvent event);

        void onTouchEvent(MotionEvent event);
    }

    public MenuLinearLayout(Context context) {
        this(context, null);
    }

    public MenuLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2902, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any touch counts as user activity.
        FragmentController.getInstance().onUserOperate();
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        OperateListener operateListener = this.operateListener;
        if (operateListener != null) {
            operateListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2903, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // When the layout is hidden, a key returns false before the listener sees it and before
        // any activity is recorded.
        if (!isShown()) {
            return false;
        }
        OperateListener operateListener = this.operateListener;
        if (operateListener != null) {
            operateListener.onKeyEvent(event);
        }
        // Key-down of any key except back counts as user activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            FragmentController.getInstance().onUserOperate();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Replaces any earlier listener. Passing null stops forwarding.
     */
    public void setIOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }
}
