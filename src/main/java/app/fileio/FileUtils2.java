/*
 * Provides boolean-returning file helpers for copying, creating directories and files, recursive
 * deletion, reading a whole file into memory and writing bytes out. Failures come back as false or
 * null with the stack trace printed, not as exceptions. writeBytes relies on
 * createFileWithParents, which in turn relies on ensureDirectory. Recursive deletion runs through
 * deleteTree.
 */
package app.fileio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {

    /**
     * 复制文件
     *
     * @param sour 源文件
     * @param tag  目的地文件
     */
    @SuppressWarnings("null")
    public static boolean copyFile(File sour, File tag) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sour);
            // The target is truncated. Errors are printed, and the result tells whether the copy
            // finished.
            out = new FileOutputStream(tag);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean ensureDirectory(File file) {
        boolean result = false;
        if (file != null) {
            // Any existing path counts as success, whether or not it is a directory; otherwise
            // mkdirs also creates missing ancestors. A null file gives false.
            result = file.exists() || file.mkdirs();
        }
        return result;
    }

    public static boolean ensureDirectoryPath(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        return ensureDirectory(new File(dirPath));
    }

    public static boolean createFileWithParents(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // A bare name such as "a.txt" has no parent in File, so this returns false even though the
        // current directory exists.
        if (parent == null) {
            return false;
        }
        if (!ensureDirectory(parent)) {
            return false;
        }
        // An existing file is left untouched and counts as success; createNewFile returns false if
        // the file appears before it runs.
        if (!file.exists()) {
            try {
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public static boolean ensureParentDirectory(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent == null) {
            return false;
        }
        // Only the parent directory is created, never the file itself.
        if (!parent.exists()) {
            return ensureDirectory(parent);
        }
        return true;
    }

    public static boolean deleteRecursively(File target) {
        return deleteTree(target, true);
    }

    // 子项的删除结果不影响返回值
    public static boolean deleteTree(File node, boolean removeRoot) {
        if (node == null) {
            return true;
        }
        if (!node.exists()) {
            return true;
        }
        if (node.isDirectory()) {
            // listFiles returns null on an I/O error, and that case is handled like an empty
            // directory.
            File[] subFiles = node.listFiles();
            if (subFiles != null && subFiles.length != 0) {
                for (File one : subFiles) {
                    deleteTree(one, true);
                }
                // With removeRoot false the directory is only emptied: deleteTree(dir, false)
                // clears dir's contents and keeps dir. Children are always deleted with removeRoot
                // true.
                if (removeRoot) {
                    return node.delete();
                }
                return true;
            }
            if (removeRoot) {
                return node.delete();
            }
            return true;
        }
        return node.delete();
    }

    public static boolean deletePathRecursively(String path) {
        return deleteRecursively(new File(path));
    }

    public static long getLastModified(String filePath) {
        long timestamp = 0;
        File file = new File(filePath);
        if (file.exists()) {
            // A missing file gives 0, the same value File.lastModified returns on an I/O error, so
            // 0 cannot tell the two apart.
            timestamp = file.lastModified();
        }
        return timestamp;
    }

    public static boolean fileExists(String filePath) {
        boolean exists = false;
        // Null and empty paths give false without touching the file system.
        if (filePath != null && filePath.isEmpty() == false) {
            File file = new File(filePath);
            exists = file.exists();
        }
        return exists;
    }

    public static byte[] readBytes(File file) {
        if (file == null) {
            return null;
        }
        // Null, missing and unreadable files give null before any stream is opened.
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        byte[] buffer = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call, so the result
            // length equals that estimate.
            int size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
        } catch (FileNotFoundException e) {
            // buffer has not been assigned yet when opening fails, so this path also returns null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            buffer = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    public static boolean writeBytes(File file, byte[] data) {
        boolean success = false;
        if (file == null) {
            return false;
        }
        if (data == null) {
            return false;
        }
        String path = file.getAbsolutePath();
        // The result is not checked here. If parent directories cannot be made, opening the stream
        // below throws FileNotFoundException, and the method returns false.
        createFileWithParents(path);
        FileOutputStream outputStream = null;
        try {
            // Opening truncates any existing content, and success becomes true only once the whole
            // array has been written.
            outputStream = new FileOutputStream(file);
            outputStream.write(data, 0, data.length);
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }


}
