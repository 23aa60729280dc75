package com.ralredor.appengine.download;

/**
 * What HttpRequest needs for one download: the address, where to save, the expected MD5 and
 * length (either may be unset: null / not above 0), whether to resume, the timeout and the
 * charset of the server's status message.
 */
class RequestParams {
    private final String uri;
    private String saveFilePath;
    private String md5;
    private boolean autoResume = true;
    private long fileLength = -1;
    private int connectTimeout = 15000;
    private String charset = "UTF-8";

    RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getMD5() {
        return md5;
    }

    public void setMD5(String md5) {
        this.md5 = md5;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getCharset() {
        return charset;
    }
}
