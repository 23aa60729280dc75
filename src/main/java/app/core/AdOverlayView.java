/*
 * Base for an overlay whose layout is inflated once and then moved into a host RelativeLayout on
 * demand. Subclasses supply initViews, run from the constructor, and bindData, run on every
 * attach. attachToLayout records the host that detach later removes the view from.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralredor.tvcore.ad.exit.ExitAdManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AdOverlayView implements AdLayer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public ExitAdDisplay listener;
    public ExitAdManager.ExitAdListener adCallback;
    public RelativeLayout parentLayout;
    public View rootView;

    public abstract void bindData(Object obj);

    public abstract void initViews();

    public AdOverlayView(int rootLayout, Context context, ExitAdManager.ExitAdListener adCallback) {
        this.context = context;
        this.adCallback = adCallback;
        // Inflated with no parent, so the view can later go into whatever layout attachToLayout
        // receives.
        this.rootView = LayoutInflater.from(context).inflate(rootLayout, (ViewGroup) null, false);
        // initViews runs before any subclass constructor body or field initializer, so it can rely
        // only on rootView and the fields set above.
        initViews();
    }

    public void setAdCallback(ExitAdManager.ExitAdListener adCallback) {
        this.adCallback = adCallback;
    }

    public void attachToLayout(Object data, RelativeLayout parentLayout) {
        if (PatchProxy.proxy(new Object[]{data, parentLayout}, this, changeQuickRedirect, false, 4125, new Class[]{Object.class, RelativeLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        bindData(data);
        this.parentLayout = parentLayout;
        // Removing the view from the target and from any other parent lets repeated attaches work,
        // since addView throws if the view still has a parent.
        parentLayout.removeView(this.rootView);
        try {
            if (this.rootView.getParent() != null) {
                ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
            }
        } catch (Exception ignored) {
        }
        // Index 0 draws the overlay beneath the host's existing children.
        parentLayout.addView(this.rootView, 0);
    }

    public void detach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the host from the last attachToLayout; before any attach this field is null.
        this.parentLayout.removeView(this.rootView);
    }

    public void setListener(ExitAdDisplay listener) {
        this.listener = listener;
    }
}
