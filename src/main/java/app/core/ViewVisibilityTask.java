/*
 * A WeakTask over a View: load makes the view visible and unload sets it GONE. Each acts only when
 * isDone allows it and the view referenced by target can still be obtained. Each returns true only
 * when it changed the visibility.
 */
package app.core;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 视图控件的显示样式的加载任务
 */
public class ViewVisibilityTask extends WeakTask<View> {


    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewVisibilityTask(View target, String key, int weight) {
        super(target, key, weight);
    }

    @Override
    public boolean load() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6416, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean result = false;
        // Acts only while isDone is false; a null target or a cleared reference returns false and
        // leaves the view alone.
        if (!isDone() && this.target != null && this.target.get() != null) {
            this.target.get().setVisibility(View.VISIBLE);
            result = true;
        }
        return result;
    }

    @Override
    public boolean unload() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6417, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean result = false;
        // The mirror of load: it acts only once isDone is true.
        if (isDone() && this.target != null && this.target.get() != null) {
            this.target.get().setVisibility(View.GONE);
            result = true;
        }
        return result;
    }


}
