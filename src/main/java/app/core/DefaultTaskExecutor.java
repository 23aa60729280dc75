/*
 * Sends post work to a fixed pool of two named threads, and postDelayed work, with no delay, to
 * the main looper through a lazily built Handler; isMainThread compares the current thread with
 * the main looper's thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultTaskExecutor extends MainThreadExecutor{

    public final Object mLock = new Object();
    public final ExecutorService diskIoExecutor;
    public volatile Handler mainHandler;

    public DefaultTaskExecutor() {
        diskIoExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
            public final AtomicInteger mThreadId = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                // The atomic counter yields distinct names such as arch_disk_io_0 and
                // arch_disk_io_1 even when threads are created concurrently.
                t.setName(String.format("arch_disk_io_%d", mThreadId.getAndIncrement()));
                return t;
            }
        });
    }

    @Override
    public void post(Runnable runnable) {
        this.diskIoExecutor.execute(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable) {
        if (mainHandler == null) {
            synchronized (mLock) {
                // Checked again under mLock so concurrent first calls build only one Handler, and
                // volatile lets other threads see it.
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
