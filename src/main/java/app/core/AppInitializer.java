package app.core;

import android.content.Context;

import com.ralredor.tvcore.config.GlobalSwitchConfig;

/**
 * Start-up work of the player screen for the custom (imported/injected) channels: runs the inject check and tells
 * the caller when it is done; also answers whether importing custom channels is switched on, and whether the user is a
 * VIP (the event dialog's check).
 */
public class AppInitializer {
    public static AppInitializer instance;
    public Context context;

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AppInitializer(Context context) {
        this.context = context;
    }

    // The inject check runs only while the server's inject switch is on.
    public void init(InitCallback callback) {
        if (GlobalSwitchConfig.getInstance(this.context).isInjectSwitchOn()) {
            new InjectManager(this.context).checkInject();
        }
        if (callback != null) {
            callback.onInitFinished();
        }
    }

    public boolean isImportEnabled() {
        return CustomChannelConfig.getInstance(this.context).isImportCustomChannel();
    }

    /** The user's VIP entitlement, which LoginManager holds. */
    public boolean isVip() {
        return LoginManager.getInstance().isVip();
    }

    /** No VIP trial state is kept anywhere in the program, so no user is on trial. */
    public boolean isVipTrial() {
        return false;
    }

    public interface InitCallback {
        void onInitFinished();
    }
}
