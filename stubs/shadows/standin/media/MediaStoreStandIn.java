/*
 * Accepts only what the app's media calls need, unlike Android's MediaStore provider, which takes
 * any SQL where clause: a selection here must be conditions of the form column = ?, column = value
 * or column like ?, joined by AND, and any other selection throws IllegalArgumentException.
 */
package standin.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands for the phone's media store (the system's MediaStore provider, authority "media"), which
 * Robolectric does not have: the app saves snapshots and recordings into it and its album lists,
 * shows and deletes them there. Each collection (content://media/external/images/media,
 * .../video/media) keeps its rows (id, name, relative path, MIME type from the name, modification
 * time, data path) and each row's content in a file under the app's cache, for the provider's
 * lifetime (one test). A test makes it the resolver's media provider with
 * {@code Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media")}.
 */
public class MediaStoreStandIn extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DATA};
    private static final Pattern CONDITION = Pattern.compile("\\s*(\\w+)\\s*(=|like)\\s*(\\?|'[^']*'|-?\\d+)\\s*", Pattern.CASE_INSENSITIVE);

    private final Map<String, TreeMap<Long, ContentValues>> collections = new HashMap<>();
    private long nextId = 1;
    private File dir;

    @Override
    public boolean onCreate() {
        dir = new File(getContext().getCacheDir(), "media-store");
        return dir.mkdirs() || dir.isDirectory();
    }

    /** "images" or "video" of content://media/external/images/media[/id]. */
    private TreeMap<Long, ContentValues> collection(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return collections.computeIfAbsent(segments.size() > 1 ? segments.get(1) : "", k -> new TreeMap<>());
    }

    private static String mimeType(String name, Uri uri) {
        String ext = name == null ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "mp4":
                return "video/mp4";
            default:
                return uri.getPathSegments().contains("video") ? "video/*" : "image/*";
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String relativePath = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (relativePath != null && !relativePath.endsWith("/")) {
            relativePath += "/";
        }
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType(name, uri));
        if (row.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED) == null) {
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        }
        row.put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/" + relativePath + name);
        collection(uri).put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * The rows the uri (a collection or one row of it) and the selection name: conditions
     * "column = ?", "column = value" or "column like ?" joined by AND.
     */
    private List<ContentValues> matching(Uri uri, String selection, String[] args) {
        List<String[]> conditions = new ArrayList<>();
        int arg = 0;
        if (selection != null && !selection.trim().isEmpty()) {
            for (String part : selection.split("(?i)\\s+and\\s+")) {
                Matcher condition = CONDITION.matcher(part);
                if (!condition.matches()) {
                    throw new IllegalArgumentException("selection not understood: " + selection);
                }
                String value = condition.group(3).equals("?") ? args[arg++] : condition.group(3).replace("'", "");
                conditions.add(new String[]{condition.group(1), condition.group(2).toLowerCase(Locale.ROOT), value});
            }
        }
        List<ContentValues> rows = new ArrayList<>();
        List<String> segments = uri.getPathSegments();
        Long id = segments.size() > 3 ? Long.valueOf(segments.get(3)) : null;
        rowLoop:
        for (ContentValues row : collection(uri).values()) {
            if (id != null && id != (long) row.getAsLong(MediaStore.MediaColumns._ID)) {
                continue;
            }
            for (String[] condition : conditions) {
                String value = row.getAsString(condition[0]);
                boolean like = condition[1].equals("like");
                // LIKE is matched case-sensitively here, whereas SQLite's LIKE ignores the case of
                // ASCII letters.
                if (value == null || (like ? !value.matches(likePattern(condition[2])) : !value.equals(condition[2]))) {
                    continue rowLoop;
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** SQL LIKE as a regular expression: % any run, _ any one character, the rest literal. */
    private static String likePattern(String like) {
        StringBuilder regex = new StringBuilder();
        for (String part : like.split("(?<=[%_])|(?=[%_])")) {
            regex.append(part.equals("%") ? ".*" : part.equals("_") ? "." : Pattern.quote(part));
        }
        return regex.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Each row gets all six columns in id order, whatever projection and sortOrder ask for;
        // the real provider returns only the projected columns, in the requested order.
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (ContentValues row : matching(uri, selection, selectionArgs)) {
            Object[] values = new Object[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) {
                values[i] = row.get(COLUMNS[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> rows = matching(uri, selection, selectionArgs);
        for (ContentValues row : rows) {
            long id = row.getAsLong(MediaStore.MediaColumns._ID);
            collection(uri).remove(id);
            new File(dir, String.valueOf(id)).delete();
        }
        return rows.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> rows = matching(uri, selection, selectionArgs);
        for (ContentValues row : rows) {
            row.putAll(values);
        }
        return rows.size();
    }

    @Override
    public String getType(Uri uri) {
        List<ContentValues> rows = matching(uri, null, null);
        return rows.size() == 1 ? rows.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<ContentValues> rows = matching(uri, null, null);
        if (rows.size() != 1) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(dir, String.valueOf(rows.get(0).getAsLong(MediaStore.MediaColumns._ID)));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
