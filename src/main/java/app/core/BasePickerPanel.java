/*
 * Base class for a picker panel that owns a container view: the subclass builds its views and
 * wires its events, and show and hide toggle the container between VISIBLE and GONE. A
 * PickerListener supplies the items and receives cancel, confirm and dismiss calls.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BasePickerPanel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public ViewGroup container;
    public PickerListener listener;

    public interface PickerListener {
        String[] getItems();

        void onCancel();

        void onConfirm();

        void onDismiss();
    }

    public abstract void initEvents();

    public abstract void initViews();

    /**
     * initViews and initEvents run inside this super constructor, before any subclass field
     * initializers, so subclass fields are still unset while they run.
     */
    public BasePickerPanel(ViewGroup container, Context context) {
        this.container = container;
        this.context = context;
        initViews();
        initEvents();
    }

    /** Lifecycle of the page that holds the panel; nothing to do by default. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    /**
     * When PatchProxy reports the call as supported, the redirect replaces this body and the
     * visibility is left alone.
     */
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1706, new Class[0], Void.TYPE).isSupported) {
            this.container.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1707, new Class[0], Void.TYPE).isSupported) {
            this.container.setVisibility(View.GONE);
        }
    }
}
