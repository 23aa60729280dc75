/*
 * Throttles requests for one scene across the five levels of LIMITS. tryAcquire admits calls
 * within a per-level time window, upgrade moves to a stricter level, and downgrade steps back
 * toward level 0 once enough calls have been counted. The level and the time it changed are saved
 * in shared preferences under scene-prefixed keys, so a new instance can resume it. When the
 * settings report disabled, all three methods skip their work and tryAcquire always admits.
 */
package app.core;

public final class DowngradeTracker {
    // Per level: {window length in ms, step-back threshold, requests allowed per window}
    public static final long[][] LIMITS = {new long[]{120000, 0, 12}, new long[]{120000, 5, 1}, new long[]{240000, 5, 1}, new long[]{480000, 4, 1}, new long[]{960000, 2, 1}};
    public int acquireCount;
    public AppConfig config;
    public int count;
    public int level;
    public long lastUsedTime;
    public String prefix;
    public long windowStartTime;

    public DowngradeTracker(String scene, AppConfig config) {
        this.config = config;
        this.prefix = scene;
        this.level = 0;
        // The saved level is restored only if it was written less than 3 hours (10800000 ms) ago;
        // otherwise both keys are removed and the tracker starts at level 0.
        if (System.currentTimeMillis() - this.config.prefs.getLong(this.prefix + "downgrade_time", 0L) < 10800000) {
            this.level = this.config.prefs.getInt(this.prefix + "downgrade_index", 0);
        } else {
            this.config.prefs.edit().remove(this.prefix + "downgrade_time").remove(this.prefix + "downgrade_index").apply();
        }
    }

    public final boolean isEnabled() {
        return this.config.settings.isEnabled();
    }

    public final void downgrade() {
        if (!isEnabled()) {
            return;
        }
        long now = System.currentTimeMillis();
        // A step back happens only once count has reached the level's threshold, or 30 minutes
        // have passed since the last level change. For example, after upgrade to level 2 five
        // calls raise count to 5 and the sixth drops to level 1. Level 0's threshold of 0 always
        // falls through, and lastUsedTime starts at 0, so a fresh instance steps back on its first
        // call.
        if (this.count < LIMITS[this.level][1] && now - this.lastUsedTime <= 1800000) {
            this.count++;
            return;
        }
        if (this.level <= 0) {
            return;
        }
        now = System.currentTimeMillis();
        this.level--;
        this.count = 1;
        this.acquireCount = 1;
        this.lastUsedTime = now;
        this.windowStartTime = now;
        this.config.prefs.edit().putLong(this.prefix + "downgrade_time", now).putInt(this.prefix + "downgrade_index", this.level).apply();
    }

    public final boolean tryAcquire() {
        if (!isEnabled()) {
            return true;
        }
        long now = System.currentTimeMillis();
        // Level 0 admits 12 calls per 120 s window; higher levels admit one per window of up to
        // 960 s. When a window expires it restarts with this call counted as the first.
        if (now - this.windowStartTime < LIMITS[this.level][0]) {
            if (this.acquireCount < LIMITS[this.level][2]) {
                this.acquireCount++;
                return true;
            }
            return false;
        }
        this.acquireCount = 1;
        this.windowStartTime = now;
        return true;
    }

    public final void upgrade() {
        if (!isEnabled()) {
            return;
        }
        if (this.level < LIMITS.length - 1) {
            this.level++;
            long now = System.currentTimeMillis();
            this.count = 0;
            this.acquireCount = 1;
            this.lastUsedTime = now;
            this.windowStartTime = now;
            this.config.prefs.edit().putLong(this.prefix + "downgrade_time", now).putInt(this.prefix + "downgrade_index", this.level).apply();
            return;
        }
        // At the top level only count resets, so downgrade must again reach that level's threshold
        // of 2.
        this.count = 0;
    }
}
