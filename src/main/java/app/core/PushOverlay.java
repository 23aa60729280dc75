/*
 * A lazily created singleton that shows a PushView over a FrameLayout. init must supply the
 * context and container before show or scheduleRedisplay can do anything. show records the entity
 * and then, on the container's message queue, builds the PushView and its AutoCloseTask wrapper
 * once, fills the view and registers and activates the task with ModuleRegistry. scheduleRedisplay
 * shows the last entity again after 5 seconds, but only the first time it fires.
 */
package app.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.ralredor.newlive.entity.CustomPushEntity;
import com.ralredor.newlive.push.PushView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PushOverlay {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public PushView pushView;
    public FrameLayout container;
    public CustomPushEntity pushEntity;

    /**
     * Starts true and is cleared by the first delayed redisplay; nothing here sets it back.
     */
    public boolean shouldShow = true;

    /**
     * Null until the first show, after which the same task and view are reused.
     */
    public WeakTask pushTarget;

    public static PushOverlay instance;

    public static PushOverlay getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2974, new Class[0], PushOverlay.class);
        if (result.isSupported) {
            return (PushOverlay) result.result;
        }

        // Created on first call and returned unchanged on every later call.
        if (instance == null) instance = new PushOverlay();
        return instance;
    }

    public void init(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Binds the push entity and shows the push view on the container's thread.
     */
    public void show(final CustomPushEntity pushEntity) {
        if (PatchProxy.proxy(new Object[]{pushEntity}, this, changeQuickRedirect, false, 2975, new Class[]{CustomPushEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Stored before the container check, so a later scheduleRedisplay can still show it once
        // init has supplied a container.
        this.pushEntity = pushEntity;

        if (container == null) return;

        container.post(() -> {
            if (PatchProxy.proxy(new Object[]{pushEntity}, this, changeQuickRedirect, false, 2977, new Class[]{CustomPushEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // The view and its task are built only once; later calls reuse them and only swap
                // the data.
                if (pushTarget == null) {
                    pushView = new PushView(context);
                    pushTarget = new AutoCloseTask(this, pushView, "push_view_ad", 1);
                }

                pushView.setData(pushEntity);

                // Registration and activation are repeated on every show, including when the task
                // already exists.
                ModuleRegistry.register(pushTarget);
                ModuleRegistry.activate(pushTarget);
            } catch (Exception ex) {
                ex.getMessage();
            }
        });
    }

    public void scheduleRedisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2976, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (container == null) return;

        // Runs on the container's queue after 5000 ms, i.e. 5 seconds.
        container.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2981, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (pushEntity != null && shouldShow) {
                    show(pushEntity);
                }
                // Cleared even when nothing was shown, so a run with no entity still uses up the
                // single redisplay.
                shouldShow = false;
            }
        }, 5000);
    }
}
