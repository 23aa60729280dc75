/*
 * Static helpers that fetch remote files into local storage, build download paths under the app
 * files directory, look up files cached under a hashed name, and read streams into strings. There
 * are three download routes: HttpURLConnection buffering the whole body in memory, OkHttp
 * buffering the whole body, and OkHttp streaming into a temporary file that is renamed afterwards.
 * Each download route reports failure by returning null rather than throwing.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.core.Md5Utils;

public class HttpDownloader {
    /**
     * Deletes any existing file at savePath first, so an earlier download is never returned as
     * this one. Returns the written file on success, or null on any exception.
     */
    public static File downloadToFile(String downloadUrl, String savePath) {
        File file = new File(savePath);
        if (file.exists()) {
            file.delete();
        }

        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL url = new URL(downloadUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            // 设置连接超时为3秒
            urlConnection.setConnectTimeout(3000);
            // This read timeout applies to each blocking read, not to the whole transfer, so a
            // slow but steady download is not cut off.
            urlConnection.setReadTimeout(10000);
            // 请求不压缩的内容
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            //这里表示可以获取下载文件的总大小
            int totalSize = urlConnection.getContentLength();

            inputStream = urlConnection.getInputStream();
            // The reported length is -1 when the server sends none. readFully reads to end of
            // stream whatever this value is, so an unknown length still downloads the full body.
            byte[] content = readFully(inputStream, totalSize);

            // The whole body is held in memory before it is written, so the heap must fit the
            // entire file.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content);
            fileOutputStream.close();
            if (inputStream != null) {
                inputStream.close();
            }
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            // The finally block runs on every path, closing anything left open when an exception
            // skipped the closes above.
            IoUtils.closeQuietly(fileOutputStream);
            IoUtils.closeQuietly(inputStream);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Returns the final file at once if it already exists. Otherwise it streams the body into
     * savingFileName in the same directory and renames it to localFileName only after the copy, so
     * a partly written body never sits under the final name.
     */
    public static File resumeDownload(String url, String localPath, String localFileName, String savingFileName) {
        File finalFile = new File(localPath + File.separator + localFileName);
        if (finalFile.exists()) {
            return finalFile;
        }
        //断点开始点
        int startPos = 0;
        File saveFile = null;

        // A fixed locale keeps the number formatting independent of the device locale. With
        // startPos 0 the header reads bytes=0-, which asks for the whole body.
        String range = String.format(Locale.CHINESE, "bytes=%d-", startPos);

        saveFile = new File(localPath + File.separator + savingFileName);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        Response response = null;
        RandomAccessFile saveFileRandomAccessFile = null;
        try {
            // HTTP header names are case-insensitive, so the lower-case range header is accepted.
            Request request = new Request.Builder().url(url).header("range", range).build();
            OkHttpClient client =
                    createHttpClient();
            response = client.newCall(request).execute();
            // A non-2xx status returns null here, and the finally block still closes the response.
            if (!response.isSuccessful()) {
                return null;
            }

            // Mode rw creates the file if it is missing, which it always is at this point because
            // of the delete above.
            saveFileRandomAccessFile = new RandomAccessFile(saveFile, "rw");
            ResponseBody body = response.body();
            long contentLength = body.contentLength();
            long localLength = saveFile.length();
            // localLength is 0 here. If contentLength is -1 (unknown), the body is read to the end.
            if (contentLength < 0 || localLength < contentLength) {  // 本地文件小于服务器文件
                saveFileRandomAccessFile.seek(localLength);  // seek到已下载位置
                InputStream in = body.byteStream();
                // A 4 KB buffer streams the body straight to disk, so memory use stays bounded,
                // unlike the other two download routes.
                byte[] buffer = new byte[1024 * 4];
                int length = in.read(buffer);
                while (length != -1) {
                    saveFileRandomAccessFile.write(buffer, 0, length);
                    length = in.read(buffer);
                }
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(saveFileRandomAccessFile);
            IoUtils.closeQuietly(response);
        }

        // This is reached after a full copy and also when the length check skipped copying.
        // finalFile is returned whatever renameTo reports.
        saveFile.renameTo(finalFile);
        return finalFile;
    }

    /**
     * Copies the stream in 1 KB reads into a growing byte array until end of stream. totalSize
     * neither bounds nor presizes the read, and the stream is left open for the caller to close.
     */
    public static byte[] readFully(InputStream inputStream, int totalSize) throws IOException {
        double mulProgress = Math.ceil((totalSize / 1024) / 100);
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }

    /**
     * Same contract as downloadToFile, but through a fresh OkHttp client with 10-second connect
     * and read timeouts. It deletes any existing file, buffers the whole body, writes it, and
     * returns null on a non-2xx status or any exception.
     */
    public static File downloadWithOkHttp(String url, String savePath) {
        File file = new File(savePath);
        if (file.exists()) {
            file.delete();
        }

        try {
            OkHttpClient mClient = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = mClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            // bytes() reads the body to the end and closes it, which releases the successful
            // response without an explicit close.
            byte[] content = response.body().bytes();

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content);
            fileOutputStream.close();
        } catch (Exception e) {
            file = null;
        }

        return file;
    }

    /**
     * Looks for a file named Md5Utils.md5(url) followed by name, under dsj/download on external
     * storage. Returns it only when both the directory and the file exist; otherwise, including
     * when an exception is thrown, it returns null.
     */
    public static File findExternalCachedFile(String url, String name) {
        File exthtmlFile = null;
        try {
            File externalDir = new File(Environment
                    .getExternalStorageDirectory(), "dsj/download/");
            String filename = Md5Utils.md5(url) + name;
            if (externalDir.exists()) {
                exthtmlFile = new File(externalDir, filename);
                if (exthtmlFile.exists()) {
                    return exthtmlFile;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Same lookup and naming rule, but under the pag folder of the app cache directory.
     */
    public static File findCachedPagFile(Context context, String url, String name) {
        File exthtmlFile = null;
        try {
            File externalDir = new File(context
                    .getCacheDir(), "pag/");
            String filename = Md5Utils.md5(url) + name;
            if (externalDir.exists()) {
                exthtmlFile = new File(externalDir, filename);
                if (exthtmlFile.exists()) {
                    return exthtmlFile;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    public static String getVideoDownloadPath(Context context, String videoUrl) {
        String name = null;
        if(TextUtils.isEmpty(videoUrl) || !videoUrl.contains("/")){
            return "";
        }
        try {
           name = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);

            File dir = new File(context.getFilesDir(), "downloadvideo");

            if (!dir.exists()) {
                dir.mkdirs();
                // With ownerOnly set to false, read, write and execute permission go to all users,
                // not just the owner.
                dir.setReadable(true, false);
                dir.setWritable(true, false);
                dir.setExecutable(true, false);
            }
            return  dir.getAbsolutePath() + File.separator + name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same rules as getVideoDownloadPath, but the folder is downloadMusic.
     */
    public static String getMusicDownloadPath(Context context, String videoUrl) {
        String name = null;
        if(TextUtils.isEmpty(videoUrl) || !videoUrl.contains("/")){
            return "";
        }
        try {
            name = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);

            File dir = new File(context.getFilesDir(),"downloadMusic");

            if (!dir.exists()) {
                dir.mkdirs();
                dir.setReadable(true, false);
                dir.setWritable(true, false);
                dir.setExecutable(true, false);
            }
            return  dir.getAbsolutePath() + File.separator + name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * An empty name becomes temp.apk, and .apk is appended when missing, so update becomes
     * update.apk. The result lives in the pull folder of the app files directory, which is created
     * on demand.
     */
    public static String getApkPath(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            name = "temp.apk";
        }
        if (!name.endsWith(".apk")) {
            name = name + ".apk";
        }

        File dir = new File(context.getFilesDir(), "pull");

        if (!dir.exists()) {
            dir.mkdirs();
            dir.setReadable(true, false);
            // Unlike the other folders, write permission here is owner-only, while read and
            // execute go to all users.
            dir.setWritable(true, true);
            dir.setExecutable(true, false);
        }
        return dir.getAbsolutePath() + File.separator + name;
    }

    /**
     * Sends a GET to a DNS-detection HTTP service and returns the ldns string inside the content
     * object of its JSON reply. It returns an empty string on a non-200 status, a missing key, or
     * any other exception.
     */
    public static String getLocalDnsServer(){
        String httpDnsStatusUrl = "http://f1743a93-6364-46f5-8fbb-4c5e084b9cda.dns-detect.alicdn.com/api/detect/DescribeDNSLookup";
        StringBuilder ldonsb = new StringBuilder();
        String ldon = "";
        try {
            URL serverUrl = new URL(httpDnsStatusUrl);
            HttpURLConnection urlconn = (HttpURLConnection) serverUrl.openConnection();
            urlconn.setUseCaches(false);
            urlconn.setRequestMethod("GET");
            urlconn.setRequestProperty("user-agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.7 Safari/537.36"); //设置UA
            if (200 == urlconn.getResponseCode()) {
                InputStream in = urlconn.getInputStream();
                BufferedReader bis = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = bis.readLine()) != null) {
                    // readLine strips line endings, so they are added back before the text is
                    // parsed as JSON.
                    ldonsb.append(line + "\n");
                }
                JSONObject js = new JSONObject(ldonsb.toString());
                JSONObject content = js.getJSONObject("content");
                ldon = content.getString("ldns");
            }
        }catch(Exception e){
            e.getMessage();
        }
        return ldon;
    }

    /**
     * Builds a new client on each call, with 10-second connect and read timeouts and no other
     * settings.
     */
    public static OkHttpClient createHttpClient(){
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        clientBuilder.readTimeout(10, TimeUnit.SECONDS);

        return clientBuilder.build();
    }

    /**
     * Reads the entire stream into a string using the platform default charset, optionally
     * unwrapping gzip first. If anything fails it logs the error and returns an empty string.
     */
    public static String readStreamAsString(InputStream in, boolean gzipDecompress) {
        // the input is only closed once it has been wrapped successfully
        InputStream toClose = null;
        ByteArrayOutputStream result = null;
        try {
            if (gzipDecompress) {
                in = new GZIPInputStream(in);
            }
            // When gzip is on, closing the wrapper also closes the underlying stream.
            toClose = in;
            result = new ByteArrayOutputStream();
            IoUtils.copy(in, result);
            return result.toString();
        } catch (Throwable throwable) {
            Log.e("throwable", "readString: ", throwable);
        } finally {
            IoUtils.closeQuietly(toClose);
            IoUtils.closeQuietly(result);
        }
        return "";

    }
}
