package com.ralrebex.sdk.inner.upgrade.download;

import com.ralrebex.sdk.ad.utils.HttpUtils;
import com.ralrebex.sdk.common.utils.LogUtils;
import com.ralrebex.sdk.inner.utils.FileUtils;
import com.ralrebex.sdk.inner.utils.Md5Utils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    public static final int BUFFER_SIZE = 8192;
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final String HTTP_GET = "GET";
    public static final int HTTP_OK = 200;
    public static final String TAG = "FileDownloader";
    public DownloadInfo downloadInfo;

    public FileDownloader(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    private void deleteDestFile() {
        LogUtils.d(TAG, "deleteDesFile");
        FileUtils.deleteFile(new File(getDestPath()));
    }

    public boolean download() {
        String destDir = this.downloadInfo.destDir;
        String fileName = this.downloadInfo.fileName;
        try {
            LogUtils.d(TAG, "prepare to download: " + this.downloadInfo.url);
            if (verifyAndDownload(this.downloadInfo.fileName, this.downloadInfo.url, this.downloadInfo.md5, getDestPath())) {
                LogUtils.d(TAG, "HttpHelper.downloadFile ad sdk OK!");
                File downloadedFile = new File(destDir, fileName);
                if (checkMd5(downloadedFile.getAbsolutePath(), this.downloadInfo.md5)) {
                    return true;
                }
                LogUtils.d(TAG, "check md5 fail");
                FileUtils.deleteFile(downloadedFile);
                return false;
            }
            LogUtils.d(TAG, "HttpHelper.downloadFile fail! url =  " + this.downloadInfo.url);
            return false;
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            return false;
        }
    }

    public String getDestPath() {
        String destDir = this.downloadInfo.destDir;
        String fileName = this.downloadInfo.fileName;
        File destFile = new File(destDir, fileName);
        return destFile.getAbsolutePath();
    }

    private boolean verifyAndDownload(String destFileName, String url, String md5, String desPath) {
        boolean success;
        long startPosition;
        DownloadProgressStore downloadProgressStore = new DownloadProgressStore();
        String storeMd5 = downloadProgressStore.getStoredMd5(destFileName);
        long storedPosition = downloadProgressStore.getStoredPosition(destFileName);
        if (!storeMd5.equals(md5)) {
            LogUtils.d(TAG, "storeMd5: " + storeMd5);
            LogUtils.d(TAG, "md5: " + md5);
            deleteDestFile();
            startPosition = 0;
            downloadProgressStore.saveProgress(destFileName, md5, 0L);
        } else {
            startPosition = storedPosition;
        }
        long[] result = downloadRange(url, desPath, startPosition, this.downloadInfo.readTimeoutMs);
        LogUtils.d(TAG, "result: " + result[0] + ";  " + result[1]);
        success = result[0] == 1;
        long breakpoint = result[1];
        if (success) {
            downloadProgressStore.saveProgress(destFileName, "", 0L);
        } else {
            downloadProgressStore.saveProgress(destFileName, md5, breakpoint);
        }
        return success;
    }

    /**
     * Resumes the download at startPosition. Returns {status, reached position},
     * where status is 1 when complete, -1 on an unexpected response code and 0 otherwise.
     */
    private long[] downloadRange(String urlString, String desPath, long startPosition, int readTimeoutMs) {
        LogUtils.w(TAG, "downloadBreakpoint     " + startPosition);
        File targetFileParent = new File(desPath);
        if (!targetFileParent.getParentFile().exists()) {
            targetFileParent.getParentFile().mkdirs();
        }
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        RandomAccessFile file = null;
        int downloadStatus = 0;
        try {
            LogUtils.w(TAG, "start download [ " + urlString + " ]");
            file = new RandomAccessFile(desPath, "rwd");
            file.seek(startPosition);
            LogUtils.w(TAG, "start connect [ " + urlString + " ]");
            URL url = new URL(urlString);
            conn = HttpUtils.openConnection(url);
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(readTimeoutMs);
            conn.setRequestMethod(HTTP_GET);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("Range", "bytes=" + startPosition + "-");
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();
            int responseCode = conn.getResponseCode();
            LogUtils.d(TAG, "getResponseCode: " + responseCode + ", url = " + url);
            downloadStatus = -1;
            if (responseCode == 200 || responseCode == 206) {
                inputStream = conn.getInputStream();
                // A 200 reply carries the whole body, so writing starts again from byte 0.
                if (responseCode == 200 && startPosition > 0) {
                    startPosition = 0;
                    file.setLength(0);
                    file.seek(0);
                }
                long length = conn.getContentLength();
                long totalSize = length + startPosition;
                byte[] buf = new byte[BUFFER_SIZE];
                downloadStatus = 0;
                while (!this.downloadInfo.isCancelled()) {
                    int bufferLength = inputStream.read(buf);
                    if (bufferLength == -1) {
                        // With no content length, the end of the stream completes the download.
                        downloadStatus = length < 0 ? 1 : 0;
                        break;
                    }
                    if (length >= 0 && startPosition + bufferLength > totalSize) {
                        bufferLength = (int) (totalSize - startPosition);
                        if (bufferLength < 0) {
                            bufferLength = 0;
                        }
                    }
                    file.write(buf, 0, bufferLength);
                    startPosition += bufferLength;
                    if (length >= 0 && startPosition >= totalSize) {
                        downloadStatus = 1;
                        break;
                    }
                }
                LogUtils.d(TAG, url + "    download finish !!!!!!   totalSize = " + totalSize + "    startPos = " + startPosition);
            }
        } catch (Throwable th) {
            downloadStatus = 0;
            th.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                file.close();
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new long[]{downloadStatus, startPosition};
    }

    private boolean checkMd5(String downloadedFileName, String md5) {
        try {
            String downloadFileMd5 = Md5Utils.md5OfPath(downloadedFileName);
            LogUtils.d(TAG, "md5 from  download file =  " + downloadFileMd5);
            LogUtils.d(TAG, "md5 from server =  " + md5);
            boolean res = md5.equalsIgnoreCase(downloadFileMd5);
            return res;
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            return false;
        }
    }
}
