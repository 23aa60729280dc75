package com.ralredor.appengine.download;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.core.FileMd5Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;

/**
 * Downloads one URL into a ".tmp" file next to the save path and renames it when done. It can
 * resume from the temp file with a Range request, re-downloading a 512-byte overlap to check that
 * the file still fits.
 */
class HttpRequest implements Closeable {

    private HttpURLConnection mConnection;

    private RequestParams mRequestParams;
    private ProgressHandler mProgressHandler;

    private long mRange;
    private long mContentLength;

    private String mSaveFilePath;
    private String mTempSaveFilePath;
    private boolean mIsAutoResume;
    private InputStream mInputStream;

    private volatile boolean mIsLoading = false;
    private int responseCode = 0;
    private static final int CHECK_SIZE = 512;

    HttpRequest(RequestParams params, ProgressHandler handler) {
        mRequestParams = params;
        mProgressHandler = handler;
        mIsAutoResume = mRequestParams.isAutoResume();
    }

    private void sendRequest() throws IOException {
        // The loading flag is left as set by loadResult() or close(). A status of 300 or more
        // raises an IOException carrying the decoded message.
        mConnection = getUrlConnection();

        responseCode = mConnection.getResponseCode();
        if (responseCode >= 300) {
            throw new IOException(responseCode + "  " + getResponseMessage());
        }
    }


    private HttpURLConnection getUrlConnection() throws IOException {
        URL url = new URL(mRequestParams.getUri());
        mConnection = (HttpURLConnection) url.openConnection();
        setConnectionConfiguration();
        //处理重定向
        int responseCode = mConnection.getResponseCode();
        // Only one redirect hop is followed here, carrying over the first response's Set-Cookie.
        // If Location is not an http(s) URL, the 3xx stays, and sendRequest rejects it.
        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP  //302
                || responseCode == HttpURLConnection.HTTP_MOVED_PERM //301
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER) //303
        {
            String location = mConnection.getHeaderField("Location");
            if (URLUtil.isNetworkUrl(location)) {
                String cookieString = mConnection.getHeaderField("Set-Cookie");
                mConnection.disconnect();
                mConnection = (HttpURLConnection) new URL(location).openConnection();
                setConnectionConfiguration();
                if (cookieString != null && !cookieString.isEmpty()) {
                    mConnection.setRequestProperty("Cookie", cookieString);  //设置cookie
                }
            }
        }

