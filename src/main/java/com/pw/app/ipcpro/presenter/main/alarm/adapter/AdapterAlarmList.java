/*
 * Binds a two-level alarm list for a RecyclerView. View type 0 rows are date group headers showing
 * the number of sub items and an expand arrow. View type 1 rows show one alarm with its cover
 * thumbnail, time, type icons and label, and storage icons. The host sets the device id, base
 * alarm time and click listener through chained setters before rows are bound, because binding and
 * the cover lookup read those fields. The cover comes from a local thumbnail file, or else a
 * repository download is started. Every click goes through a throttled listener and is dropped
 * while clicks are disabled or no listener is set.
 */
package com.pw.app.ipcpro.presenter.main.alarm.adapter;

import app.log2.Logger3;

import app.timeline.item.AlarmItem;
import app.timeline.item.ExpandableGroupItem;

import app.image.ImageLoader;
import app.image.ScaleTypeIds;

import app.country.StoragePathUtil;

import app.datetime.CalendarUtils;
import app.datetime.DateFormatUtils;

import app.util.collection.ListUtils;

import viewutil.ViewOutlines;

import app.display.DensityUtil;

import com.pw.app.ipcpro.biz.AlarmDisplayUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ipc360home.R;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.viewholder.VhItemAlarmTypeContent;
import com.pw.app.ipcpro.viewholder.VhItemAlarmTypeTime;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

