/*
 * Holds the options for one HTTP request to a fixed URL; url is final, and the other fields can
 * change. The defaults are a 15000 ms timeout, UTF-8, a cacheTtl of -1 and redirects followed.
 * timeoutMs and charset have no setters here, so they change only through direct field writes.
 */
package app.core;

public class HttpConfig {
    public final String url;
    public String userAgent;
    public String cookie;
    public int timeoutMs = 15000;
    public String charset = "UTF-8";
    /**
     * Stays at -1 until setCacheTtl or a direct write replaces it.
     */
    public long cacheTtl = -1L;
    public boolean followRedirect = true;

    public HttpConfig(String url) {
        this.url = url;
    }

    public String getCookie() {
        return this.cookie;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isFollowRedirect() {
        return this.followRedirect;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public long getCacheTtl() {
        return this.cacheTtl;
    }

    public String getCharset() {
        return this.charset;
    }

    public int getTimeoutMs() {
        return this.timeoutMs;
    }

    public void setFollowRedirect(boolean followRedirect) {
        this.followRedirect = followRedirect;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setCacheTtl(long cacheTtl) {
        this.cacheTtl = cacheTtl;
    }
}
