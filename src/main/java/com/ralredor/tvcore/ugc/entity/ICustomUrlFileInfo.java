package com.ralredor.tvcore.ugc.entity;

/**
 * A downloadable channel file (share code or injected list): its code, address, size and MD5.
 */
public interface ICustomUrlFileInfo {
    String getCode();

    String getFileMd5();

    long getFileSize();

    String getFileUrl();

    /** Data version of the file; files parsed without one have none. */
    default String getTimestamp() {
        return null;
    }
}
