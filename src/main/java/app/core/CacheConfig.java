/*
 * Produces fixed cache settings (size limit, file extension, directory, version) through a
 * Builder. Callers set fields or use the setters, then call build(). build() runs applyDefaults(),
 * which resolves the size against available storage, fills in the directory name and extension,
 * and creates the directory. Only after that does the constructor copy the results through the
 * Builder's static getters.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class CacheConfig {

    //最大缓存
    public final long maxSize;
    //文件格式
    public final String extension;
    //缓存目录
    public final File dir;

    public final int version;

    /**
     * Copies values the Builder has already resolved and applies no defaults itself.
     */
    public CacheConfig(Builder builder) {
        this.maxSize = Builder.getMaxSize(builder);
        this.extension = Builder.getExtension(builder);
        this.dir = Builder.getDir(builder);
        version = Builder.getVersion(builder);
    }

    public static class Builder {
        //设备可用磁盘最大值的百分比
        public int percent;

        //文件缓存大小  默认100M
        public long maxSize;

        //文件格式
        public String extension;

        public Context context;

        //缓存目录名
        public String dirName;

        //文件缓存目录
        public File dir;

        //缓存版本
        public int version;

        public Builder(Context context) {
            // Keeps the application context, which computeMaxSize and ensureDir later read.
            this.context = context.getApplicationContext();
        }

        public static int getVersion(Builder builder) {
            return builder.version;
        }

        public static File getDir(Builder builder) {
            return builder.dir;
        }

        public static long getMaxSize(Builder builder) {
            return builder.maxSize;
        }

        public static String getExtension(Builder builder) {
            return builder.extension;
        }

        public final void applyDefaults() {
            computeMaxSize();
            if (TextUtils.isEmpty(dirName)) {
                dirName = "cache";
            }
            if (TextUtils.isEmpty(extension)) {
                extension = "";
            }
            ensureDir();
        }

        public final void computeMaxSize() {
            long totalSize = StorageUtils.getAvailableStorage(context);
            // Four cases. No size but a percent takes that share of available storage: percent 10
            // of 2,000,000,000 bytes gives 200,000,000. Size and percent keep the size unless it
            // exceeds storage, then use the share. Neither gives 100 MiB, capped at storage. Size
            // alone is capped at storage.
            if (maxSize <= 0 || percent > 0) {
                if (maxSize <= 0 && percent > 0) {
                    maxSize = (long) (totalSize * ((float) percent / 100.0f));
                } else if (maxSize > 0 && percent > 0) {
                    if (maxSize > totalSize) {
                        maxSize = (long) (totalSize * ((float) percent / 100.0f));
                    }
                } else {
                    // 默认100M，不超过可用空间
                    maxSize = 104857600L;
                    long extendMaxSize = totalSize;
                    if (maxSize > extendMaxSize) {
                        maxSize = extendMaxSize;
                    }
                }
            } else {
                if (maxSize > totalSize) {
                    maxSize = totalSize;
                }
            }
        }

        /**
         * Takes an int, so this setter cannot pass sizes above Integer.MAX_VALUE bytes; the public
         * field can.
         */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public final void ensureDir() {
            // Fallback location is the app's private files directory plus dirName, such as
            // files/cache after defaults.
            String newDir = context.getFilesDir() + File.separator + dirName;
            if (dir != null) {
                if (!dir.exists()) {
                    // mkdir creates only the last path level, so a missing parent also sends the
                    // cache to the fallback.
                    if (!dir.mkdir()) {
                        //不可写，私有
                        dir = new File(newDir);
                    }
                } else {
                    if (!dir.isDirectory()) {
                        dir = new File(newDir);
                    }
                }
            } else {
                dir = new File(newDir);
            }
            // Creates the fallback directory if needed; this mkdir result is not checked.
            if (!dir.exists()) {
                dir.mkdir();
            }
            StorageUtils.setFullAccess(dir);
        }

        public Builder setExtension(String extension) {
            if (!TextUtils.isEmpty(extension)) {
                // Normalizes to a leading dot, so "jpg" and ".jpg" both store ".jpg"; null or
                // empty input leaves the current value.
                if (extension.startsWith(".")) {
                    this.extension = extension;
                } else {
                    this.extension = "." + extension;
                }
            }
            return this;
        }


        public Builder setDir(File dir) {
            this.dir = dir;
            return this;
        }


        public CacheConfig build() {
            applyDefaults();
            return new CacheConfig(this);
        }
    }
}
