package app.core;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The distribution channel packed into the installed APK as an empty entry "META-INF/channel_NAME";
 * "" when the APK carries none (AppInfo then falls back to the manifest meta-data).
 */
public class ChannelResolver {
    public static String resolveChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("META-INF/channel_")) {
                    return name.substring("META-INF/channel_".length());
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
