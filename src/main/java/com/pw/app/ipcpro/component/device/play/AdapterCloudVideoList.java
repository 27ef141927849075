/*
 * Binds a mixed list of cloud video entries to a RecyclerView: date headers, recorded alarm clips
 * with thumbnails and selection and download marks, a record count row, and several time-scale
 * cards, one of which holds a nested horizontal list. Each item type code from 0 to 8 picks a view
 * holder in onCreateDefViewHolder and a bind method in convert, so the two switches must stay in
 * step. Binding reads shared state that callers set beforehand: selection flags on RecordItem,
 * mDownloading, mLandMode, mDeviceId and the downloaded-file set. One InternalAnim plays frames on
 * the image view of the most recently bound selected record until stopAnim cancels it.
 */
package com.pw.app.ipcpro.component.device.play;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import app.device.FilePathUtil;

import app.timeline.item.ExpandableGroupItem;
import app.timeline.item.IndexItem;
import app.timeline.item.IntItem;
import app.timeline.item.LoadMoreItem;
import app.timeline.item.RecordItem;
import app.timeline.item.TimeScalePlanItem;
import app.timeline.item.TimeScaleProgressItem;
import app.timeline.item.TimeScaleVideoItem;

import app.display.DensityUtils;

import viewutil.ViewOutlines;

import app.image.ImageLoader;
import app.image.ScaleTypeIds;

import app.util.collection.ListUtils;

import app.datetime.DateFormatUtils;

import app.resource.ResourceUtils;

import app.fileio.FileUtils2;

import app.check.ObjectUtil;

import com.pw.app.ipcpro.utils.CloudDownloadRecords;

import com.un.componentax.utils.AppContext;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calviza.web.wisdomtree.entity.PwTimeScaleProgress;
import app.calviza.web.wisdomtree.entity.TimeScalePlanInfo;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceTimeScale;
import com.pw.app.ipcpro.viewholder.VhItemCloudExtra;
import com.pw.app.ipcpro.viewholder.VhItemCloudTime;
import com.pw.app.ipcpro.viewholder.VhItemCloudTimeScaleAd;
import com.pw.app.ipcpro.viewholder.VhItemCloudTimeScaleDesc;
import com.pw.app.ipcpro.viewholder.VhItemCloudTimeScaleDoing;
import com.pw.app.ipcpro.viewholder.VhItemCloudTimeScaleList;
import com.pw.app.ipcpro.viewholder.VhItemCloudTimeScalePlan;
import com.pw.app.ipcpro.viewholder.VhItemCloudVideo;
import com.pw.app.ipcpro.viewholder.VhItemCloudVideoVcItem;
import com.pw.brvah.adapter.AdapterBaseSingleType;
import com.pw.rv.lm.SafeLinearLayoutManager;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.pwsdkmodel.model.PwModRecordItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Record rows are type 1 and are the only items that selection and download marks apply to.
 */
