package u2c6;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import java.io.File;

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
}
