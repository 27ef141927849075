package app.storage;

import android.content.Context;

import java.io.File;

/**
 * The folder under which the app keeps its files: the app's own folder on external storage, or
 * its internal files folder when no external storage is mounted. The path has no trailing "/".
 */
public class StorageRootProvider {

    public static String getPreferredRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getStorageRoot(Context context) {
        return getPreferredRoot(context);
    }

    public static String getRootPath(Context context) {
        return getPreferredRoot(context);
    }
}
