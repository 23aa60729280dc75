package app.core;

import com.ralredor.tvcore.upgrade.AppUpdateInfo;

/** What the settings screen asks of the player activity. */
public interface SettingActivityCallback {
    void setMenuOpen(boolean open);

    void showUpdateDialog(AppUpdateInfo updateInfo);
}
