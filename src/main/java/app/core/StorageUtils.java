package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File locations and helpers of the app's storage: access rights, folder size, free space, the
 * app's directories and text files.
 */
public class StorageUtils {

    /**
     * Grants access to all users, not just the owner; && stops at the first failed step and skips
     * the later ones.
     */
    public static boolean setFullAccess(File file) {
        if (!file.exists()) {
            return false;
        }
        boolean res = true;
        res = res && file.setReadable(true, false);
        res = res && file.setWritable(true, false);
        res = res && file.setExecutable(true, false);
        return res;
    }

    /**
     * A plain file or an unlistable folder yields 0, because listFiles returns null for both.
     */
    public static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.exists()) {
            return 0;
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return size;
        }
        for (File child : files) {
            size += child.isFile() ? child.length() : getFolderSize(child);
        }
        return size;
    }

    public static long getAvailableStorage(Context context) {
        StatFs statFs = new StatFs(context.getFilesDir().getAbsolutePath());
        long blockSize;
        long availableBlocks;
        // The long getters exist only from API 18; older devices fall back to the int versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        }
        return blockSize * availableBlocks;
    }

    /** The app's private directory of that name (Context.getDir), created if absent. */
    public static File getDir(Context context, String name) {
        return context.getDir(name, Context.MODE_PRIVATE);
    }

    /** The directory of that name on the shared external storage (where users put files to import). */
    public static File getSubDir(Context context, String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /** Writes the text to the file as UTF-8, replacing its content. */
    public static void writeText(String text, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
