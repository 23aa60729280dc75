/*
 * Opens a connection for an http or https URL and returns it as HttpURLConnection, matching the
 * scheme without regard to case. Any other scheme gives null without opening anything, so callers
 * must check the result before using it.
 */
package com.ralrebex.sdk.ad.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

/**
 * util class for HttpConnection.
 *
 */
public class HttpConnectionUtil {
    public static HttpURLConnection openHttpConnection(URL url)
            throws IOException, KeyManagementException,
            NoSuchAlgorithmException {
        String protocol = url.getProtocol();
        HttpURLConnection urlConnection = null;
        if ("http".equalsIgnoreCase(protocol)) {
            urlConnection = (HttpURLConnection) url.openConnection();
        } else if ("https".equalsIgnoreCase(protocol)) {
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            urlConnection = connection;
        }
        return urlConnection;
    }
}
