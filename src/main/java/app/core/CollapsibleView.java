/*
 * Keeps a view whose height switches between two heights supplied by the subclass, either at once
 * through ViewUtils.setHeight or animated through ViewUtils.animateHeight. expand and collapse
 * record the new state in the expanded flag, then call one of the four resize helpers. The
 * constructor never assigns view, so a subclass sets it before any resize or background call.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class CollapsibleView {
    public View view;
    public ViewGroup parentLayout;
    public Fragment fragment;
    public boolean expanded = false;
    public int backgroundResId;

    public CollapsibleView(ViewGroup parentView, Fragment fragment) {
        this.parentLayout = parentView;
        this.fragment = fragment;
    }

    public abstract int getExpandedHeight();

    public abstract int getCollapsedHeight();

    public final void instantShow() {
        ViewUtils.setHeight(this.view, getExpandedHeight());
    }

    public final void animateShow() {
        ViewUtils.animateHeight(this.view, getExpandedHeight());
    }

    public boolean isExpanded() {
        return expanded;
    }

    public final void instantExpand() {
        ViewUtils.setHeight(this.view, getCollapsedHeight());
    }

    public final void animateExpand() {
        ViewUtils.animateHeight(this.view, getCollapsedHeight());
    }

    /**
     * animate picks the animated resize, false sets the height at once; expanded is updated before
     * either starts.
     */
    public void expand(boolean animate) {
        this.expanded = true;
        if(animate)
            animateExpand();
        else
            instantExpand();
    }

    public void collapse(boolean animate) {
        // The flag is cleared before the resize starts, so isExpanded already reports the new
        // state while an animation runs.
        this.expanded = false;
        if(animate)
            animateShow();
        else
            instantShow();
    }

    public void setBackgroundResourceId(int resourceId) {
        // A repeated id is skipped; an id set while view is null is stored but not applied, and
        // setting it again later returns here early.
        if(resourceId == this.backgroundResId) return;

        this.backgroundResId = resourceId;
        if(this.view != null)
            this.view.setBackgroundResource(resourceId);
    }

    public View getView() {
        return view;
    }

    /**
     * The generic return lets callers assign the result to any View subtype without a cast; a
     * wrong subtype throws ClassCastException at the assignment.
     */
    public final <E extends View> E findChildView(View root, int resourceId) {
        return root.findViewById(resourceId);
    }

}
