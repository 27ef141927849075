/*
 * Android 10 and later media store helpers that work with the RELATIVE_PATH column and content
 * streams instead of absolute file paths. Insert creates the row, streams the file into it and
 * reads back the stored values. Deletes remove only media store rows, with no direct file deletion
 * here. Queries scan a whole collection and keep rows whose relative path matches exactly,
 * ignoring case.
 */
package util.media;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import app.log.LogUtil;
import com.un.utila.sharefile.ModelMediaUri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreManager {

    //保存媒体文件到手机自带媒体库, 支持Q
    //保存媒体文件路径为 relativePath
    @TargetApi(Build.VERSION_CODES.Q)
    public static ModelMediaUri insertMediaFile(Context context, String oldPath, String relativePath, boolean needCopy) {
        // Returns null when the type is neither image nor video, when insert fails, when the copy
        // fails, or when the stored row cannot be read back.
        ModelMediaUri imageUri = null;
        InputStream is = null;
        OutputStream os = null;
        String mimeType = MimeUtils.getMimeType(oldPath);
        Uri baseUri = null;
        if (MimeUtils.isImageType(mimeType)) {
            baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeUtils.isVideoType(mimeType)) {
            baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        if (baseUri == null) {
            LogUtil.infoFormat("[%s]ShareManagerGEQ add fail, baseUri is null. value: (%s, %s)",
                    "ShareManager", MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            return imageUri;
        }

        final ContentResolver resolver = context.getContentResolver();
        final File file = new File(oldPath);
        final ContentValues values = new ContentValues();
        // The provider places the file from RELATIVE_PATH and the display name, for example
        // "Pictures/App/" plus "a.jpg", so no absolute path or size is set here.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        //java filetime是毫秒，需要转换为秒
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        final Uri uri = resolver.insert(baseUri, values);
        if (uri == null) {
            LogUtil.infoFormat("[%s]ShareManagerGEQ add fail, insert is null. value: (%s, %s)",
                    "ShareManager", MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            return imageUri;
        }
        uri.getLastPathSegment();
        // The bytes go through the provider's output stream for the new URI, so the copy lands
        // wherever the provider placed the file.
        if (needCopy) {
            boolean copyFailed = false;
            try {
                is = new FileInputStream(file);
                os = resolver.openOutputStream(uri);
                FileUtils.copy(is, os);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                copyFailed = true;
            } catch (IOException e) {
                e.printStackTrace();
                copyFailed = true;
            } finally {
                // Each stream is closed in its own try, so a failure closing one still closes the
                // other.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A failed copy removes the new row so no empty entry stays in the collection.
            if (copyFailed) {
                resolver.delete(uri, null, null);
                return imageUri;
            }
        }

        // The stored id, modification time and MIME type come from the provider, and the time is
        // turned back into milliseconds for the model.
        try (Cursor cursorSaved = resolver.query(uri, null, null, null)) {
            if (cursorSaved != null && cursorSaved.moveToFirst()) {
                int _pathColumn = cursorSaved.getColumnIndex(MediaStore.MediaColumns._ID);
                int _modifiedColumn = cursorSaved.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
                int _mimeTypeColumn = cursorSaved.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                cursorSaved.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH);

                long id = cursorSaved.getLong(_pathColumn);
                long dateModified = cursorSaved.getLong(_modifiedColumn);
                String mimeTypeSaved = cursorSaved.getString(_mimeTypeColumn);

                imageUri = new ModelMediaUri(id, uri, dateModified * 1000, mimeTypeSaved);
            }
        }
        return imageUri;
    }

    //从手机媒体库删除媒体文件, 支持Q
    @TargetApi(Build.VERSION_CODES.Q)
    public static void deleteMediaById(Context context, long id, String mimeType) {
        // The collection is chosen from the MIME type, and only the row with the given id is
        // deleted.
        Uri externalUri = null;
        if (MimeUtils.isImageType(mimeType)) {
            externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeUtils.isVideoType(mimeType)) {
            externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        final ContentResolver resolver = context.getContentResolver();
        String selection = MediaStore.MediaColumns._ID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(id)};
        resolver.delete(externalUri, selection, selectionArgs);
    }

    //从手机媒体库删除媒体文件, 支持Q
    @TargetApi(Build.VERSION_CODES.Q)
    public static void deleteMediaByPath(Context context, String path) {
        // Only the image collection is searched, and the path is matched as a substring; the first
        // matching row's id is then used to delete exactly that row.
        Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = context.getContentResolver();
        String selection = "_data like ?";
        String[] selectionArgs = new String[]{"%" + path + "%"};
        Cursor cursor = resolver.query(externalUri, null, selection, selectionArgs, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        int _id = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
        int rowId = cursor.getInt(_id);
        cursor.close();
        String idSelection = MediaStore.MediaColumns._ID + "=?";
        String[] idSelectionArgs = new String[]{String.valueOf(rowId)};
        resolver.delete(externalUri, idSelection, idSelectionArgs);
    }

    //查询对应relativePath的媒体文件, 支持Q以上
    @TargetApi(Build.VERSION_CODES.Q)
    public static List<ModelMediaUri> queryMediaByRelativePath(Context context, Uri baseUri, String rootDir, @NonNull final String relativePath) {
        // Every row of the collection is fetched and filtered here rather than in the query;
        // condition and conditionValue are only logged.
        List<ModelMediaUri> pathUriList = new ArrayList<>();
        final ContentResolver resolver = context.getContentResolver();
        final String orderBy = MediaStore.MediaColumns.DATE_MODIFIED;
        String condition = MediaStore.MediaColumns.RELATIVE_PATH;
        String conditionValue = rootDir + "/" + relativePath;
        LogUtil.infoFormat("ShareManagerGEQ, query baseUri:%s, condition: (%s, %s), publicDir: %s, relativePath:%s", baseUri, condition, conditionValue, rootDir, relativePath);
        Cursor cursor = resolver.query(baseUri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int _idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int _modifiedColumn = cursor.getColumnIndex(orderBy);
            int _mimeTypeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            int _relativePath =cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH);
            // Rows are kept only when RELATIVE_PATH equals rootDir plus "/" plus relativePath,
            // ignoring case: "Pictures" and "App/" match "pictures/app/" but not
            // "Pictures/App/Sub/".
            while (!cursor.isAfterLast()) {
                final long id = cursor.getLong(_idColumn);
                final long dateModified = cursor.getLong(_modifiedColumn);
                final String mimeType = cursor.getString(_mimeTypeColumn);
                final Uri uri = ContentUris.withAppendedId(baseUri, id);
                final ModelMediaUri saveUri = new ModelMediaUri(id, uri, dateModified * 1000, mimeType);
                final String relativePathQueried = cursor.getString(_relativePath);
                if (relativePathQueried.equalsIgnoreCase(rootDir + "/" + relativePath)) {
                    pathUriList.add(saveUri);
                }
                cursor.moveToNext();
            }
        } else {
            // An empty or failed query just logs and returns an empty list.
            LogUtil.info("ShareManagerGEQ, no file found in query");
        }
        if (cursor != null) {
            cursor.close();
        }
        return pathUriList;
    }

    //查询Media.EXTERNAL_CONTENT_URI下对应relativePath的媒体文件, 支持Q以上
    @TargetApi(Build.VERSION_CODES.Q)
    @NonNull
    public static List<ModelMediaUri> queryMediaFiles(Context context, @NonNull String relativePath) {
        // Images are looked up under the Pictures directory and videos under Movies, and the
        // result lists all images before all videos.
        List<ModelMediaUri> resultList = new ArrayList<>();
        List<ModelMediaUri> picList = queryMediaByRelativePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, relativePath);
        List<ModelMediaUri> videoList = queryMediaByRelativePath(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, relativePath);
        resultList.addAll(picList);
        resultList.addAll(videoList);
        return resultList;
    }


}