public class AdapterCloudVideoList extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Read on every record bind to build thumbnail paths, so setDeviceId changes later record
     * rows. The nested time-scale adapter keeps the constructor's deviceId and account instead.
     */
    private volatile int mDeviceId;
    /**
     * Holds keys of files already downloaded; a record shows its downloaded badge when
     * String.valueOf(timeMs) is in this set.
     */
    private Set<String> mPlaybackTimeSet = new HashSet<>();

    /**
     * Position is an index into mData and must not be negative; an index past the end, or a
     * non-record item, is ignored.
     */
    public void changeSelectState(int position) {
        if (position < mData.size() && mData.get(position).getItemType() == 1) {
            RecordItem recordItem = (RecordItem) mData.get(position);
            recordItem.setSelected(!recordItem.isSelected());
            // The adapter position is offset by the header views, so with one header, data index 4
            // refreshes adapter position 5.
            notifyItemChanged(getHeaderLayoutCount() + position);
        }
    }

    /**
     * Every record row is refreshed, selected or not, so the mask and the downloading marks are
     * rebound for all of them.
     */
    public void clearSelectState() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == 1) {
                RecordItem recordItem = (RecordItem) mData.get(i);
                if (recordItem.isSelected()) {
                    recordItem.setSelected(false);
                }
                notifyItemChanged(getHeaderLayoutCount() + i);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Type 7 gets a plain holder for the empty layout and has no bind case in convert. An
        // unlisted type falls back to the base adapter.
        switch (viewType) {
            case 0:
                return new VhItemCloudTime(inflateView(parent, R.layout.layout_item_cloud_time));

            case 1:
                return new VhItemCloudVideo(inflateView(parent, R.layout.layout_item_cloud_video));

            case 2:
                return new VhItemCloudExtra(inflateView(parent, R.layout.layout_item_cloud_extra));

            case 3:
                return new VhItemCloudTimeScaleAd(inflateView(parent, R.layout.layout_item_cloud_time_scale_ad));

            case 4:
                return new VhItemCloudTimeScaleDesc(inflateView(parent, R.layout.layout_item_cloud_time_scale_desc));

            case 5:
                return new VhItemCloudTimeScaleList(inflateView(parent, R.layout.layout_item_cloud_time_scale_list));

            case 6:
                return new VhItemCloudTimeScaleDoing(inflateView(parent, R.layout.layout_item_cloud_time_scale_doing));

            case 7:
                return new BaseViewHolder(inflateView(parent, R.layout.layout_item_empty_cloud_video));

            case 8:
                return new VhItemCloudTimeScalePlan(inflateView(parent, R.layout.layout_item_cloud_time_scale_plan));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * Called when a video tile inside a time-scale list card is tapped.
     */
    public interface ICallback {
        void onTimeScaleItemClick(View view, int position, ModelTimeScaleVideo item);
    }

    /**
     * Read when a click happens, not when the row is bound, so a callback set later still receives
     * clicks from rows bound earlier.
     */
    private ICallback mCallback;
    private String mAccount;

    /**
     * One nested adapter is shared by every time-scale list row. Each bind of such a row replaces
     * its data and its click listener.
     */
    AdapterBaseSingleType<ModelTimeScaleVideo, VhItemCloudVideoVcItem> mVcAdapter;

    /**
     * Frame animation that cycles ten vector drawables on one image view. It starts in the
     * constructor, runs until cancel, and cannot be started again after that.
     */
    public static class InternalAnim {
        ValueAnimator intAnim;
        private ImageView mView;
        /**
         * Once set, pause and resume do nothing and cancel only logs, so a cancel called twice
         * cancels the animator once.
         */
        private volatile boolean mCanceled = false;

        public InternalAnim() {
            // Emits the ints 0 through 9 across 500 ms and restarts forever, which comes to about
            // ten frames every half second.
            intAnim = ValueAnimator.ofInt(0, 9).setDuration(500);
            intAnim.setRepeatMode(ValueAnimator.RESTART);
            intAnim.setRepeatCount(ValueAnimator.INFINITE);
            intAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                final int[] res = new int[]{
                        R.drawable.vector_cloud_item_anim_01,
                        R.drawable.vector_cloud_item_anim_02,
                        R.drawable.vector_cloud_item_anim_03,
                        R.drawable.vector_cloud_item_anim_04,
                        R.drawable.vector_cloud_item_anim_05,
                        R.drawable.vector_cloud_item_anim_06,
                        R.drawable.vector_cloud_item_anim_07,
                        R.drawable.vector_cloud_item_anim_08,
                        R.drawable.vector_cloud_item_anim_09,
                        R.drawable.vector_cloud_item_anim_10,
                };

                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    // With values 0 to 9 and ten drawables the modulo gives the value itself, for
                    // example 7 selects frame 08, and it keeps the index in range if the array
                    // changes length.
                    final int intR = (int) animation.getAnimatedValue();
                    final int length = this.res.length;
                    // Locks on the InternalAnim instance, the same lock setView takes, so the view
                    // is never swapped in the middle of a frame update.
                    synchronized (InternalAnim.this) {
                        if (InternalAnim.this.mView != null) {
                            InternalAnim.this.mView.setImageResource(this.res[intR % length]);
                        }
                    }
                }
            });
            intAnim.start();
            Logger3.info("[" + BaseQuickAdapter.TAG + "]InternalAnim started." +
                    "Instance@" + hexHashCode());
        }

        public void cancel() {
            Logger3.info("[" + BaseQuickAdapter.TAG + "]InternalAnim cancel called." +
                    "Instance@" + hexHashCode() +
                    " flag=" + this.mCanceled);
            if (!mCanceled) {
                mCanceled = true;
                this.intAnim.cancel();
            }
        }

        public String hexHashCode() {
            return Integer.toHexString(this.hashCode());
        }

        /**
         * Has no effect after cancel.
         */
        public void pause() {
            if (!mCanceled) {
                intAnim.pause();
            }
        }

        public void resume() {
            // Resumes only an animator that is paused; it does nothing once the animation has been
            // canceled.
            if (!mCanceled && this.intAnim.isPaused()) {
                intAnim.resume();
            }
        }

        /**
         * The newest view replaces the old one; the old view keeps whatever frame it last showed.
         * A null view stops the drawing but the animator keeps running.
         */
        public void setView(ImageView vAnim) {
            synchronized (this) {
                this.mView = vAnim;
            }
        }
    }

    /**
     * Created along with the adapter, so its animator is already running before any record has
     * been selected.
     */
    private InternalAnim mInternalAnim = new InternalAnim();

    /**
     * Builds the nested time-scale adapter using the given account and deviceId, then loads the
     * set of downloaded files so the first bind can show the downloaded badges.
     */
    public AdapterCloudVideoList(List<MultiItemEntity> data, String account, int deviceId) {
        super(data);
        this.mAccount = account;
        this.mDeviceId = deviceId;

        this.mVcAdapter = new AdapterBaseSingleType<ModelTimeScaleVideo, VhItemCloudVideoVcItem>(R.layout.layout_item_cloud_video_vc_item) {
            @SuppressLint("SetTextI18n")
            @Override
            public void convert(VhItemCloudVideoVcItem item, ModelTimeScaleVideo model) {
                // An 8 dp corner radius for each tile, converted to pixels for this context's
                // density.
                int r = DensityUtils.dpToPx(this.mContext, 8);
                item.vVideoLength.setText(model.getVideoDuration() + "s");
                item.vImg.setImageResource(R.drawable.thumbnail_device);
                ViewOutlines.setRoundedCorners(item.vImg, r);
                // The cover is taken from the memento file first. If that file is absent, the path
                // falls back to a thumbnail derived from the video path and a cover download is
                // queued, and that path goes to the loader with the device placeholder.
                String thumbFilePath = FilePathUtil.getMementoFilePath(mContext, account, deviceId, model.getVideoCover());
                if (!FileUtils.isFileExists(thumbFilePath)) {
                    Logger3.debug("[" + TAG + "]convert getTimeScaleFullPath path=[" + thumbFilePath + "].");
                    thumbFilePath = StoragePathUtil.getThumbnailJpegPath(mContext, account, deviceId, model.getVideoPath());
                    //如果pic不存在就下载
                    DataRepoDeviceTimeScale.getInstance().addDownloadCoverTask(model);
                }
                ImageLoader.loadUrlWithPlaceholder(mContext, item.vImg, ScaleTypeIds.CENTER_CROP_TYPE, thumbFilePath, R.drawable.thumbnail_device);
            }

            @Override
            public VhItemCloudVideoVcItem onCreateDefViewHolder(ViewGroup parent, int viewType) {
                final View inflater = this.mLayoutInflater.inflate(R.layout.layout_item_cloud_video_vc_item, parent, false);
                return new VhItemCloudVideoVcItem(inflater);
            }
        };

        // Without this the downloaded badge would not show until a caller runs
        // updateDownloadedFileSet.
        updateDownloadedFileSet();
    }

    /**
     * Only rounds the card corners; no data from the item is bound.
     */
    private void convertTimeScaleAd(VhItemCloudTimeScaleAd vh, LoadMoreItem packOldVideo) {
        final int radius = DensityUtils.dpToPx(mContext, 12);
        ViewOutlines.setRoundedCorners(vh.vLayout, radius);
    }

    private void convertTimeScaleDesc(VhItemCloudTimeScaleDesc vh, IndexItem indexItem) {
        final int radius = DensityUtils.dpToPx(mContext, 12);
        ViewOutlines.setRoundedCorners(vh.vLayout, radius);
        // Fills the remaining-points text with the item's index value.
        String text = String.format(mContext.getString(R.string.str_you_have_n_points_remaining), indexItem.getIndex());
        vh.vItemDesc.setText(text);
    }

    /**
     * A null progress, or a progress with state 0, shows the waiting text followed by "..."; any
     * other state shows the condensed label and the percentage. A progress of 45 gives the label
     * followed by " 45%".
     */
    private void convertTimeScaleDoing(VhItemCloudTimeScaleDoing vh, TimeScaleProgressItem item) {
        final int radius = DensityUtils.dpToPx(mContext, 12);
        ViewOutlines.setRoundedCorners(vh.vLayout, radius);
        PwTimeScaleProgress progress = item.getProgress();
        final String text;
        if (progress == null) {
            Logger3.info("[" + TAG + "]convertTimeScaleDoing() item = [" + item + "] progress is null.");
            text = String.format("%s...", mContext.getString(R.string.str_waiting_for_concentration));
            vh.vText.setText(text);
        }else{
            if (progress.getState() == 0) {
                text = String.format("%s...", mContext.getString(R.string.str_waiting_for_concentration));
                vh.vText.setText(text);
            }else {
                text = String.format(Locale.getDefault(), "%s %s%%", mContext.getString(R.string.str_condensed),progress.getProgress());
                vh.vText.setText(text);
            }
        }
    }

    /**
     * A new horizontal layout manager is created on every bind, and the shared adapter is attached
     * and refilled with this item's videos.
     */
    private void convertTimeScaleList(VhItemCloudTimeScaleList vh, TimeScaleVideoItem item) {
        final int radius = DensityUtils.dpToPx(mContext, 12);
        ViewOutlines.setRoundedCorners(vh.vLayout, radius);

        LinearLayoutManager lm = new SafeLinearLayoutManager(this.mContext);
        lm.setOrientation(RecyclerView.HORIZONTAL);
        vh.vVcList.setLayoutManager(lm);
        vh.vVcList.setAdapter(mVcAdapter);
        final List<ModelTimeScaleVideo> modelList = item.getVideos();
        mVcAdapter.replaceData(modelList);
        mVcAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in modelList, the list captured when this row was last
                // bound, and then passed to the callback with the tapped view.
                final ICallback callback = AdapterCloudVideoList.this.mCallback;
                ModelTimeScaleVideo data = ListUtils.getOrNull(modelList, position);
                Logger3.info("[" + TAG + "]onItemClick() VcAdapter i = [" + position + "]");
                if (callback != null) {
                    callback.onTimeScaleItemClick(view, position, data);
                }
            }
        });
    }

    /**
     * Plan time is parsed as an HH:mm:ss GMT time, moved onto today's GMT date, shifted by
     * getGmtOff seconds, and printed as HH:mm in GMT. For example, "01:30:00" with an offset of
     * 28800 shows 09:30, and "20:00:00" with the same offset wraps to 04:00.
     */
    private void convertTimeScalePlan(VhItemCloudTimeScalePlan vh, TimeScalePlanItem item) {
        final TimeScalePlanInfo plan = item.getPlan();
        String timeStr = plan.getPlanTime();
        final TimeZone tz = TimeZone.getTimeZone("GMT");
        final Date date = DateFormatUtils.parseDate("HH:mm:ss", timeStr, tz);
        // If the text cannot be parsed, the label is still shown, followed by an empty time.
        if (date == null) {
            timeStr = "";
            Logger3.error("[" + TAG + "]convertTimeScalePlan() timeStr=[" + timeStr + "] parse fail.");
        } else {
            final Calendar cal = Calendar.getInstance(tz);
            final Calendar planCal = Calendar.getInstance(tz);
            planCal.setTime(date);
            // Only the date fields are replaced, so the parsed hour, minute and second stay; an
            // offset that crosses midnight moves the day, but the HH:mm output is unaffected.
            planCal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
            planCal.add(Calendar.SECOND,plan.getGmtOff());

            final DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm",Locale.getDefault());
            simpleDateFormat.setTimeZone(tz);
            timeStr = simpleDateFormat.format(planCal.getTime());
        }
        // The result reads as "<start time label>: <HH:mm>".
        timeStr = String.format("%s: %s", ResourceUtils.readString(mContext,R.string.str_video_scale_plan_start_time), timeStr);
        vh.vText.setText(timeStr);
    }

    /**
     * Returns early when the layout has no vTime view. In landscape mode the header text is white,
     * otherwise grey, and the text comes from formatIndexDate of the group id.
     */
    private void convert(BaseViewHolder vh, ExpandableGroupItem item) {
        TextView tvItemTime = vh.getView(R.id.vTime);
        if (tvItemTime == null) return;
        if (mLandMode) {
            tvItemTime.setTextColor(Color.WHITE);
        } else {
            tvItemTime.setTextColor(ResourceUtils.readColor(mContext,R.color.color_666666));
        }
        vh.setText(R.id.vTime, DataAdapterAlarmIndex.formatIndexDate(item.getGroupId()));
    }

    /**
     * Picks the text colour from the current device orientation rather than from mLandMode, so
     * this row can differ from the date headers.
     */
    private void convert(BaseViewHolder vh, IntItem item) {
        vh.setText(R.id.vTotalAlarmCount, String.format(Locale.getDefault(), ResourceUtils.readString(mContext,R.string.str_new_ui_record_count), item.getValue()));
        Resources res = this.mContext.getResources();
        Configuration configuration = res.getConfiguration();
        vh.setTextColor(R.id.vTotalAlarmCount, configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? Color.parseColor(("#333333")) : Color.WHITE);
    }

    private View inflateView(ViewGroup parent, @LayoutRes int layoutId) {
        return this.mLayoutInflater.inflate(layoutId, parent, false);
    }

    private void convert(BaseViewHolder vh, RecordItem recordItem) {

        // The dim mask appears only when selection is limited and this record is not selected.
        vh.setVisible(R.id.vMask, selectLimited && !recordItem.isSelected());
        boolean selected = recordItem.isSelected();
        vh.setVisible(R.id.vImgBorder, selected);
        ImageView vAnim = vh.getView(R.id.vAnim);
        if (vAnim != null) {
            vAnim.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            vAnim.setSelected(selected);
            // Only a selected row hands its image view to the shared animation, so the frames
            // appear on the most recently bound selected row.
            if (selected) {
                mInternalAnim.setView(vAnim);
            }
        }

        // The checkbox is always hidden, though its dot image is still set below.
        vh.setVisible(R.id.vCheckBox, false);

        PwModRecordItem pwModRecordItem = recordItem.getRecord();

        pwModRecordItem.getFirstIndex();

        vh.setText(R.id.vAlarmTime, DateFormatUtils.formatTime(recordItem.getTimeMs()));

        vh.setImageResource(R.id.vCheckBox, recordItem.isSelected() ? R.drawable.select_dot : R.drawable.unselected_dot);
        vh.setText(R.id.vPlayTime, pwModRecordItem.getDurationS() + "s");
        byte indexType = pwModRecordItem.getIndexData();
        // Each alarm type code shows or hides its own icon independently, so a clip can show
        // several icons at once.
        if (AlarmExtendIndexUtil.isAlarmType(indexType, (byte) 17)) {
            vh.getView(R.id.ivAlarmPeople).setVisibility(View.VISIBLE);
        } else {
            vh.getView(R.id.ivAlarmPeople).setVisibility(View.GONE);
        }
        if (AlarmExtendIndexUtil.isAlarmType(indexType, (byte) 18)) {
            vh.getView(R.id.ivAlarmCar).setVisibility(View.VISIBLE);
        } else {
            vh.getView(R.id.ivAlarmCar).setVisibility(View.GONE);
        }
        if (AlarmExtendIndexUtil.isAlarmType(indexType, (byte) 20)) {
            vh.getView(R.id.ivAlarmAnimal).setVisibility(View.VISIBLE);
        } else {
            vh.getView(R.id.ivAlarmAnimal).setVisibility(View.GONE);
        }
        final AppCompatImageView vImg = vh.getView(R.id.vImg);
        vImg.setClipToOutline(true);

        // Looks first for the thumbnail that matches this exact timestamp. If that is missing, it
        // uses the alarm picture for the start of the same minute and requests a download when
        // that picture is missing too.
        long timeStamp = recordItem.getTimeMs();
        final String signedUrl = StoragePathUtil.getAlarmThumbnailFile(vh.itemView.getContext(), mAccount, this.mDeviceId, timeStamp);

        String url = signedUrl;
        boolean exists = FileUtils.isFileExists(signedUrl);
        if (!exists) {
            // Rounds down to the whole minute, for example 125430 ms becomes 120000 ms.
            long firstTimeMs = (timeStamp / 60000L) * 60000L;
            final String alarmPictureJpegPath = StoragePathUtil.getAlarmPictureThumbnailPath((Application) this.mContext.getApplicationContext(), mAccount, this.mDeviceId, firstTimeMs);
            //如果pic不存在就下载
            url = alarmPictureJpegPath;
            if (!FileUtils.isFileExists(alarmPictureJpegPath)) {
                downloadAlarmPicture(this.mDeviceId, firstTimeMs);//拿一分钟之内的
            }
        }
        Logger3.verbose("[" + TAG + "]convert: position=" + vh.getPosition() + ",path=" + url);
        // The file's last-modified time is passed to the image loader together with its path.
        final long lastModified = FileUtils2.getLastModified(url);
        ImageLoader.loadSignedUrl(mContext, vImg, ScaleTypeIds.CENTER_CROP_TYPE, url, lastModified, R.drawable.thumbnail_device);

        // The downloaded badge is keyed on the record time in milliseconds as a decimal string.
        vh.setVisible(R.id.vDownloaded,mPlaybackTimeSet.contains(String.valueOf(recordItem.getTimeMs())));
        final LottieAnimationView ivDownloading = (LottieAnimationView) vh.getView(R.id.ivDownloading);
        // The download animation plays only on selected rows while a download is running. Any
        // other row stops and hides it, so a recycled holder does not keep a stale animation.
        if (recordItem.isSelected() && mDownloading) {
            ivDownloading.setVisibility(View.VISIBLE);
            ivDownloading.setAnimation("lottie/cloud_downloading.json");
            ivDownloading.playAnimation();
        } else {
            if (ivDownloading.isAnimating()) {
                ivDownloading.cancelAnimation();
            }
            ivDownloading.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the alarm picture for the given device and minute-start timestamp.
     */
    private void downloadAlarmPicture(int deviceId, long timeStamp) {
        RepoManager.getAlarmPictureRepo((Application) mContext.getApplicationContext()).downloadPicture(deviceId, timeStamp);
    }

    /**
     * Read only during binding; setDownloading does not refresh rows.
     */
    private boolean mDownloading;

    /**
     * Null items are skipped. Type 7 has no case here, so empty rows get no binding. The casts
     * depend on the holder type chosen for the same code in onCreateDefViewHolder.
     */
    @Override
    public void convert(@NonNull BaseViewHolder vh, MultiItemEntity item) {
        if (ObjectUtil.isNull(item)) return;
        switch (item.getItemType()) {
            case 0:
                convert(vh, (ExpandableGroupItem) item);
                break;
            case 1:
                convert(vh, (RecordItem) item);
                break;
            case 2:
                convert(vh, (IntItem) item);
                break;

            case 3:
                convertTimeScaleAd((VhItemCloudTimeScaleAd) vh, (LoadMoreItem) item);
                break;

            case 4:
                convertTimeScaleDesc((VhItemCloudTimeScaleDesc) vh, (IndexItem) item);
                break;

            case 5:
                convertTimeScaleList((VhItemCloudTimeScaleList) vh, (TimeScaleVideoItem) item);
                break;

            case 6:
                convertTimeScaleDoing((VhItemCloudTimeScaleDoing) vh, (TimeScaleProgressItem) item);
                break;


            case 8:
                convertTimeScalePlan((VhItemCloudTimeScalePlan) vh, (TimeScalePlanItem) item);
                break;
        }
    }

    public void pauseAnim() {
        if (this.mInternalAnim != null) {
            this.mInternalAnim.pause();
        }
    }

    public void resumeAnim() {
        if (this.mInternalAnim != null) {
            this.mInternalAnim.resume();
        }
    }

    public void setCallback(ICallback callback) {
        this.mCallback = callback;
    }

    /**
     * Set by setDateTime.
     */
    private volatile long mTime;

    public void setDateTime(long ts) {
        this.mTime = ts;
    }


    /**
     * Takes effect for record thumbnails the next time rows are bound; it does not notify.
     */
    public void setDeviceId(int deviceId) {
        this.mDeviceId = deviceId;
    }


    /**
     * Set by setViewMode and read when date headers are bound.
     */
    private boolean mLandMode;

    /**
     * Rows change only when they are next bound, so callers need to notify the adapter afterwards.
     */
    public void setDownloading(boolean downloading) {
        this.mDownloading = downloading;
    }


    /**
     * Like setDownloading, this needs a rebind before headers change colour.
     */
    public void setViewMode(boolean landMode) {
        this.mLandMode = landMode;
    }

    /**
     * Cancels for good, because the same InternalAnim is kept, so a later resumeAnim has no
     * effect.
     */
    public void stopAnim() {
        if (this.mInternalAnim != null) {
            this.mInternalAnim.cancel();
        }
    }

    /**
     * When true, record rows that are not selected show the mask.
     */
    private boolean selectLimited = false;

    /**
     * Replaces the set's contents rather than merging into them. It does not notify, so badges
     * update only on the next bind.
     */
    public void updateDownloadedFileSet() {
        final Set<String> downloadedFiles = CloudDownloadRecords.getDownloadedFiles(AppContext.getAppContext());
        this.mPlaybackTimeSet.clear();
        this.mPlaybackTimeSet.addAll(downloadedFiles);
    }
}
