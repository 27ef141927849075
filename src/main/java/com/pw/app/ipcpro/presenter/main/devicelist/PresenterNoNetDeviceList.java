/*
 * Drives a device list for a mode without internet, where at most one device, reached over the
 * local Wi-Fi, is shown and connected. A connectivity broadcast posts the Wi-Fi state to the
 * activity-scoped view model. Its observer resets the IPC flag and the current device, then asks
 * for a connect or a disconnect. A non-null current device is rebuilt into a one-item list by
 * updateDataList, which may start connectIpcMgr. The result of connectIpcMgr is posted to
 * liveDataIpcConnected, whose observer marks that item online or offline. Resume and
 * pull-to-refresh run refresh on a background thread, which polls these same LiveData values until
 * a connection is made or six seconds pass.
 */
package com.pw.app.ipcpro.presenter.main.devicelist;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import device.list.item.DeviceInfoEntity;

import app.display.DensityUtil;

import app.resource.ResourceUtils;

import viewutil.ViewOutlines;

import app.util.collection.ListUtils;

import app.check.BooleanUtil;

import net.zennora.ConnectivityUtils;

import com.pw.app.ipcpro.utils.ToastUtils;

import com.un.componentax.component.ActivityLauncher;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListEntity;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.repo.device.ModDeviceListRefresh;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterMultiDevice;
import com.pw.app.ipcpro.component.common.adapter.GuidePageViewPagerAdapter;
import com.pw.app.ipcpro.component.device.setting.devicewifi.ActivityNoNetWifiPsw;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceNoNet;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.viewholder.VhNoNetDeviceList;
import com.pw.app.ipcpro.viewholder.VhNoNetEmptyDevice;
import com.pw.app.ipcpro.viewmodel.main.VmNoNetLogin;
import com.pw.app.ipcpro.viewmodel.main.devicelist.VmNoNetDeviceList;
import com.pw.app.ipcpro.widget.ItemDecorationOutline;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.local.PwNoNetManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.PwModApInfo;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utila.net.NetUtil;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;

public class PresenterNoNetDeviceList extends AndroidPresenterBase {

    private static final String TAG = "PresenterNoNetDeviceList";


    VmNoNetDeviceList vm;

    VhNoNetDeviceList vh;

    private AdapterMultiDevice mAdapter;

    /**
     * View model obtained from the hosting activity in initData, so its LiveData is shared with
     * the activity; initData must run before initDataEvent and refresh, which dereference it.
     */
    VmNoNetLogin mVmActivity;

    /**
     * Created in netWorkListener before the receiver is registered, because
     * OnNetWorkChangeReceiver reads Wi-Fi state through it on every connectivity broadcast.
     */
    NetUtil mNetUtil;

    /**
     * Kept so unRegisterReceivers in onDestroy can unregister the same instance that
     * registerReceivers registered.
     */
    private OnNetWorkChangeReceiver netWorkChangeReceiver;

