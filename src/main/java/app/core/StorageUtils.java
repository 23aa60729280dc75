package app.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File locations and helpers of the app's storage; access rights, folder size and free space come
 * from u2c6.StorageUtils.
 */
public class StorageUtils extends u2c6.StorageUtils {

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
