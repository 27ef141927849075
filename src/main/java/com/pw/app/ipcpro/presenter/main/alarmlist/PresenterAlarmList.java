package com.pw.app.ipcpro.presenter.main.alarmlist;

import app.log2.AppLog;

import storage.StorageChecker;

import timeutil.CalendarUtil;
import timeutil.TimeFormatter;
import timeutil.DayComparator;

import router.SubscribeRouter;

import viewutil.ViewUtils;

import attrutil.AttrResolver;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.DialogDateSelect;
import com.pw.app.ipcpro.component.main.adapter.AdapterAlarmList;
import com.pw.app.ipcpro.component.main.alarmlist.DialogAlarmType;
import com.pw.app.ipcpro.component.main.alarmlist.DialogDeviceSelect;
import com.pw.app.ipcpro.viewholder.VhAlarmList;
import com.pw.app.ipcpro.viewholder.VhEmptyAlarm;
import com.pw.app.ipcpro.viewmodel.main.alarmlist.VmAlarmList;
import com.pw.rv.helper.QuickRecycleHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.check.ObjectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.constant.PwMapAlarmType;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.model.base.biz.BizAlarmPicture;
import com.pw.sdk.android.ext.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarm;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmContent;
import com.pw.sdk.android.ext.workflow.WorkFlowAlarm;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * 告警记录presenter
 *
 */
public class PresenterAlarmList extends PresenterAndroidBase {

    private static final String TAG = "PresenterAlarmList";

    VhAlarmList vh;
    VhEmptyAlarm vhEmptyAlarm;
    VmAlarmList vm;

    private AdapterAlarmList adapter;

    @Override
    public void onInitView() {
        super.onInitView();
        //设置卡片圆角
        ViewUtils.setRadius(vh.vClipCard, AttrResolver.resolveDimension(mFragmentActivity, R.attr.dimen_radius_small));

        //设置列表
        String userName = AppClient.getInstance().getUserName();
        adapter = new AdapterAlarmList(mFragmentActivity, userName, new ArrayList<>(), new AdapterAlarmList.Callback() {
            @Override
            public void downloadAlarmPicture(int deviceId, long alarmForLong) {
                // Downloads are started by the adapter for each row. Results come back through the
                // picture observer below.
                RepoManager.getAlarmPictureRepo(vm.getApplication()).downloadPicture(deviceId,alarmForLong);
            }
        });
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vAlarmList, adapter);
        // The empty view must be set before it is read below to build the empty holder.
        adapter.setEmptyView(R.layout.layout_page_empty_alarm);
        //纵向分割线
        vh.vAlarmList.addItemDecoration(new DividerItemDecoration(mFragmentActivity, 1));

        //获取空View
        View emptyView = adapter.getEmptyView();
        // This holder must exist before the view events run, because they set a click listener on
        // its subscribe button.
        vhEmptyAlarm = new VhEmptyAlarm(emptyView);
        //禁止SrlLayout的targetscroll联动效果
        vh.vPullLayout.setTargetScrollWithLayout(false);

