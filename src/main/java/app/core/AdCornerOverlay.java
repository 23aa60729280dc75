/*
 * Base for an overlay view that is inflated once from a layout resource and tracks whether it is
 * shown. The constructor inflates contentView and calls the subclass's initView. show only raises
 * the shown flag here. hide clears that flag and detaches contentView from parentLayout if a
 * layout was recorded, so isShown reflects the last show or hide call.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralredor.tvcore.ad.model.AdMenuCorner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AdCornerOverlay {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public View contentView;
    public boolean shown;
    public FrameLayout parentLayout;

    /**
     * initView runs inside this constructor, so fields a subclass initialises in its own
     * declarations are not yet set when it runs.
     */
    public AdCornerOverlay(int layoutResId, Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutResId, null, false);
        initView();
    }

    public abstract void initView();

    public boolean isShown() {
        return shown;
    }

    public void show(AdMenuCorner adCorner, FrameLayout layout) {
        shown = true;

    }

    public void hide() {
        // When the PatchProxy guard reports the call as supported, the rest of the method is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shown = false;
        // A second hide finds parentLayout null and only clears the flag again.
        if (parentLayout != null) {
            parentLayout.removeView(contentView);
            parentLayout = null;
        }
    }

    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 4358, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        contentView.setVisibility(visibility);
    }
}
