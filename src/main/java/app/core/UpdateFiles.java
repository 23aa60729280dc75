/*
 * Manages downloaded update files in a "download" folder under the app's internal files directory.
 * buildFilePath names each file by appending "__" and a version code. deleteOldFiles relies on
 * that suffix to remove files older than the version described by an UpdateInfo, or removes every
 * file when that info has no URL.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class UpdateFiles {
    public static File getDownloadDir(Context context) {
        File dir = new File(context.getFilesDir(), "download");
        // Permissions are set only when the folder is created here: readable and executable by
        // everyone, writable by the owner only.
        if (!dir.exists()) {
            dir.mkdirs();
            dir.setReadable(true, false);
            dir.setWritable(true, true);
            dir.setExecutable(true, false);
        }
        return dir;
    }

    public static void deleteOldFiles(Context context, UpdateInfo param) {
        if (param == null) {
            return;
        }
        Log.i("UpdateFileDelete", "start delete:");
        try {
            File dir = getDownloadDir(context);
            if (dir != null && dir.exists() && dir.isDirectory()) {
                File[] listFiles = dir.listFiles();
                if (listFiles == null || listFiles.length <= 0) {
                    return;
                }
                for (int i = 0; i < listFiles.length; i++) {
                    File file = listFiles[i];
                    if (file != null && file.exists() && file.isFile()) {
                        // With no URL, every regular file in the folder is removed, whatever its
                        // name.
                        if (TextUtils.isEmpty(param.getUrl())) {
                            Log.i("UpdateFileDelete", "最新版本");
                            file.delete();
                        } else {
                            // File names have the form "<name>__<versionCode>"
                            int code = -1;
                            if (!TextUtils.isEmpty(file.getName())) {
                                String[] split = file.getName().split("__");
                                if (split != null && split.length == 2) {
                                    // A suffix that is not an integer throws here; the outer catch
                                    // logs it, and the remaining files are left unchecked.
                                    code = Integer.parseInt(split[1]);
                                }
                            }
                            // With version code 12, "app__11" is deleted, and so is a name without
                            // exactly one "__" such as "app"; "app__12" and "app__13" are kept.
                            if (code == -1 || code < param.getVersionCode()) {
                                Log.i("UpdateFileDelete", "delete:" + code + ":" + param.getVersionCode());
                                file.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("UpdateFileDelete", "file delete", e);
        }
    }

    public static String buildFilePath(Context context, String fileName, int code) {
        StringBuilder sb = new StringBuilder();
        sb.append(getDownloadDir(context).getAbsolutePath());
        sb.append(File.separator);
        sb.append(fileName);
        sb.append("__");
        sb.append(code);
        return sb.toString();
    }
}
