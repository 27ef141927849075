package sysprops;

import android.content.Context;

import app.resource.ResourceUtils;

import com.ipc360home.R;

/**
 * The folder the app's photos and videos go to under the shared Pictures / Movies folders: the
 * app's name without spaces, as the log mail names its archive.
 */
public class StorageDirs {

    public static String getAppDirName(Context context) {
        return ResourceUtils.readString(context, R.string.app_name).replaceAll(" ", "");
    }

    public static String getAppDir(Context context) {
        return getAppDirName(context);
    }

    public static String getAppFolder(Context context) {
        return getAppDirName(context);
    }

    public static String getAppDirectory(Context context) {
        return getAppDirName(context);
    }

    public static String getAppRootDir(Context context) {
        return getAppDirName(context);
    }

    public static String getAlbumRelativeDir(Context context) {
        return getAppDirName(context);
    }
}
