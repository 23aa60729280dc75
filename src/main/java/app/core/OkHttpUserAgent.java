/*
 * Supplies one fixed HTTP user-agent string, the same on every call.
 */
package app.core;

public final class OkHttpUserAgent {

    public static String getUserAgent() {

        return "okhttp/3.4.1";
    }

}
