/*
 * Builds a two-level expandable alarm list in which ItemAlarmTime group rows (TYPE_TIME) hold
 * ItemAlarmContent alarm rows (TYPE_ALARM). onCreateDefViewHolder inflates one holder class per
 * view type, and convert binds icons, labels, play buttons and a thumbnail, asking the Callback to
 * fetch thumbnails found on neither disk path. Groups the user expands are remembered by
 * startIndex in expandTime and re-expanded once on a later bind, unless a group was clicked on the
 * current page. Tapping a play button fills the shared DeviceSession and StreamSession before
 * opening ActivityPlay.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import android.app.Application;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.camera.app.core.alarm.AlarmTypes;
import com.camera.app.core.data.session.device.DeviceHolder;
import com.camera.app.core.data.session.play.DeviceSession;
import com.camera.app.core.data.session.play.StreamSession;
import com.camera.app.core.data.session.user.UserSession;
import com.camera.app.core.data.time.TimeFormatter;
import com.camera.app.core.model.DeviceSettings;
import com.camera.app.core.path.UnionPathHelper;
import com.camera.image.loader.ImageLoadOptions;
import com.camera.image.loader.ImageLoader;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.logging.core.Logger;
import com.toolkit.app.navigation.ActivityNavigator;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.toolkit.ui.resource.ResourceUtil;
import viewutil.ViewUtils;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.viewholder.VhItemAlarmContent;
import com.pw.app.ipcpro.viewholder.VhItemAlarmTime;
import com.pw.sdk.pwsdkmodel.model.PwModClientInfo;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterAlarmList extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_TIME = 0;
    public static final int TYPE_ALARM = 1;
    /**
     * Start indexes of groups the user left expanded; a group click adds the index on expand and
     * removes it on collapse.
     */
    private Set<Integer> expandTime = new HashSet<>();
    /**
     * Start indexes that convert has already re-expanded, so each group is restored only once; it
     * is cleared when playback starts, so the groups are restored again on the next bind.
     */
    private Set<Integer> expandedTime = new HashSet<>();
    /**
     * True after any group click on this page, which stops convert from auto-expanding; it is
     * reset to false when playback starts.
     */
    private boolean isCurPageClick = false;
    private FragmentActivity mFragmentActivity;
    private Callback mCallback;
    /**
     * Created lazily on the first auto-expansion; the no-argument Handler constructor binds it to
     * the looper of the thread that creates it.
     */
    private Handler expandHandle;

    /**
     * Receives the channel and the minute-truncated time of a thumbnail that exists neither at the
     * local path nor at the cache path.
     */
    public interface Callback {
        void downloadAlarmPicture(int channel, long time);
    }

    public AdapterAlarmList(FragmentActivity mFragmentActivity, List<MultiItemEntity> data, Callback callback) {
        super(data);
        this.mFragmentActivity = mFragmentActivity;
        this.mCallback = callback;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        BaseViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_ALARM:
                View alarmContentView = inflater.inflate(R.layout.layout_item_alarm_content, parent, false);
                viewHolder = new VhItemAlarmContent(alarmContentView);
                // Rounds the corners of the thumbnail clip view using the small radius dimension
                // resolved from the theme.
                ViewUtils.setRadius(((VhItemAlarmContent) viewHolder).vClipImg, ResourceUtil.getDimension(mFragmentActivity,R.attr.dimen_radius_small));
                break;
            case TYPE_TIME:
                View timeView = inflater.inflate(R.layout.layout_item_alarm_time, parent, false);
                viewHolder = new VhItemAlarmTime(timeView);
                break;

        }

        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The item is cast to the class that matches the holder's view type, so an item whose type
        // disagrees with its class throws ClassCastException.
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case TYPE_ALARM: {
                VhItemAlarmContent alarmContentViewHolder = (VhItemAlarmContent) helper;
                ItemAlarmContent alarmItem = (ItemAlarmContent) item;

                //alarm type
                int alarmType = alarmItem.data.getAlarmType();
                alarmContentViewHolder.vIconAlarmType.setImageResource(AlarmTypes.getIconRes(alarmType));
                alarmContentViewHolder.vAlarmType.setText(AlarmTypes.getLabel(alarmType));

                //time
                alarmContentViewHolder.vTime.setText(TimeFormatter.formatIndex(alarmItem.data.getIndex()));

                //storeLocation 0:sd   1:cloud  3:ALL
                int storeLocation = alarmItem.data.getStoreLocation();
                // 3 shows both play buttons, 0 shows only TF, 1 shows only cloud, and any other
                // value hides both.
                if (storeLocation == 3) {
                    alarmContentViewHolder.vPlayTf.setVisibility(View.VISIBLE);
                    alarmContentViewHolder.vPlayCloud.setVisibility(View.VISIBLE);
                } else if (storeLocation == 0) {
                    alarmContentViewHolder.vPlayTf.setVisibility(View.VISIBLE);
                    alarmContentViewHolder.vPlayCloud.setVisibility(View.GONE);
                } else if (storeLocation == 1) {
                    alarmContentViewHolder.vPlayTf.setVisibility(View.GONE);
                    alarmContentViewHolder.vPlayCloud.setVisibility(View.VISIBLE);
                } else {
                    alarmContentViewHolder.vPlayTf.setVisibility(View.GONE);
                    alarmContentViewHolder.vPlayCloud.setVisibility(View.GONE);
                }

                //thumbnail
                PwModClientInfo client = UserSession.getInstance().client.getClientInfo();
                DeviceSettings settings = DeviceHolder.getInstance().settings.getSettings();
                // Converts the alarm index to a date value using the device time zone; the
                // thumbnail paths and both play start times use this value.
                long indexDate = TimeFormatter.toIndexDate(settings.getTimeZone(), alarmItem.data.getIndex());


                Logger.debug(TAG+ "convert: position=" + alarmContentViewHolder.getPosition() + ",indexDate=" + (indexDate));
                int channel = settings.getChannel();
                String account = client.getAccount();
                Application app = mFragmentActivity.getApplication();
                // The local path is tried first; if that file is missing, the cache path for the
                // minute-truncated time is used, and a download is requested when that file is
                // missing too, though the cache path is still handed to the loader.
                String thumbnailDiskPath = UnionPathHelper.getLocalPath(mFragmentActivity, account, channel, indexDate);
                if (!new File(thumbnailDiskPath).exists()) {
                    // Integer division drops everything below a whole minute: for example, 125432
                    // becomes (125432 / 60000) * 60000 = 120000.
                    long ts = (indexDate / 60000) * 60000;
                    thumbnailDiskPath = UnionPathHelper.getCachePath(app, account, channel, ts);
                    if (!new File(thumbnailDiskPath).exists()) {
                        downloadAlarmPicture(channel, ts);
                    }
                }

                ImageLoader.load(mFragmentActivity, alarmContentViewHolder.vImg, ImageLoadOptions.DEFAULT_OPTIONS, thumbnailDiskPath, R.drawable.thumbnail_device);

                //play
                alarmContentViewHolder.vPlayTf.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        int devId = DeviceHolder.getInstance().getDeviceId();
                        // A device id of zero or less makes the tap do nothing.
                        if (devId<=0) return;

                        // Resetting both flags lets every group in expandTime auto-expand again
                        // when the list is bound next.
                        isCurPageClick = false;
                        expandedTime.clear();
                        DeviceSession.getInstance().setDeviceId(devId);
                        StreamSession.getInstance().setChannel(devId);
                        StreamSession.getInstance().setTfStartTime(indexDate);
                        StreamSession.getInstance().start();
                        ActivityNavigator.open(mFragmentActivity, ActivityPlay.class);
                    }
                });

                // The cloud path also sets setFromCloud(true) before start; otherwise it matches
                // the TF path.
                alarmContentViewHolder.vPlayCloud.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        int devId = DeviceHolder.getInstance().getDeviceId();
                        if (devId<=0) return;

                        isCurPageClick = false;
                        expandedTime.clear();
                        DeviceSession.getInstance().setDeviceId(devId);
                        StreamSession.getInstance().setChannel(devId);
                        StreamSession.getInstance().setCloudStartTime(indexDate);
                        StreamSession.getInstance().setFromCloud(true);
                        StreamSession.getInstance().start();
                        ActivityNavigator.open(mFragmentActivity, ActivityPlay.class);
                    }
                });
            }
            break;

            case TYPE_TIME: {
                VhItemAlarmTime timeViewHolder = (VhItemAlarmTime) helper;
                ItemAlarmTime data = (ItemAlarmTime) item;
                timeViewHolder.vStartTime.setText(TimeFormatter.formatIndex(data.startIndex));
                timeViewHolder.vEndTime.setText(TimeFormatter.formatIndex(data.endIndex));
                // Shows the number of alarm rows held by the group.
                timeViewHolder.vAlarmCount.setText("" + data.getSubItems().size());
                if (data.isExpanded()) {
                    timeViewHolder.vArrow.setImageResource(R.drawable.vector_arrow_down_solid);
                } else {
                    timeViewHolder.vArrow.setImageResource(R.drawable.vector_arrow_right_solid);
                }

                // Auto-expands only a group the user expanded earlier, only while nothing on this
                // page has been clicked, and only if that group has not been restored yet.
                if (expandTime.contains(data.startIndex) && !isCurPageClick && !expandedTime.contains(data.startIndex)) {
                    if (expandHandle == null) {
                        expandHandle = new Handler();
                    }

                    // Expansion is posted so the adapter data is not changed during the bind
                    // itself; the position is looked up again when the runnable runs, and a group
                    // no longer in the data is skipped.
                    expandHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            int p = getPosition(data);
                            if (p >= 0) {
                                expand(p);
                                expandedTime.add(data.startIndex);
                            }
                        }
                    });

                }

                timeViewHolder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        // Marks a user click so that convert stops auto-expanding groups for the
                        // rest of this page.
                        isCurPageClick = true;
                        int p = getPosition(data);
                        if (p >= 0) {
                            // Toggles the group and keeps expandTime in step with what the user
                            // sees.
                            if (data.isExpanded()) {
                                collapse(p);
                                expandTime.remove(data.startIndex);
                            } else {
                                expand(p);
                                expandTime.add(data.startIndex);
                            }
                        }
                    }
                });

                break;
            }

        }
    }

    /**
     * Returns -1 for a null item, for null or empty data, or for an item not found by indexOf;
     * otherwise it returns the item's current index in mData.
     */
    private int getPosition(MultiItemEntity item) {
        int p = -1;
        if (null != item && mData != null && !mData.isEmpty()) {
            p = mData.indexOf(item);
        }
        return p;
    }

    /**
     * Does nothing when no Callback was supplied.
     */
    private void downloadAlarmPicture(int channel, long time) {
        if(mCallback != null){
            mCallback.downloadAlarmPicture(channel, time);
        }
    }

    /**
     * Public method with an empty body; calling it has no effect.
     */
    public void recoverExpand() {
        // do nothing
    }

}
