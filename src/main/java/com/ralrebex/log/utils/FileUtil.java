/*
 * Small file helpers: writeText and writeGzip create any missing parent directories and write a
 * string, plain or gzip-compressed, logging I/O errors instead of throwing them. deleteFiles and
 * deleteRecursively remove files and whole directory trees, deleting depth first.
 */
package com.ralrebex.log.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class FileUtil {
    public static void writeText(File file, String content) {
        File fileParent = file.getParentFile();
        if (fileParent != null && !fileParent.exists()) {
            fileParent.mkdirs();
        }
        FileWriter fileWriter = null;
        try {
            // FileWriter replaces any existing content and encodes with the platform's default
            // charset.
            fileWriter = new FileWriter(file);
            fileWriter.write(content); //写入内容
        } catch (Exception e) {
            ConsoleLogUtil.error(e);
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception e) {
                }
            }
        }
    }


    public static void writeGzip(File file, String content) {

        File fileParent = file.getParentFile();
        if (fileParent != null && !fileParent.exists()) {
            fileParent.mkdirs();
        }

        // The whole compressed payload is built in memory first and then written in one call, so
        // memory use grows with the compressed size.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        FileOutputStream fos = null;
        GZIPOutputStream gzip = null;

        try {
            //GZIPOutputStream会将接收到的数据进行GZIP压缩后再存储到它持有的某个OutputStream对象中去
            gzip = new GZIPOutputStream(bos);

            gzip.write(content.getBytes("UTF-8"));    //写文件

            gzip.flush();  //flush
            //如果不调用finish()或close()就往文件中写数据,会抛出如下异常信息:
            //Caused by: java.util.zip.ZipException: Not in GZIP format
            gzip.finish(); //finish后才会将压缩数据写入到内存bos中

            //最后同样要flush      将内存输出流中的数据写入到File文件中
            byte[] gzipByteArray = bos.toByteArray();

            // The target file is created only after compression has succeeded, so on a compression
            // error no file exists and the caller's exists() check fails.
            fos = new FileOutputStream(file);
            fos.write(gzipByteArray);

        } catch (IOException e) {
            ConsoleLogUtil.error(e);
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void deleteFiles(File[] files) {
        for (File file : files) {
            // Null entries and files that are already gone are skipped.
            if (file != null && file.exists()) {
                deleteRecursively(file);
            }
        }
    }

    public static boolean deleteRecursively(File file) {
        ConsoleLogUtil.debug("FileUtil", file == null ? "" : file.getAbsolutePath());
        // Children go first because File.delete removes only empty directories; the first failure
        // stops the walk and returns false, leaving the rest in place.
        if (file.isDirectory()) {
            File[] removeFiles = file.listFiles();
            for (File removeFile : removeFiles) {
                if (!deleteRecursively(removeFile)) {
                    return false;
                }
            }
        }
        return file.delete();
    }
}
