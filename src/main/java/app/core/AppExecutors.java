/*
 * Lazily builds one shared instance and forwards post, postDelayed and isMainThread unchanged to a
 * DefaultTaskExecutor, so all threading behaviour comes from that delegate.
 */
package app.core;

import java.util.concurrent.Executor;

public class AppExecutors extends MainThreadExecutor {

    public static volatile AppExecutors instance;
    /**
     * Chained assignment points both fields at one DefaultTaskExecutor; the later declaration has
     * no initializer, so it keeps that value.
     */
    public  MainThreadExecutor diskIoExecutor = mainThreadExecutor = new DefaultTaskExecutor();

    public  MainThreadExecutor mainThreadExecutor;

    static {
        new Executor() {
            @Override
            public void execute(Runnable runnable) {
                getInstance().postDelayed(runnable);
            }
        };

        new Executor() {
            @Override
            public void execute(Runnable runnable) {
                getInstance().post(runnable);
            }
        };
    }

    /**
     * The volatile field plus the second check under the lock keep concurrent first callers from
     * building two instances.
     */
    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    @Override
    public void post(Runnable runnable) {
        diskIoExecutor.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return diskIoExecutor.isMainThread();
    }

    @Override
    public void postDelayed(Runnable runnable) {
        diskIoExecutor.postDelayed(runnable);
    }
}
