package app.core;

/**
 * Told how UpgradeFragment's dialog closed.
 */
public interface UpgradeDismissListener {
    /** A forced update was not installed: the caller leaves. */
    void onForceDismissed(String version);

    /** An optional update was declined or started: the caller goes on. */
    void onDismissed(String version);
}
