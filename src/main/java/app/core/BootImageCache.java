/*
 * Downloads an image over HTTP, decodes it and caches it as a JPEG on external storage, named by
 * the MD5 of its URL, so a later call with the same URL can decode it from disk without the
 * network. preloadImage drives the write path: downloadBytes fetches the body, readStream drains
 * the stream, and saveBitmap writes the file. loadBitmap only reads from that folder. Each method
 * first asks the patch proxy whether an installed patch handles the call, and returns the patch's
 * result if so.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loading开机图片缓存
 */
public class BootImageCache {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ends with a slash because saveBitmap builds the file path by plain string concatenation.
     */
    public static final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/dsj/boot/";

    // 预请求图片到本地缓存
    public static void preloadImage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 8774, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        TextUtils.isEmpty(url);
        // Any failure in download, decode or save is swallowed, so preloading never throws to the
        // caller.
        try {
            // Null means a non-200 response, and nothing is cached in that case.
            byte[] bytes = downloadBytes(url);
            if (bytes != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
                // loadBitmap derives the same name from the URL, so both sides must keep hashing
                // the URL string the same way.
                String filename = FileMd5Utils.md5(url);
                saveBitmap(bitmap, filename);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // 从本地缓存中获取图片
    public static Bitmap loadBitmap(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 8773,
                new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        String filename = FileMd5Utils.md5(url);
        File file = new File(cacheDir, filename);
        if (file.exists()) {
            // Returns null when the file exists but cannot be decoded, the same as when it is
            // absent.
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    public static byte[] downloadBytes(String url) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 8775,
                new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        URL myUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
        // Only the connection phase is limited, to 1000 * 5 = 5000 ms.
        conn.setConnectTimeout(1000 * 5);
        conn.setRequestMethod("GET");
        try {
            // The stream is opened before the status is read, so an exception here goes to the
            // caller after the finally block disconnects.
            InputStream inputStream = conn.getInputStream();
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                return readStream(inputStream);
            } else {
                inputStream.close();
                return null;
            }
        } finally {
            // Runs after readStream has already drained and closed the stream.
            conn.disconnect();
        }
    }

    public static byte[] readStream(InputStream inputStream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 8777,
                new Class[]{InputStream.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies in 1 KB chunks until read returns -1; a 2500-byte body arrives as 1024, 1024 and
        // 452 bytes.
        while ((len = inputStream.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        bytes.close();
        // Closes the caller's stream, so callers must not reuse it afterwards.
        inputStream.close();
        return bytes.toByteArray();
    }

    public static void saveBitmap(Bitmap bitmap, String filename) throws IOException {
        if (PatchProxy.proxy(new Object[]{bitmap, filename}, null, changeQuickRedirect, true, 8778,
                new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Relies on the trailing slash in cacheDir to separate folder and name.
        File file = new File(cacheDir + filename);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        // If compress or flush throws, the partial file is deleted so loadBitmap never decodes a
        // truncated image.
        boolean saved = false;
        try {
            // JPEG at quality 80; any transparency in the bitmap is not kept by this format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            saved = true;
        } finally {
            bos.close();
            if (!saved) {
                file.delete();
            }
        }
    }
}
