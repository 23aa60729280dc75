/*
 * Builds zip archives from files on disk. zipFile walks one file or directory tree through
 * addToZip, which recurses into directories, names entries by their relative path and writes file
 * contents through addFileToZip. zipFiles adds each given file as a top-level entry named after
 * the file itself. The helpers rethrow errors as RuntimeException, so the two public methods catch
 * them, log them, close the stream and delete the partly written archive.
 */
package com.ralrebex.log.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    public static final String TAG = "b";

    /**
     * 压缩文件和文件夹
     *
     * @param input     需要压缩的文件或者文件夹
     * @param zipedFile 压缩完成的Zip路径
     */
    public static void zipFile(File input, File zipedFile) {
        ConsoleLogUtil.debug(TAG, "zipCompress： input：" + input + "； output：" + zipedFile);
        File parentFile = zipedFile.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }

        ZipOutputStream zipOut = null;
        try {
            zipOut = new ZipOutputStream(new FileOutputStream(zipedFile));
            // A null base makes the root entry take the input's own name; for example, directory
            // "logs" holding a.txt yields the entry "logs/a.txt".
            addToZip(zipOut, input, null);
        } catch (Exception e) {
            ConsoleLogUtil.error(e);
            // The stream is closed before the delete so the file handle is released first; the
            // second close in finally does nothing further.
            closeQuietly(zipOut);
            zipedFile.delete();
        } finally {
            closeQuietly(zipOut);
        }
    }

    public static void addFileToZip(ZipOutputStream zipOut, File file, String baseDir) {
        if (baseDir == null) {
            baseDir = file.getName();
        }
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            // The entry name is the relative path built by the caller, or just the file name when
            // baseDir is null.
            zipOut.putNextEntry(new ZipEntry(baseDir));
            is = new FileInputStream(file);
            bis = new BufferedInputStream(is);
            int bytesRead;
            int BUFFER_SIZE = 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((bytesRead = bis.read(buffer)) != -1) {
                zipOut.write(buffer, 0, bytesRead);
            }

            zipOut.closeEntry(); // Close the current entry
        } catch (Exception e) {
            ConsoleLogUtil.error(e);
            // Rethrowing lets the failure reach zipFile or zipFiles, which then discard the
            // archive.
            throw new RuntimeException(e);
        } finally {
            closeQuietly(bis);
            closeQuietly(is);
        }
    }

    public static void addToZip(ZipOutputStream zipOut, File file, String baseDir) {
        String pathName;
        if (baseDir == null) {
            pathName = file.getName();
        } else {
            pathName = baseDir;
        }
        try {
            if (file.isDirectory()) {
                File[] list = file.listFiles();
                // listFiles gives null for an unreadable directory, and the resulting
                // NullPointerException is wrapped and rethrown below.
                if (list.length == 0) {// 如果文件夹为空，则只需在目的地zip文件中写入一个目录进入
                    // 压缩空文件夹
                    zipOut.putNextEntry(new ZipEntry(pathName + "/"));
                    zipOut.closeEntry();
                } else {
                    for (int i = 0; i < list.length; i++) {
                        File tempFile = list[i];
                        // Each child's path extends the parent's, so nesting is kept: for example,
                        // "logs/2024/a.txt" for logs/2024/a.txt.
                        addToZip(zipOut, tempFile, pathName + "/" + tempFile.getName());
                    }
                }
            } else {
                addFileToZip(zipOut, file, pathName);
            }

        } catch (Exception e) {
            ConsoleLogUtil.error(e);
            // RuntimeExceptions pass through unchanged, so addFileToZip's wrapped error is not
            // wrapped a second time.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }

    }

    /**
     * 压缩文件和文件夹
     *
     * @param srcFile     需要压缩的文件或者文件夹
     * @param zipFileName 压缩完成的Zip路径
     */
    public static void zipFiles(File[] srcFile, File zipFileName) {
        ConsoleLogUtil.debug(TAG, "zipCompress： input files ：" + srcFile + "； output：" + zipFileName);
        File parentFile = zipFileName.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }

        ZipOutputStream zipOut = null;
        try {
            zipOut = new ZipOutputStream(new FileOutputStream(zipFileName));
            addFilesToZip(zipOut, srcFile);
        } catch (Exception e) {
            ConsoleLogUtil.error(e);
            closeQuietly(zipOut);
            zipFileName.delete();
        } finally {
            closeQuietly(zipOut);
        }
    }

    public static void addFilesToZip(ZipOutputStream zipOut, File[] input) {
        for (File file : input) {
            // Entries use the bare file name, so two inputs with the same name from different
            // directories make putNextEntry throw a duplicate-entry ZipException. zipFiles catches
            // it, and the whole archive is dropped.
            addFileToZip(zipOut, file, null);
        }
    }

    /**
     * Close errors are logged rather than thrown, so cleanup cannot replace the error that led to
     * it.
     */
    public static void closeQuietly(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ex) {
                ConsoleLogUtil.error(ex);
            }
        }
    }

    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ex) {
                ConsoleLogUtil.error(ex);
            }
        }
    }
}
