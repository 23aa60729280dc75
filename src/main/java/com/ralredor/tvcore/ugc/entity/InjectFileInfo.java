/*
 * Describes a downloadable file by code, URL, MD5 and size through ICustomUrlFileInfo, and adds a
 * timestamp string read and written through ITimestamp.
 */
package com.ralredor.tvcore.ugc.entity;

import com.ralredor.tvcore.net.json.ITimestamp;
import com.meituan.robust.ChangeQuickRedirect;

public class InjectFileInfo implements ICustomUrlFileInfo, ITimestamp {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String code;
    public String fileUrl;
    /**
     * Stored as a string and never parsed here; setTimestamp is the only setter that overrides an
     * interface method.
     */
    public String timestamp;
    public String fileMd5;
    /**
     * Defaults to 0, and fileMd5 to null; nothing here checks them against the file at fileUrl.
     */
    public long fileSize;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getFileMd5() {
        return fileMd5;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
