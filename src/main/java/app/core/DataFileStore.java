package app.core;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small text files on the shared external storage, where ids kept by PermanentDataStore outlive a
 * reinstall of the app.
 */
public class DataFileStore {

    /** The file of that name in the app's folder on external storage ("dsj", as BootImageCache uses). */
    public static File getFile(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), "dsj"), name);
    }

    /** The file's text, or "" when it is missing or cannot be read. */
    public static String read(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** Replaces the file's text; a failure is ignored (prefs keep the value too). */
    public static void write(String text, File file) {
        FileUtils.writeString(text, file);
    }
}
