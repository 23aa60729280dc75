package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** MD5 digests as 32 lower-case hex characters; strings through Md5Utils, plus files. */
public final class FileMd5Utils {

    private FileMd5Utils() {
    }

    /** Null for null or empty input. */
    public static String md5(String string) {
        return Md5Utils.md5(string);
    }

    /** The digest of the file's bytes; null when it cannot be read. */
    public static String md5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digester.update(buffer, 0, n);
            }
            return Md5Utils.toHex(digester.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileMd5(File file) {
        return md5(file);
    }

    /** The device id made from the joined hardware ids. */
    public static String md5Id(String ids) {
        return md5(ids);
    }
}
