/*
 * Turns an image reference into its raw bytes. fetch sends http-prefixed strings to an HTTP
 * download, and sends file: URIs and bare paths to a whole-file read. It returns null whenever the
 * source is missing, unreadable or fails. Both readers copy the full content into memory in small
 * chunks. The optional slow-download listener also switches on the timing logs and connection
 * timeouts, and it is notified at most once per download.
 */
package com.dalsaria.euthenia.util.imageloader.download;

import android.util.Log;

import com.dalsaria.euthenia.util.IoUtils;
import com.dalsaria.euthenia.util.imageloader.core.DownloadOptions;
import com.dalsaria.euthenia.util.imageloader.core.SafeInputStream;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Locale;

public class ImageDownloader implements ImageFetcher {
    public static final String TAG = "b";

    public static final int BUFFER_SIZE = 8 * 1024; // 8 Kb
    public static final int SLOW_THRESHOLD_MS = 2000;

    /**
     * Returns the downloaded bytes, or null on any exception. With a null listener no timeouts are
     * set, nothing goes through Logger, and no slowness is reported; only the error log in the
     * catch still runs.
     */
    private byte[] downloadBytes(String url, DownloadOptions.SlowDownloadListener slowDownloadListener) {
        HttpURLConnection urlConnection = null;
        FilterInputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            if (slowDownloadListener != null) {
                Logger.info(TAG, url + "\r\ndownload img start = " + System.currentTimeMillis());
            }
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            // The connection gets 3 s to connect and 30 s per blocking read; without a listener it
            // keeps its default timeouts.
            if (slowDownloadListener != null) {
                urlConnection.setConnectTimeout(3000);
                urlConnection.setReadTimeout(30 * 1000);
            }
            in = new SafeInputStream(new BufferedInputStream(urlConnection.getInputStream(), BUFFER_SIZE));
            out = new ByteArrayOutputStream();
            int b;
            byte[] bytes = new byte[256];
            // Timing starts after getInputStream returns, so connecting and waiting for the
            // response are not counted toward the threshold.
            Long beginTime = System.currentTimeMillis();
            if (slowDownloadListener != null) {
                Logger.info(TAG, url + "\r\ndownload img openConnection over = " + System.currentTimeMillis());
            }

            while ((b = in.read(bytes)) != -1) {
                long costTime = System.currentTimeMillis() - beginTime;
                // This is checked only as each chunk arrives. Example: a chunk arriving 2500 ms
                // after beginTime gives 2500 > 2000, so onSlow fires. Nulling the listener then
                // blocks a second onSlow, the success log and the catch-block call.
                if (slowDownloadListener != null && costTime > SLOW_THRESHOLD_MS) {
                    Logger.info(TAG, url + "\r\ndownload img over time = " + System.currentTimeMillis() + "-------" + costTime);
                    slowDownloadListener.onSlow();
                    slowDownloadListener = null;
                }
                out.write(bytes, 0, b);
            }
            if (slowDownloadListener != null) {
                Logger.info(TAG, url + "\r\ndownload img succeed = " + System.currentTimeMillis());
            }
            return out.toByteArray();
        } catch (Exception e) {
            // A failure counts as slow unless onSlow was already delivered in the loop, which
            // leaves the listener null here.
            if (slowDownloadListener != null) {
                slowDownloadListener.onSlow();
            }
            Log.e(TAG, "Error in downloadBitmap - " + url + " : " + e);
            return null;
        } finally {
            IoUtils.closeQuietly(in, out);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    @Override
    public byte[] fetch(String imageUri, DownloadOptions.SlowDownloadListener slowDownloadListener) {
        if (imageUri == null) {
            return null;
        }
        // The checks ignore case and surrounding spaces, and "http" also matches "https"; the
        // untrimmed string is what gets passed on.
        if (imageUri.trim().toLowerCase(Locale.ENGLISH).startsWith("http")) {
            return downloadBytes(imageUri, slowDownloadListener);
        } else if (imageUri.trim().toLowerCase(Locale.ENGLISH).startsWith("file:")) {
            //从文件获取
            try {
                // A malformed or non-file URI throws here; the exception is logged through
                // Logger.info, which ignores the enabled flag, and null is returned.
                File file = new File(new URI(imageUri));
                if (file.exists() && file.canRead()) {
                    return readFile(file);
                } else {
                    Log.e(TAG, "Error in read from file - " + imageUri);
                }
            } catch (Exception e) {
                Logger.info(TAG, e);
            }
        } else {
            File file = new File(imageUri);
            if (file.exists() && file.canRead()) {
                return readFile(file);
            }
        }
        return null;
    }

    /**
     * Reads the whole file in 1 KB chunks and closes the stream either way; returns null for a
     * null file or on a read error.
     */
    private byte[] readFile(File file) {
        if (file == null) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b;
            byte[] bytes = new byte[1024];
            while ((b = fileInputStream.read(bytes)) != -1) {
                out.write(bytes, 0, b);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "Error in read from file - " + file);
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }
        return null;
    }
}
