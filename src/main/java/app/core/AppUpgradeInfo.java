/*
 * Read-only accessors for an app upgrade offer: its package, size, version code, and the texts and
 * images shown.
 */
package app.core;

public interface AppUpgradeInfo extends Md5Labeled {
    String getApk();

    long getApkSize();

    String getBgUrl();

    String getBtn();

    String getIcon();

    String getInfo();

    String getInstallBtn();

    String getInstallInfo();

    String getMenuBgUrl();

    String getPackageName();

    int getUpVerCode();
}
