/*
 * Writes directory trees into a caller-supplied ZipOutputStream. zipDirectory adds a folder entry
 * named zipFileName, then every child of srcDir and an optional extra file beneath it. Each of
 * those goes through addToZip, which recurses into subdirectories and copies regular files in
 * 1024-byte chunks. Both methods return false if any file fails, yet they carry on after a
 * failure. The stream is neither finished nor closed here, so the caller owns it and closes it
 * after the last call.
 */
package app.device;

import app.log2.Logger3;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * 压缩一个目录
     * @param srcDir            要压缩的目录
     * @param extraSourceFile    额外要压缩的文件
     * @param zipFileName        压缩包内的目录名
     * @param zos               输出压缩流
     */
    public static boolean zipDirectory(File srcDir, File extraSourceFile, String zipFileName, ZipOutputStream zos) {
        // A missing source directory returns false without writing anything to the stream.
        if(srcDir == null || !srcDir.exists()) {
            return false;
        }
        if(!srcDir.isDirectory()) {
            Logger3.info("srcFileDir is not dir");
            return false;
        }
        // A name ending in the separator marks a folder entry in the archive. An IOException here
        // is only printed, and the children are still added.
        ZipEntry zipEntry = new ZipEntry(zipFileName + File.separator);
        try {
            zos.putNextEntry(zipEntry);
            zos.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean ok = true;
        File[] files = srcDir.listFiles();
        if (files != null) { // 目录内容可能无法列出
            for(File srcFile: files) {
                // Entry paths are built as zipFileName, separator, child name; e.g. "logs" and
                // a.txt give "logs/a.txt" with "/" as separator. A failed child clears ok, but the
                // loop continues.
                if (!addToZip(srcFile, zipFileName + File.separator + srcFile.getName(), zos)) ok = false;
            }
        }
        // The extra file lands in the same archive folder as the directory's children. A missing
        // extra file is skipped rather than counted as a failure.
        if (extraSourceFile != null && extraSourceFile.exists()) {
            if (!addToZip(extraSourceFile, zipFileName + File.separator + extraSourceFile.getName(), zos)) ok = false;
        }
        return ok;
    }

    /**
     *  将文件或目录（递归）写入压缩流
     */

    public static boolean addToZip(File srcFile, String zipFileName, ZipOutputStream zos) {
        if(srcFile == null || !srcFile.exists()) {
            return false;
        }
        // A directory whose contents cannot be listed still counts as success once its own folder
        // entry is written.
        if (srcFile.isDirectory()) {
            ZipEntry zipEntry = new ZipEntry(zipFileName + File.separator);
            try {
                zos.putNextEntry(zipEntry);
                zos.closeEntry();
            } catch (IOException e) {
                e.printStackTrace();
            }
            File[] files = srcFile.listFiles();
            if (files == null) return true; // 目录内容无法列出
            boolean ok = true;
            for (File file : files) {
                if (!ZipUtil.addToZip(file, zipFileName + File.separator + file.getName(), zos)) ok = false;
            }
            return ok;
        } else {
            BufferedInputStream bis = null;
            try {
                // The input stream is opened before putNextEntry, so an unreadable file fails
                // before any entry is started for it. If a read or write throws, closeEntry is
                // skipped, and the finally block closes only the input stream.
                bis = new BufferedInputStream(new FileInputStream(srcFile));
                ZipEntry zipEntry = new ZipEntry(zipFileName);
                zos.putNextEntry(zipEntry);
                int len = 0;
                byte[] buf = new byte[1024];
                while ((len = bis.read(buf, 0, buf.length)) != -1) {
                    zos.write(buf, 0, len);
                }
                zos.closeEntry();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after an IOException was caught for a regular file.
            return false;
        }

    }
}
