/*
 * Holds the upload endpoints as static state shared by all callers: setReleaseMode chooses the
 * release or pre-release host and derives the file and content paths from it, and the getters hand
 * these to LogSender. Until setReleaseMode runs, both getters return null.
 */
package com.ralrebex.log.net;

/**
 *
 * 配置日志上传路径
 *
 */

public class ServerConfig {
    public static final String HOST = "http://log-track.examplecorp.example";

    public static final String PRE_HOST = "http://log-track-pre.examplecorp.example";

    public static String baseUrl = null;
    public static String fileUploadUrl = null;
    public static String contentUploadUrl = null;

    public static void setReleaseMode(boolean releaseMode) {
        if (releaseMode) {
            baseUrl = HOST;
        } else {
            baseUrl = PRE_HOST;
        }
        fileUploadUrl = baseUrl + "/log/receive/file";
        contentUploadUrl = baseUrl + "/log/receive/content";
    }

    public static String getContentUrl() {
        return contentUploadUrl;
    }

    public static String getFileUrl() {
        return fileUploadUrl;
    }
}
