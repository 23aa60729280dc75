/*
 * Describes an update: download URL, version code, file MD5, size, and whether one exists.
 */
package app.core;

public interface UpdateInfo {
    public String getUrl();
    public int getVersionCode();
    public String getFileMd5();
    public long getFileSize();
    public boolean hasUpdate();
}
