/*
 * Builds each playback-side adapter over a list that holds one item per row type, then creates and
 * binds a holder for every position straight through the adapter, with no layout pass, so a
 * missing or mistyped view in a row throws inside the test. setUp gives each test a themed
 * activity and a vertical RecyclerView that serves only as the parent of created rows. bind asks
 * the adapter for the view type at a position before creating the holder, as RecyclerView itself
 * does. Some tests then read a text or visibility from a bound row, and the cloud list test also
 * binds a row of the list nested inside its video row.
 */
package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.component.device.play.dialog.AdapterTimeScale;
import com.pw.app.ipcpro.component.main.appsetting.album.AdapterImageVideoPager;
import com.pw.app.ipcpro.model.base.item.ModelAlbumDate;
import com.pw.app.ipcpro.model.base.item.ModelAlbumFile;
import com.pw.app.ipcpro.model.base.item.ModelAlbumImage;
import com.pw.app.ipcpro.model.base.item.ModelAlbumItem;
import com.pw.app.ipcpro.model.base.item.ModelAlbumVideo;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.presenter.main.AdapterAlbumItemList;
import com.pw.sdk.pwsdkmodel.model.PwModRecordItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.calviza.web.wisdomtree.entity.PwTimeScaleProgress;
import app.calviza.web.wisdomtree.entity.TimeScalePlanInfo;
import app.timeline.item.ExpandableGroupItem;
import app.timeline.item.IndexItem;
import app.timeline.item.IntItem;
import app.timeline.item.LoadMoreItem;
import app.timeline.item.RecordItem;
import app.timeline.item.TimeScalePlanItem;
import app.timeline.item.TimeScaleProgressItem;
import app.timeline.item.TimeScaleVideoItem;

/**
 * Each adapter of the playback, cloud list, time-scale and album pages builds and binds one row of
 * every view type it has, through its own code: a row layout without an id the adapter reads, or
 * with a view of another class, fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRowsTest {
    private FragmentActivity activity;
    private RecyclerView parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The rows are inflated from this activity, so the app theme has to be on it for theme
        // attributes in their layouts to resolve.
        activity.setTheme(R.style.AppTheme);
        // This list is never given an adapter; it is only the ViewGroup handed to
        // onCreateViewHolder, so no layout or recycling happens.
        parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
    }

    private <VH extends RecyclerView.ViewHolder> View bind(RecyclerView.Adapter<VH> adapter, RecyclerView list, int position) {
        // createViewHolder and bindViewHolder run the adapter's own onCreateViewHolder and
        // onBindViewHolder. Taking the type from getItemViewType at the same position keeps the
        // holder's layout matched to the item bound into it.
        VH vh = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(vh, position);
        return vh.itemView;
    }

    private static String text(View row, int id) {
        // A missing id gives a NullPointerException and a view of another class gives a
        // ClassCastException, so either one fails the test.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cloudVideoListRows() {
        ModelTimeScaleVideo video = new ModelTimeScaleVideo();
        video.setVideoDuration(15);
        PwTimeScaleProgress progress = new PwTimeScaleProgress();
        progress.setState(1);
        progress.setProgress("42");
        TimeScalePlanInfo plan = new TimeScalePlanInfo();
        plan.setPlanTime("02:30:00");
        PwModRecordItem record = new PwModRecordItem(2024, 5, 6, 100, 112, (byte) 0);
        // The eight items are in this order, so the TimeScaleVideoItem sits at index 5.
        List<MultiItemEntity> items = new ArrayList<>(Arrays.asList(new ExpandableGroupItem(20240506, 0),
                new RecordItem(record), new IntItem(3), new LoadMoreItem(), new IndexItem(2),
                new TimeScaleVideoItem(Collections.singletonList(video)),
                new TimeScaleProgressItem(progress), new TimeScalePlanItem(plan)));
        AdapterCloudVideoList adapter = new AdapterCloudVideoList(items, "user", 1);
        View videos = null;
        for (int i = 0; i < items.size(); i++) {
            View row = bind(adapter, parent, i);
            // Index 5 is the TimeScaleVideoItem row, which is kept so its nested list can be read
            // after the loop.
            if (i == 5) {
                videos = row;
            }
        }
        adapter.stopAnim();
        RecyclerView vcList = videos.findViewById(R.id.vVcList);
        // The nested list got its adapter when row 5 was bound. Its first row shows the one
        // video's duration of 15 as "15s", and vcList is passed as that row's parent.
        assertEquals("15s", text(bind(vcList.getAdapter(), vcList, 0), R.id.vVideoLength));
    }

    @Test
    public void albumRowsAndViewerPage() {
        ModelAlbumImage image = new ModelAlbumImage(Uri.parse("file:///album/a.jpg"));
        // With the image selected, its row's check icon is expected VISIBLE at position 1 below.
        image.setSelected(true);
        List<ModelAlbumItem> items = new ArrayList<>(Arrays.asList(new ModelAlbumDate("2024-05-06"), image,
                new ModelAlbumVideo(Uri.parse("file:///album/b.mp4"))));
        AdapterAlbumItemList adapter = new AdapterAlbumItemList(items, 4);
        assertEquals("2024-05-06", text(bind(adapter, parent, 0), R.id.album_date_item_date_tv));
        assertEquals(View.VISIBLE, bind(adapter, parent, 1).findViewById(R.id.album_image_item_check_iv).getVisibility());
        // The video row has no assertion, so it fails only if binding throws.
        bind(adapter, parent, 2);

        List<ModelAlbumFile> files = new ArrayList<>(Arrays.asList(image, new ModelAlbumVideo(Uri.parse("file:///album/b.mp4"))));
        AdapterImageVideoPager pager = new AdapterImageVideoPager(activity, files);
        FrameLayout container = new FrameLayout(activity);
        // instantiateItem returns Object, hence the cast. Position 0 is the image, so its play
        // icon is GONE, while position 1 is the video, so its icon is VISIBLE.
        assertEquals(View.GONE, ((View) pager.instantiateItem(container, 0)).findViewById(R.id.vPlay).getVisibility());
        assertEquals(View.VISIBLE, ((View) pager.instantiateItem(container, 1)).findViewById(R.id.vPlay).getVisibility());
    }

    @Test
    public void speedTimeScaleAndCloudDeleteRows() {
        DialogPlaySpeedSelect.AdapterPlaySpeedSelect speeds = new DialogPlaySpeedSelect.AdapterPlaySpeedSelect(
                new ArrayList<>(Arrays.asList(0.5f, 1f)), 1f, true, false);
        // The first speed, 0.5f, is shown with an "x" prefix as "x0.5".
        assertEquals("x0.5", text(bind(speeds, parent, 0), R.id.vName));

        ModelTimeScaleVideo video = new ModelTimeScaleVideo();
        video.setVideoDuration(30);
        AdapterTimeScale timeScale = new AdapterTimeScale(new ArrayList<>(Collections.singletonList(video)), "user");
        // The time-scale dialog's row uses the same seconds format, so a duration of 30 is shown
        // as "30s".
        assertEquals("30s", text(bind(timeScale, parent, 0), R.id.vVideoLength));

        AdapterSetting setting = new AdapterSetting(activity);
        for (int type : new int[]{10, 11}) {
            ModelAppSetting model = new ModelAppSetting();
            model.setSettingName("name" + type);
            model.setSettingType(type);
            // AdapterSetting builds a row in two steps, genView to inflate it and then adapter to
            // fill it from the model, and they run in that order.
            View row = setting.genView(parent, model);
            setting.adapter(row, model);
            assertEquals("name" + type, text(row, R.id.vSettingName));
        }
    }
}
