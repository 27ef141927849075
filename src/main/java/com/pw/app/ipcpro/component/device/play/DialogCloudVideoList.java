/*
 * Shows a side dialog that lists one device's cloud recordings for a single day in a three-column
 * grid, and lets the user step to the previous or next day, pick a date from a calendar, or pick a
 * clip. All state lives in VmCloudVideoList, which is obtained from the host activity and so is
 * shared with it. The dialog reads the day and playback times from it and observes its list, time,
 * record-calendar, playing and thumbnail LiveData, plus the alarm-picture repository, to refresh
 * the label and adapter. Every day change goes through updateToNewTime, which reloads the list
 * through the view model and then reports to the Callback. A clip click updates the selection and
 * reports the clip's alarm time. onCreateView builds the view holder first, then onActivityCreated
 * runs initData, initViewEvent and initDataEvent in that order, so the view model and adapter
 * exist before any observer fires.
 */
package com.pw.app.ipcpro.component.device.play;

import resutil.AttrResolver;
import collectionutil.CollectionUtils;
import calendarutil.CalendarUtil;
import app.log2.AppLog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ipc360home.R;
import com.pw.app.ipcpro.presenter.device.play.delegate.DelegateCloudVideoList;
import com.pw.app.ipcpro.viewholder.VhDialogCloudVideoList;
import com.pw.app.ipcpro.viewmodel.device.play.VmCloudVideoList;
import com.pw.sdk.android.ext.model.base.biz.BizAlarmPicture;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.android.ext.utils.GridSectionAverageGapItemDecoration;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.un.componentax.dialog.DialogFragmentNoModal;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class DialogCloudVideoList extends DialogFragmentNoModal {
    private static final String TAG = "DialogCloudVideoList";

    /**
     * Receives the shared view model and host activity in initData.
     */
    private final DelegateCloudVideoList mDelegate = new DelegateCloudVideoList();
    private AdapterCloudVideoList mAdapter;
    private FragmentActivity mFragmentActivity;
    private String mAccount;
    private int mDeviceId;
    /**
     * Held weakly so a dismissed picker is not kept alive; the record-calendar observer pushes
     * dots only while the picker still exists.
     */
    private WeakReference<DatePickDialogFragment> mDatePickDialogRef;
    VhDialogCloudVideoList vh;
    /**
     * Activity-scoped, so the same instance is seen by the host activity and survives this dialog
     * being recreated.
     */
    VmCloudVideoList mActivityVm;

    private Callback mCallback;

    public static DialogCloudVideoList newInstance() {
        return new DialogCloudVideoList();
    }

    private void onInitView() {

    }

    /**
     * Must run before initViewEvent, because the account and device id read here are passed to the
     * adapter's constructor there.
     */
    private void initData(Fragment lifeCycleHost) {
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmCloudVideoList.class);
        mDelegate.init(mActivityVm, mFragmentActivity);
        mAccount = AppClient.getInstance().getUserName();
        mDeviceId = mActivityVm.getDeviceId();
    }

    private void initDataEvent(LifecycleOwner owner) {
        //noinspection unchecked
        mActivityVm.liveDataList.observe(owner, new ObserverCheck<List<MultiItemEntity>>() {
            @Override
            public void onChangeWithCheck(@NonNull List<MultiItemEntity> multiItemEntities) {

                // Prefers the clip being played; when no playback time is set (0), it matches
                // clips against the day time instead.
                final long currentTime = mActivityVm.getPlaybackTime() != 0 ? mActivityVm.getPlaybackTime() : mActivityVm.getTime();
                for (int i = 0; i < multiItemEntities.size(); i++) {
                    MultiItemEntity entity = multiItemEntities.get(i);
                    // Only view type 1 entries are clips; the full-row types 0 and 2 and any null
                    // entries are skipped.
                    if (entity == null || entity.getItemType() != 1) {
                        continue;
                    }
                    ItemSelectedAlarmContent alarmContent = (ItemSelectedAlarmContent) entity;
                    if (alarmContent.getAlarmTime() == currentTime) {
                        alarmContent.setSelected(true);
                        // Number of rows the clip covers, inclusive of both ends: firstIndex 4 and
                        // lastIndex 6 give 3.
                        final int visionChangedItemCount = alarmContent.getData().getLastIndex() - alarmContent.getData().getFirstIndex() + 1;
                        mActivityVm.setSelectedPosition(i, visionChangedItemCount);
                        final int scrollState = vh.vCloudVideoList.getScrollState();
                        // Skipped while the user is scrolling or flinging. The bound is checked
                        // against the new list, which is applied below.
                        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && i < multiItemEntities.size()) {
                            vh.vCloudVideoList.scrollToPosition(i);
                        }
                    } else if (alarmContent.isSelected()) {
                        alarmContent.setSelected(false);
                    }
                }

                // Applied after the selection flags are set, so the adapter binds the rows with
                // their final state.
                mAdapter.replaceData(multiItemEntities);
            }
        });
        mActivityVm.mLiveDataTime.observe(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                setDayDateText(time);
            }
        });

        mActivityVm.liveDataRecordCalender.observe(owner, new ObserverCheck<RecordCalendar>() {
            @Override
            public void onChangeWithCheck(@NonNull RecordCalendar calendar) {
                if (mDatePickDialogRef == null) {
                    return;
                }
                final DatePickDialogFragment dialog = mDatePickDialogRef.get();
                if (dialog == null) {
                    return;
                }
                // Copies the first 32 entries of getRecords() into flags, where any nonzero value
                // means that slot has recordings; the records array must hold at least 32 entries.
                final int DAYS_OF_MONTH = 32;
                final boolean[] isRecords = new boolean[DAYS_OF_MONTH];
                for (int i = 0; i < DAYS_OF_MONTH; i++) {
                    isRecords[i] = calendar.getRecords()[i] != 0;
                }
                dialog.setDotInfo(calendar.getYear(), calendar.getMonth(), isRecords);
            }
        });

        mActivityVm.liveDataIsPlaying.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean isPlaying) {
                // Keeps the adapter's item animation running only while playback is active.
                if (isPlaying) {
                    mAdapter.resumeAnim();
                } else {
                    mAdapter.pauseAnim();
                }
            }
        });

        //缩略图生成更新
        mActivityVm.observeThumbnailCapture(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                // Only the selected row can show a fresh thumbnail. A missing or non-clip item
                // fails the instanceof check, and the row is redrawn only when its alarm time
                // equals the captured time.
                final int selectedPosition = mActivityVm.getSelectedPosition();
                MultiItemEntity selectedItem = mAdapter.getItem(selectedPosition);
                if (!(selectedItem instanceof ItemSelectedAlarmContent)) {
                    return;
                }
                ItemSelectedAlarmContent itemSelectedAlarmContent = (ItemSelectedAlarmContent) selectedItem;
                if (itemSelectedAlarmContent.getAlarmTime() == time) {
                    mAdapter.notifyItemChanged(selectedPosition);
                }
            }
        });
        //云录制图片下载事件
        RepoManager.getAlarmPictureRepo(mFragmentActivity.getApplication()).liveDataAlarmPicture.observe(owner, new ObserverCheck<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(@NonNull BizAlarmPicture newValue) {
                final List<ItemSelectedAlarmContent> items = mActivityVm.findAlarmPictureItemList(newValue);
                if (CollectionUtils.isEmpty(items)) {
                    return;
                }
                for (ItemSelectedAlarmContent item : items) {
                    // indexOf gives a position in the data list, so the header count is added to
                    // turn it into an adapter position before notifying.
                    int index = mAdapter.getData().indexOf(item);
                    if (index >= 0) {
                        mAdapter.notifyItemChanged(index + mAdapter.getHeaderLayoutCount());
                    }
                }
            }
        });
    }

    private void initViewEvent() {
        vh.vDayPrev.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // One day before the view model's current time, passed through
                // CalendarUtil.toCalendar before being used as the new day.
                final long timeAt = CalendarUtil.toCalendar(mActivityVm.getTime() - TimeUnit.DAYS.toMillis(1)).getTimeInMillis();
                updateToNewTime(timeAt);
            }
        });
        vh.vDayNext.setOnClickListener(new ThrottleClickEventAbstract(500) {
            @Override
            public void onThrottleClick(View v) {
                // Defaults to one day after the view model time. When auto-play is off, the date
                // shown in the label is used as the base instead, and a label that fails to parse
                // leaves the default in place.
                long timeAtMillis = mActivityVm.getTime() + TimeUnit.DAYS.toMillis(1);
                if (!mActivityVm.isAutoPlayNextItem()) {
                    String dateString = vh.vDayDate.getText().toString();
                    try {
                        long dateDayFirstTime = CalendarUtil.parseDate(dateString).getTime();
                        timeAtMillis = dateDayFirstTime + TimeUnit.DAYS.toMillis(1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                final long timeAt = CalendarUtil.toCalendar(timeAtMillis).getTimeInMillis();
                updateToNewTime(timeAt);
            }
        });

        // Turns off change animations, so the frequent notifyItemChanged calls for thumbnails and
        // selection redraw rows without a cross-fade. The cast assumes the RecyclerView's default
        // animator.
        SimpleItemAnimator animator = (SimpleItemAnimator) vh.vCloudVideoList.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        // Starts empty; the list observer fills it through replaceData.
        mAdapter = new AdapterCloudVideoList(new ArrayList<>(), mAccount, mDeviceId);
        mAdapter.bindToRecyclerView(vh.vCloudVideoList);
        mAdapter.setViewMode(true);

        GridLayoutManager layoutManager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), 3);

        // item view types that take a whole row
        ArrayList<Integer> fullRowTypes = new ArrayList<Integer>() {{
            add(0);
            add(2);
        }};
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = mAdapter.getItemViewType(position);
                // With no data the only row is the empty view, which then spans all three columns.
                // Otherwise a type 1 clip takes one span, giving three clips per row.
                if (fullRowTypes.contains(itemType) || mAdapter.getData().size() == 0) {
                    return 3;
                }
                return 1;
            }
        });
        vh.vCloudVideoList.addItemDecoration(new GridSectionAverageGapItemDecoration(
                fullRowTypes,
                11, 11, 16, 12
        ));
        vh.vCloudVideoList.setLayoutManager(layoutManager);

        mAdapter.setEmptyView(R.layout.layout_page_empty_cloud_video);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are ignored while a download is running.
                if (mActivityVm.isDownloading()) {
                    return;
                }
                AppLog.log("[DialogCloudVideoList]onItemChildClick() position = [" + position + "]");
                //点击事件
                Object obj = adapter.getItem(position);
                int type = adapter.getItemViewType(position);
                // Only clip items (type 1 holding an ItemSelectedAlarmContent) are playable;
                // headers and other rows return here.
                if (!(obj instanceof ItemSelectedAlarmContent) || type != 1) {
                    AppLog.log("[DialogCloudVideoList]onItemChildClick: return. pos=" + position + ",obj=" + obj + ",type=" + type);
                    return;
                }
                ItemSelectedAlarmContent alarmContent = (ItemSelectedAlarmContent) obj;
                final int deviceId = mActivityVm.getDeviceId();
                final long alarmTime = alarmContent.getAlarmTime();
                // Clears every selection first, so exactly the clicked item ends up selected
                // before the view model and Callback are told.
                mAdapter.clearSelectState();
                mAdapter.changeSelectState(position);
                final int visionChangedItemCount = alarmContent.getData().getLastIndex() - alarmContent.getData().getFirstIndex() + 1;
                mActivityVm.setSelectedPosition(position, visionChangedItemCount);
                // Set so that playback can continue into following clips after a manual pick.
                mActivityVm.setAutoPlayNextItem(true);
                if (mCallback != null) {
                    mCallback.onVideoItemClick(DialogCloudVideoList.this, deviceId, alarmTime);
                }
            }
        });
        vh.vCurrentDay.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The picker opens on the day currently shown by the view model.
                final Calendar calendarSrc = Calendar.getInstance();
                calendarSrc.setTimeInMillis(mActivityVm.getTime());
                DatePickDialogFragment datePickDialogFragment = DatePickDialogFragment.newInstance(calendarSrc, true).setOnDateChange(new DatePickDialogFragment.IOnDateChange() {
                    @Override
                    public void onDateChange(int id, Calendar calendar) {
                        long tarTime = calendar.getTimeInMillis();
                        // Picking the day already shown does nothing, which avoids a needless
                        // reload.
                        if (CalendarUtil.isSameDay(tarTime, mActivityVm.getTime())) {
                            AppLog.log("[DialogCloudVideoList]onDateChange() is same day.");
                            return;
                        }
                        updateToNewTime(calendar.getTimeInMillis());
                    }

                    @Override
                    public void onMonthChange(Calendar calendar) {

                        final int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH counts from 0, so 1 is added: February is sent as 2. The
                        // request runs off the main thread, and its result comes back through
                        // liveDataRecordCalender.
                        final int month = calendar.get(Calendar.MONTH) + 1;
                        ThreadExeUtil.execGlobal("GetRecordInfo", new Runnable() {
                            @Override
                            public void run() {
                                mActivityVm.requestGetCloudRecordCalender(mActivityVm.getDeviceId(), year, month);
                            }
                        });

                    }
                });

                // Stored before show, so the record-calendar result for the first visible month
                // can reach this picker.
                mDatePickDialogRef = new WeakReference<>(datePickDialogFragment);
                datePickDialogFragment.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
            }
        });
    }

    /**
     * For today, the label shows a localized word, and the next-day arrow is greyed and made
     * unclickable so the user cannot move into the future. Any other day shows yyyy-MM-dd with a
     * white, clickable arrow.
     */
    private void setDayDateText(long time) {
        String dayDesc = "";
        if (CalendarUtil.isSameDay(time, System.currentTimeMillis())) {
            dayDesc = AttrResolver.getString(mFragmentActivity, R.string.str_today_cloud_video);
            int color = AttrResolver.getColor(mFragmentActivity, R.color.color_333333);
            ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(color));
            vh.vDayNext.setClickable(false);
        } else {
            dayDesc = CalendarUtil.formatTime("yyyy-MM-dd", time);
            ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(Color.WHITE));
            vh.vDayNext.setClickable(true);
        }
        vh.vDayDate.setText(dayDesc);
    }

    //时间更新的流程
    private void updateToNewTime(long timeAt) {
        if (timeAt > System.currentTimeMillis()) {
            //未来时间
            return;
        }
        if (mActivityVm.isInPlaying()) {
            // While playing, auto-advance stays on only if the new day is the same day as the clip
            // being played.
            mActivityVm.setAutoPlayNextItem(CalendarUtil.isSameDay(timeAt, mActivityVm.getPlaybackTime()));
        }
        setDayDateText(timeAt);
        mActivityVm.initData(mActivityVm.getDevice(), timeAt);
        mActivityVm.loadVideoListAsync();
        if (mCallback != null) {
            mCallback.onDateSelected(DialogCloudVideoList.this, mActivityVm.getDeviceId(), timeAt);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_cloud_video_list;
    }

    /**
     * Runs after onCreateView, so vh already exists. The adapter and view model are set up before
     * the observers are attached, because LiveData can deliver its current value as soon as it is
     * observed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragmentActivity = getActivity();
        initData(this);
        onInitView();
        initViewEvent();
        initDataEvent(getViewLifecycleOwner());

        // Shows the initial day and triggers the first list load.
        setDayDateText(mActivityVm.getTime());
        mActivityVm.loadVideoListAsync();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Objects.requireNonNull(view, "the view must not null.");
        // Built here because every later setup step reads views through vh.
        vh = new VhDialogCloudVideoList(view);
        // Pins the dialog to the end edge at full height, with its width taken from its content.
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getGravity() {
                return Gravity.END;
            }

            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getWidthMax() {
                return 0;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getHeightMax() {
                return 0;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter exists only once onActivityCreated has run, hence the null check before
        // stopping its animation.
        if (mAdapter != null) {
            mAdapter.stopAnim();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            final WindowManager.LayoutParams params = window.getAttributes();
            // Leaves the screen behind the dialog undimmed, so the content behind stays fully
            // visible.
            params.dimAmount = 0.0f;//此处设置为0，背景就不再变暗
            window.setAttributes(params);
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public DialogCloudVideoList setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Implemented by the host to react to day changes and clip picks; each call passes this dialog
     * and the device id.
     */
    public interface Callback {

        void onDateSelected(DialogCloudVideoList dialog, int devId, long dateAt);

        void onVideoItemClick(DialogCloudVideoList dialog, int devId, long alarmTime);
    }
}
