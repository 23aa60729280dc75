/*
 * Holds flags and counters: an inject flag, an import flag, an install time, launch and restore
 * counts and a watch duration. Every field starts at false or zero until set.
 */
package com.ralredor.tvcore.ugc.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class InjectConditions {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isInject;
    public boolean isImport;
    /**
     * installTime and watchDuration are longs while the two counts are ints; no unit is fixed
     * here.
     */
    public long installTime;
    public int launchTimes;
    public int restoreTimes;
    public long watchDuration;

    public long getInstallTime() {
        return installTime;
    }

    public int getLaunchTimes() {
        return launchTimes;
    }

    public int getRestoreTimes() {
        return restoreTimes;
    }

    public long getWatchDuration() {
        return watchDuration;
    }

    public boolean isImport() {
        return isImport;
    }

    public boolean isInject() {
        return isInject;
    }

    /**
     * Setter names drop the is prefix of the boolean fields: setImport writes isImport and
     * setInject writes isInject.
     */
    public void setImport(boolean anImport) {
        isImport = anImport;
    }

    public void setInject(boolean inject) {
        isInject = inject;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
    }

    public void setRestoreTimes(int restoreTimes) {
        this.restoreTimes = restoreTimes;
    }

    public void setWatchDuration(long watchDuration) {
        this.watchDuration = watchDuration;
    }
}
