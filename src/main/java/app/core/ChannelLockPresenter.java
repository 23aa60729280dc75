/*
 * Drives a lock panel for a channel inside a collapsible container. bindView must run first: it
 * stores the root view and derives width from a scaled dimension, and ensureLockView later uses
 * that view to find the container and to build the ChannelLockMenu. bindChannel builds the menu on
 * demand, stops the FragmentController countdown on first showing, binds the channel and expands,
 * while collapse dismisses the menu and resumes the countdown. Key events from the menu are
 * forwarded to whatever listener setListener last stored. Each method first asks PatchProxy, and
 * when its result is supported, that result replaces the body.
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

import lockmenu.ChannelLockMenu;

/**
 * Shows a ChannelLockMenu by expanding; the collapsed height is the width computed in bindView.
 */
public class ChannelLockPresenter extends CollapsibleView {
    /**
     * Shared by all instances; each PatchProxy call passes it so a registered redirect can take
     * over that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read at key time rather than copied into the menu, so a listener set after the menu exists
     * still receives keys.
     */
    public LoginMenuView.KeyEventListener listener;
    /**
     * Null until bindChannel first calls ensureLockView; afterwards the same menu is reused for
     * every channel.
     */
    public ChannelLockMenu lockView;
    public int width;

    public ChannelLockPresenter(Fragment fragment, ViewGroup parent) {
        super(parent, fragment);
    }

    @Override
    public boolean isExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2620, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.isExpanded();
    }

    @Override
    public void expand(boolean anim) {
        if (!PatchProxy.proxy(new Object[]{new Byte(anim ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2621, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.expand(true);
        }
    }

    @Override
    public int getExpandedHeight() {
        return 0;
    }

    @Override
    public int getCollapsedHeight() {
        return this.width;
    }

    @Override
    public void collapse(boolean anim) {
        if (!PatchProxy.proxy(new Object[]{new Byte(anim ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2622, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Checked before super.collapse changes the state, so the menu's auto-close countdown
            // resumes only when an open lock panel closes.
            if (isExpanded()) {
                FragmentController.getInstance().resume();
            }
            // The menu exists only after a bindChannel call, so collapsing before that only
            // changes the expanded state.
            if (this.lockView != null) {
                this.lockView.dismiss();
            }
            super.collapse(true);
        }
    }

    public void setListener(LoginMenuView.KeyEventListener listener) {
        this.listener = listener;
    }

    public void bindView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2619, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.view = view;
            // Converts the p_820 dimension to pixels, then applies ScreenAdapter's height scaling.
            this.width = ScreenAdapter.getInstance().scaleHeight((int) this.view.getResources().getDimension(R.dimen.p_820));
        }
    }

    public final void ensureLockView() {
        // Creates the menu only once; this.view must already be set by bindView, or there is no
        // view to search for the container.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2624, new Class[0], Void.TYPE).isSupported && this.lockView == null) {
            this.lockView = new ChannelLockMenu(this.view.getContext(), (ViewGroup) this.view.findViewById(R.id.frame_channel_lock_container));
            this.lockView.setKeyHandler(new LoginMenuView.KeyEventListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(KeyEvent event, int keyCode) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{event, new Integer(keyCode)}, this, changeQuickRedirect, false, 2626, new Class[]{KeyEvent.class, Integer.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    } else if (ChannelLockPresenter.this.listener != null) {
                        return ChannelLockPresenter.this.listener.onKey(event, keyCode);
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    public void bindChannel(ChannelGroupOuterClass.Channel channel, String iana, boolean anim) {
        if (!PatchProxy.proxy(new Object[]{channel, iana, new Byte(anim ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2623, new Class[]{ChannelGroupOuterClass.Channel.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Must come first so the menu exists before the channel is bound below.
            ensureLockView();
            // The countdown stops only on first showing; rebinding while expanded leaves it alone.
            if (!isExpanded()) {
                FragmentController.getInstance().reset();
            }
            if (this.lockView != null) {
                this.lockView.bindChannel(channel);
            }
            // Expanding after binding means the panel opens already showing the new channel.
            expand(anim);
        }
    }

    public boolean handleBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2625, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (this.lockView != null) {
            this.lockView.focusLookInfo();
            return true;
        } else {
            return true;
        }
    }
}
