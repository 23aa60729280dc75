/*
 * Holds the file behind a share code, namely its code, URL, MD5 and size, read through the
 * ICustomUrlFileInfo getters; unlike InjectFileInfo it carries no timestamp.
 */
package com.ralredor.tvcore.ugc.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 分享码导入列表文件信息
 */

public class ShareCodeFileInfo implements ICustomUrlFileInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Setters are plain assignments, so null values and a zero fileSize are kept as given.
     */
    public String code;
    public String fileUrl;
    public String fileMd5;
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
}