        //设置初始条件
        //日期
        vh.vDate.setText(TimeFormatter.format(Calendar.getInstance().getTimeInMillis()));
        //告警类型（全部）
        vh.vType.setText(PwMapAlarmType.getStringRes(127));

    }

    @Override
    public void initViewEvent() {
        // Setting a listener makes the layout clickable, so taps on the info overlay are consumed
        // here and do not reach the list below.
        vh.vInfoLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                //do nothing
            }
        });

        //下拉刷新
        vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                AppLog.debug("onRefresh: vPullLayout.");
                //刷新更新索引数据
                vm.start(vm.getDeviceId(), System.currentTimeMillis());
                // The query is restarted for today before the refresh. The spinner is stopped at
                // once rather than when the data arrives.
                vm.refresh();
                vh.vPullLayout.setRefreshing(false);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });

        //选择日期筛选
        vh.vSelectDate.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogDateSelect.newInstance(vm.getAlarmTime()).setListener(new DialogDateSelect.OnDateSelectListener() {
                    @Override
                    public void onDayClick(DialogDateSelect dialog, Calendar time) {
                        long currentTimeMilli = time.getTimeInMillis();
                        AppLog.debug("[PresenterAlarmList]onDayClick: time="+ CalendarUtil.format(time));
                        // Only the date changes. The shown device is kept.
                        vm.start(vm.getDeviceId(), currentTimeMilli);
                    }
                }).postShow(mFragmentActivity);
            }
        });

        //选择告警类型筛选
        vh.vSelectType.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogAlarmType.newInstance().setOnIntResult(new OnIntResult() {
                    @Override
                    public void onResult(int type) {
                        AppLog.debugFormat("[%s]alarm type select result=%d",TAG,type);
                        //过滤出该类型告警
                        vm.setAlarmFilter(type);
                    }
                }).postShow(mFragmentActivity);
            }
        });

        //选择设备筛选
        vh.vSelectCamera.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                final int deviceId = vm.getDeviceId();
                // The dialog opens with the current device preselected.
                DialogDeviceSelect.newInstance().setSelectDeviceId(deviceId).setSelectListener(new DialogDeviceSelect.OnDeviceSelectListener() {
                    @Override
                    public void onDeviceSelected(DialogDeviceSelect dialog, int deviceId) {
                        AppLog.debug("[PresenterAlarmList]onDeviceSelected() deviceId = [" + deviceId + "]");
                        // Only the device changes. The selected date is kept.
                        vm.start(deviceId, vm.getAlarmTime());
                    }
                }).postShow(mFragmentActivity);
            }
        });

        vhEmptyAlarm.vSubscribeNow.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                final int devId = vm.getDeviceId();
                SubscribeRouter.openSubscribe(mFragmentActivity,0,devId);
            }
        });

    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        //消息点击
        DataRepoAlarm.Notification startedNotification = DataRepoAlarm.getInstance().getStartedNotification();
        if(startedNotification != null){
            String notiMessage = startedNotification.getMessage();
            if(!TextUtils.isEmpty(notiMessage)){
                final ObserverCheck<Integer> deviceStateObserver = new ObserverCheck<Integer>() {
                    @Override
                    public void onChangeWithCheck(@NonNull Integer devState) {
                        //只处理设备状态为1的变化
                        if(devState != 1){
                            return;
                        }

                        // The observer removes itself and clears the started notification, so a
                        // notification is handled at most once. States other than 1 return early
                        // and keep the observer registered until a 1 arrives.
                        DataRepoDevices.getInstance().liveDataDeviceState.removeObserver(this);
                        DataRepoAlarm.getInstance().setStartedNotification(null);

                        int deviceId = DataRepoAlarm.getInstance().filterAlarmDeviceId(notiMessage);
                        // A result of 0 means no device could be taken from the message, so the
                        // selection and the list stay as they are.
                        if(deviceId != 0){
                            DataRepoAlarm.getInstance().setSelectedDevice(deviceId, mFragmentActivity);
                            vm.start(deviceId, System.currentTimeMillis());
                        }

                    }

                };
                // Bound to the owner, so the observer is also dropped when the owner is destroyed
                // before a state of 1 arrives.
                DataRepoDevices.getInstance().liveDataDeviceState.observe(owner,deviceStateObserver);
            }
        }

        //监听是否刷新告警列表
        DataRepoAlarm.getInstance().liveDataNeedRefreshAlarm.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isNeedRefreshAlarm) {
                AppLog.debugFormat("[%s]liveDataNeedRefreshAlarm value=%b",TAG,isNeedRefreshAlarm);
                //如果设备当前开启刷新标识，开启刷新告警列表
                if(ObjectUtil.isNull(isNeedRefreshAlarm)){
                    // A null value is ignored. Only true triggers a reload, and false does
                    // nothing.
                    return;
                }
                if(isNeedRefreshAlarm){
                    //重新获取数据
                    vm.start(vm.getDeviceId(),System.currentTimeMillis());
                    vm.refresh();
                }
            }
        });

        //监听设备告警事件
        vm.workFlowAlarm.observe(owner, new Observer<WorkFlowAlarm>() {
            @Override
            public void onChanged(WorkFlowAlarm workFlowAlarm) {
                getAlarmIndexData(workFlowAlarm);
            }
        });

        //更新图片
        final ObserverCheck<BizAlarmPicture> alarmPictureObserver = new ObserverCheck<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(@NonNull BizAlarmPicture bizAlarmPicture) {
                long timeMillis = bizAlarmPicture.getCreateTime();
                AppLog.info("[PresenterAlarmList]alarmPictureObserver: "+bizAlarmPicture.getDeviceId()+","+timeMillis);
                // Pictures for another device or another day than the one shown are ignored,
                // because no row in the current list can match them.
                if(bizAlarmPicture.getDeviceId() != vm.getDeviceId()){
                    return;
                }
                if(!DayComparator.isSameDay(vm.getAlarmTime(), timeMillis)){
                    return;
                }
                ListIterator<MultiItemEntity> iterator = adapter.getData().listIterator();
                int index = -1;
                boolean exist = false;
                // The index is raised before any skip, so it stays equal to the entry's place in
                // the data list even when an entry is passed over.
                while (iterator.hasNext()){
                    ++index;
                    MultiItemEntity itemEntity = iterator.next();
                    int itemType = itemEntity.getItemType();
                    if(itemType != 1){
                        continue;
                    }
                    //告警
                    if(!(itemEntity instanceof ItemAlarmContent)){
                        continue;
                    }
                    ItemAlarmContent itemAlarmContent = (ItemAlarmContent) itemEntity;
                    PwModAlarmItem alarmItem = itemAlarmContent.getData();
                    if(alarmItem == null){
                        continue;
                    }
                    int alarmIndex = alarmItem.getIndex();
                    // Rounds the index down to a multiple of 6, so 17 becomes 12, and compares the
                    // time of that slot with the picture's create time. Several indexes can share
                    // one slot, so a picture can match any of them.
                    alarmIndex = alarmIndex/6 *6;
                    long time = DataAdapterAlarmIndex.formatIndexDateMilli(vm.getAlarmTime(),alarmIndex);
                    if(time == timeMillis){
                        exist = true;
                       break;
                    }
                }

                if(exist){
                    // The index counts data entries only, so the header count is added to get the
                    // adapter position. Only the first matching row is redrawn.
                    adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
                }

            }
        };

        // The repo publishes each downloaded picture here, and only the row that holds it is
        // redrawn.
        RepoManager.getAlarmPictureRepo(vm.getApplication()).liveDataAlarmPicture.observe(owner,alarmPictureObserver);

        //如果设备被删除，则更新列表
        DataRepoDeviceBase.getInstance().liveDataRemoveDevice.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {

                int deviceId = vm.getDeviceId();

                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

                if(device != null){
                    return;
                }
                AppLog.debug("[PresenterAlarmList]liveDataRemoveDevice: dev=[" + deviceId + "] is removed.");
                // The shown device no longer exists, so the list restarts with no device and keeps
                // the selected date.
                vm.start(0,vm.getAlarmTime());
                vm.refresh();

            }
        });

        vm.mLiveDataRecordSupport.observe(owner, new ObserverCheck<VmAlarmList.RecordSupport>() {
            @Override
            public void onChangeWithCheck(@NonNull VmAlarmList.RecordSupport value) {
                // The subscribe state is based on whatever data the adapter holds when record
                // support arrives.
                boolean empty = adapter.getData().isEmpty();
                setSubscribeUi(empty, value);
            }
        });

    }

    /**
     * 设置订阅显示
     */
    private void setSubscribeUi(boolean empty, VmAlarmList.RecordSupport recordSupport){
        AppLog.debug("[PresenterAlarmList]setSubscribeUi() empty = [" + empty + "], recordSupport = [" + recordSupport + "]");
        // The subscribe entry only shows on an empty list. Any alarm row hides it first.
        if(!empty){
            vhEmptyAlarm.vSubscribe.setVisibility(View.GONE);
            return;
        }
        if(recordSupport == null){
            vhEmptyAlarm.vSubscribe.setVisibility(View.GONE);
            return;
        }

        // Without a TF card the subscribe entry is never shown, whatever the cloud state.
        if (!StorageChecker.hasTf(recordSupport.getTf())) {
            vhEmptyAlarm.vSubscribe.setVisibility(View.GONE);
            return;
        }

        final int cloud = recordSupport.getCloud();
        // Any non-negative value other than 1 hides the entry. Negative values and 1 go on to the
        // device checks.
        if (cloud >= 0 && cloud != 1) {
            vhEmptyAlarm.vSubscribe.setVisibility(View.GONE);
            return;
        }

        final int deviceId = recordSupport.getDeviceId();
        final PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
        if(device == null){
            AppLog.debug("[PresenterAlarmList]setSubscribeUi() dev=[" + deviceId + "] info is null.");
            vhEmptyAlarm.vSubscribe.setVisibility(View.GONE);
            return;
        }

        final String mac = device.getMac();
        // A 4G device that has no 4G cloud storage gets no subscribe entry.
        if (device.isSupport4g() && !device.isSupportCloudStorage4g()) {
            AppLog.debug("[PresenterAlarmList]setSubscribeUi() dev=[" + deviceId + "] mac=[" + mac + "] not SupportCloudStorage4g.");
            vhEmptyAlarm.vSubscribe.setVisibility(View.GONE);
            return;
        }

        vhEmptyAlarm.vSubscribe.setVisibility(View.VISIBLE);

    }

    /**
     * 监听fragment的onResume
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase(){
            @Override
            public void onResume() {
                super.onResume();
                //更新adapter
                adapter = (AdapterAlarmList)vh.vAlarmList.getAdapter();

                if(ObjectUtil.isNotNull(adapter)){
                    adapter.notifyDataSetChanged();
                }

                //更新录制标识
                int deviceId = vm.getDeviceId();
                // Record support is fetched again on every resume, because TF and cloud state can
                // change while the page is away.
                vm.getTfAndCloudAsync(deviceId);
            }
        });
    }

    /**
     * 当界面显示隐藏发生变化
     * @param hidden
     */
    public void onHiddenChanged(boolean hidden) {
        AppLog.debug("[PresenterAlarmList]onHiddenChanged() hidden = [" + hidden + "]");
        final int currDeviceId = vm.getDeviceId();
        if(!hidden){
            final int lastAlarmDeviceId = DataRepoAlarm.getInstance().getLastAlarmDeviceId();
            AppLog.debug("[PresenterAlarmList]onHiddenChanged() lastAlarmDeviceId = [" + lastAlarmDeviceId + "], currDeviceId = [" + currDeviceId + "]");
            // Switches to the device of the last alarm only when it differs from the shown one, is
            // non-zero and still exists. Otherwise, when no device is shown yet, the view model
            // picks one, and 0 from it means nothing to pick.
            if(currDeviceId != lastAlarmDeviceId && lastAlarmDeviceId != 0){
                PwDevice device = DataRepoDevices.getInstance().getDevice(lastAlarmDeviceId);
                if(device != null){
                    vm.start(lastAlarmDeviceId, System.currentTimeMillis());
                }
            } else if(currDeviceId == 0){
                int selectDeviceId = vm.selectDevice(mFragmentActivity.getApplicationContext());
                AppLog.debug("[PresenterAlarmList]onHiddenChanged() selectDeviceId = [" + selectDeviceId + "]");
                if(selectDeviceId != 0){
                    vm.start(selectDeviceId, System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * 更新indexdata
     */
    private void getAlarmIndexData(WorkFlowAlarm workFlowAlarm) {

        if (workFlowAlarm == null){
            return;
        }

        int deviceId = workFlowAlarm.getDeviceId();

        PwDevice device =  DataRepoDevices.getInstance().getDevice(deviceId);

        boolean deviceNull = device == null;

        AppLog.debugFormat("[Alarm]alarm work flow. deviceId=%d, deviceNull=%b",deviceId,deviceNull);

        // An unknown device clears the name rather than keeping the previous one.
        if(deviceNull){
            vh.vDeviceName.setText("");
        }else {
            vh.vDeviceName.setText(device.getDeviceName());
        }

        //日期
        long alarmTime = workFlowAlarm.getAlarmDate();
        // A date of 0 or less shows an empty label instead of a formatted time.
        String date = alarmTime > 0 ? TimeFormatter.format(alarmTime):"";
        vh.vDate.setText(date);
        //告警类型
        int alarmFilter = workFlowAlarm.getAlarmFilter();
        vh.vType.setText(PwMapAlarmType.getStringRes(alarmFilter));

        int currStatus = workFlowAlarm.getCurrentState();
        AppLog.debugFormat("alarm state=%d",currStatus);

        // The adapter gets the device and date before its data is replaced in the branch below.
        adapter.setShowInfo(deviceId,alarmTime);

        //根据作业结果进行不同UI处理
        switch (currStatus){
            //索引作业完成
            case 0:
                vh.vInfoLayout.setVisibility(View.GONE);
                AdapterAlarmList alarmListAdapter = (AdapterAlarmList)vh.vAlarmList.getAdapter();
                alarmListAdapter.getEmptyView().setVisibility(View.VISIBLE);

                // With no known device the list is cleared rather than filtered.
                if(deviceNull){
                    vh.vAlarmCount.setText("0");
                    alarmListAdapter.replaceData(new ArrayList<>());
                }else{
                    //filter
                    List<PwModAlarmItem> listAlarmItem = vm.filter(alarmFilter);
                    // A null filter result is handled like an empty list, with a count of 0.
                    if(listAlarmItem == null){
                        AppLog.debug("[Alarm]alarm listAlarmItem is null.");
                        vh.vAlarmCount.setText("0");
                        alarmListAdapter.replaceData(new ArrayList<>());
                    }else{
                        int size = listAlarmItem.size();
                        AppLog.debug("[Alarm]alarm new size="+size);
                        vh.vAlarmCount.setText(String.format(Locale.getDefault(),"%d",size));
                        List<MultiItemEntity> newData = DataAdapterAlarmIndex.transform(listAlarmItem);
                        alarmListAdapter.replaceData(newData);
                    }
                }
                //订阅
                boolean empty = alarmListAdapter.getData().isEmpty();
                VmAlarmList.RecordSupport recordSupport = vm.getRecordSupport(deviceId);
                setSubscribeUi(empty, recordSupport);

                break;

            //loading
            case 1:
                AdapterAlarmList alarmListAdapterLoading = (AdapterAlarmList)vh.vAlarmList.getAdapter();
                // The empty view is made invisible while loading, so an empty page is not shown
                // before results come in. The index-done branch shows it again.
                alarmListAdapterLoading.getEmptyView().setVisibility(View.INVISIBLE);
                vh.vInfoLayout.setVisibility(View.VISIBLE);
                vh.vInfoText.setText(R.string.str_loading);

                break;

            default:
                break;

        }

    }

}
