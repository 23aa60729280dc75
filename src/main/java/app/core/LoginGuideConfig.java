package app.core;

/**
 * How the full-screen login guide opens on a VIP-only stream: expanded (auto-show) or collapsed to its background.
 */
public class LoginGuideConfig {
    public static LoginGuideConfig instance = new LoginGuideConfig();
    public boolean autoShow = true;

    public static LoginGuideConfig getInstance() {
        return instance;
    }

    public boolean isAutoShow() {
        return autoShow;
    }
}