    /**
     * Static, so it is shared by every instance of this presenter; each global layout of the dot
     * row overwrites it with the spacing between two dots, and PageChange multiplies it to move
     * the red dot.
     */
    private static int length;  //移动的距离
    /**
     * Set by the PageChange constructor; onPageScrolled moves it, so it must be set before any
     * scroll event arrives.
     */
    private View redPoint;  //小红点


    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mVmActivity = new ViewModelProvider(mFragmentActivity).get(VmNoNetLogin.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        //设备刷新
        DataRepoDevice.getInstance().getLiveDataDevicesItemChange().observe(lifecycleOwner, new ObserverCheck<ModDeviceListRefresh>() {
            @Override
            public void onChangeWithCheck(@NonNull ModDeviceListRefresh value) {
                Logger3.info("PresenterNoNetDeviceList [getDevices]liveDataDevicesDataChange.observe - ModDeviceListRefresh: " + value);
                // only the refresh of a single list item by device id is handled here
                if (value.refreshType != 20) {
                    return;
                }
                if (value.deviceId < 1) {
                    Logger3.error("PresenterNoNetDeviceList [getDevices]liveDataDevicesDataChange.observe - RefreshListItemWithDeviceId, value.deviceId < 1");
                    return;
                }
                // The adapter is read from the list view at event time rather than from mAdapter,
                // so the update goes to whatever adapter the list currently holds.
                notifyListItemChanged((AdapterMultiDevice) vh.vDeviceList.getAdapter(),
                        value.deviceId);
            }
        });

        // Clearing the IPC flag and the current device first means each Wi-Fi change starts from a
        // disconnected, deviceless state; a new device must arrive through currentModelNoNetDevice
        // before updateDataList rebuilds the list.
        mVmActivity.liveDataWifiConnected.observe(mFragmentActivity, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                Logger3.info("[PresenterNoNetDeviceList][Local]liveDataWifiConnected observe=" + value);
                mVmActivity.liveDataIpcConnected.postValue(false);
                DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.postValue(null);
                if (BooleanUtil.isTrue(value)) {
                    mVmActivity.sendConnectDevice(); //发送连接设备
                } else {
                    mVmActivity.sendDisConnectDevice();
                }
            }
        });
        //ipc是否连上了
        mVmActivity.liveDataIpcConnected.observe(mFragmentActivity, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean ipcConnected) {
                Logger3.info("[PresenterNoNetDeviceList][Local]liveDataIpcConnected observe=" + ipcConnected);
                refreshOnLineState(ipcConnected);
            }
        });
        // A plain Observer is used, so null values arrive too; updateDataList returns at once on
        // null, which keeps the last shown item after the Wi-Fi observer clears the device.
        DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.observe(mFragmentActivity, new Observer<DeviceInfoEntity>() {
            @Override
            public void onChanged(@Nullable DeviceInfoEntity device) {
                Logger3.info("[PresenterNoNetDeviceList]currentModelNoNetDevice observe = [" + device + "]");
                updateDataList(device);
            }
        });
        // The value is cleared right after it is read, so a later re-observe does not replay the
        // same result; only result code 1 shows the LAN search failure toast.
        mVmActivity.liveDataSearchResult.observe(lifecycleOwner, new ObserverCheck<PwDeviceConnectResp>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDeviceConnectResp value) {
                Logger3.info("[PresenterNoNetDeviceList]liveDataSearchResult observe = [" + value + "]");
                mVmActivity.liveDataSearchResult.clear();
                if (value.getResultCode() == 1) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_search_device_in_lan_fail);
                }
            }
        });

    }

    @SuppressLint("NotifyDataSetChanged")
    private synchronized void refreshOnLineState(boolean refreshState) {
        AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
        if (adapter == null) {
            Logger3.error("[PresenterNoNetDeviceList][Local]refreshOnLine fail, adapter is null.");
            return;
        }
        List<ItemDeviceListEntity> dataList = adapter.getData();
        if (ListUtils.isNullOrEmpty(dataList)) {
            Logger3.error("[PresenterNoNetDeviceList][Local]refreshOnLine fail, dataList=[" + dataList + "] is empty.");
            return;
        }
        DeviceInfoEntity deviceInfo = (DeviceInfoEntity) dataList.get(0);
        if (null == deviceInfo) {
            Logger3.error("[PresenterNoNetDeviceList][Local]refreshOnLine fail, dataList=[" + 0 + "] is empty.");
            return;
        }
        Logger3.info("[PresenterNoNetDeviceList][Local]refreshOnLine=[" + refreshState + "].");
        DataRepoDevice.getInstance().refreshDeviceOnlineState(deviceInfo.getDeviceId(), refreshState);
        // The state is written both to the shared device repository and to the entity held by the
        // adapter, so other screens and this row agree before the whole list is redrawn.
        deviceInfo.getDevice().setOnline(refreshState);
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新列表中与设备id对应的项
     */
    private void notifyListItemChanged(AdapterMultiDevice adapter, int deviceId) {
        if (adapter != null) {
            ArrayList<MultiItemEntity> items = new ArrayList<>(adapter.getData());
            for (int i = 0; i < items.size(); i++) {
                MultiItemEntity item = items.get(i);
                if (item instanceof DeviceInfoEntity && deviceId == ((DeviceInfoEntity) item).getDeviceId()
                        && item.equals(adapter.getItem(i))) {
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                }
            }
        }
    }


    @Override
    public void onInitView() {
        super.onInitView();
        // The adapter starts empty, so the empty view with the guide pager shows until
        // updateDataList supplies a device.
        mAdapter = new AdapterMultiDevice(mFragmentActivity, new ArrayList<>());
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vDeviceList, mAdapter);
        mAdapter.setEmptyView(R.layout.layout_page_no_net_empty_device);
        vh.vDeviceList.addItemDecoration(new ItemDecorationOutline(mFragmentActivity, 10));
        View emptyView = mAdapter.getEmptyView();
        if (emptyView != null) {
            VhNoNetEmptyDevice vhNoNetEmptyDevice = new VhNoNetEmptyDevice(emptyView);
            int dimensionByAttrRes = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_icon_small);
            ViewOutlines.setRoundedCorners(vhNoNetEmptyDevice.vFlTip, dimensionByAttrRes);
            GuidePageViewPagerAdapter guidePageViewPagerAdapter = new GuidePageViewPagerAdapter(mFragmentActivity);
            vhNoNetEmptyDevice.viewPager.setAdapter(guidePageViewPagerAdapter);

            // Adds three dots of 6 dp each, with 5 dp margins on both sides, so dot left edges sit
            // 16 dp apart; at a density of 3 that is 48 px.
            for (int i = 0; i < 3; i++) {
                //创建小圆点
                View point = new View(mFragmentActivity);
                point.setBackgroundResource(R.drawable.shape_view_page_point_normal);
                int dp6 = DensityUtil.dpToPx(mFragmentActivity, 6.0F);
                LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(dp6, dp6);
                pp.leftMargin = DensityUtil.dpToPx(mFragmentActivity, 5.0F);
                pp.rightMargin = DensityUtil.dpToPx(mFragmentActivity, 5.0F);
                point.setLayoutParams(pp);
                vhNoNetEmptyDevice.ll_point.addView(point);
            }
            // The listener is never removed, so length is recomputed on every layout of the dot
            // row. It reads children 0 and 1, which exist because three dots were added just
            // above.
            vhNoNetEmptyDevice.ll_point.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            length = vhNoNetEmptyDevice.ll_point.getChildAt(1).getLeft() - vhNoNetEmptyDevice.ll_point.getChildAt(0).getLeft();
                        }
                    });
            // PageChange also toggles pull-to-refresh while the guide pager is dragged, so a
            // sideways swipe on the empty view is not taken as a pull.
            vhNoNetEmptyDevice.viewPager.addOnPageChangeListener(new PageChange(vhNoNetEmptyDevice.red_point));
        }

    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        // The observer is attached to the activity lifecycle, not the fragment's. onCreate
        // registers the broadcast receiver and the SDK subscriber, and onDestroy unregisters both,
        // so each registration is paired. onResume starts a background refresh on every return to
        // the screen.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                netWorkListener();
                PwSdk.PwModuleSubscriber.registerNoNetConnectSubscriber(mNoNetConnectSubscriber);
            }

            @Override
            public void onResume() {
                super.onResume();
                refresh();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                unRegisterReceivers();
                PwSdk.PwModuleSubscriber.unregisterNoNetConnectSubscriber(mNoNetConnectSubscriber);

            }
        });
    }

    /**
     * mNetUtil is assigned before registerReceivers, so a broadcast delivered right after
     * registration can already read Wi-Fi state.
     */
    private void netWorkListener() {
        mNetUtil = new NetUtil(mFragmentActivity);
        netWorkChangeReceiver = new OnNetWorkChangeReceiver();
        registerReceivers(netWorkChangeReceiver);
    }

    @Override
    public void initViewEvent() {
        // A pull starts the same background refresh as onResume; refresh always ends by switching
        // the spinner off through stopRefreshing.
        vh.vRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Logger3.info("[PresenterNoNetDeviceList]onRefresh() vRefresh.");
                refresh();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        vh.vExit.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterNoNetDeviceList]onThrottleClick() vExit.");
                showQuitDialog();
            }
        });

    }

    /**
     * With internet access the logout runs at once; without it, a confirmation dialog about the
     * camera Wi-Fi must be accepted first. Both paths, on a background thread, stop the device
     * connection, log out, tear down the no-net state, close the progress dialog, finish the
     * activity, and then exit no-net mode. Only the internet path sets result code 1 before
     * finishing.
     */
    private void showQuitDialog() {
        if (ConnectivityUtils.hasInternetAccess(mFragmentActivity)) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
            ThreadExecUtil.executeBackground("noNetLogout", new Runnable() {
                @Override
                public void run() {
                    mVmActivity.stopConnectDevice();
                    BizAccount.logout(mFragmentActivity);
                    PwNoNetManager.getInstance().teardownNoNet();
                    DialogProgressModal.getInstance().postClose();
                    mFragmentActivity.setResult(1);
                    mFragmentActivity.finish();
                    PwNoNetManager.getInstance().exitNoNetMode();
                }
            });
        } else {
            DialogConfirmOrCancel.getInstance()
                    .setContentText(mFragmentActivity.getString(R.string.do_not_connect_wifi_to_the_camera))
                    .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            DialogProgressModal.getInstance().postShow(mFragmentActivity);
                            ThreadExecUtil.executeBackground("noNetLogout", new Runnable() {
                                @Override
                                public void run() {
                                    mVmActivity.stopConnectDevice();
                                    BizAccount.logout(mFragmentActivity);
                                    PwNoNetManager.getInstance().teardownNoNet();
                                    DialogProgressModal.getInstance().postClose();
                                    mFragmentActivity.finish();
                                    PwNoNetManager.getInstance().exitNoNetMode();
                                }
                            });
                        }
                    })
                    .postShow(mFragmentActivity);
        }
    }


    /**
     * 刷新
     */
    private void refresh() {
        // Runs off the main thread because the search loop sleeps and polls for up to six seconds.
        ThreadExecUtil.executeBackground("NoNetRefresh", new Runnable() {
            @Override
            public void run() {
                Logger3.info("[PresenterNoNetDeviceList][Local]NoNetRefresh Thread start.");
                Boolean isWifiOpen = mVmActivity.liveDataWifiConnected.getValue();  //wifi开关
                Boolean ipcConnected = mVmActivity.liveDataIpcConnected.getValue(); //设备连接状态
                DeviceInfoEntity currentModelNoNetDevice = DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.getValue();    //当前设备信息
                Logger3.info("[PresenterNoNetDeviceList][Local]NoNetRefresh Thread wifiConnected=" + isWifiOpen + ",ipcConn=[" + ipcConnected + "],dev=[" + currentModelNoNetDevice + "]");
                //wifi开关开启&&设备连接&&设备信息不为空===直接刷新设备状态
                if ((BooleanUtil.isTrue(isWifiOpen) && BooleanUtil.isTrue(ipcConnected)) && (null != currentModelNoNetDevice)) {
                    stopRefreshing();
                    return;
                }
                //开关没开||设备信息为空==检测用户手机是否连接局域网&&搜索局域网设备
                if (!BooleanUtil.isTrue(isWifiOpen) || currentModelNoNetDevice == null) {
                    mVmActivity.sendConnectDevice();
                    long sTime = SystemClock.elapsedRealtime(); //开始时间
                    Logger3.info("[PresenterNoNetDeviceList][Local]NoNetRefresh Thread search device.");
                    while (true) {
                        //刷新耗时
                        long deltaTime = Math.abs(SystemClock.elapsedRealtime() - sTime);
                        //连接设备大于6s认为是超时了
                        if (deltaTime >= 6 * 1000) {
                            stopRefreshing();
                            return;
                        }
                        ThreadExecUtil.sleep(50);
                        currentModelNoNetDevice = DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.getValue();    //当前设备信息
                        if (null != currentModelNoNetDevice) {
                            connectIpcMgr(currentModelNoNetDevice);
                        }
                        // connectIpcMgr uses postValue, which applies the value later on the main
                        // thread, so this read can still show the value from before the latest
                        // attempt.
                        if (BooleanUtil.isTrue(mVmActivity.liveDataIpcConnected.getValue())) {   //ipc已连接
                            Logger3.info("[PresenterNoNetDeviceList][Local]NoNetRefresh Thread ipc connected.");
                            break;
                        }
                    }
                } else {
                    // Remaining case: Wi-Fi on and a device known but IPC not connected, so a
                    // single connect attempt is made.
                    connectIpcMgr(currentModelNoNetDevice);   //连接ipc mgr端口
                    Logger3.info("[PresenterNoNetDeviceList][Local]NoNetRefresh Thread connect mgr.");
                }
                stopRefreshing();   //停止刷新，（无论是connect还是sdk里的ipc连接）
            }

            // Skips the UI update once the activity is finishing, so no view is touched after
            // finish.
            private void stopRefreshing() {
                Logger3.info("[PresenterNoNetDeviceList]stopRefreshing() called");
                if (null != mFragmentActivity && !mFragmentActivity.isFinishing()) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vh.vRefresh.setRefreshing(false);
                        }
                    });
                }
            }
        });
    }


    /**
     * wifi连接进行更新视图
     */
    public synchronized void updateDataList(DeviceInfoEntity device) {
        Logger3.info("[PresenterNoNetDeviceList][Local]updateDataList start - device: " + device);
        if (null == device) {
            return;
        }
        DataRepoDevice.getInstance().changeLocalDevice(device.getDevice());
        AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
        if (adapter == null) {
            Logger3.error("[PresenterNoNetDeviceList][Local]updateDataList Unexpected:adapter is null");
            return;
        }
        List<ItemDeviceListEntity> deviceList = new ArrayList<>();
        Boolean wifiConnected = mVmActivity.liveDataWifiConnected.getValue();
        Logger3.info("[PresenterNoNetDeviceList][Local]updateDataList wifiConnected=" + wifiConnected);
        if (BooleanUtil.isTrue(wifiConnected)) {    //设备连接wifi成功
            Boolean isIpcConnected = mVmActivity.liveDataIpcConnected.getValue();   //ipc端口是否已连接
            Logger3.info("[PresenterNoNetDeviceList][Local]updateDataList isIpcConnected=" + isIpcConnected);
            if (BooleanUtil.isTrue(isIpcConnected)) {
                device.getDevice().setOnline(true);
            } else {
                createConnectionWithIPC(device);
            }
        } else {
            Logger3.info("[PresenterNoNetDeviceList][Local]updateDataList wifiConnected=[" + wifiConnected + "] set offline.");
            device.getDevice().setOnline(false);
        }
        deviceList.add(device);
        // replaceData drops any earlier item, which keeps the first-item assumption in
        // refreshOnLineState true.
        adapter.replaceData(deviceList);
    }

    /**
     * wifi改变后先连接设备
     *
     * @param device 没网设备
     */
    private void createConnectionWithIPC(DeviceInfoEntity device) {
        if (null == device) {
            Logger3.error("[PresenterNoNetDeviceList]createConnectionWithIPC() cancel. device = [" + device + "] null.");
            return;
        }
        Boolean wifiConnected = mVmActivity.liveDataWifiConnected.getValue();
        if (!BooleanUtil.isTrue(wifiConnected)) {
            Logger3.info("[PresenterNoNetDeviceList][Local]createConnectionWithIPC() cancel. connected=" + wifiConnected);
            return;
        }
        ThreadExecUtil.executeBackground("NoNetConnect", new Runnable() {
            @Override
            public void run() {
                if (connectIpcMgr(device)) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String currentTab = mVmActivity.liveDataCurrentTab.getValue();
                            if ("0".equals(currentTab)) {
                                Logger3.info("[PresenterNoNetDeviceList][Local]您的AP尚未设置密码，请前往设置以保证安全.");
                                popApSetting(device.getDeviceId());//连上在提示
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 连接局域网内的ip  获取ipc mgr 端口
     */
    private boolean connectIpcMgr(DeviceInfoEntity device) {
        if (null == device) {
            return false;
        }
        String ip = device.getName();
        int port = device.getSortIndex();
        String mac = device.getDevice().getMac();
        int deviceId = device.getDeviceId();
        boolean result = PwNoNetManager.getInstance().connectIpcMgr(ip, port, deviceId);
        Logger3.info("[PresenterNoNetDeviceList][Local]connectIpcMgr() ip=" + ip + ":" + port + ",result=" + result + ",mac=" + mac);
        mVmActivity.liveDataIpcConnected.postValue(result);
        return result;
    }

    /**
     * 设备ap设置
     */
    private void popApSetting(int deviceId) {
        Logger3.info("[PresenterNoNetDeviceList][Local]popApSetting call deviceId: " + deviceId);
        // A null AP info, or one reporting encryption, shows nothing; only an unencrypted AP
        // triggers the dialog.
        PwModApInfo apInfo = PwSdk.PwModuleDevice.getApInfo(deviceId);
        //检查该设备的ap密码，如果未设置，弹出警告?
        if (apInfo != null && !apInfo.ismEncrypt()) {
            Logger3.warn("[PresenterNoNetDeviceList]:hintToast:Encrypt:" + apInfo.ismEncrypt());
            DialogConfirmOrCancel.getInstance()
                    .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.you_has_not_set_ap_psw))
                    .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            // the password page sets the hotspot of the settings' camera: this one
                            DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                            ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityNoNetWifiPsw.class);
                        }
                    })
                    .postShow(mFragmentActivity);
        }
    }


    /**
     * Registers for three actions, but onReceive acts only on CONNECTIVITY_ACTION; the two Wi-Fi
     * actions arrive and are ignored. The receiver is stored so it can be unregistered later.
     */
    public void registerReceivers(OnNetWorkChangeReceiver netWorkChangeReceiver) {
        this.netWorkChangeReceiver = netWorkChangeReceiver;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);   //链接状态变化
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);    //网络状态变化的动作
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);      //wifi状态变化
        mFragmentActivity.registerReceiver(netWorkChangeReceiver, intentFilter);
    }

    public void unRegisterReceivers() {
        // Expects the receiver from registerReceivers; it runs from onDestroy, after
        // netWorkListener has registered it in onCreate.
        mFragmentActivity.unregisterReceiver(netWorkChangeReceiver);
    }


    public class OnNetWorkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The Wi-Fi state is posted on each connectivity broadcast, even an unchanged one, so
            // the Wi-Fi observer may reset the connection for an event that did not change Wi-Fi.
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {//监控网络连接
                boolean wifiConnected = mNetUtil.isWifiConnected();
                Logger3.info("[PresenterNoNetDeviceList]OnNetWorkChangeReceiver - onReceive() CONNECTIVITY_ACTION. wifi connected=" + wifiConnected);
                mVmActivity.liveDataWifiConnected.postValue(wifiConnected);
            }
        }
    }


    public class PageChange implements ViewPager.OnPageChangeListener {

        public PageChange(View red_point) {
            redPoint = red_point;
            redPoint.requestLayout();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Moves the red dot by the dot spacing times the fractional page; with length 48 px,
            // page 1 at offset 0.5 gives 72 px.
            float v = length * (position + positionOffset);
            redPoint.setTranslationX(v);
        }

        @Override
        public void onPageSelected(int position) {
            // Pull-to-refresh is re-enabled once a page is selected.
            vh.vRefresh.setEnabled(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 1 is the user starting to drag the pager. Pull-to-refresh is switched off so
            // the horizontal swipe is not taken as a pull, and it is switched back on in
            // onPageSelected or when the pager settles idle.
            if (state == 1) {
                vh.vRefresh.setEnabled(false);
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                vh.vRefresh.setEnabled(true);
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; when the SDK reports the local link
     * lost, posting false marks the single list item offline through the IPC observer.
     */
    PwSdkCb.PwNoNetConnectSubscriber mNoNetConnectSubscriber = new
            PwSdkCb.PwNoNetConnectSubscriber() {

                @Override
                public void onLocalOutline() {
                    mVmActivity.liveDataIpcConnected.postValue(false);
                    Logger3.info("[PresenterNoNetDeviceList][Local]ipc disconnect");

                }
            };

}
