/*
 * Downloads one request's file into a temporary path using resumable HTTP range requests, then
 * verifies its md5 and renames it into the save directory. download runs these steps in order:
 * free-space check, transfer, md5 check, rename. It deletes the temporary file when the check or
 * the rename fails. The transfer reads a saved byte offset from a BreakpointStore keyed by the
 * request and resumes from it. It clears that offset on success or stores the new one on failure,
 * so a later attempt can continue. Exceptions are logged and reported as false rather than thrown.
 */
package com.ralrebex.sdk.ad.controller.dl.dl;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.ralrebex.sdk.SdkApi;
import com.ralrebex.sdk.ad.controller.dl.core.DownloadRequest;
import com.ralrebex.sdk.ad.utils.HttpUtils;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从url下载文件到保存的位置
 */
public class FileDownloader
{

    /** 表明请求结果 */
    public static class DownloadResult
    {
        /** 是否下载完成 */
        public final boolean success;
        /** 当可以继续下载时,此信息有用 */
        public final long position;

        /**
         * On failure, position is the byte offset reached, and downloadFile stores it for the next
         * attempt.
         */
        public DownloadResult(boolean success, long position)
        {
            super();
            this.success = success;
            this.position = position;
        }
    }

    /**
     * Allows 10 seconds to connect and 4 minutes of waiting on each read.
     */
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    public static final int READ_TIMEOUT = 4 * 60 * 1000;
    public static final String METHOD_GET = "GET";
    public static final int HTTP_OK = 200;

    public static final int BUFFER_SIZE = 8192;

    /** 下载可用的最小存储区大小 */
    public static final long MIN_FREE_SPACE = 50 * (1 << 20);

    /**
     * The constructor appends the constructing thread's name, e.g. Downloader_worker-1.
     */
    public String tag = "Downloader";

    public DownloadRequest request;
    public BreakpointStore breakpointStore;

    public FileDownloader(DownloadRequest request)
    {
        this.request = request;
        this.breakpointStore = new BreakpointStore();

        this.tag += "_" + Thread.currentThread().getName();
    }

    /**
     * Prepares the download file area and passes the stored breakpoints to DownloadFile's cleanup.
     * It is static, so it can run before any downloader exists.
     */
    public static final void init()
    {
        DownloadFile.prepare();
        DownloadFile.cleanUp(BreakpointStore.getBreakpoints());
    }

    /**
     * 下载文件
     *
     * @return true 下载文件成功
     */
    public boolean download()
    {
        DownloadFile downloadFile = new DownloadFile(request);

        try
        {
            // Fails before any network access when free space is at or below 52,428,800 bytes (50
            // * 2^20).
            if (!hasEnoughStorage(request.downloadInfo.saveDir, downloadFile.getTempPath()))
            {
                LogUtils.d(tag, "there is not enough storage! url =  " + request.downloadInfo.url);
                return false;
            }

            LogUtils.d(tag, "prepare to download: " + request.downloadInfo.url);

            if (!downloadFile(downloadFile))
            {
                LogUtils.d(tag, "download file fail! url =  " + request.downloadInfo.url);
                return false;
            }

            // 校验文件md5
            if (!downloadFile.checkMd5(request.downloadInfo.md5))
            {
                LogUtils.d(tag, "check md5 fail");
                // The bad file is removed, and its breakpoint was already cleared on success, so
                // the next attempt downloads from byte 0 instead of resuming corrupt data.
                downloadFile.delete();
                return false;
            }

            // 重命名文件
            if (!downloadFile.renameTo(new File(request.downloadInfo.saveDir, request.downloadInfo.fileName)))
            {
                LogUtils.d(tag, "rename fail");

                downloadFile.delete();
                return false;
            }

            LogUtils.d(tag, "download finish: " + request.downloadInfo.url);

            return true;
        }
        catch (Exception e)
        {
            LogUtils.printStackTrace(e);
            return false;
        }
    }

    /**
     * 下载文件
     */
    private boolean downloadFile(DownloadFile downloadFile)
    {
        DownloadRequest.DownloadInfo downloadInfo = request.downloadInfo;
        // The key ties the stored offset to this request, so another attempt for the same request
        // resumes where the previous one stopped.
        String localFile = DownloadFile.getKey(this.request);

        long position = breakpointStore.getPosition(localFile);
        // Offset 0 means there is no usable breakpoint, so any leftover temporary file is deleted
        // and no stale bytes remain past the new data.
        if (0 == position)
        {
            LogUtils.d(tag, "md5: " + downloadInfo.md5);

            downloadFile.delete();
        }

        DownloadResult result = downloadBreakpoint(downloadInfo.url, downloadFile.getTempPath(), position);
        LogUtils.d(tag, "result: " + result.success + ";  " + result.position);

        if (result.success)
        {
            breakpointStore.remove(localFile);
        }
        else
        {
            // The offset is saved together with the request's expire time.
            breakpointStore.save(localFile, result.position, downloadInfo.expireTime);
        }

        return result.success;
    }

