/*
 * Writes files and directory trees into a caller-supplied ZipOutputStream, naming entries by
 * joining a root name and file names with File.separator. A directory gets an entry ending in the
 * separator, and each of its children is then added recursively; a file is copied in 1 KB chunks.
 * The stream is neither finished nor closed here, so the caller closes it after the last call.
 */
package com.pw.sdk.android.ext.utils;

import app.log2.AppLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * Adds a file or a whole directory tree under zipName. Returns false for a null or missing
     * source, or when a file in it could not be read or written (the error is printed).
     */
    public static boolean zipFile(File srcFileOrDir, String zipName, ZipOutputStream zos) {

        if (srcFileOrDir != null) {
            if (srcFileOrDir.exists()) {
                if (srcFileOrDir.isDirectory()) {
                    // An error writing the directory entry is only printed and does not make the
                    // result false.
                    ZipEntry zipEntry = new ZipEntry(zipName + File.separator);
                    try {
                        zos.putNextEntry(zipEntry);
                        zos.closeEntry();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    File[] tempFiles = srcFileOrDir.listFiles();

                    // A failed child clears ok, but the loop goes on, so the other children are
                    // still added. Example: a directory logs holding a.txt gives entries logs/ and
                    // logs/a.txt when the separator is /. An empty or unlistable directory yields
                    // just logs/ and returns true.
                    boolean ok = true;
                    if (tempFiles != null && tempFiles.length != 0) {
                        for(File tempFileItem : tempFiles) {
                            if (!zipFile(tempFileItem, zipName + File.separator + tempFileItem.getName(), zos)) ok = false;
                        }
                    }
                    return ok;
                } else {
                    InputStream is = null;
                    try {
                        is = new BufferedInputStream(new FileInputStream(srcFileOrDir));
                        // The entry is opened only after the file is opened, so an unreadable file
                        // adds no entry.
                        zos.putNextEntry(new ZipEntry(zipName));
                        byte[] bytes = new byte[1024];
                        int readCount;
                        while ((readCount = is.read(bytes, 0, bytes.length)) != -1) {
                            zos.write(bytes, 0, readCount);
                        }
                        zos.closeEntry();
                        return true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Zips the contents of srcFileDir under zipName, then adds logFileOrDir inside the same root
     * if it exists. Returns false when srcFileDir is null, missing or not a directory, or when a
     * file could not be added.
     */
    public static boolean zipFile(File srcFileDir, File logFileOrDir, String zipName, ZipOutputStream zos) {

        if (srcFileDir!= null) {
            if (srcFileDir.exists()) {
                if (srcFileDir.isDirectory()) {
                    ZipEntry zipEntry = new ZipEntry(zipName + File.separator);
                    try {
                        zos.putNextEntry(zipEntry);
                        zos.closeEntry();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    File[] tempFiles = srcFileDir.listFiles();

                    boolean ok = true;
                    if (tempFiles != null && tempFiles.length != 0) {
                        for(File tempFileItem : tempFiles) {
                            if (!zipFile(tempFileItem, zipName + File.separator + tempFileItem.getName(), zos)) ok = false;
                        }
                    }

                    // A null or missing logFileOrDir is skipped and does not affect the result.
                    // One that exists lands at zipName plus its own name, e.g. report/xlog/ beside
                    // the children of srcFileDir.
                    if (logFileOrDir != null && logFileOrDir.exists()) {
                        if (!zipFile(logFileOrDir, zipName + File.separator + logFileOrDir.getName(), zos)) ok = false;
                    }
                    return ok;
                }
                // Reached only for an existing path that is not a directory; it adds nothing and
                // returns false.
                AppLog.info("srcFileDir is not dir");
            }
        }
        return false;
    }
}
