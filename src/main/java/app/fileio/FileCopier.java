/*
 * Copies a file byte for byte from one path to another and reports success as a boolean. Null
 * paths, a missing source and any exception during the copy all give false, and exceptions are
 * printed rather than thrown.
 */
package app.fileio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopier {

    /**
     * 复制文件
     *
     * @return true,复制成功。 false，复制失败。
     */
    public static boolean copyFileByPath(String sourcePath, String targetPath) {
        if (sourcePath == null || targetPath == null) {
            return false;
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            File f = new File(sourcePath);
            if (!f.exists()) {
                return false;
            }
            in = new FileInputStream(sourcePath);
            // Opening the output stream creates the target or truncates an existing one, so a
            // failure part-way can leave a partial file behind.
            out = new FileOutputStream(targetPath);
            int len;
            byte[] buf = new byte[1444];
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