    /**
     * 下载文件
     *
     * @param filePath 本地文件路径
     * @return <code>DownloadResult</code>
     */
    private DownloadResult downloadBreakpoint(String urlStr, String filePath, long startPos)
    {
        LogUtils.w(tag, "downloadBreakpoint     " + startPos);
        boolean success;

        File file = new File(filePath);
        // Parent directories are created on demand; if that fails, the error surfaces when the
        // file is opened below.
        if (!file.getParentFile().exists())
        {
            file.getParentFile().mkdirs();
        }

        InputStream input = null;
        RandomAccessFile dest = null;
        HttpURLConnection conn = null;
        URL url = null;
        success = false;
        try
        {
            LogUtils.w(tag, "start download [ " + urlStr + " ]");

            // Mode rwd writes file content synchronously to storage, and seeking to startPos
            // continues right after the bytes already saved.
            dest = new RandomAccessFile(filePath, "rwd");
            dest.seek(startPos);

            LogUtils.w(tag, "start connect [ " + urlStr + " ]");

            url = new URL(urlStr);
            conn = HttpUtils.openConnection(url);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod(METHOD_GET);
            conn.setRequestProperty("accept", "*/*");
            // Asks for the rest of the file, e.g. bytes=1000- after 1000 saved bytes. A 206 reply
            // honours the range, and a 200 reply sends the whole file. Any other code leaves
            // success false and the offset unchanged.
            String range = "bytes=" + startPos + "-";
            conn.setRequestProperty("Range", range);
            conn.connect();
            int responseCode = conn.getResponseCode();
            LogUtils.d(tag, "getResponseCode: " + responseCode + ", url = " + url);
            if (responseCode == HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL)
            {
                int read = -1;

                input = conn.getInputStream();

                // A 200 reply carries the whole body, so writing starts again from byte 0.
                if (responseCode == HTTP_OK && startPos > 0)
                {
                    startPos = 0;
                    dest.setLength(0);
                    dest.seek(0);
                }

                // 计算文件大小
                long length = conn.getContentLength();
                // The content length covers only what remains, so the expected end is offset plus
                // length, e.g. 1000 + 500 = 1500. A length of -1 means unknown and turns off the
                // size checks.
                long totalSize = length + startPos;

                byte[] buf = new byte[BUFFER_SIZE];
                // Cancelling stops the loop between reads with success false, and the offset
                // reached is returned so it can be saved as a breakpoint.
                while (!request.isCanceled())
                {
                    read = input.read(buf);
                    // If the stream ends before totalSize, success stays false; with no content
                    // length, the end of the stream completes the download.
                    if (read == -1)
                    {
                        success = length < 0;
                        break;
                    }
                    else
                    {
                        // 防止文件超过预期大小
                        if (length >= 0 && startPos + read > totalSize)
                        {
                            // Trims the last chunk to the expected end, e.g. startPos 1400, a
                            // 200-byte read and a totalSize of 1500 write only 100 bytes.
                            read = (int) (totalSize - startPos);
                            if (read < 0)
                            {
                                read = 0;
                            }
                        }

                        dest.write(buf, 0, read);
                        startPos += read;

                        if (length >= 0 && startPos >= totalSize)
                        {
                            success = true;
                            break;
                        }
                    }
                }

                LogUtils.d(tag, url + "    download finish !!!!!!   "
                    + ("result: " + success + "   request.isCanceled(): " + request.isCanceled() + "   "
                        + ("totalSize = " + totalSize + "    " + "startPos = " + startPos)));
            }
        }
        catch (Throwable e)
        {
            // Any throwable leaves success false, while startPos still counts the bytes already
            // written, so progress before the error is kept for resuming.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (input != null)
                {
                    input.close();
                }

                dest.close();

                conn.disconnect();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        return new DownloadResult(success, startPos);
    }

    /**
     * 检查可用存储空间是否大于 MIN_FREE_SPACE：
     * 先检查保存目录（路径为空时跳过），满足后再检查临时文件路径（路径为空时跳过）。
     *
     * @param pathPublic 保存目录
     * @param pathPrivate 临时文件路径
     * @return false -- 无足够的存储空间
     */
    private boolean hasEnoughStorage(String pathPublic, String pathPrivate)
    {
        boolean isEnough = false;
        boolean publicEnough;

        // Both checks use a strict greater-than, so exactly 52,428,800 free bytes counts as not
        // enough; an empty path skips its own check.
        if (!TextUtils.isEmpty(pathPublic) && getStorageAvailableSize(pathPublic) <= MIN_FREE_SPACE)
        {
            publicEnough = false;
        }
        else
        {
            publicEnough = true;
        }

        if (publicEnough && !TextUtils.isEmpty(pathPrivate))
        {
            if (getStorageAvailableSize(pathPrivate) > MIN_FREE_SPACE)
            {
                isEnough = true;
            }
        }
        else
        {
            isEnough = publicEnough;
        }

        return isEnough;
    }

    /**
     * 获取可用的存储空间
     */
    private long getStorageAvailableSize(String path)
    {
        long storageSize = 0;

        // 统一按应用files目录统计可用空间，path未使用
        StatFs stat = new StatFs(SdkApi.getApplicationContext().getFilesDir().getAbsolutePath());

        // From API 18 the long getters are used. Before that, the int block size is widened to
        // long before multiplying so that large volumes do not overflow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            storageSize = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        }
        else
        {
            storageSize = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        }

        // Integer division drops fractions, e.g. 52,428,800 bytes logs as 50 M.
        LogUtils.d(tag, "getStorageAvailableSize: " + (storageSize / 1024) / 1024 + " M");

        return storageSize;
    }
}
