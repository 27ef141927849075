/*
 * Binds a two-level alarm list in a RecyclerView: view type 0 rows are expandable time-range
 * headers and view type 1 rows are single alarms. setShowInfo supplies the device id and base
 * alarm date that every alarm row uses to turn its index into epoch milliseconds. For each alarm
 * row, the adapter looks for a thumbnail on disk and asks the Callback to download a picture when
 * none exists. Its buttons then start TF or cloud playback. Header expansion state is shared
 * between binding and clicks through expandTime, expandedTime and isCurPageClick, and a playback
 * click resets part of it.
 */
package com.pw.app.ipcpro.component.main.adapter;

import app.log2.AppLog;

import imageloader.ImageLoadOptions;

import imageloader.ImageLoader;

import themeattr.AttrResolver;

import viewutil.ViewUtils;

import datetime.CalendarUtil;

import android.app.Application;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.play.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.play.ActivityTfPlayback;
import com.pw.app.ipcpro.viewholder.VhItemAlarmContent;
import com.pw.app.ipcpro.viewholder.VhItemAlarmTime;
import com.pw.sdk.android.ext.constant.PwMapAlarmType;
import com.pw.sdk.android.ext.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmContent;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmTime;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterAlarmList extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private FragmentActivity mFragmentActivity;
    private Callback mCallback;
    private final String mAccount;

    private int mDeviceId;
    private long mAlarmTime;

    /**
     * convert casts type 0 items to ItemAlarmTime and type 1 items to ItemAlarmContent, so the
     * data list must match those types.
     */
    public AdapterAlarmList(FragmentActivity activity, String account, List<MultiItemEntity> data, Callback callback) {
        super(data);
        this.mFragmentActivity = activity;
        this.mAccount = account;
        this.mCallback = callback;
    }

    /**
     * With a null callback, a missing picture is simply not requested and the placeholder stays.
     */
    private void downloadAlarmPicture(int deviceId, long time) {
        if (mCallback != null) {
            mCallback.downloadAlarmPicture(deviceId, time);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        BaseViewHolder vh = null;
        // Any view type other than 0 or 1 leaves vh null.
        switch (viewType) {
            case 0: {
                View view = layoutInflater.inflate(R.layout.layout_item_alarm_time, parent, false);
                vh = new VhItemAlarmTime(view);
                break;
            }
            case 1: {
                View view = layoutInflater.inflate(R.layout.layout_item_alarm_content, parent, false);
                vh = new VhItemAlarmContent(view);
                // Rounds the image clip's corners using the theme's small radius dimension.
                ViewUtils.setRadius(((VhItemAlarmContent) vh).vClipImg, AttrResolver.resolveDimen(mFragmentActivity, R.attr.dimen_radius_small));
                break;
            }
        }
        return vh;
    }

    /**
     * Both values are read while rows are bound and when buttons are clicked, so this must be
     * called before binding; a zero device id makes both play buttons do nothing.
     */
    public void setShowInfo(int nDeviceId, long alarmTime) {
        this.mDeviceId = nDeviceId;
        this.mAlarmTime = alarmTime;
    }

    private Handler expandHandle;
    /**
     * Start indices of headers the user left expanded; they are added on expand and removed on
     * collapse.
     */
    private Set<Integer> expandTime = new HashSet<>();
    /**
     * Start indices already auto-expanded since the last playback click, so rebinding a header
     * does not expand it again.
     */
    private Set<Integer> expandedTime = new HashSet<>();
    /**
     * Set by a user tap on a header to stop auto-expansion, and cleared again by a play click.
     */
    private boolean isCurPageClick = false;

    @Override
    protected void convert(BaseViewHolder vh, MultiItemEntity item) {
        int type = vh.getItemViewType();
        switch (type) {
            case 0: {
                VhItemAlarmTime holder = (VhItemAlarmTime) vh;
                ItemAlarmTime data = (ItemAlarmTime) item;
                holder.vStartTime.setText(DataAdapterAlarmIndex.formatIndexDate(data.getStartIndex()));
                holder.vEndTime.setText(DataAdapterAlarmIndex.formatIndexDate(data.getEndIndex()));
                holder.vAlarmCount.setText("" + data.getSubItems().size());
                if (data.isExpanded()) {
                    holder.vArrow.setImageResource(R.drawable.vector_arrow_down_solid);
                } else {
                    holder.vArrow.setImageResource(R.drawable.vector_arrow_right_solid);
                }
                // 自动点击展开指定告警时间段
                if (expandTime.contains(data.getStartIndex()) && !isCurPageClick && !expandedTime.contains(data.getStartIndex())) {
                    if (expandHandle == null) {
                        expandHandle = new Handler();
                    }
                    // Expanding inserts rows into the adapter, so it is posted to run after the
                    // current bind instead of changing the list during binding.
                    expandHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            // The position is looked up again at run time because rows may have
                            // moved; -1 means the header is gone.
                            int index = getPosition(data);
                            if (index >= 0) {
                                expand(index);
                                expandedTime.add(data.getStartIndex());
                            }
                        }
                    });
                }
                holder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        isCurPageClick = true;
                        int pos = getPosition(data);
                        if (pos >= 0) {
                            if (data.isExpanded()) {
                                collapse(pos);
                                expandTime.remove(data.getStartIndex());
                            } else {
                                expand(pos);
                                expandTime.add(data.getStartIndex());
                            }
                        }
                    }
                });
                break;
            }
            case 1: {
                VhItemAlarmContent holder = (VhItemAlarmContent) vh;
                PwModAlarmItem data = ((ItemAlarmContent) item).getData();
                int alarmType = data.getAlarmType();
                holder.vIconAlarmType.setImageResource(PwMapAlarmType.getDrawableRes(alarmType));
                holder.vAlarmType.setText(PwMapAlarmType.getStringRes(alarmType));
                int indexTime = data.getIndex();
                // The cloud clip's index is the alarm index shifted by the item's own offset.
                int cloudIndexTime = indexTime + data.getAlarmIndexOff();
                holder.vTime.setText(DataAdapterAlarmIndex.formatIndexDate(indexTime));
                int storeLocation = data.getStoreLocation();
                // Store location 3 shows both buttons, 0 only TF, 1 only cloud, and any other
                // value hides both.
                if (storeLocation == 3) {
                    holder.vPlayTf.setVisibility(View.VISIBLE);
                    holder.vPlayCloud.setVisibility(View.VISIBLE);
                } else if (storeLocation == 0) {
                    holder.vPlayTf.setVisibility(View.VISIBLE);
                    holder.vPlayCloud.setVisibility(View.GONE);
                } else if (storeLocation == 1) {
                    holder.vPlayTf.setVisibility(View.GONE);
                    holder.vPlayCloud.setVisibility(View.VISIBLE);
                } else {
                    holder.vPlayTf.setVisibility(View.GONE);
                    holder.vPlayCloud.setVisibility(View.GONE);
                }

                if (mDeviceId == 0 || mAlarmTime == 0) {
                    String alarmC = CalendarUtil.formatTime(mAlarmTime);
                    AppLog.debug("convert: position=" + holder.getAbsoluteAdapterPosition() + ", dev=" + mDeviceId + ",alarmTime=" + alarmC);
                }

                // Combines the base alarm date with the index to get epoch milliseconds,
                // separately for the TF and cloud index.
                long indexDate = DataAdapterAlarmIndex.formatIndexDateMilli(mAlarmTime, indexTime);
                long cloudDate = DataAdapterAlarmIndex.formatIndexDateMilli(mAlarmTime, cloudIndexTime);
                AppLog.info(TAG + ":convert: position=" + holder.getPosition() + ",indexDate=" + indexDate);
                int deviceId = mDeviceId;
                Application application = mFragmentActivity.getApplication();
                String localPicFullPath = BizFileUtil.getAlarmThumbnailFullPath(mFragmentActivity, mAccount, deviceId, indexDate);
                File file = new File(localPicFullPath);
                // Thumbnail lookup order: thumbnail at indexDate, then thumbnail at cloudDate,
                // then the full picture.
                if (!file.exists()) {
                    // 检查是否存在云端告警图片
                    localPicFullPath = BizFileUtil.getAlarmThumbnailFullPath(mFragmentActivity, mAccount, deviceId, cloudDate);
                    file = new File(localPicFullPath);
                }
                if (!file.exists()) {
                    // 检查告警图片是否存在
                    long alarmTime = (indexDate / 60000 * 60000);
                    localPicFullPath = BizFileUtil.getAlarmPictureFullPath(application, mAccount, deviceId, alarmTime);
                    file = new File(localPicFullPath);
                    if (!file.exists()) {
                        // The download is requested on every bind while the file is missing.
                        downloadAlarmPicture(deviceId, alarmTime);
                    }
                }
                // The last path tried is loaded even if it does not exist, in which case the
                // loader shows the no-photo placeholder.
                ImageLoader.load(mFragmentActivity, holder.vImg, ImageLoadOptions.DEFAULT, localPicFullPath, R.drawable.default_icon_alarm_pic_no_photo);
                holder.vPlayTf.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {

                        int devId = mDeviceId;
                        if (devId == 0) {
                            return;
                        }

                        // Resetting these lets headers still in expandTime auto-expand again when
                        // the list is rebound after playback.
                        isCurPageClick = false;
                        expandedTime.clear();

                        // Starts TF playback at the alarm's own time, indexDate.
                        ActivityTfPlayback.start(mFragmentActivity, devId, indexDate, 2);
                    }
                });

                holder.vPlayCloud.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        int devId = mDeviceId;
                        if (devId == 0) {
                            return;
                        }

                        isCurPageClick = false;
                        expandedTime.clear();

                        // Cloud playback is started at cloudDate, which includes the alarm's index
                        // offset.
                        ActivityCloudVideoList.start(mFragmentActivity, devId, cloudDate, true);
                    }
                });
                break;
            }
        }
    }

    /**
     * indexOf matches by equals; the result is -1 for null input, empty data or an item that is
     * not found.
     */
    private int getPosition(MultiItemEntity item) {
        int position = -1;
        if (item != null && mData != null && !mData.isEmpty()) {
            position = mData.indexOf(item);
        }
        return position;
    }

    /**
     * Implemented by the host to fetch the full alarm picture for a device at a minute-truncated
     * time in milliseconds.
     */
    public interface Callback {
        void downloadAlarmPicture(int deviceId, long time);
    }
}
