/*
 * Uploads log data (single files or directory trees, batches of files, and raw text) to a log
 * server and reports success through an ISendListener callback. The public send methods check
 * their input on the caller's thread and report failure at once for missing files or empty
 * content. Otherwise they pass a private upload method to runAsync, which runs it on a new thread.
 * Each upload compresses where needed into a temporary file in TempFileManager's cache directory,
 * posts it with HttpClient2 to a URL built from ServerConfig and the device id, deletes the
 * temporary file, and judges the reply with parseResult. Each path ends in one notifyResult call,
 * either right away for rejected input or from a finally block on the worker thread.
 */
package com.ralrebex.log.net;

import android.text.TextUtils;

import com.ralrebex.device.DeviceDataManager;
import com.ralrebex.log.api.Sender;
import com.ralrebex.log.api.utils.ISendListener;
import com.ralrebex.log.utils.FileUtil;
import com.ralrebex.log.utils.ConsoleLogUtil;
import com.ralrebex.log.utils.ZipUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class LogSender implements Sender {
    public static final String TAG = "b";

    @Override
    public void sendFile(String category, File[] files, boolean sendFileMerge, ISendListener<File[]> listener) {
        // Merging zips every file into one archive and sends one request, and the listener gets
        // back the same array either way. Sending one by one makes one request per file, and the
        // listener gets only the files the server accepted.
        if (sendFileMerge) {
            sendMergedFilesAsync(category, files, listener);
        } else {
            sendFilesOneByOneAsync(category, files, listener);
        }
    }

    @Override
    public void sendFile(final String category, final File file, final ISendListener<Void> listener) {
        ConsoleLogUtil.debug(TAG, "sendFile: " + category + "; " + file);
        // A null or missing path fails on the caller's thread before any thread is started, and
        // the listener gets false with no extra object.
        if (file == null || !file.exists()) {
            ConsoleLogUtil.debug(TAG, "no file, so return");
            notifyResult(listener, false, null);
            return;
        }

        runAsync(new Runnable() {
            @Override
            public void run() {
                uploadZippedFile(category, file, listener);
            }
        });
    }

    @Override
    public void sendDir(final String category, final File dir, final ISendListener<Void> listener) {
        ConsoleLogUtil.debug(TAG, "sendDir: " + category + "; " + dir);
        // A directory takes the single-file path, since ZipUtil.zipFile recurses into directories
        // and packs the whole tree into one archive.
        sendFile(category, dir, listener);
    }

    @Override
    public void sendContent(final String category, final String content, final ISendListener<Void> listener) {
        ConsoleLogUtil.info("sendContent", content);
        // TextUtils.isEmpty treats null and "" the same, so both report failure without starting a
        // thread.
        if (TextUtils.isEmpty(content)) {
            notifyResult(listener, false, null);
            return;
        }

        runAsync(new Runnable() {
            @Override
            public void run() {
                uploadContent(category, content, listener);
            }
        });
    }

    /**
     * 上传多个文件,无需合并压缩
     */
    private void sendFilesOneByOneAsync(final String category, final File[] files, final ISendListener<File[]> listener) {
        ConsoleLogUtil.debug(TAG, "sendFileOneByOne: " + category + "; " + files);

        if (files == null || files.length == 0) {
            ConsoleLogUtil.debug(TAG, "no file, so return");
            notifyResult(listener, false, null);
            return;
        }

        runAsync(new Runnable() {
            @Override
            public void run() {
                uploadFilesOneByOne(category, files, listener);
            }
        });
    }

    /**
     * 上传多个文件。合并之后上传
     */
    private void sendMergedFilesAsync(final String category, final File[] files, final ISendListener<File[]> listener) {
        ConsoleLogUtil.debug(TAG, "sendFileMerge: " + category + "; " + files);

        if (files == null || files.length == 0) {
            ConsoleLogUtil.debug(TAG, "no file, so return");
            notifyResult(listener, false, null);
            return;
        }

        runAsync(new Runnable() {
            @Override
            public void run() {
                uploadMergedFiles(category, files, listener);
            }
        });

    }

    /**
     * 压缩、上传
     */
    private void uploadMergedFiles(String category, File[] files, ISendListener<File[]> listener) {
        boolean result = false;
        try {
            String url = getFileUploadUrl(category);

            // 压缩
            File zipedFile = new File(TempFileManager.getCacheDir(), TempFileManager.generateFileName() + ".zip");
            ZipUtil.zipFiles(files, zipedFile);

            // 上传
            String response = null;
            // zipFiles catches its own errors and deletes a partly written archive, so a missing
            // archive here means compression failed; response then stays null, which parseResult
            // reads as failure.
            if (zipedFile.exists()) {
                HttpClient2 client = new HttpClient2();
                response = client.postFile(url, null, null, zipedFile);
            }

            // 清除
            zipedFile.delete();
            // The archive is removed as soon as the request returns, before the reply is judged.
            result = parseResult(response);

        } catch (Exception e) {
            ConsoleLogUtil.error(TAG + ".sendFileMerge", e);
        } finally {
            // The caller gets back exactly the array it passed, whatever the outcome, and result
            // alone says whether the merged upload worked.
            notifyResult(listener, result, files);
        }

    }

    /**
     * 上传多个文件
     */
    private void uploadFilesOneByOne(String category, File[] files, ISendListener<File[]> listener) {
        boolean result = false;
        // The list is created outside the try so that the finally block can still report the files
        // already sent if a later upload throws.
        ArrayList<File> succeedFiles = new ArrayList<File>();
        try {
            String url = getFileUploadUrl(category);

            // 上传
            for (File file : files) {
                // Files that vanished after the call are skipped silently and count neither as
                // sent nor as an error.
                if (file.exists()) {
                    HttpClient2 client = new HttpClient2();
                    String response = client.postFile(url, null, null, file);
                    if (parseResult(response)) {
                        succeedFiles.add(file);
                    }
                }
            }

            // Success means at least one file went through: for example, 3 files with 2 accepted
            // gives true and a 2-element array.
            result = succeedFiles.size() > 0;
        } catch (Exception e) {
            ConsoleLogUtil.error(TAG + ".sendFileOneByOne", e);
        } finally {
            notifyResult(listener, result, succeedFiles.toArray(new File[succeedFiles.size()]));
        }
    }

    /**
     * 压缩、上传
     */
    private void uploadZippedFile(String category, File file, ISendListener listener) {
        boolean result = false;
        try {
            File cacheFile = new File(TempFileManager.getCacheDir(),
                    TempFileManager.generateFileName() + "_" + file.getName() + ".zip");
            String response = null;
            //压缩
            ZipUtil.zipFile(file, cacheFile);
            if (cacheFile.exists()) {
                //上传网络请求
                response = new HttpClient2().postFile(getFileUploadUrl(category), null, null, cacheFile);
            }
            //删除文件
            cacheFile.delete();
            // On any exception result stays false; the empty catch leaves reporting to the finally
            // block.
            result = parseResult(response);
        } catch (Exception e) {
            // failure is reported in finally
        } finally {
            notifyResult(listener, result, null);
        }
    }


    /**
     * 内容上传
     */
    private void uploadContent(String category, String content, ISendListener listener) {
        boolean result = false;
        try {
            String response = null;
            ConsoleLogUtil.debug(TAG, "sendContent length: " + content.length());
            // Text longer than 500 characters is gzipped into a .gz file and sent to the file
            // endpoint, while shorter text is posted as the request body to the content endpoint;
            // 501 characters take the file route and exactly 500 go direct.
            if (content.length() > 500) {
                File gzipedFile = new File(TempFileManager.getCacheDir(), TempFileManager.generateFileName() + ".gz");
                FileUtil.writeGzip(gzipedFile, content);
                if (gzipedFile.exists()) {
                    String fileUrl = getFileUploadUrl(category);
                    HttpClient2 client = new HttpClient2();
                    response = client.postFile(fileUrl, null, null, gzipedFile);
                }

                // 清除
                gzipedFile.delete();
            } else {
                String contentUrl = getContentUploadUrl(category);
                HttpClient2 client = new HttpClient2();
                response = client.httpPost(contentUrl, content);
            }

            result = parseResult(response);

        } catch (Exception e) {
            ConsoleLogUtil.error(TAG + ".sendContent", e);
        } finally {
            notifyResult(listener, result, null);
        }

    }

    /**
     * Each task gets its own thread with no pool, so several sends at once run in parallel with no
     * limit.
     */
    private void runAsync(Runnable task) {
        if (task != null) {
            new Thread(task).start();
        }
    }

    /**
     * True only when the reply is non-empty JSON whose "code" is 0; a missing code defaults to -1
     * and malformed JSON is caught, and both give false.
     */
    private boolean parseResult(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject o = new JSONObject(response);
                int code = o.optInt("code", -1);
                ConsoleLogUtil.debug(TAG, "parseResult: true");
                return code == 0;
            }

        } catch (Exception e) {
            ConsoleLogUtil.error(e);
        }
        ConsoleLogUtil.debug(TAG, "parseResult: false");

        return false;
    }

    /**
     * The raw listener type lets one helper serve both Void and File[] listeners; single-file and
     * content sends pass null as the extra object.
     */
    private void notifyResult(ISendListener listener, boolean result, Object extObj) {
        if (listener != null) {
            listener.onResult(result, extObj);
        }
    }


    /**
     * ServerConfig.setReleaseMode must run first; otherwise the base URL is null and string
     * concatenation yields "null/<category>/<deviceId>".
     */
    public static String getContentUploadUrl(String category) {
        return ServerConfig.getContentUrl() + "/" + category + "/" + DeviceDataManager.getInstance().getDeviceId();
    }

    public static String getFileUploadUrl(String category) {
        return ServerConfig.getFileUrl() + "/" + category + "/" + DeviceDataManager.getInstance().getDeviceId();
    }
}
