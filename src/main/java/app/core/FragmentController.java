package app.core;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Closes the registered menu after a while without user operation. The channel page resumes the
 * countdown while it is shown and resets it when it is hidden or stopped; panels that keep the
 * user busy (lock, QR login, small player) reset it while open and resume it when they close.
 */
public class FragmentController {
    public static final long HIDE_DELAY = 30 * 1000L;

    private static volatile FragmentController instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeakReference<BaseFragment> target;
    private boolean running;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            running = false;
            BaseFragment fragment = target != null ? target.get() : null;
            if (fragment != null && fragment.isAdded()) {
                fragment.popSelf();
                // its task leaves the registry with it, so that tasks of lower priority show again
                ModuleRegistry.unregister("menu");
            }
        }
    };

    public static FragmentController getInstance() {
        if (instance == null) {
            synchronized (FragmentController.class) {
                if (instance == null) {
                    instance = new FragmentController();
                }
            }
        }
        return instance;
    }

    /** The menu to close when the countdown runs out. */
    public void register(BaseFragment fragment) {
        target = new WeakReference<>(fragment);
    }

    /** Starts the countdown anew. */
    public void resume() {
        running = true;
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    /** Stops the countdown. */
    public void reset() {
        running = false;
        handler.removeCallbacks(hideRunnable);
    }

    /** A key or touch in the menu restarts a running countdown. */
    public void onUserOperate() {
        if (running) {
            resume();
        }
    }
}
