/*
 * Registers, deletes and lists images and videos in the platform media store using absolute file
 * paths in the _data column, the model used before Android 10. Insert copies the source file under
 * external storage and then reads the stored row back. Deletes remove the row and the file on
 * disk. Queries match rows whose path contains a directory string.
 */
package util.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;

import app.fileio.FileUtils2;
import app.log.LogUtil;
import com.un.utila.sharefile.ModelMediaUri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LegacyMediaStoreManager {

    //保存媒体文件到手机自带媒体库
    //保存媒体文件路径为 relativePath
    public static ModelMediaUri insertMediaFile(Context context, String fullpath, String relativePath, boolean needCopy) {
        // Returns null when the type is neither image nor video, when insert fails, when the copy
        // fails, or when the stored row cannot be read back.
        ModelMediaUri imageUri = null;
        final File file = new File(fullpath);
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        //java filetime是毫秒，需要转换为秒
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        int lastPos = fullpath.lastIndexOf("/");
        String fileName = fullpath.substring(lastPos + 1);
        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // relativePath is joined straight onto the file name, so it must end with a slash:
        // "Pictures/App/" and "/x/a.jpg" give external storage plus "/Pictures/App/a.jpg".
        String newFileDir = externalPath + "/" + relativePath;
        String newFilePath = newFileDir + fileName;
        // The row points at the destination path, not the source, so it only describes a real file
        // once the copy below has run.
        values.put(MediaStore.MediaColumns.DATA, newFilePath);

        String mimeType = MimeUtils.getMimeType(fullpath);
        Uri baseUri = null;
        // Only images and videos have a target collection; any other type returns before anything
        // is written.
        if (MimeUtils.isImageType(mimeType)) {
            baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeUtils.isVideoType(mimeType)) {
            baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        if (baseUri == null) {
            return null;
        }

        final ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(baseUri, values);
        if (uri == null) {
            return imageUri;
        }
        LogUtil.infoFormat("ShareManagerLQ, insert succeed newFilePath: %s, fullpath: %s, uri = %s, lastPathSegment = %s", newFilePath, fullpath, uri, uri.getLastPathSegment());
        // The row is inserted before the file is copied, so a failed copy deletes the row again
        // and no entry is left pointing at a missing file.
        if (needCopy) {
            FileUtils2.ensureParentDirectory(newFilePath);
            File fileNew = new File(newFilePath);
            if (!FileUtils2.copyFile(file, fileNew)) {
                resolver.delete(uri, null, null);
                return imageUri;
            }
        }

        // The stored id, modification time and MIME type come from the provider, and the time is
        // turned back into milliseconds for the model.
        try (Cursor cursorSaved = resolver.query(uri, null, null, null, null)) {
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

    public static void deleteMediaById(Context context, long id, String mimeType) {
        // The collection is chosen from the MIME type, and the row's file path is read before the
        // row is deleted, since it can't be looked up afterwards.
        Uri externalUri = null;
        if (MimeUtils.isImageType(mimeType)) {
            externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeUtils.isVideoType(mimeType)) {
            externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        final ContentResolver resolver = context.getContentResolver();
        String selection = MediaStore.MediaColumns._ID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(id)};
        Cursor cursor = resolver.query(externalUri, null, selection, selectionArgs, null);
        // When no row has this id, nothing is deleted.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        int _dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        String path = cursor.getString(_dataIndex);
        cursor.close();

        resolver.delete(externalUri, selection, selectionArgs);
        //delete file
        FileUtils2.deletePathRecursively(path);
    }

    public static void deleteMediaByPath(Context context, String path) {
        // Only the image collection is searched, and the path is matched as a substring, so
        // "a.jpg" also matches "/x/ba.jpg"; only the first matching row and its file are removed.
        Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = context.getContentResolver();
        String selection = "_data like ?";
        String[] selectionArgs = new String[]{"%" + path + "%"};
        Cursor cursor = resolver.query(externalUri, null, selection, selectionArgs, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        int _idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
        int idReal = cursor.getInt(_idIndex);

        int _dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        String pathReal = cursor.getString(_dataIndex);
        cursor.close();

        String idSelection = MediaStore.MediaColumns._ID + "=?";
        String[] idSelectionArgs = new String[]{String.valueOf(idReal)};
        resolver.delete(externalUri, idSelection, idSelectionArgs);
        //delete file
        FileUtils2.deletePathRecursively(pathReal);
    }

    //查询对应criteria的媒体文件
    public static List<ModelMediaUri> queryMediaByPath(Context context, Uri baseUri, String rootDir, final String relativePath) {
        // The date column name is also used to read each row's modification time.
        List<ModelMediaUri> pathUriList = new ArrayList<>();
        final ContentResolver resolver = context.getContentResolver();
        final String orderBy = MediaStore.MediaColumns.DATE_MODIFIED;
        String criteria = rootDir + "/" + relativePath;
        String selection = "_data like ?";
        // For rootDir "Pictures" and relativePath "App" this matches any path containing
        // "Pictures/App", including subfolders.
        String[] selectionArgs = new String[]{"%" + criteria + "%"};
        Cursor cursor = resolver.query(baseUri, null, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            int _idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            int _modifiedColumn = cursor.getColumnIndexOrThrow(orderBy);
            int _mimeTypeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            int _dataIndex= cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            while (!cursor.isAfterLast()) {
                final long id = cursor.getLong(_idColumn);
                final long dateModified = cursor.getLong(_modifiedColumn);
                final String mimeType = cursor.getString(_mimeTypeColumn);
                String path = cursor.getString(_dataIndex);
                Log.i("PwLog", path);
                // Each row's content URI is the collection URI with its id appended, for example
                // ".../images/media/42".
                final Uri uri = ContentUris.withAppendedId(baseUri, id);
                ModelMediaUri modelMediaUri = new ModelMediaUri(id, uri, dateModified * 1000, mimeType);
                pathUriList.add(modelMediaUri);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return pathUriList;
    }

    //查询relativePath下的媒体文件
    @NonNull
    public static List<ModelMediaUri> queryMediaFiles(Context context, @NonNull String relativePath) {
        // Images are looked up under the Pictures directory and videos under Movies, and the
        // result lists all images before all videos.
        List<ModelMediaUri> resultList = new ArrayList<>();
        List<ModelMediaUri> picList = queryMediaByPath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, relativePath);
        List<ModelMediaUri> videoList = queryMediaByPath(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, relativePath);
        resultList.addAll(picList);
        resultList.addAll(videoList);
        return resultList;
    }

}
