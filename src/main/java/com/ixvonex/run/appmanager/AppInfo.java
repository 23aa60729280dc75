package com.ixvonex.run.appmanager;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the app manager lists it.
 */
public class AppInfo {
    private String name;
    private String packageName;
    private Drawable icon;
    private long firstInstallTime;
    private String versionName;
    private String packSize;

    public AppInfo(String name, String packageName, Drawable icon, long firstInstallTime, String versionName, String packSize) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.firstInstallTime = firstInstallTime;
        this.versionName = versionName;
        this.packSize = packSize;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackSize() {
        return packSize;
    }
}
