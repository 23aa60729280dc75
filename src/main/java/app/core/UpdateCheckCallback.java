package app.core;

import com.ralredor.tvcore.upgrade.AppUpdateInfo;

/**
 * Result of UpdateAgent.checkForUpdate: an update to offer, or none (message may be empty).
 */
public interface UpdateCheckCallback {
    void onResult(AppUpdateInfo updateInfo);

    void onFailed(String message);
}
