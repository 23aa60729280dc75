package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** File helpers for the app's own storage. */
public class FileUtils {

    public static File getCacheDir(Context context) {
        return context == null ? null : context.getCacheDir();
    }

    /** The app's external files directory of type (null for its root). */
    public static File getCacheDir(Context context, String type) {
        return context == null ? null : context.getExternalFilesDir(type);
    }

    public static File getExternalCacheDir(Context context) {
        return context == null ? null : context.getExternalCacheDir();
    }

    public static boolean mkdirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** Deletes everything inside dir; dir itself stays. */
    public static void deleteFiles(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
        }
    }

    /** Deletes file, or dir with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            deleteFiles(file);
        }
        return file.delete();
    }

    /** Writes text as UTF-8, replacing the file; false when it cannot be written. */
    public static boolean writeString(String text, File file) {
        if (text == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            mkdirs(parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
