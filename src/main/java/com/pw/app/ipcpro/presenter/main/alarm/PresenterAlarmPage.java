/*
 * Runs an alarm list screen. It reads the page origin (pageFrom) from the fragment arguments into
 * a VmAlarm shared across the host activity, then mirrors the view model's live data into the
 * view: filter labels and highlight, the swipe spinner, the grouped alarm list, alarm-type chips
 * and the date picker's record dots. Click handlers open device, date and alarm-type pickers and
 * write each choice back into VmAlarm, whose live data then drives the view again. initData
 * creates vmAlarm and onInitView creates both adapters, and the observers and listeners use all
 * three; onAfterInit registers on EventBus and starts the first load, and onDestroy unregisters.
 */
package com.pw.app.ipcpro.presenter.main.alarm;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.BaseBundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.convert.CollectUtil;

import app.display.DensityUtil;

import app.datetime.CalendarUtils;

import app.timeline.item.ExpandableGroupItem;

import viewutil.ViewUtils;

import app.calviza.util.callback.ICallbackP1;
import app.calviza.util.callback.ICallbackP2;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.event.BusCommonEvent;
import com.pw.app.ipcpro.biz.AlarmDisplayUtil;
import com.pw.app.ipcpro.biz.CloudOrderBiz;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.device.play.dialog.DatePickDialogFragment;
import com.pw.app.ipcpro.component.main.alarm.ActivityAlarm;
import com.pw.app.ipcpro.component.main.alarm.FragmentAlarmDetailPage;
import com.pw.app.ipcpro.dialog.alarm.DialogAlarmTypeFilterSelect;
import com.pw.app.ipcpro.dialog.alarm.DialogDeviceSelect;
import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.presenter.main.alarm.adapter.AdapterAlarmList;
import com.pw.app.ipcpro.presenter.main.alarm.adapter.AdapterAlarmTypeFilter;
import com.pw.app.ipcpro.presenter.main.alarm.adapter.IAdapterAlarmListItemViewClick;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAlarmPage;
import com.pw.app.ipcpro.viewmodel.main.alarm.VmAlarm;
import com.pw.app.ipcpro.widget.SpaceItemDecoration;
import com.pw.rv.lm.SafeLinearLayoutManager;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;
import com.pw.sdk.pwsdkmodel.model.base.PwModBaseStateData;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PresenterAlarmPage extends FragmentPresenterBase {
    private static final String TAG = "PresenterAlarmPage";

    /**
     * View holder read by every observer and listener below without null checks, so it must be set
     * before any of them fire.
     */
    VhAlarmPage vh;
    /**
     * Taken from the activity's ViewModelProvider, so the same VmAlarm instance is returned to
     * anything else in this activity that asks for it.
     */
    VmAlarm vmAlarm;
    AdapterAlarmList adapterAlarmList;

    /**
     * Adapter for the horizontal row of selected alarm-type chips; it is created in
     * initAlarmTypeFilterListAdapter.
     */
    AdapterAlarmTypeFilter adapterAlarmTypeFilter;

    /**
     * Weak so that a dismissed date picker can be collected; updateDialogRecordCalender skips the
     * update once the reference is cleared or was never set.
     */
    private WeakReference<DatePickDialogFragment> mDatePickDialogRef;

    /**
     * Read and reset in onHiddenChanged: while true, the next unhide clears it and skips onResume.
     */
    boolean isGotoAlarmDetail;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        vmAlarm = new ViewModelProvider(mFragmentActivity).get(VmAlarm.class);
        BaseBundle bundle = fragment.getArguments();
        if (bundle != null) {
            // The key defaults to the view model's current value, so arguments without "pageFrom"
            // leave an earlier origin unchanged.
            int pageFrom = bundle.getInt("pageFrom", vmAlarm.getPageFrom());
            vmAlarm.setPageFrom(pageFrom);
        }
        Logger3.log(TAG + " initData - pageFrom: " + vmAlarm.getPageFrom());
        // Only origin 1 initialises the view model data here, with 0 as the second argument; other
        // origins rely on what is already in VmAlarm.
        if (vmAlarm.getPageFrom() == 1) {
            vmAlarm.initData(vmAlarm.getPageFrom(), 0);
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        Logger3.log(TAG + " initDataEvent - enter");
        // The name shown comes from vmAlarm.getDevice(), not from the posted value, so a non-null
        // post only says a device exists and the label follows the view model's current device.
        vmAlarm.liveDataFilterDevice.observe(lifecycleOwner, new Observer<PwDeviceBase>() {
            @Override
            public void onChanged(PwDeviceBase pwDeviceBase) {
                Logger3.log(TAG + " liveDataFilterDevice.observe - value dev: " + (pwDeviceBase != null ? pwDeviceBase.getDeviceId() : "null"));

                // Only one title layout is made visible in onInitView (the home tab title for
                // origin 1, the back title otherwise), so the label goes into whichever one is
                // showing.
                if (ViewUtils.isVisible(vh.vHomeAlarmTabTitle)) {
                    if (pwDeviceBase == null) {
                        vh.vFilterDevice.setText("--");
                    } else {
                        vh.vFilterDevice.setText(vmAlarm.getDevice().getDeviceName());
                    }
                } else if (ViewUtils.isVisible(vh.vTitleWithBackLayout)) {
                    if (pwDeviceBase == null) {
                        vh.vTitle.setText("--");
                    } else {
                        vh.vTitle.setText(vmAlarm.getDevice().getDeviceName());
                    }
                }
                // Any device change hides the alarm-type chips; they come back only when a new
                // alarm-type selection is delivered.
                vh.vAlarmTypeFilterRv.setVisibility(View.GONE);
            }
        });
        vmAlarm.liveDataSwipeRefreshState.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // While true, every filter, the list and the subscribe button are locked so no new
                // request can start mid-refresh.
                boolean isStart = CollectUtil.getBooleanOrFalse(value);
                Logger3.log(TAG + " liveDataSwipeRefreshState.observe - value: " + value);
                vh.vSwipeRefreshLayout.setRefreshing(isStart);
                if (isStart) {
                    if (ViewUtils.isVisible(vh.vFilterDeviceLayout)) {
                        vh.vFilterDeviceLayout.setDisable();
                    }
                    vh.vFilterTimeLayout.setDisable();
                    vh.vFilterAlarmTypeLayout.setDisable();
                    vh.vRecyclerView.setEnabled(false);
                    vh.vGoToSubscribe.setEnabled(false);
                    adapterAlarmList.setClickDisable(true);
                    return;
                }
                // When the refresh ends, the device filter is enabled only if a device is
                // selected; with no device it stays disabled.
                if (ViewUtils.isVisible(vh.vFilterDeviceLayout)) {
                    if (vmAlarm.getDevice() != null) {
                        vh.vFilterDeviceLayout.setNormal();
                    } else {
                        vh.vFilterDeviceLayout.setDisable();
                    }
                }
                vh.vFilterTimeLayout.setNormal();
                vh.vFilterAlarmTypeLayout.setNormal();
                vh.vRecyclerView.setEnabled(true);
                vh.vGoToSubscribe.setEnabled(true);
                adapterAlarmList.setClickDisable(false);
            }
        });
        vmAlarm.liveDataAlarmFilterRollerType.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                Logger3.log(TAG + " liveDataAlarmFilterType.observe - value: " + value);
                // Highlights the filter label matching the roller type: 1 device, 2 time, 3 alarm
                // type; any other value (0 for null) puts all three back to the plain colour.
                // Example: 2 gives the time label the default colour and the other two
                // color_17182f.
                int intValue = CollectUtil.getIntOrZero(value);
                if (intValue == 1) {
                    vh.vFilterDevice.setTextColor(mFragmentActivity.getColor(R.color.color_default_color));
                    vh.vFilterTime.setTextColor(mFragmentActivity.getColor(R.color.color_17182f));
                    vh.vFilterAlarmType.setTextColor(mFragmentActivity.getColor(R.color.color_17182f));
                } else if (intValue == 2) {
                    vh.vFilterDevice.setTextColor(mFragmentActivity.getColor(R.color.color_17182f));
                    vh.vFilterTime.setTextColor(mFragmentActivity.getColor(R.color.color_default_color));
                    vh.vFilterAlarmType.setTextColor(mFragmentActivity.getColor(R.color.color_17182f));
                } else if (intValue == 3) {
                    vh.vFilterDevice.setTextColor(mFragmentActivity.getColor(R.color.color_17182f));
                    vh.vFilterTime.setTextColor(mFragmentActivity.getColor(R.color.color_17182f));
                    vh.vFilterAlarmType.setTextColor(mFragmentActivity.getColor(R.color.color_default_color));
                } else {
                    vh.vFilterDevice.setTextColor(mFragmentActivity.getColor(R.color.color_17182f));
                    vh.vFilterTime.setTextColor(mFragmentActivity.getColor(R.color.color_17182f));
                    vh.vFilterAlarmType.setTextColor(mFragmentActivity.getColor(R.color.color_17182f));
                }
            }
        });

        vmAlarm.liveDataFilterDate.observe(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long value) {
                Logger3.log(TAG + " liveDataFilterDate.observe - value: " + value);

                // The label is rebuilt from the epoch-millisecond filter date; onInitView fills it
                // with today until this first fires.
                vh.vFilterTime.setText(AlarmDisplayUtil.getDateText(CollectUtil.getLongOrZero(value)));
            }
        });
        vmAlarm.liveDataFilterAlarmTypeChange.observe(lifecycleOwner, new ObserverCheck<SparseArray<PwModBaseStateData<Integer, Integer>>>() {
            @Override
            public void onChangeWithCheck(@NonNull SparseArray<PwModBaseStateData<Integer, Integer>> value) {
                Logger3.log(TAG + " liveDataFilterAlarmTypeChange.observe - value size: " + value.size());
                vmAlarm.liveDataFilterAlarmTypeChange.clear();
                // An empty selection hides the chip row, and a non-empty one shows it with one
                // chip per selected type.
                List<Integer> selectList = vmAlarm.convertFilterAlarmTypeArrayToSelectList(value);
                vh.vAlarmTypeFilterRv.setVisibility(selectList.isEmpty() ? View.GONE : View.VISIBLE);
                adapterAlarmTypeFilter.setNewData(selectList);
                // The confirmed array becomes the view model's, which the list is filtered by.
                SparseArray<PwModBaseStateData<Integer, Integer>> own = vmAlarm.getFilterAlarmTypeArray();
                // The array is cleared and refilled in place, not replaced, so the view model
                // keeps the same SparseArray object that the chip delete callback later fetches;
                // the stored values are the same objects as in the delivered array.
                own.clear();
                for (int i = 0; i < value.size(); i++) {
                    own.put(value.keyAt(i), value.valueAt(i));
                }
                // Notifies the view model that the alarm-type filter has changed.
                vmAlarm.setFilterAlarmTypeChange();
            }
        });


        vmAlarm.liveDataAlarmFilterList.observe(lifecycleOwner, new Observer<List<MultiItemEntity>>() {
            @Override
            public void onChanged(List<MultiItemEntity> itemEntityList) {
                Logger3.log(TAG + " liveDataAlarmFilterList.observe - isOptFilterDevice: " + vmAlarm.isOptFilterDevice() +
                        ", itemEntityList: " + (itemEntityList != null ? itemEntityList.size() : "null"));

                // Device id and filter time are pushed to the adapter before the new data, so rows
                // bound by setNewData already see them.
                adapterAlarmList.setDeviceId(vmAlarm.getDeviceId())
                        .setAlarmTime(vmAlarm.getFilterAlarmTime());

                // Null and empty lists both take this branch, which shows the empty layout and
                // gives the adapter a fresh empty list rather than null.
                if (CollectUtil.isListEmpty(itemEntityList)) {
                    vh.vEmptyLayout.setVisibility(View.VISIBLE);
                    updateEmptySubscribeVisible();
                    adapterAlarmList.setNewData(new ArrayList<>());
                    // With the device filter in use and no device selected, the device filter is
                    // disabled; in either case date filtering stays open and the alarm-type filter
                    // is disabled, since nothing is left to filter.
                    if (vmAlarm.isOptFilterDevice()) {
                        if (ViewUtils.isVisible(vh.vFilterDeviceLayout)) {
                            if (vmAlarm.getDevice() == null) {
                                vh.vFilterDeviceLayout.setDisable();
                            }
                        }
                        vh.vFilterTimeLayout.setNormal();
                        vh.vFilterAlarmTypeLayout.setDisable();
                    } else {
                        // Without a device filter, an empty result only changes the filter layouts
                        // when the roller type is 2 (time); other roller values leave them as the
                        // refresh-state observer left them.
                        int filterType = CollectUtil.getIntOrZero(vmAlarm.liveDataAlarmFilterRollerType.getValue());
                        if (filterType == 2) {
                            vh.vFilterTimeLayout.setNormal();
                            vh.vFilterAlarmTypeLayout.setDisable();
                        }
                    }
                } else {
                    vh.vEmptyLayout.setVisibility(View.GONE);
                    adapterAlarmList.setNewData(itemEntityList);
                    // A non-empty list re-enables the date and alarm-type filters but leaves the
                    // device filter as it was.
                    vh.vFilterTimeLayout.setNormal();
                    vh.vFilterAlarmTypeLayout.setNormal();
                }
            }
        });
        vmAlarm.liveDataRecordCalenderCloud.observe(lifecycleOwner, new ObserverCheck<RecordCalendar>() {

            @Override
            public void onChangeWithCheck(@NonNull RecordCalendar recordCalendar) {
                Logger3.log("[PresenterAlarmPage]liveDataRecordCalenderCloud recordCalendar = [" + recordCalendar + "]");
                // Each source is combined with the latest value of the other through
                // RecordCalendar.merge, so whichever of the cloud and TF calendars arrives last,
                // the dialog is updated from both.
                RecordCalendar calendar = RecordCalendar.merge(recordCalendar, vmAlarm.liveDataRecordCalenderTf.getValue());
                updateDialogRecordCalender(calendar);
            }
        });
        vmAlarm.liveDataRecordCalenderTf.observe(lifecycleOwner, new ObserverCheck<RecordCalendar>() {
            @Override
            public void onChangeWithCheck(@NonNull RecordCalendar recordCalendar) {
                Logger3.log("[PresenterAlarmPage]liveDataRecordCalenderTf recordCalendar = [" + recordCalendar + "]");
                RecordCalendar calendar = RecordCalendar.merge(recordCalendar, vmAlarm.liveDataRecordCalenderCloud.getValue());
                updateDialogRecordCalender(calendar);
            }
        });
        RepoManager.getAlarmPictureRepo(mFragmentActivity.getApplication()).liveDataAlarmPicture.observe(lifecycleOwner, new ObserverCheck<BizAlarmPicture>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onChangeWithCheck(@NonNull BizAlarmPicture bizAlarmPicture) {
                Logger3.log(TAG + " liveDataAlarmPicture.observe - BizAlarmPicture: " + bizAlarmPicture);
                // Skips only when both ids are below 1 and differ. Example: picture id 0 and page
                // id -1 returns early; 0 and 0 refreshes; any picture id of 1 or more always
                // refreshes the whole list.
                if (bizAlarmPicture.getDeviceId() < 1
                        && vmAlarm.getDeviceId() < 1
                        && bizAlarmPicture.getDeviceId() != vmAlarm.getDeviceId()) {
                    return;
                }
                adapterAlarmList.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        Logger3.log(TAG + " initViewEvent - enter");

        vh.vBackLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log(TAG + " vBackLayout.OnClick, pageFrom: " + vmAlarm.getPageFrom());

                // Back acts only for origin 3 and finishes the whole activity; for other origins
                // the click does nothing.
                if (vmAlarm.getPageFrom() == 3) {
                    mFragmentActivity.finish();
                }

            }
        });
        vh.vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger3.log(TAG + " vSwipeRefreshLayout.OnClick, isRefreshing: " + vh.vSwipeRefreshLayout.isRefreshing());
                // On the home tab (origin 1) with no device, a pull first tries the last selected
                // device instead of a plain refresh.
                if (vmAlarm.getPageFrom() == 1) {
                    if (vmAlarm.getDevice() == null) {
                        // 手动把设备选上
                        vmAlarm.setDevice(vmAlarm.checkGetLastSelectDevice());

                        // Still no device: the device filter is marked as in use, and posting a
                        // null device, a stopped spinner and a null list puts the page into its
                        // empty state with "--" as the device label.
                        if (vmAlarm.getDevice() == null) {
                            vmAlarm.setOptFilterDevice(true);
                            vmAlarm.liveDataFilterDevice.postValue(null);
                            vmAlarm.liveDataSwipeRefreshState.postValue(false);
                            vmAlarm.liveDataAlarmFilterList.postValue(null);
                            return;
                        } else {
                            // Selecting a device is used here in place of setRefresh to load its
                            // alarms.
                            vmAlarm.setSelectDevice(vmAlarm.getDevice());
                        }
                    } else {
                        vmAlarm.setRefresh();
                    }
                } else {
                    vmAlarm.setRefresh();
                }
            }
        });


        vh.vFilterDeviceLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log(TAG + " vFilterDeviceLayout.OnClick");
                // The dialog is created with 1 and the current device id; the callback ignores
                // picking the already selected id, so choosing the same device triggers no reload.
                DialogDeviceSelect.create(mFragmentActivity, 1, vmAlarm.getDeviceId())
                        .setCallback(new ICallbackP2<Integer, PwDeviceBase>() {
                            @Override
                            public void onCallback(Integer deviceId, PwDeviceBase pwDeviceBase) {
                                Logger3.log(TAG + " DialogSelectDevice - onCallback, deviceId: " + deviceId);
                                if (vmAlarm.getDeviceId() == deviceId) {
                                    return;
                                }
                                // A device object is passed on when the dialog supplies one;
                                // otherwise only the id is given to the view model.
                                if (pwDeviceBase != null) {
                                    vmAlarm.setSelectDevice(pwDeviceBase);
                                } else {
                                    vmAlarm.setSelectDevice(deviceId);
                                }
                            }
                        }).build().show();
            }
        });

        vh.vFilterTimeLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The picker opens on the day of the current filter time, not on today.
                long filterAlarmTime = vmAlarm.getFilterAlarmTime();
                Logger3.log(TAG + " vFilterDateLayout.OnClick, filterTime: " + CalendarUtils.formatDate(filterAlarmTime));
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(filterAlarmTime);
                DatePickDialogFragment fragment = DatePickDialogFragment.newInstance(calendar, false)
                        .setOnDateChange(new DatePickDialogFragment.IOnDateChange() {
                            @Override
                            public void onDateChange(int positionInDialogList, Calendar calendar) {
                                long selectTime = calendar.getTimeInMillis();
                                Logger3.log(TAG + " DatePickDialogFragment - onDateChange, selectTime: " + selectTime
                                        + ", filterAlarmTime: " + vmAlarm.getFilterAlarmTime());
                                if (CalendarUtils.isSameDay(selectTime, vmAlarm.getFilterAlarmTime())) {

                                    Logger3.log(TAG + " DatePickDialogFragment - onDateChange, isSameDay");
                                    // 日期相同不请求
                                    return;
                                }
                                // Only a different day reaches the view model; a time on the same
                                // day is dropped.
                                vmAlarm.setFilterTime(selectTime);
                            }

                            @Override
                            public void onMonthChange(Calendar calendar) {
                                int year = calendar.get(Calendar.YEAR);
                                // Calendar.MONTH is zero-based, so one is added before the
                                // request. Example: March gives 2 + 1 = 3.
                                int month = calendar.get(Calendar.MONTH) + 1;
                                // Both calendar requests run off the main thread; their results
                                // come back through the cloud and TF calendar observers, which put
                                // dots on the dialog.
                                ThreadExecUtil.executeBackground("GetRecordInfo", new Runnable() {
                                    @Override
                                    public void run() {
                                        vmAlarm.requestGetCloudRecordCalender(vmAlarm.getDeviceId(), year, month);
                                        vmAlarm.requestGetTfRecordCalender(vmAlarm.getDeviceId(), year, month);
                                    }
                                });
                            }
                        });
                // Kept before show so the calendar observers can reach this dialog; each opening
                // replaces the previous reference.
                mDatePickDialogRef = new WeakReference<>(fragment);
                fragment.show(mFragmentActivity.getSupportFragmentManager(), "DatePickDialogFragment");
            }
        });

        vh.vFilterAlarmTypeLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log(TAG + " vFilterAlarmTypeLayout.OnClick");
                // Shown on the fragment's child FragmentManager, whereas the date picker uses the
                // activity's support FragmentManager.
                DialogAlarmTypeFilterSelect.newInstance(mFragmentActivity)
                        .show(mFragment.getChildFragmentManager(), "DialogAlarmTypeFilterSelect");
            }
        });

        vh.vGoToSubscribe.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log(TAG + " vFilterAlarmTypeLayout.OnClick");
                // toBuyCloud is called with 0 and the current device id;
                // toCloudPlanAndRefreshCloudValidity is then given the device object and a
                // callback with the resulting cloud state.
                CloudOrderBiz.toBuyCloud(mFragmentActivity, 0, vmAlarm.getDeviceId());
                CloudOrderBiz.toCloudPlanAndRefreshCloudValidity(mFragmentActivity, vmAlarm.getDevice(), new ICallbackP1<Integer>() {
                    @Override
                    public void onCallback(Integer o) {
                        int cloudState = CollectUtil.getIntOrZero(o);
                        Logger3.log(TAG + " vCloudPlanLayout.click - cloudState: " + cloudState
                                + ", vmAlarm.cloudState" + vmAlarm.getCloudState());
                        // The view model's cloud state is written only when the reported state
                        // differs from it.
                        if (cloudState != vmAlarm.getCloudState()) {
                            vmAlarm.setCloudState(cloudState);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        Logger3.log(TAG + " onAfterInit - enter");

        // EventBus throws if the same subscriber registers twice, so this must run once per
        // onDestroy, which unregisters.
        EventBus.getDefault().register(this);

        // Origin 1 with no device goes into the same empty state as a pull-to-refresh without a
        // device; with a device it loads that device's alarms.
        if (vmAlarm.getPageFrom() == 1) {
            if (vmAlarm.getDevice() == null) {
                vmAlarm.setOptFilterDevice(true);
                vmAlarm.liveDataFilterDevice.postValue(null);
                vmAlarm.liveDataSwipeRefreshState.postValue(false);
                vmAlarm.liveDataAlarmFilterList.postValue(null);
            } else {
                vmAlarm.setSelectDevice(vmAlarm.getDevice());
            }
        } else if (vmAlarm.getPageFrom() == 3) {
            vmAlarm.setSelectDevice(vmAlarm.getDevice());
        }
    }

    /**
     * Delivered on the main thread, so it can update views directly; events with null data are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusCommonEvent(BusCommonEvent busEvent) {
        Logger3.log(TAG + " onBusCommonEvent - event: " + busEvent);
        if (busEvent != null && busEvent.data != null) {
            int eventType = busEvent.eventType;
            // Type 3 reloads only when no refresh is already running, for a matching device id or
            // for id 0 (also used when the Integer is null). Example: current id 12, event 12 or 0
            // reloads, event 7 is ignored.
            if (eventType == 3) {
                Logger3.log(TAG + " onBusCommonEvent - AlarmListMayTriggerChangeEvent, isRefreshing: " + vh.vSwipeRefreshLayout.isRefreshing());
                if (!vh.vSwipeRefreshLayout.isRefreshing()) {
                    // The data of types 3, 40 and 20 must be an Integer, or the cast throws.
                    Integer intValue = (Integer) busEvent.data;
                    int eventDeviceId = CollectUtil.getIntOrZero(intValue);
                    Logger3.log(TAG + " onBusCommonEvent - AlarmListMayTriggerChangeEvent, eventDeviceId: " + eventDeviceId);
                    if (eventDeviceId != 0 && eventDeviceId == vmAlarm.getDeviceId()) {
                        vmAlarm.setRefresh();
                    } else if (eventDeviceId == 0) {
                        vmAlarm.setRefresh();
                    }
                }
            } else if (eventType == 40) {
                int deviceId = CollectUtil.getIntOrZero((Integer) busEvent.data);
                if (deviceId != 0 && deviceId == vmAlarm.getDeviceId()) {
                    vmAlarm.setSelectDevice(vmAlarm.checkGetLastSelectDevice());
                }
            } else if (eventType == 20) {
                int deviceId = CollectUtil.getIntOrZero((Integer) busEvent.data);
                if (deviceId != 0 && deviceId == vmAlarm.getDeviceId()) {
                    if (vmAlarm.getPageFrom() == 2) {
                        // 云报警 刷新可选择报警标签
                        vmAlarm.refreshFilterAlarmTypeArrayWhenHasCloud(vmAlarm.getFilterAlarmTypeArray());
                        vmAlarm.setFilterAlarmTypeChange();
                    }
                }
            }
        }
    }

    /**
     * Turns a month of record counts into dots for the open date picker; it does nothing when no
     * picker was opened or it has been collected.
     */
    private void updateDialogRecordCalender(RecordCalendar recordCalendar) {

        if (mDatePickDialogRef != null) {
            DatePickDialogFragment dialog = mDatePickDialogRef.get();
            if (dialog != null) {
                // The first 32 entries of the records are used, so getRecords() must have at least
                // 32 entries; a non-zero count marks that index. Example: records starting 0, 0, 3
                // set dotInfo[2] only.
                boolean[] dotInfo = new boolean[32];
                for (int i = 0; i < 32; i++) {
                    dotInfo[i] = recordCalendar.getRecords()[i] != 0;
                }
                dialog.setDotInfo(recordCalendar.getYear(), recordCalendar.getMonth(), dotInfo);
            }
        }
    }

    /**
     * Unregisters the EventBus subscription made in onAfterInit.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returning to a visible state calls onResume, unless isGotoAlarmDetail is set; in that case
     * the flag is reset and onResume is skipped once.
     */
    public void onHiddenChanged(boolean hidden) {
        Logger3.log(TAG + " onHiddenChanged - hidden: " + hidden +
                        ", isGotoAlarmDetail: " + isGotoAlarmDetail);
        if (!hidden) {
            if (isGotoAlarmDetail) {
                isGotoAlarmDetail = false;
            } else {
                onResume();
            }
        }
    }

    public void onResume() {
    }

    @Override
    public void onInitView() {
        super.onInitView();
        Logger3.log(TAG + " onInitView - enter");

        // Origin 1 uses the home tab title; every other origin uses the title with a back button,
        // and that title starts blank until a device label arrives.
        if (vmAlarm.getPageFrom() == 1) {
            vh.vHomeAlarmTabTitle.setVisibility(View.VISIBLE);
        } else {
            vh.vTitleWithBackLayout.setVisibility(View.VISIBLE);
            vh.vTitle.setText("");
        }
        // The device filter is shown only for origin 1 and shows "--" until a device exists.
        if (vmAlarm.getPageFrom() == 1) {
            vh.vFilterDeviceLayout.setVisibility(ViewGroup.VISIBLE);
            vh.vFilterDevice.setText(vmAlarm.getDevice() != null ? vmAlarm.getDevice().getDeviceName() : "--");
        } else if (vmAlarm.getPageFrom() == 3) {
            vh.vFilterDeviceLayout.setVisibility(ViewGroup.GONE);
        } else {
            vh.vFilterDeviceLayout.setVisibility(ViewGroup.GONE);
        }

        vh.vFilterTime.setText(AlarmDisplayUtil.getDateText(Calendar.getInstance().getTimeInMillis()));


        // All filters start disabled and the spinner starts running; the refresh-state observer
        // enables them once the first load reports false.
        vh.vFilterDeviceLayout.setDisable();
        vh.vFilterTimeLayout.setDisable();
        vh.vFilterAlarmTypeLayout.setDisable();

        vh.vAlarmTypeFilterRv.setVisibility(View.GONE);
        // Both adapters are created here, and the observers dereference them, so this must run
        // before any observed value is delivered.
        initAlarmTypeFilterListAdapter();

        vh.vSwipeRefreshLayout.setColorSchemeColors(Color.LTGRAY, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        vh.vSwipeRefreshLayout.setRefreshing(true);

        vh.vRecyclerView.setVisibility(View.VISIBLE);
        initAlarmListAdapter();
        vh.vEmptyLayout.setVisibility(View.GONE);
        Logger3.log(TAG + " onInitView - end end end");
    }

    /**
     * The subscribe prompt on the empty page is hidden first and stays hidden for no device, a
     * shared device, a 4G device not limited to third-party cards, or when TF storage is fine or
     * cloud exists. Example: an owned non-4G device with no working TF and no cloud shows it.
     */
    public void updateEmptySubscribeVisible() {
        vh.vGoToSubscribeLayout.setVisibility(View.GONE);
        PwDeviceBase device = vmAlarm.getDevice();
        if (device == null || device.isShared()) {
            vh.vGoToSubscribeLayout.setVisibility(View.GONE);
            return;
        }
        if (device.isSupport4g()&&!device.isSupportOnlyThird4gCard()) {
            vh.vGoToSubscribeLayout.setVisibility(View.GONE);
            return;
        }
        if (vmAlarm.isTfStateOk() || vmAlarm.isHasCloud()) {
            vh.vGoToSubscribeLayout.setVisibility(View.GONE);
        } else {
            vh.vGoToSubscribeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the vertical alarm list; clicks start disabled and are enabled by the refresh-state
     * observer when a refresh ends.
     */
    public void initAlarmListAdapter() {
        Logger3.log(TAG + " initAlarmListAdapter - enter");
        adapterAlarmList = new AdapterAlarmList(mFragmentActivity);

        LinearLayoutManager llm = new SafeLinearLayoutManager(mFragmentActivity);
        llm.setOrientation(RecyclerView.VERTICAL);

        vh.vRecyclerView.setLayoutManager(llm);
        vh.vRecyclerView.setItemAnimator(new DefaultItemAnimator());

        adapterAlarmList.bindToRecyclerView(vh.vRecyclerView);
        adapterAlarmList.setClickDisable(true);
        adapterAlarmList.setItemViewClick(new IAdapterAlarmListItemViewClick() {
            @Override
            public void onItemClickAlarmTime(int itemPosition, @NonNull ExpandableGroupItem expandableGroupItem) {
                Logger3.log(
                        TAG + " initAlarmListAdapter - onItemClickAlarmTime, itemPosition: " + itemPosition + ", itemData: " + expandableGroupItem);
                if (expandableGroupItem.isExpanded()) {
                    adapterAlarmList.collapse(itemPosition);
                } else {
                    adapterAlarmList.expand(itemPosition);
                }
            }

            @Override
            public void onItemClickAlarmContent(int itemPosition, @NonNull PwModAlarmItem alarmItem) {
                // This build flag decides the click: when it is off, the alarm goes straight to
                // playback; when it is on, the alarm detail page opens.
                boolean isOpenUrl = GlobalBuildConfig.isNetworkLogEnabled();
                Logger3.log(TAG + " initAlarmListAdapter - onItemClickAlarmContent, itemPosition: " + itemPosition + ", alarmItem: "
                                                + alarmItem + ", pushAlarmPageEnabled: " + isOpenUrl);
                // A copy is stored, so the view model's item is a separate object from the row's
                // item.
                vmAlarm.setAlarmItem(new PwModAlarmItem(alarmItem));
                if (!isOpenUrl) {
                    clickItemToPlayback(itemPosition, alarmItem);
                    return;
                }
                // Origin 1 starts the detail activity with the device id, filter time and stored
                // item; other origins add the detail fragment to vFragmentContainer with no
                // arguments.
                if (vmAlarm.getPageFrom() == 1) {
                    ActivityAlarm.startActAlarmDetailFromAlarmTab(mFragmentActivity, vmAlarm.getDeviceId(), vmAlarm.getFilterAlarmTime(),
                            vmAlarm.getAlarmItem());
                } else {
                    addFragment(R.id.vFragmentContainer, FragmentAlarmDetailPage.newInstance());
                }
            }

            private void clickItemToPlayback(int itemPosition, PwModAlarmItem alarmItem) {
                if (alarmItem == null) {
                    //回看数据异常
                    LogUtil.info("[PresenterAlarmPage]clickItemToPlayback alarmItem is null, position: " + itemPosition);
                    ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_failed);
                    return;
                }
                // Store location 1 or 3 plays from cloud and 0 from TF; any other value is only
                // logged and nothing opens.
                int storeLocation = alarmItem.getStoreLocation();
                switch (storeLocation) {
                    case 1:
                    case 3:
                        LogUtil.info("[PresenterAlarmPage]clickItemToPlayback => clickCloud, storeLocation: " + storeLocation + ", alarmItem: " + alarmItem);
                        onClickIconCloud(itemPosition, alarmItem);
                        break;
                    case 0:
                        LogUtil.info("[PresenterAlarmPage]clickItemToPlayback => clickTf, storeLocation: " + storeLocation + ", alarmItem: " + alarmItem);
                        onClickIconTf(itemPosition, alarmItem);
                        break;
                    default:
                        LogUtil.info("[PresenterAlarmPage]clickItemToPlayback => no store location, storeLocation: " + storeLocation + ", alarmItem: " + alarmItem);
                        break;
                }
            }


            @Override
            public void onClickIconCloud(int itemPosition, @NonNull PwModAlarmItem alarmItem) {
                Logger3.log(
                        TAG + " initAlarmListAdapter - onClickIconCloud, itemPosition: " + itemPosition + ", alarmItem: " + alarmItem);
                // Cloud playback receives a copy of the row's item.
                vmAlarm.startCloudPlayback(mFragmentActivity, new PwModAlarmItem(alarmItem));
            }

            @Override
            public void onClickIconTf(int itemPosition, @NonNull PwModAlarmItem alarmItem) {
                Logger3.log(
                        TAG + " initAlarmListAdapter - onClickIconTf, itemPosition: " + itemPosition + ", alarmItem: " + alarmItem);
                // TF playback needs a selected device; without one a failure toast is shown.
                PwDeviceBase device = vmAlarm.getDevice();
                if (device == null) {
                    LogUtil.info("[PresenterAlarmPage]initAlarmListAdapter - onClickIconTf, device is null");
                    ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_failed);
                    return;
                }
                boolean shared = device.isShared();
                PwModAlarmItem item = new PwModAlarmItem(alarmItem);
                // Owned devices play straight away; shared devices play only when the view model's
                // shared TF playback permission check passes, otherwise a no-privilege toast is
                // shown.
                if (!shared) {
                    vmAlarm.startTfPlayback(mFragmentActivity, item);
                } else {
                    if (vmAlarm.isSharedDeviceTfPlaybackPermissionOk()) {
                        vmAlarm.startTfPlayback(mFragmentActivity, item);
                    } else {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_no_privilege_to_view);
                    }
                }
            }
        });
    }


    /**
     * Builds the horizontal chip row with an 8 dp offset from SpaceItemDecoration, with zero
     * offsets for the first chip.
     */
    public void initAlarmTypeFilterListAdapter() {
        LinearLayoutManager llm = new SafeLinearLayoutManager(mFragmentActivity);
        llm.setOrientation(RecyclerView.HORIZONTAL);
        vh.vAlarmTypeFilterRv.setLayoutManager(llm);
        int offset = DensityUtil.dpToPx(mFragmentActivity, 8.0F);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(offset, 0, 0, 0);
        spaceItemDecoration.setFirstItemOffsets(0, 0, 0, 0);
        vh.vAlarmTypeFilterRv.addItemDecoration(spaceItemDecoration);
        vh.vAlarmTypeFilterRv.setItemAnimator(new DefaultItemAnimator());

        adapterAlarmTypeFilter = new AdapterAlarmTypeFilter(new ArrayList<>());
        adapterAlarmTypeFilter.bindToRecyclerView(vh.vAlarmTypeFilterRv);
        adapterAlarmTypeFilter.setOnFilterAlarmTypeDelete(new ICallbackP1<Integer>() {
            @Override
            public void onCallback(Integer o) {
                int deleteItem = CollectUtil.getIntOrZero(o);
                Logger3.log(TAG + " initAlarmTypeFilterListAdapter - setOnFilterAlarmTypeDelete, deleteItem: " + deleteItem);
                // The row is hidden only when the adapter already holds no chips at the moment of
                // the callback.
                List<Integer> oldData = adapterAlarmTypeFilter.getData();

                if (oldData.isEmpty()) {
                    vh.vAlarmTypeFilterRv.setVisibility(View.GONE);
                }
                SparseArray<PwModBaseStateData<Integer, Integer>> filterAlarmTypeArray = vmAlarm.getFilterAlarmTypeArray();
                // The deleted type is looked up by key in the view model's array; an unknown key
                // changes nothing and announces no change.
                PwModBaseStateData<Integer, Integer> filterArrayItem = filterAlarmTypeArray.get(deleteItem);
                Logger3.log(TAG + " initAlarmTypeFilterListAdapter - setOnFilterAlarmTypeDelete, filterArrayItem: " + filterArrayItem);
                if (filterArrayItem != null) {
                    // The entry is marked unselected rather than removed, so the type stays in the
                    // array and can be picked again; announcing the change then reapplies the
                    // filter.
                    filterArrayItem.selected = false;
                    filterAlarmTypeArray.put(deleteItem, filterArrayItem);
                    vmAlarm.setFilterAlarmTypeChange();
                }
            }
        });
    }

}