public class AdapterAlarmList extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "AdapterAlarmList";

    /**
     * Host activity used for image loading, dp conversion and thumbnail paths; both constructors
     * require it.
     */
    @NonNull
    FragmentActivity fragmentActivity;

    /**
     * Receives all four kinds of row click; while it is null, clicks are ignored.
     */
    IAdapterAlarmListItemViewClick itemViewClick;
    /**
     * Device whose thumbnails are looked up and downloaded; it stays 0 until setDeviceId is
     * called, and binding logs an error while it is 0.
     */
    int deviceId;
    /**
     * Base time that item indexes are converted against in getAlarmCoverPath; while it is 0,
     * binding logs an error.
     */
    long alarmTime;
    /**
     * Checked when a click happens, not when the row is bound, so setClickDisable also affects
     * rows already on screen.
     */
    boolean clickDisable;

    public AdapterAlarmList(@NonNull FragmentActivity fragmentActivity) {
        // Starts with an empty mutable list so rows can be added later.
        this(fragmentActivity, new ArrayList<>());
    }

    public AdapterAlarmList(@NonNull FragmentActivity fragmentActivity, List<MultiItemEntity> data) {
        super(data);

        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            // 0: date group row, 1: alarm content row
            case 0:
                return new VhItemAlarmTypeTime(inflater.inflate(R.layout.layout_item_alarm_type_time, parent, false));

            case 1:
                VhItemAlarmTypeContent vh = new VhItemAlarmTypeContent(inflater.inflate(R.layout.layout_item_alarm_type_content, parent, false));
                {
                    // Rounding is applied once per holder here rather than on every bind; 5 dp is
                    // converted to pixels for the activity's density.
                    ViewOutlines.setRoundedCorners(vh.vAlarmCover, DensityUtil.dpToPx(fragmentActivity, 5.0F));
                }
                return vh;

        }
        // Any view type other than 0 or 1 gets no holder.
        return null;
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The casts assume that type 0 items are ExpandableGroupItem and type 1 items are
        // AlarmItem; a mismatch throws ClassCastException.
        switch (holder.getItemViewType()) {
            case 0:
                convertVhTypeTime((VhItemAlarmTypeTime) holder, (ExpandableGroupItem) item);
                break;


            case 1:
                convertVhTypeContent((VhItemAlarmTypeContent) holder, (AlarmItem) item);

                break;
        }
    }

    public void convertVhTypeTime(@NonNull VhItemAlarmTypeTime vh, @NonNull ExpandableGroupItem data) {

        int itemGroupId = data.getGroupId();
        // The group id becomes the header's date text, and the count is the number of sub items.
        String itemTime = DataAdapterAlarmIndex.formatIndexDate(itemGroupId);
        String itemSubCount = String.valueOf(ListUtils.sizeOrZero(data.getSubItems()));

        vh.vTime.setText(itemTime);
        vh.vCount.setText(itemSubCount);

        // Both branches set the arrow, so a recycled header never keeps the arrow of the group it
        // showed before.
        if (data.isExpanded()) {
            vh.vArrow.setImageResource(R.drawable.vector_arrow_down_with_padding);
        } else {
            vh.vArrow.setImageResource(R.drawable.vector_arrow_right_with_padding);
        }

        vh.vItemLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (!clickDisable && itemViewClick != null) {
                    // The position is read at click time, so rows inserted or removed above do not
                    // leave it stale.
                    itemViewClick.onItemClickAlarmTime(vh.getAbsoluteAdapterPosition(), data);
                }
            }
        });
    }

    public void convertVhTypeContent(@NonNull VhItemAlarmTypeContent vh, @NonNull AlarmItem data) {
        final PwModAlarmItem pwItem = data.getData();
        // This position is fixed at bind time. The content and icon click handlers below read the
        // position when the click happens instead.
        final int itemPosition = vh.getAbsoluteAdapterPosition();

        {
            // Only logs: this flags binding while the device id or the base time is still 0. The
            // row is still bound.
            if ((deviceId == 0 || alarmTime == 0L)) {
                String alarmTime = DateFormatUtils.formatDateTime(this.alarmTime);
                Logger3.logError(TAG + " convertVhTypeContent - itemPosition: " + itemPosition + ", deviceId: " + deviceId + ", alarmString: " + alarmTime);
            }

            // The path may be "" when no local file exists; the thumbnail_device drawable is
            // passed as the placeholder.
            ImageLoader.loadUrlWithPlaceholder(fragmentActivity, vh.vAlarmCover, ScaleTypeIds.CENTER_CROP_TYPE, getAlarmCoverPath(itemPosition, pwItem), R.drawable.thumbnail_device);
            vh.vAlarmTime.setText(DateFormatUtils.formatTime(data.getAlarmTimeMs()));
        }
        {
            final int defType = R.string.str_multiple_objects_detected;
            final int alarmBigType = pwItem.getAlarmBigType();
            final int alarmType = pwItem.getAlarmType();

            // big type 1: AI detection (human 17, car 18, animal 20)
            if (alarmBigType == 1) {
                // Non-AI icons are hidden explicitly so a recycled row from a non-AI alarm does
                // not keep showing them.
                vh.vAlarmIconMotion.setVisibility(View.GONE);
                vh.vAlarmIconIr.setVisibility(View.GONE);
                vh.vAlarmIconCall.setVisibility(View.GONE);

                // AI kinds are tested with isContainAlarmTypeByIndexVal, while the other branch
                // uses isContainAlarmType.
                boolean isAiHuman = pwItem.isContainAlarmTypeByIndexVal(17);
                boolean isAiCar = pwItem.isContainAlarmTypeByIndexVal(18);
                boolean isAiAnima = pwItem.isContainAlarmTypeByIndexVal(20);

                {
                    vh.vAlarmIconAiHuman.setVisibility(isAiHuman ? View.VISIBLE : View.GONE);
                    vh.vAlarmIconAiCar.setVisibility(isAiCar ? View.VISIBLE : View.GONE);
                    vh.vAlarmIconAiAnima.setVisibility(isAiAnima ? View.VISIBLE : View.GONE);
                }
                {
                    int typeCount = 0;
                    // Later checks overwrite earlier ones. Without human, the label is set to the
                    // motion text, then car or pet overwrite it. Car alone gives vehicles. Human
                    // plus pet makes typeCount 2, which falls back to the multiple-objects text.
                    // None of the three leaves the motion text.
                    int typeResId = R.string.str_multiple_objects_detected;

                    if (isAiHuman) {
                        typeCount++;
                        typeResId = R.string.str_human_detection;
                    } else {
                        typeResId = R.string.str_alarm_type_move;
                    }
                    if (isAiCar) {
                        typeCount++;
                        typeResId = R.string.str_vehicles_detected;
                    }
                    if (isAiAnima) {
                        typeCount++;
                        typeResId = R.string.str_pets_detected;
                    }

                    if (typeCount > 1) {
                        typeResId = defType;
                    }

                    vh.vAlarmTypeText.setText(typeResId);
                }
            } else {
                // AI icons are hidden for the same recycling reason.
                vh.vAlarmIconAiHuman.setVisibility(View.GONE);
                vh.vAlarmIconAiCar.setVisibility(View.GONE);
                vh.vAlarmIconAiAnima.setVisibility(View.GONE);

                // alarm type bits: 1 motion, 2 infrared, 4 call
                boolean isMotion = pwItem.isContainAlarmType(1);
                boolean isInfra = pwItem.isContainAlarmType(2);
                boolean isCall = pwItem.isContainAlarmType(4);

                {
                    vh.vAlarmIconMotion.setVisibility(isMotion ? View.VISIBLE : View.GONE);
                    vh.vAlarmIconIr.setVisibility(isInfra ? View.VISIBLE : View.GONE);
                    vh.vAlarmIconCall.setVisibility(isCall ? View.VISIBLE : View.GONE);
                }

                {
                    // True when at least two of the three flags are set. With one flag or none,
                    // the label comes from AlarmDisplayUtil using the raw alarmType.
                    if ((isMotion && isInfra) || (isMotion && isCall) || (isInfra && isCall)) {
                        vh.vAlarmTypeText.setText(R.string.str_multiple_objects_detected);
                        Logger3.logWarn(TAG + " convertVhTypeContent - MUL_MOTION_ALARM, itemPosition: " + itemPosition + ",  PwModAlarmItem: " + data.getData() + ",  alarmBigType: " + alarmBigType + ",  alarmType: " + alarmType + ",  isMotion: " + isMotion + ",  isInfra: " + isInfra + ",  isCall: " + isCall);
                    } else {
                        vh.vAlarmTypeText.setText(AlarmDisplayUtil.getAlarmTypeStringRes(alarmType));
                    }
                }
            }
        }

        {
            // store location: 3 TF card and cloud, 0 TF card, 1 cloud
            int storeLocation = pwItem.getStoreLocation();
            // Every branch sets both icons, so recycled rows never keep a stale storage icon; any
            // value other than 3, 0 or 1 hides both.
            if (storeLocation == 3) {
                vh.vIconTf.setVisibility(View.VISIBLE);
                vh.vIconCloud.setVisibility(View.VISIBLE);
            } else {
                if (storeLocation == 0) {
                    vh.vIconTf.setVisibility(View.VISIBLE);
                    vh.vIconCloud.setVisibility(View.GONE);
                } else if (storeLocation == 1) {
                    vh.vIconTf.setVisibility(View.GONE);
                    vh.vIconCloud.setVisibility(View.VISIBLE);
                } else {
                    vh.vIconTf.setVisibility(View.GONE);
                    vh.vIconCloud.setVisibility(View.GONE);
                }
            }
        }

        // Handlers are replaced on every bind, so each click reports the data of the current bind
        // with the position current at click time.
        vh.vItemLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (!clickDisable && itemViewClick != null) {
                    itemViewClick.onItemClickAlarmContent(vh.getAbsoluteAdapterPosition(), data.getData());
                }
            }
        });
        vh.vIconTf.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.logInfo(TAG + " vIconTf.OnClick - itemPosition: " + vh.getAbsoluteAdapterPosition() + ",  clickDisable: " + clickDisable);
                if (!clickDisable && itemViewClick != null) {
                    itemViewClick.onClickIconTf(vh.getAbsoluteAdapterPosition(), data.getData());
                }
            }
        });
        vh.vIconCloud.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.logInfo(TAG + " vIconCloud.OnClick - itemPosition: " + vh.getAbsoluteAdapterPosition() + ",  clickDisable: " + clickDisable);
                if (!clickDisable && itemViewClick != null) {
                    itemViewClick.onClickIconCloud(vh.getAbsoluteAdapterPosition(), data.getData());
                }
            }
        });
    }

    /**
     * Tries three local thumbnails in order and returns the first path FileUtils.isFileExists accepts. If
     * none is accepted, it starts a download for the minute key and returns "". Exceptions are
     * logged and also give "".
     */
    public String getAlarmCoverPath(int itemPosition, @NonNull PwModAlarmItem pwItem) {
        // offsetIndex is the item index plus its offset; for example, index 5 with offset 3 gives
        // 8.
        final int pwItemIndex = pwItem.getIndex();
        final int pwItemItemIndexOffset = pwItem.getAlarmIndexOff();
        final int offsetIndex = pwItemIndex + pwItemItemIndexOffset;
        // First candidate time: the item index converted against the base alarmTime.
        final long coverByIndexMilli = DataAdapterAlarmIndex.formatIndexDateMilli(alarmTime, pwItemIndex);
        try {
            {
                // 获取索引处的文件
                String thumbPath = StoragePathUtil.getAlarmThumbnailFile(fragmentActivity, AppClient.getInstance().getUserName(), deviceId, coverByIndexMilli);
                if (FileUtils.isFileExists(thumbPath)) {
                    return thumbPath;
                }
            }
            {
                // 获取相对索引处的文件
                long coverByOffsetIndexMilli = DataAdapterAlarmIndex.formatIndexDateMilli(coverByIndexMilli, offsetIndex);
                // The candidate time for this lookup is built on coverByIndexMilli, not on
                // alarmTime, and is then mapped to a thumbnail file the same way as the first
                // candidate.
                String thumbPath = StoragePathUtil.getAlarmThumbnailFile(fragmentActivity, AppClient.getInstance().getUserName(), deviceId, coverByOffsetIndexMilli);
                if (FileUtils.isFileExists(thumbPath)) {
                    return thumbPath;
                }
            }
            {
                // 获取以分钟为时间戳的图片缩略图
                long itemStartTimeMilli = (coverByIndexMilli / 60000L) * 60000L;
                // The third candidate floors the first time to a whole minute, so 125,000 becomes
                // 120,000. It then looks in the picture-thumbnail path for that minute.
                final String cachePath = StoragePathUtil.getAlarmPictureThumbnailPath(fragmentActivity.getApplication(), AppClient.getInstance().getUserName(), deviceId, itemStartTimeMilli);

                if (FileUtils.isFileExists(cachePath)) {
                    return cachePath;
                }
                // The download result is not awaited; this call still returns "".
                RepoManager.getAlarmPictureRepo(fragmentActivity.getApplication()).downloadPicture(deviceId, itemStartTimeMilli, true);
            }

        } catch (Exception ex) {
            Logger3.logError(TAG + " getAlarmCoverPath - Exception: " + ex);
        }
        return "";
    }

    /**
     * Setters return this so the adapter can be configured in one chain.
     */
    public AdapterAlarmList setItemViewClick(IAdapterAlarmListItemViewClick itemViewClick) {
        this.itemViewClick = itemViewClick;
        return this;
    }

    public AdapterAlarmList setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * Changing the base time affects later cover lookups but does not rebind rows on its own.
     */
    public AdapterAlarmList setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
        return this;
    }

    public AdapterAlarmList setClickDisable(boolean clickDisable) {
        this.clickDisable = clickDisable;
        return this;
    }

}
