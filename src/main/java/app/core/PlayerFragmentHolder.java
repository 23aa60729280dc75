/*
 * A collapsible holder for a player fragment's view that coordinates FragmentController with its
 * state changes. expand resets the controller only when the holder was collapsed, and collapse
 * resumes it only when the holder was expanded. Both then refresh or delegate and call the
 * superclass. bindView must run first: it creates and binds the EventMenuPanel and computes
 * paddingPx, which stays 0 until then. Every patched method first asks PatchProxy and returns
 * without running its body when the proxy reports the call as supported.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

public class PlayerFragmentHolder extends CollapsibleView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int paddingPx;
    public EventMenuPanel glowHelper;

    public PlayerFragmentHolder(Fragment fragment, ViewGroup parentView) {
        super(parentView, fragment);
    }

    public void release() {

    }

    @Override
    public void expand(boolean animate) {

        // The boolean is boxed as a Byte of 1 or 0 to fit the proxy's Object array; 2667
        // identifies this method to the patch lookup.
        if (PatchProxy.proxy(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2667,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reset is checked before super.expand changes the state, so it fires only on a real
        // collapsed-to-expanded transition.
        if (!isExpanded()) {
            FragmentController.getInstance().reset();
        }
        if (glowHelper != null) {
            glowHelper.refresh();
        }
        super.expand(animate);
    }

    @Override
    public void collapse(boolean animate) {

        if (PatchProxy.proxy(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2668,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mirrors expand: resume fires only when leaving the expanded state, and only before
        // super.collapse runs.
        if (isExpanded()) {
            FragmentController.getInstance().resume();
        }
        super.collapse(animate);
    }

    public void bindView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2666,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.view = view;
        if (glowHelper == null) {
            glowHelper = new EventMenuPanel();
        }
        glowHelper.bindView(view);
        // The collapsed height comes from the p_865 dimension, scaled by ScreenAdapter to the
        // screen's height.
        paddingPx = ScreenAdapter.getInstance().scaleHeight((int) view.getResources().getDimension(R.dimen.p_865));
    }


    @Override
    public int getExpandedHeight() {
        // The expanded height is fixed at 0, so expanding relies on the superclass for any other
        // sizing.
        return 0;
    }

    @Override
    public int getCollapsedHeight() {
        return paddingPx;
    }

}
