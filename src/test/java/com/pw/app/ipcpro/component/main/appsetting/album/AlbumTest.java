package com.pw.app.ipcpro.component.main.appsetting.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.sdk.android.init.AppClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import standin.media.MediaStoreStandIn;
import sysprops.StorageDirs;
import util.media.MediaManager;

/**
 * The album lists the snapshots saved on the phone by day, and pictures selected in edit mode
 * are deleted from the phone. A tapped picture opens in the viewer, whose delete removes it
 * from the phone and returns to a list without it, and whose share hands the shown picture to the phone's share sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AlbumTest {
    private Application app;

    @Before
    public void twoSnapshotsOnThePhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        // saved where a capture saves them
        String dir = String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES, StorageDirs.getAppDirName(app),
                AppClient.getInstance().getUserName());
        // The folder is built as Pictures, then the app's folder, then the user name, as a capture
        // would save it.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File file = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Four bytes are written; the share test reads the first one, 0xff, back.
                out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
            }
            // Each file is registered with the media store under that folder.
            MediaManager.insertMediaFile(app, file.getPath(), dir);
        }
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
    }

    private int images() {
        // With no projection or selection, every image row in the provider is counted.
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    private static int rows(ActivityAppSettingAlbum album) {
        RecyclerView list = album.findViewById(R.id.vAlbumList);
        // Returns 0 until the adapter is set, so waits can poll before the list loads.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void picturesSelectedInEditModeAreDeleted() throws Exception {
        ActivityAppSettingAlbum album = Robolectric.buildActivity(ActivityAppSettingAlbum.class).setup().visible().get();
        // 3 rows means one day header and two pictures.
        assertTrue("a day header and two pictures", UiWait.until(() -> rows(album) == 3));
        RecyclerView list = album.findViewById(R.id.vAlbumList);
        // Waits until the three item views exist so `getChildAt(1)`, the first picture, can be
        // pressed; the result is not asserted.
        UiWait.until(() -> list.getChildCount() == 3);

        // a long press starts edit mode with that picture selected
        list.getChildAt(1).performLongClick();
        // The delete button is visible only while edit mode is on.
        View delete = album.findViewById(R.id.vDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();

        // The provider drops from 2 images to 1.
        assertEquals(1, images());
        assertTrue(UiWait.until(() -> rows(album) == 2));
        // Deleting ends edit mode and hides the button again.
        assertEquals(View.GONE, delete.getVisibility());
    }

    /** Edit mode left and opened again: one of the day's two pictures selected deletes only it, the day keeps its header. */
    @Test
    public void aSelectionDroppedOnDoneIsNotCountedAgain() throws Exception {
        ActivityAppSettingAlbum album = Robolectric.buildActivity(ActivityAppSettingAlbum.class).setup().visible().get();
        assertTrue("a day header and two pictures", UiWait.until(() -> rows(album) == 3));
        RecyclerView list = album.findViewById(R.id.vAlbumList);
        UiWait.until(() -> list.getChildCount() == 3);

        list.getChildAt(1).performLongClick();
        // `vEditLl` leaves edit mode; the same picture is then selected anew.
        album.findViewById(R.id.vEditLl).performClick(); // done: the selection is dropped
        list.getChildAt(1).performLongClick();
        album.findViewById(R.id.vDelete).performClick();

        // Exactly one image must be deleted, leaving 1 in the store and 2 rows in the list.
        assertEquals(1, images());
        assertTrue("the day's header and its other picture", UiWait.until(() -> rows(album) == 2));
    }

    /** The album's second picture, opened in the viewer as the album opens it. */
    private static ActivityAppSettingAlbumViewpager viewer() throws Exception {
        // Child 0 is the day header, so child 2 is the second picture.
        ActivityController<ActivityAppSettingAlbum> albumPage = Robolectric.buildActivity(ActivityAppSettingAlbum.class).setup().visible();
        ActivityAppSettingAlbum album = albumPage.get();
        RecyclerView list = album.findViewById(R.id.vAlbumList);
        assertTrue(UiWait.until(() -> list.getChildCount() == 3));
        list.getChildAt(2).performClick();

        // The album starts the viewer for a result; its intent is replayed to build the viewer
        // with the same extras.
        Intent open = shadowOf(album).getNextStartedActivityForResult().intent;
        ActivityAppSettingAlbumViewpager viewer = Robolectric.buildActivity(ActivityAppSettingAlbumViewpager.class, open)
                .setup().visible().get();
        // Waits for the image view; the result is not asserted.
        UiWait.until(() -> viewer.findViewById(R.id.vImage) != null);
        return viewer;
    }

    @Test
    public void theViewerSharesTheShownPicture() throws Exception {
        ActivityAppSettingAlbumViewpager viewer = viewer();
        viewer.findViewById(R.id.vShare).performClick();

        // The chooser wraps the `ACTION_SEND` intent under `EXTRA_INTENT`.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        android.net.Uri shown = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the stream through the resolver shows the URI reaches the stored file: its first
        // byte equals the 0xff written in setup.
        try (java.io.InputStream in = app.getContentResolver().openInputStream(shown)) {
            assertEquals(0xff, in.read()); // the picture's own bytes (a JPEG)
        }
    }

    @Test
    public void theViewerDeletesTheShownPicture() throws Exception {
        ActivityAppSettingAlbumViewpager viewer = viewer();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.vImage).getVisibility());
        // The play button stays hidden for a still picture.
        assertEquals(View.GONE, viewer.findViewById(R.id.vPlay).getVisibility());

        viewer.findViewById(R.id.vDelete).performClick();
        // The store drops from 2 images to 1, and the pager is then expected to hold the single
        // remaining picture.
        assertEquals(1, images());
        // the other picture is shown now
        assertTrue(UiWait.until(() -> ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.vViewPager))
                .getAdapter().getCount() == 1));
    }
}
