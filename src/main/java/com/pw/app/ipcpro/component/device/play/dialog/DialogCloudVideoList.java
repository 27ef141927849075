/*
 * Shows one device's cloud recordings for one day in a three-column grid, in a dialog docked to
 * the end edge, with previous/next day arrows and a calendar picker. On activity creation it binds
 * to the activity-scoped VmCloudVideoList, builds the list and its click handlers, subscribes to
 * the view model's LiveData, then shows the day label and starts an asynchronous list load. Each
 * list update marks the entry whose time equals the playback time as selected and scrolls to it.
 * Every day change goes through updateToNewTime, which reloads the list and notifies the Callback.
 * An item click records the selection in the view model and hands the device id and item time to
 * the Callback.
 */
package com.pw.app.ipcpro.component.device.play.dialog;

import app.log.LogUtil;

import threading.ThreadExecUtil;

import app.timeline.item.RecordItem;

import app.util.collection.ListUtils;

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
import com.pw.app.ipcpro.component.device.play.AdapterCloudVideoList;
import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.presenter.device.play.delegate.DelegateCloudVideoList;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.GridSectionAverageGapItemDecoration;
import com.pw.app.ipcpro.viewholder.VhDialogCloudVideoList;
import com.pw.app.ipcpro.viewmodel.device.play.VmCloudVideoList;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.un.componentax.dialog.DialogFragmentNoModal;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import app.datetime.CalendarUtils;
import app.resource.ResourceUtils;
import app.log2.Logger3;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class DialogCloudVideoList extends DialogFragmentNoModal {
    private static final String TAG = "DialogCloudVideoList";
    /**
     * Initialised in initData with the same view model and activity this dialog uses.
     */
    private final DelegateCloudVideoList mDelegate = new DelegateCloudVideoList();

    private FragmentActivity mFragmentActivity;
    VmCloudVideoList mActivityVm;
    private AdapterCloudVideoList mAdapter;

    VhDialogCloudVideoList vh;
    private Callback mCallback;

    private String mAccount;
    private int mDeviceId;

    /**
     * Weak reference to the last opened calendar picker, so the record-calendar observer can push
     * day dots to it without keeping a closed picker alive.
     */
    private WeakReference<DatePickDialogFragment> mDatePickDialogRef;

    public static DialogCloudVideoList newInstance() {
        return new DialogCloudVideoList();
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_cloud_video_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragmentActivity = getActivity();
        // Order matters: initData sets mAccount and mDeviceId, which initViewEvent passes to the
        // adapter, and the adapter must exist before initDataEvent's observers call it.
        initData(DialogCloudVideoList.this);
        onInitView();
        initViewEvent();
        initDataEvent(getViewLifecycleOwner());

        // The label is set from the view model's day before the asynchronous load returns.
        setDayDateText(mActivityVm.getTime());
        mActivityVm.loadVideoListAsync();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Objects.requireNonNull(view, "the view must not null.");

        vh = new VhDialogCloudVideoList(view);
        // Content width, full height, pinned to the end edge; the max values of 0 are handed to
        // the base dialog as they stand.
        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return 0;
            }

            public int getHeightMax() {
                return 0;
            }

            @Override
            public int getGravity() {
                return Gravity.END;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mAdapter is still null if the view is destroyed before onActivityCreated reached
        // initViewEvent.
        if (mAdapter != null) {
            mAdapter.stopAnim();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() != null){
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            params.dimAmount = 0f;
            window.setAttributes(params);
        }
    }

    private void initData(Fragment fragment) {
        FragmentActivity fragmentActivity = mFragmentActivity;
        // Scoped to the activity, so the dialog shares one VmCloudVideoList instance with anything
        // else that uses the activity as owner.
        mActivityVm = new ViewModelProvider(fragmentActivity).get(VmCloudVideoList.class);
        mDelegate.init(mActivityVm, fragmentActivity);

        mAccount = AppClient.getInstance().getUserName();
        mDeviceId = mActivityVm.getDeviceId();
    }

    private void initDataEvent(LifecycleOwner owner) {
        mActivityVm.liveDataList.observe(owner, new ObserverCheck<List<MultiItemEntity>>() {
            @Override
            public void onChangeWithCheck(@NonNull List<MultiItemEntity> data) {
                // A playback time of 0 is treated as nothing played yet, so the day time is
                // matched instead.
                long videoTimeMs = mActivityVm.getPlaybackTime() != 0
                        ? mActivityVm.getPlaybackTime()
                        : mActivityVm.getTime();
                for (int i = 0; i < data.size(); i++) {
                    MultiItemEntity it = data.get(i);
                    if (it != null) {
                        // Only entries of type 1 are cast to RecordItem; the other types (the
                        // full-row ones) are skipped.
                        if (it.getItemType() == 1) {
                            RecordItem item = (RecordItem) it;
                            if (item.getTimeMs() == videoTimeMs) { // 当前播放的视频设置成选中
                                item.setSelected(true);
                                // An inclusive index range, so first index 4 and last index 6 give
                                // a size of 3.
                                int size = item.getRecord().getLastIndex() - item.getRecord().getFirstIndex() + 1;
                                mActivityVm.setSelectedPosition(i, size);
                                RecyclerView rv = vh.vCloudVideoList;
                                // The list is only moved while idle, so a drag or fling in
                                // progress is not interrupted.
                                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                                    // 列表静止时，把列表移动到播放的位置
                                    if (i < data.size()) {
                                        rv.scrollToPosition(i);
                                    }
                                }
                            } else if(item.isSelected()) {
                                item.setSelected(false);
                            }

                        }
                    }
                }
                // Selection flags are set on the new list before it is handed to the adapter, so
                // rows bind with the right state.
                mAdapter.replaceData(data);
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
            public void onChangeWithCheck(@NonNull RecordCalendar calender) {
                // Dots are only pushed while a picker has been opened and is still reachable.
                if (mDatePickDialogRef != null) {
                    DatePickDialogFragment fragment = mDatePickDialogRef.get();
                    if (fragment != null) {
                        // Reads indexes 0 to 31 of getRecords(), so that array must hold at least
                        // 32 entries; a nonzero count becomes true for that slot.
                        boolean[] dateArr = new boolean[32];
                        for (int i = 0; i < 32; i++) {
                            dateArr[i] = (calender.getRecords()[i] != 0);// 0: 没有录像
                        }
                        fragment.setDotInfo(calender.getYear(), calender.getMonth(), dateArr);
                    }
                }
            }
        });
        mActivityVm.liveDataIsPlaying.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean isPlaying) {
                if (isPlaying) {
                    mAdapter.resumeAnim();
                } else {
                    mAdapter.pauseAnim();
                }
            }
        });

        mActivityVm.observeThumbnailCapture(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long timeMs) {
                // Only the selected row is redrawn, and only when its time equals the captured
                // thumbnail's time; other captures are ignored.
                int position = mActivityVm.getSelectedPosition();
                MultiItemEntity item = mAdapter.getItem(position);
                if (item instanceof RecordItem) {
                    if (((RecordItem) item).getTimeMs() == timeMs) {
                        mAdapter.notifyItemChanged(position);
                    }
                }
            }
        });
        // 报警图片
        RepoManager.getAlarmPictureRepo(mFragmentActivity.getApplication())
                .liveDataAlarmPicture.observe(owner, new ObserverCheck<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(@NonNull BizAlarmPicture bizAlarmPicture) {
                List<RecordItem> list = mActivityVm.findAlarmPictureItemList(bizAlarmPicture);
                if (!ListUtils.isNullOrEmpty(list)) {
                    for (RecordItem record   : list) {
                        // indexOf gives an index within the adapter data, which excludes headers,
                        // so the header count is added to reach the RecyclerView position.
                        int position = mAdapter.getData().indexOf(record);
                        if (position >= 0) {
                            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
                        }
                    }
                }
            }
        });
    }

    private void initViewEvent() {
        vh.vDayPrev.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // 前一天
                // 减 1天后转换为当天 00:00 的毫秒时间
                long dayBeginTimeMs = CalendarUtils.millisToDayCalendar(mActivityVm.getTime() - TimeUnit.DAYS.toMillis(1)).getTimeInMillis();

                updateToNewTime(dayBeginTimeMs);
            }
        });
        vh.vDayNext.setOnClickListener(new ThrottleClickEventAbstract(500) {
            @Override
            public void onThrottleClick(View v) {
                // 后一天
                long dayBeginTimeMs = mActivityVm.getTime() + TimeUnit.DAYS.toMillis(1);
                // 非自动播放下一个时，以控件上显示的日期为准
                if (!mActivityVm.isAutoPlayNextItem()) {
                    // When not auto-playing, the next day is taken from the label's yyyy-MM-dd
                    // text; if parsing fails, the view model time plus one day is kept.
                    String text = vh.vDayDate.getText().toString();
                    try {
                        Date parse = CalendarUtils.parseDate(text);
                        dayBeginTimeMs = parse.getTime() + TimeUnit.DAYS.toMillis(1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                // 转换为当天 00:00 的毫秒时间
                dayBeginTimeMs = CalendarUtils
                        .millisToDayCalendar(dayBeginTimeMs).getTimeInMillis();
                updateToNewTime(dayBeginTimeMs);
            }
        });
        ((SimpleItemAnimator) vh.vCloudVideoList.getItemAnimator()).setSupportsChangeAnimations(false);

        // 列表
        mAdapter = new AdapterCloudVideoList(new ArrayList<>(), mAccount, mDeviceId);
        mAdapter.bindToRecyclerView(vh.vCloudVideoList);
        mAdapter.setViewMode(true);
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), 3);

        // 占满整行的条目类型
        final ArrayList<Integer> headTypes = new ArrayList<Integer>() {
            {
                add(0);
                add(2);
            }
        };
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = mAdapter.getItemViewType(position);
                // With no data, the empty view is the only child and spans all 3 columns.
                if (headTypes.contains(itemViewType) || mAdapter.getData().size() == 0) {
                    return 3;
                }
                return 1;
            }
        });
        vh.vCloudVideoList.addItemDecoration(
                new GridSectionAverageGapItemDecoration(headTypes, 11, 11, 16, 12));
        vh.vCloudVideoList.setLayoutManager(mGridLayoutManager);
        mAdapter.setEmptyView(R.layout.layout_page_empty_cloud_video);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are refused with a toast while the view model reports a download in
                // progress.
                if (mActivityVm.isDownloading()) {
                    LogUtil.info("[DialogCloudVideoList]onItemClick () downloading, return. position=" + position);
                    ToastUtils.showLongToastRes(mFragmentActivity, R.string.str_wait);
                    return;
                }
                Logger3.log("[DialogCloudVideoList]onItemChildClick() position = [" + position + "]");
                Object o = adapter.getItem(position);
                int itemViewType = adapter.getItemViewType(position);
                // Only record rows of type 1 start playback; any other row is logged and ignored.
                if (o instanceof RecordItem && itemViewType == 1) {
                    RecordItem item = (RecordItem) o;
                    int otherDeviceId = mActivityVm.getDeviceId();
                    long otherVideoTime = item.getTimeMs();

                    // Clearing before setting keeps a single selected row.
                    mAdapter.clearSelectState();
                    mAdapter.changeSelectState(position);
                    int size = item.getRecord().getLastIndex() - item.getRecord().getFirstIndex() + 1;
                    mActivityVm.setSelectedPosition(position, size);
                    // Enables advancing to the next item; updateToNewTime may turn this off again
                    // when the day changes.
                    mActivityVm.setAutoPlayNextItem(true);

                    Callback callback = mCallback;
                    if (callback != null) {
                        callback.onVideoItemClick(DialogCloudVideoList.this, otherDeviceId, otherVideoTime);
                    }
                } else {
                    Logger3.log("[DialogCloudVideoList]onItemChildClick: return. pos=" + position + ",obj=" + o + ",type=" + itemViewType);
                }
            }
        });

        vh.vCurrentDay.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Calendar timeCalendar = Calendar.getInstance();
                timeCalendar.setTimeInMillis(mActivityVm.getTime());
                // The picker opens on the day the view model currently holds.
                DatePickDialogFragment datePickDialogFragment = DatePickDialogFragment
                        .newInstance(timeCalendar, true)
                        .setOnDateChange(new DatePickDialogFragment.IOnDateChange() {
                            @Override
                            public void onDateChange(int selectedDay, @NonNull Calendar selectedCalendar) {
                                long time = selectedCalendar.getTimeInMillis();
                                // Picking the day already shown does nothing, so the list is not
                                // reloaded.
                                if (CalendarUtils.isSameDay(time, mActivityVm.getTime())) {
                                    Logger3.log("[DialogCloudVideoList]onDateChange() is same day.");
                                    return;
                                }
                                updateToNewTime(time);

                            }

                            @Override
                            public void onMonthChange(Calendar calendar) {
                                int year = calendar.get(Calendar.YEAR);
                                // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 for the
                                // request.
                                int month = calendar.get(Calendar.MONTH) + 1;
                                // The request runs off the main thread; its result reaches the
                                // picker through the liveDataRecordCalender observer.
                                ThreadExecUtil.executeBackground("GetRecordInfo", new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivityVm.requestGetCloudRecordCalender(mActivityVm.getDeviceId(), year, month);
                                    }
                                });
                            }
                        });
                // Replaced on every open, so only the newest picker receives day dots.
                mDatePickDialogRef = new WeakReference<>(datePickDialogFragment);
                datePickDialogFragment.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
            }
        });
    }

    private void onInitView() {

    }

    private void setDayDateText(long time) {
        String dateText;
        // For today the label shows a fixed string and the next arrow turns grey and unclickable;
        // for other days it shows yyyy-MM-dd, the format the next-day handler parses.
        boolean isToday = CalendarUtils.isSameDay(time, System.currentTimeMillis());
        if (isToday) {
            dateText = ResourceUtils.readString(mFragmentActivity, R.string.str_today_cloud_video);
            int color = ResourceUtils.readColor(mFragmentActivity, R.color.color_333333);
            ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(color));
            vh.vDayNext.setClickable(false);
        } else {
            dateText = CalendarUtils.formatWithPattern("yyyy-MM-dd", time);
            ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(Color.WHITE));
            vh.vDayNext.setClickable(true);
        }
        vh.vDayDate.setText(dateText);
    }

    private void updateToNewTime(long newTimeMs) {
        // 检查是否超过当前时间
        if (newTimeMs > System.currentTimeMillis()) {
            return;
        }
        // While playing, auto-advance stays on only when the new day is the day of the video being
        // played.
        if (mActivityVm.isInPlaying()) {
            mActivityVm.setAutoPlayNextItem(CalendarUtils.isSameDay(newTimeMs, mActivityVm.getPlaybackTime()));
        }
        setDayDateText(newTimeMs);
        // Re-initialises the view model with the same device and the new time before the reload,
        // so the list and the label agree.
        mActivityVm.initData(mActivityVm.getDevice(), newTimeMs);
        mActivityVm.loadVideoListAsync();
        Callback callback = mCallback;
        if (callback != null) {
            callback.onDateSelected(this, mActivityVm.getDeviceId(), newTimeMs);
        }
    }


    public DialogCloudVideoList setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Receives item clicks with the device id and the item's start time, and day changes with the
     * new day-start time.
     */
    public interface Callback {
        void onVideoItemClick(@NonNull DialogCloudVideoList self, int otherDeviceId, long otherVideoTime);
        void onDateSelected(@NonNull DialogCloudVideoList dialog, int otherDeviceId, long newTimeMs);
    }
}