        return mConnection;
    }


    private void setConnectionConfiguration() throws IOException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mConnection.setRequestProperty("Connection", "close");
        }
        // The connect timeout value is also used as the read timeout.
        mConnection.setReadTimeout(mRequestParams.getConnectTimeout());
        mConnection.setConnectTimeout(mRequestParams.getConnectTimeout());
        mConnection.setRequestMethod("GET");
        mConnection.setInstanceFollowRedirects(true);

        // This is applied to both the first and the redirected connection, so the resume offset
        // survives the redirect.
        if (mRange > 0) {
            mConnection.setRequestProperty("RANGE", "bytes=" + mRange + "-");
        }
    }

    public boolean isIsLoading() {
        return mIsLoading;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public File loadResult() throws Throwable {
        mIsLoading = true;
        mSaveFilePath = mRequestParams.getSaveFilePath();

        if (TextUtils.isEmpty(mSaveFilePath)) {
            if (mProgressHandler != null)
                mProgressHandler.updateProgress(0, 0);
            throw new RuntimeException("savePath is null");
        }
        File saveFile = new File(mSaveFilePath);

        File tempFile = new File(mTempSaveFilePath = mSaveFilePath + ".tmp");

        //校验
        String fileMD5 = mRequestParams.getMD5();
        if (!TextUtils.isEmpty(fileMD5)) {
            // When an MD5 is given, a matching save file is returned without any request, and a
            // mismatching one is deleted. The temp file is always removed here, so any resume
            // starts over.
            if (saveFile.exists()) {
                if (mProgressHandler != null)
                    mProgressHandler.updateProgress(saveFile.length(), saveFile.length());
                IOUtil.deleteFileOrDir(tempFile);
                if (fileMD5.equalsIgnoreCase(FileMd5Utils.getFileMd5(saveFile))) {
                    return saveFile;
                }
                else {
                    IOUtil.deleteFileOrDir(saveFile);
                }
            }
        }

        //防止调用cancel()后,执行下面代码
        if (!mIsLoading) {
            throw new RuntimeException("download task is canceled!");
        }

        //没有调用cancel()方法
        if (mIsAutoResume) {
            long fileLen = tempFile.length();
            // Resuming starts 512 bytes before the end of the temp file so the overlap can be
            // compared. E.g. a 10240-byte temp file gives "bytes=9728-". Temp files of 512 bytes
            // or less are deleted and the download starts from 0.
            if (fileLen > CHECK_SIZE) {
                fileLen -= CHECK_SIZE;
            }
            else {
                IOUtil.deleteFileOrDir(tempFile);
                fileLen = 0;
            }
            mRange = fileLen;
        }
        else {
            mRange = 0;
        }

        //防止调用cancel()后,执行下面代码
        if (!mIsLoading) {
            throw new RuntimeException("download task is canceled!");
        }


        sendRequest();  //连接

        mContentLength = getContentLength();

        if (mIsAutoResume) {
            // Without byte-range support in the response, resume is dropped and the temp file is
            // rewritten from the start.
            mIsAutoResume = isSupportRange();
        }

        //防止调用cancel()后,执行下面代码
        if (!mIsLoading) {
            throw new RuntimeException("download task is canceled!");
        }


        InputStream infoIn = getInputStream();

        File result = load(infoIn);
        if (result == null) {
            return null;
        }

        return result;
    }

    private File load(InputStream input) throws Throwable {
        if (input == null) {
            return null;
        }

        File saveFile = new File(mSaveFilePath);
        File tempFile = new File(mTempSaveFilePath);

        FileInputStream saveFileInputStream = null;
        try {
            long fileLen;
            // A length passed by the caller takes precedence over the response's Content-Length.
            if (mRequestParams.getFileLength() > 0) {
                fileLen = mRequestParams.getFileLength();
            }
            else {
                fileLen = getContentLength();
            }

            // A save file of the expected length is compared on its first 512 bytes with the start
            // of the response. On a match it is kept and nothing is downloaded; otherwise it is
            // deleted.
            if (saveFile.exists() && fileLen > 0 && saveFile.length() == fileLen) {
                //对比前512字节
                if (fileLen - CHECK_SIZE > 0) {
                    saveFileInputStream = new FileInputStream(saveFile);
                    byte[] saveBytes = IOUtil.readBytes(saveFileInputStream, 0, CHECK_SIZE);

                    byte[] cacheBytes = IOUtil.readBytes(input, 0, CHECK_SIZE);

                    if (Arrays.equals(cacheBytes, saveBytes)) {
                        IOUtil.deleteFileOrDir(tempFile);
                        return saveFile;
                    }
                    else {
                        IOUtil.closeQuietly(saveFileInputStream);
                        IOUtil.deleteFileOrDir(saveFile);
                        input = new SequenceInputStream(new ByteArrayInputStream(cacheBytes), input);
                    }
                }
                else {
                    IOUtil.deleteFileOrDir(saveFile);
                }
            }
            else {
                IOUtil.deleteFileOrDir(saveFile);
            }
        }
        finally {
            IOUtil.closeQuietly(saveFileInputStream);
            saveFileInputStream = null;
        }


        // 创建文件
        long length = 0;
        InputStream in = null;
        OutputStream out = null;
        try {
            tempFile = new File(mTempSaveFilePath);
            if (tempFile.isDirectory()) {
                IOUtil.deleteFileOrDir(tempFile);
            }

            if (!tempFile.exists()) {
                File dir = tempFile.getParentFile();
                if (dir.exists() || dir.mkdirs()) {
                    tempFile.createNewFile();
                }
            }
            length = tempFile.length();

            //校验缓存文件末尾512字节与响应前512字节是否一致，不一致则删除缓存文件并重新下载
            if (mIsAutoResume && length > 0) {
                long fileLen = length;
                long skipLen = fileLen - CHECK_SIZE;
                if (skipLen > 0) {
                    saveFileInputStream = new FileInputStream(tempFile);
                    byte[] saveBytes = IOUtil.readBytes(saveFileInputStream, skipLen, CHECK_SIZE);
                    byte[] cacheBytes = IOUtil.readBytes(input, 0, CHECK_SIZE);

                    if (!Arrays.equals(cacheBytes, saveBytes)) {
                        IOUtil.closeQuietly(saveFileInputStream);
                        IOUtil.deleteFileOrDir(tempFile);
                        close(); //关闭连接，重新执行loadResult()

                        return loadResult();
                    }
                    IOUtil.closeQuietly(saveFileInputStream);
                }
                else {
                    IOUtil.deleteFileOrDir(tempFile);
                    close();  //关闭连接，重新执行loadResult()
                    return loadResult();
                }
            }

            if (mIsAutoResume) {
                out = new FileOutputStream(tempFile, true);
            }
            else {
                out = new FileOutputStream(tempFile);
                length = 0;
            }
            // Total is the bytes on disk plus the body. With a Range request the 512 overlap bytes
            // are consumed for the check and not appended, so they are subtracted. E.g. 10240 +
            // 5632 - 512 = 15360.
            long total = length + mContentLength;
            if (mRange > 0) {
                total -= CHECK_SIZE;
            }
            in = new BufferedInputStream(input);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            out = bos;

            if (mProgressHandler != null) {
                mProgressHandler.updateProgress(length, total);
            }

            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // If the target directory disappears mid-download, it is recreated and the
                // download aborts.
                if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                    throw new IOException("parent be deleted!");
                }

                bos.write(buffer, 0, len);
                length += len;

                if (mProgressHandler != null) {
                    mProgressHandler.updateProgress(length, total);
                }

                // close() from another thread clears mIsLoading. The loop then flushes what it has
                // and stops, leaving the temp file for a later resume.
                if (!mIsLoading) {
                    out.flush();
                    throw new IOException("canceled");
                }

            }
            out.flush();
            if (mProgressHandler != null) {
                mProgressHandler.updateProgress(length, total);
            }
            String fileMD5 = mRequestParams.getMD5();
            if (!TextUtils.isEmpty(fileMD5)) {
                // The stream is closed before hashing so the digest covers every written byte.
                IOUtil.closeQuietly(out);
                if (!fileMD5.equalsIgnoreCase(FileMd5Utils.getFileMd5(tempFile))) {
                    IOUtil.deleteFileOrDir(tempFile);
                    throw new IOException("md5 mismatch");
                }
            }
            return autoRename(tempFile);
        }
        finally {
            IOUtil.closeQuietly(saveFileInputStream);
            IOUtil.closeQuietly(in);
            IOUtil.closeQuietly(out);
        }

    }

    public InputStream getInputStream() throws IOException {
        if (mConnection != null && mInputStream == null) {
            // Statuses of 400 and above give a null stream, which makes load() return null.
            mInputStream = mConnection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST ? null : mConnection.getInputStream();
        }
        return mInputStream;
    }

    public String getResponseMessage() throws IOException {
        if (mConnection != null) {
            return URLDecoder.decode(mConnection.getResponseMessage(), mRequestParams.getCharset());
        }
        return "";
    }

    public String getResponseHeader(String name) {
        if (mConnection == null) return null;
        return mConnection.getHeaderField(name);
    }


    private boolean isSupportRange() {
        String ranges = this.getResponseHeader("Accept-Ranges");
        if (ranges != null) {
            return ranges.contains("bytes");
        }

        ranges = this.getResponseHeader("Content-Range");
        return ranges != null && ranges.contains("bytes");
    }

    public long getContentLength() {
        long result = 0;
        if (mConnection != null) {
            try {
                result = mConnection.getContentLength();
            } catch (Throwable e) {
            }
            // Falls back to available() when the header gives no length, which counts only bytes
            // readable without blocking.
            if (result < 1) {
                try {
                    result = getInputStream().available();
                } catch (Throwable e) {
                }
            }
        }
        else {
            try {
                result = getInputStream().available();
            } catch (Throwable e) {
            }
        }
        return result;
    }

    /**
     * If the rename fails, the temp file itself is returned.
     */
    private File autoRename(File in) {
        if (!mSaveFilePath.equals(mTempSaveFilePath)) {
            File outFile = new File(mSaveFilePath);
            if (in.renameTo(outFile)) {    //重命名缓存文件
                return outFile;
            }
        }
        return in;
    }

    @Override
    public void close() throws IOException {
        // Clearing mIsLoading first lets loadResult() and the copy loop see the cancellation at
        // their next check.
        mIsLoading = false;
        if (mInputStream != null) {
            IOUtil.closeQuietly(mInputStream);
            mInputStream = null;
        }
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

}
