/*
 * Routes each media store operation to the relative-path implementation on Android 10 and later or
 * to the file-path implementation on older releases, checking the version on every call. Both
 * branches take the same arguments and return the same ModelMediaUri values.
 */
package util.media;

import android.content.Context;

import androidx.annotation.NonNull;

import com.un.utila.sharefile.ModelMediaUri;

import java.util.List;

import sysprops.SystemProps;

public class MediaManager {

    public static ModelMediaUri insertMediaFile(Context context, String path, String relativePath) {
        // Insert always asks for the file bytes to be copied into the media store location, so the
        // source file is left in place.
        if (SystemProps.isAndroid10OrLater()) {
            return MediaStoreManager.insertMediaFile(context, path, relativePath, true);
        } else {
            return LegacyMediaStoreManager.insertMediaFile(context, path, relativePath, true);
        }
    }

    public static void deleteMediaById(Context context, long id, String mimeType) {
        if (SystemProps.isAndroid10OrLater()) {
            MediaStoreManager.deleteMediaById(context, id, mimeType);
        } else {
            LegacyMediaStoreManager.deleteMediaById(context, id, mimeType);
        }
    }

    public static void deleteMediaByPath(Context context, String path) {
        if (SystemProps.isAndroid10OrLater()) {
            MediaStoreManager.deleteMediaByPath(context, path);
        } else {
            LegacyMediaStoreManager.deleteMediaByPath(context, path);
        }
    }

    @NonNull
    public static List<ModelMediaUri> queryMediaFiles(Context context, @NonNull String relativePath) {
        // Either branch returns images first, then videos.
        if (SystemProps.isAndroid10OrLater()) {
            return MediaStoreManager.queryMediaFiles(context, relativePath);
        } else {
            return LegacyMediaStoreManager.queryMediaFiles(context, relativePath);
        }
    }

}
