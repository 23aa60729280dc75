package app.core;

/**
 * A module version offered by the plugin update API: where to download it and how to check it.
 */
public class UpgradeInfo {
    public int versionCode;
    /** For the patch module: the app version code the patch is made for. */
    public int targetVersionCode;
    public String url;
    /** "gz" when the download is gzip-compressed. */
    public String encoding;
    public String md5;

    public int getVersionCode() {
        return versionCode;
    }

    public int getTargetVersionCode() {
        return targetVersionCode;
    }

    public String getUrl() {
        return url;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getMd5() {
        return md5;
    }
}
