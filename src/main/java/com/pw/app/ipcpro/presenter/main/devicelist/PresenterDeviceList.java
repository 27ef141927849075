/*
 * Runs the home device list: it fills a multi-type list adapter from repository LiveData and
 * redraws single rows, groups or the whole list when device, group, upgrade or connection events
 * arrive. Setup is split across base-class hooks: initData creates the activity-scoped VmMain, the
 * retry handler and the permission launchers, onInitView builds the adapter and its banner
 * callbacks, and initDataEvent and initViewEvent attach observers and listeners that use vh, vm
 * and the adapter. Firmware-upgrade and UPlus prompts share the repository flag liveDataCanShow as
 * a one-at-a-time gate. Permission and H5 ad prompts go through the DialogShowDispatcher held by
 * VmMain and move its per-slot state forward. A fragment lifecycle observer registers the SDK
 * connection and upgrade subscribers on create, and on destroy it unregisters them, stops the
 * online-state timer and drops the retry handler.
 */
package com.pw.app.ipcpro.presenter.main.devicelist;

import app.datetime.DateFormatUtils;

import app.ads.IconAdDelegate;
import app.ads.InterstitialAdDelegate;

import app.convert.CollectUtil;

import app.check.BooleanUtil;

import app.datetime.CalendarUtils;

import app.log.LogUtil;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import app.util.collection.ListUtils;

import threading.ThreadExecUtil;

import ad.model.AdRegistry;
import ad.model.NativeAdItem;
import ad.model.NativeAdSlot;

import device.list.item.AdItemEntity;
import device.list.item.DeviceEntity;
import device.list.item.DeviceInfoEntity;
import device.list.item.GroupEntity;

import notify.NotificationSender;

import viewutil.ViewVisibility;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.calviza.util.callback.ICallbackP1;
import app.calviza.util.callback.ICallbackP2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.helper.PwRxHelper;
import com.calviza.lib_common_base.base.itf.OnStringResult;
import com.calviza.lib_common_base.base.model.ModBleDevice;
import com.calviza.lib_common_base.base.model.http.H5AdConfig;
import com.calviza.lib_common_base.base.model.http.H5AdItemInfo;
import com.calviza.lib_common_base.base.model.http.H5AdUnitInfo;
import com.calviza.lib_common_base.base.repo.device.DeviceListRefreshType;
import com.calviza.lib_common_base.base.repo.device.ItemDeviceListBigType;
import com.calviza.lib_common_base.base.repo.device.ModDeviceListRefresh;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.component.common.adapter.AdapterH5AdBanner;
import com.pw.app.ipcpro.component.common.adapter.AdapterMultiDevice;
import com.pw.app.ipcpro.component.common.adapter.H5AdBannerViewHolder;
import com.pw.app.ipcpro.component.device.ActivityGroupDevices;
import com.pw.app.ipcpro.component.main.DialogAdSplash;
import com.pw.app.ipcpro.component.main.DialogUpdateFirmware;
import com.pw.app.ipcpro.component.main.devicelist.DialogHomeBleScanResult;
import com.pw.app.ipcpro.component.messagelist.ActivityTotalAlarmList;
import com.pw.app.ipcpro.component.uplus.ActivityUPlus;
import com.pw.app.ipcpro.dialog.base.DialogAddMenu;
import com.pw.app.ipcpro.dialog.base.DialogRegisterUPlus;
import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListEntity;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.helper.BlePermissionHelper;
import com.pw.app.ipcpro.helper.DialogShowDispatcher;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceFeatures;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.datarepo.messagelist.DataRepoMessageList;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogGroupName;
import com.pw.app.ipcpro.uicompenent.DialogSingleFinish;
import com.pw.app.ipcpro.utils.LogMailUtil;
import com.pw.app.ipcpro.utils.RandomUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceList;
import com.pw.app.ipcpro.viewholder.VhEmptyDevice;
import com.pw.app.ipcpro.viewholder.VhItemMgrState;
import com.pw.app.ipcpro.viewmodel.main.VmMain;
import com.pw.app.ipcpro.viewmodel.main.devicelist.VmDeviceList;
import com.pw.app.ipcpro.web.DialogWebView;
import com.pw.app.ipcpro.widget.DialogProgressTiny;
import com.pw.app.ipcpro.widget.ItemDecorationOutline;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.android.trackingevent.DefaultTrackingEventBuilder;
import com.pw.sdk.android.trackingevent.TrackingEventBuilder;
import com.pw.sdk.android.trackingevent.TrackingEventManager;
import com.pw.sdk.android.util.commonutil.BluetoothLeUtil;
import com.pw.sdk.android.util.commonutil.SystemSettingsUtil;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Presenter state is spread over plain fields and anonymous observers. Several observers keep
 * their own private fields, such as the BLE dialog reference and the H5 config first-run flag,
 * which persist between emissions for as long as the observer is registered.
 */
public class PresenterDeviceList extends AndroidPresenterBase {

    private static final String TAG = "PresenterDeviceList";

    /**
     * Tag under which the splash ad dialog is added to the activity's fragment manager.
     * dispatchH5AdSplashDialog looks it up first and does not show a second splash while a
     * fragment with this tag exists.
     */
    private static final String TAG_DIALOG_AD_SPLASH = "DialogAdSplash";
    /**
     * Fragment result key built from the class prefix plus the splash tag. The same constant is
     * handed to DialogAdSplash.newInstance and to setFragmentResultListener, so both ends must
     * keep using it or the close event is never delivered.
     */
    private static final String REQUEST_KEY_DIALOG_AD_SPLASH = "PresenterDeviceList::"+TAG_DIALOG_AD_SPLASH;

    /**
     * Tag for the H5 web ad dialog. That dialog is shown in the fragment's child fragment manager,
     * not the activity's, so lookups by this tag must use the child manager.
     */
    public static final String TAG_DIALOG_H5_AD_WEB_VIEW = "TAG_DIALOG_H5_AD_WEB_VIEW";

    /**
     * Tag for the BLE scan result dialog. It is shown in the activity's support fragment manager
     * by the liveDataBleList observer.
     */
    public static final String TAG_DIALOG_HOME_BLE_SCAN_RESULT = "DialogHomeBleScanResult";

    /**
     * Activity-scoped VmMain, fetched in initData. The same instance is shared with anything else
     * that asks the activity's ViewModelProvider for it. It supplies the dialog dispatcher, the
     * current tab, the H5 ad config and the relogin LiveData.
     */
    VmMain vmMain;

    private final Object mLockObj = new Object();

    private static final int UPGRADE_DOWN_POS = 1000;

    /**
     * vh and vm are dereferenced by observers and listeners without null checks, so both must be
     * set before initDataEvent, initViewEvent and onInitView run.
     */
    VhDeviceList vh;
    VhEmptyDevice vhEmpty;
    VmDeviceList vm;

    /**
     * Time of the latest tap on the message button, in epoch milliseconds. It is rewritten on
     * every tap, including taps the 2000 ms gate ignores.
     */
    private long lastClickTime=0;
    /**
     * Created in onInitView. The notify helpers check it for null, so calling them before
     * onInitView does nothing. The list observer also treats null as "view already gone" and drops
     * the data.
     */
    private AdapterMultiDevice mAdapterMultiDevice;
    /**
     * Holds the header row shown while the management connection is down. The same itemView is
     * added by both disconnect callbacks and removed by both connect callbacks, so one header
     * serves both subscribers.
     */
    private VhItemMgrState mVhMgrState;
    /**
     * True while the reconnect header is attached. It keeps the header from being added twice when
     * both subscribers report a disconnect. It is only read and written inside runOnUiThread
     * blocks.
     */
    private boolean mgrReconnecting = false;
    private IconAdDelegate mIconAdDelegate;
    private InterstitialAdDelegate mInterstitialAdDelegate;
    /**
     * Launcher for the POST_NOTIFICATIONS runtime request. It is registered in initData and
     * launched from the notification prompt's confirm button on API 33 and above.
     */
    private ActivityResultLauncher<String> mPostNotificationLauncher;

    /**
     * Redraws every row of one broad kind. Type 1 redraws each device, group and device-info row,
     * type 2 redraws each ad row, and any other value redraws nothing. Data indexes are shifted by
     * the header count because notifyItemChanged takes adapter positions. For example, with the
     * reconnect header attached the header count is 1, so data index 3 is notified as adapter
     * position 4.
     */
    public void notifyDeviceListTypeItemChanged(@ItemDeviceListBigType int type, String tag) {
        if (mAdapterMultiDevice != null) {
            final List<? extends MultiItemEntity> adapterData = mAdapterMultiDevice.getData();
            int adapterDataSize = adapterData.size();
            Logger3.debug("[PresenterDeviceList]notifyDeviceListTypeItemChanged - type: " + type
                    + ",  adapterDataSize: " + adapterDataSize + ",  tag: " + tag);
            // The loop bound re-reads adapterData.size() each pass, while the logged
            // adapterDataSize is the size read once before the loop.
            for (int position = 0; position < adapterData.size(); position++) {
                MultiItemEntity iEntity = adapterData.get(position);
                if (type == 1) {
                    if (iEntity instanceof DeviceEntity ||
                            iEntity instanceof GroupEntity ||
                            iEntity instanceof DeviceInfoEntity) {
                        mAdapterMultiDevice.notifyItemChanged(mAdapterMultiDevice.getHeaderLayoutCount() + position);
                    }
                } else if (type == 2) {
                    if (iEntity instanceof AdItemEntity) {
                        mAdapterMultiDevice.notifyItemChanged(mAdapterMultiDevice.getHeaderLayoutCount() + position);
                    }
                }
            }
        }
    }

    /**
     * Convenience form that passes refresh type 20. Only type 21 writes a new online flag, so this
     * form just redraws the rows tied to the device.
     */
    public void notifyDeviceListDevItemChanged(int deviceId, String tag) {
        notifyDeviceListDevItemChanged(20, deviceId, false, tag);
    }

    /**
     * Scans the whole data list and does not stop at the first match. Device and device-info rows
     * whose id equals deviceId are redrawn. A group row is redrawn when its id list contains the
     * device. With refreshType 21, the cached online flag on a matching device or device-info row
     * is first overwritten with isDevOnline, but only when it differs. Any other row kind is just
     * logged.
     */
    public void notifyDeviceListDevItemChanged(@DeviceListRefreshType int refreshType, int deviceId, boolean isDevOnline, String tag) {
        if (mAdapterMultiDevice != null) {
            final List<? extends MultiItemEntity> adapterData = mAdapterMultiDevice.getData();
            int adapterDataSize = adapterData.size();
            Logger3.debug("[PresenterDeviceList]notifyDeviceListDevItemChanged - deviceId: " + deviceId + ",  refreshType: " + refreshType
                    + ",  isDevOnline: " + isDevOnline + ",  adapterDataSize: " + adapterDataSize + ",  tag: " + tag);
            // An empty list skips the scan entirely, so no row is touched and only the first debug
            // line is logged.
            if (adapterDataSize >= 1) {
                for (int position = 0; position < adapterDataSize; position++) {
                    MultiItemEntity iEntity = adapterData.get(position);
                    if (iEntity instanceof DeviceEntity) {
                        DeviceEntity deviceEntity = (DeviceEntity) iEntity;
                        if (deviceId == deviceEntity.getDeviceId()) {
                            Logger3.debug("[PresenterDeviceList]notifyDeviceListDevItemChanged - deviceId: "
                                    + deviceEntity.getDeviceId() + " " + deviceEntity.getDeviceName() + ", isOnline " + deviceEntity.getDevice().isOnline()
                                    + ",  MATCH DEV, POSITION: " + position + ", HeaderLayoutCount: "
                                    + mAdapterMultiDevice.getHeaderLayoutCount());
                            //only the online state refresh carries the new state
                            if (refreshType == 21 && deviceEntity.getDevice().isOnline() != isDevOnline) {
                                deviceEntity.getDevice().setOnline(isDevOnline);
                            }
                            mAdapterMultiDevice.notifyItemChanged(mAdapterMultiDevice.getHeaderLayoutCount() + position);
                        }
                    } else if (iEntity instanceof GroupEntity) {
                        // A group row is redrawn whenever the device is one of its members, so a
                        // change to one device refreshes every group that holds it.
                        if (((GroupEntity) iEntity).getDeviceIds().contains(deviceId)) {
                            mAdapterMultiDevice.notifyItemChanged(mAdapterMultiDevice.getHeaderLayoutCount() + position);
                        }
                    } else if (iEntity instanceof DeviceInfoEntity) {
                        DeviceInfoEntity deviceInfoEntity = (DeviceInfoEntity) iEntity;
                        if (deviceId == deviceInfoEntity.getDeviceId()) {
                            // Same rule as for device rows: only type 21 carries a new online
                            // state, and it is written to the cached device before the row is
                            // redrawn so the bound view reads the new value.
                            if (refreshType == 21 && deviceInfoEntity.getDevice().isOnline() != isDevOnline) {
                                deviceInfoEntity.getDevice().setOnline(isDevOnline);
                            }
                            mAdapterMultiDevice.notifyItemChanged(mAdapterMultiDevice.getHeaderLayoutCount() + position);
                        }
                    } else {
                        Logger3.debug("[PresenterDeviceList]notifyDeviceListDevItemChanged - deviceId: " + deviceId
                                + ",  NOT MATCH POSITION: " + position + ", entity: " + iEntity);
                    }
                }
            }
        }
    }

    /**
     * Redraws every visible row without rebuilding the data list. It is used where the rows stay
     * the same but their bound state may be stale: after resume, after unhide, when the reconnect
     * header is added, and on type-10 events without rebuild. It does nothing before the adapter
     * exists.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void notifyDeviceListFullChanged(String tag) {
        LogUtil.info("[PresenterDeviceList]notifyDeviceListFullChanged - tag: " + tag);
        if (mAdapterMultiDevice != null) {
            mAdapterMultiDevice.notifyDataSetChanged();
        }
    }

    /**
     * deviceListPosition is a data index. Values outside 0 to size-1 are ignored, and the header
     * count is added before notifying. For example, index 2 with one header becomes adapter
     * position 3, and an index equal to the data size is dropped.
     */
    public void notifyDeviceListPositionItemChanged(int deviceListPosition, String tag) {
        if (mAdapterMultiDevice != null) {
            int adapterDataSize = mAdapterMultiDevice.getData().size();
            Logger3.debug("[PresenterDeviceList]notifyDeviceListPositionItemChanged - position: " + deviceListPosition
                    + ",  adapterDataSize: " + adapterDataSize + ",  tag: " + tag);
            if (deviceListPosition >= 0 && deviceListPosition < adapterDataSize) {
                mAdapterMultiDevice.notifyItemChanged(deviceListPosition + mAdapterMultiDevice.getHeaderLayoutCount());
            }
        }
    }

    /**
     * Weak reference to the upgrade dialog this presenter last created. A non-null referent is
     * treated as "dialog still open". The confirm and cancel handlers clear it so the next check
     * may show a new dialog.
     */
    private WeakReference<DialogUpdateFirmware> mWeakDialogUpdateFw;
    /**
     * Synchronized on the presenter because it is reached from main-thread observers, the retry
     * handler, the SDK upgrade callback and the background firmware check. The manual-force
     * observer locks the same monitor and calls it reentrantly. It gives up when a dialog is still
     * referenced, when the stored "invite shown" flag is set, or when no invite asks for a dialog.
     * If the shared gate is taken, it reschedules itself instead of showing.
     */
    private synchronized void checkFirmwareUpdate() {
        if (mWeakDialogUpdateFw != null && mWeakDialogUpdateFw.get() != null) {
            Logger3.debug("[upgrade]checkFirmwareUpdate: dialog existed.");
            return;
        }

        // A true flag means the invite was already shown, and the method stops here. The
        // manual-force observer writes false before calling in, which is the shown way to let the
        // dialog appear again.
        boolean isShow = BizSpConfig.isDeviceUpdateInviteShow(mFragmentActivity);
        Logger3.debug("[upgrade]checkFirmwareUpdate: needShow=" + !isShow);
        if (isShow) {
            return;
        }

        List<Update2MobileInvite> firmwareInfoList = DeviceManager.getDataSource().getAllUpdateFirmwareInfo();
        Logger3.debug("[upgrade]checkFirmwareUpdate: all size=" + firmwareInfoList.size());
        if (firmwareInfoList.isEmpty()) {
            return;
        }

        // Only invites whose needDialog() is true go into the dialog. One invite with
        // needForceDialog() true is enough to hide the close button for the whole dialog. For
        // example, invites A (dialog) and B (dialog, forced) give a two-item list with no close
        // button.
        boolean needForceDialog = false;
        List<Update2MobileInvite> inviteList = new ArrayList<>();
        for (Update2MobileInvite inviteTemp : firmwareInfoList) {
            if (inviteTemp.needDialog()) {
                inviteList.add(inviteTemp);
                if (inviteTemp.needForceDialog()) {
                    needForceDialog = true;
                }
            }
        }
        Logger3.debug("[upgrade]checkFirmwareUpdate: inviteList size=" + ListUtils.sizeOrZero(inviteList) + ",force=" + needForceDialog);

        if (!inviteList.isEmpty()) {
            // liveDataCanShow is a gate shared with checkUPlusPopupDialog: the caller that reads
            // true posts false and goes on to show its dialog. A null value counts as false
            // through BooleanUtil.isTrue.
            boolean first = BooleanUtil.isTrue(DataRepoDevice.getInstance().liveDataCanShow.getValue());
            if (first) {
                DataRepoDevice.getInstance().liveDataCanShow.postValue(false);
            } else {
                Logger3.debug("[PresenterDeviceList][upgrade]checkFirmwareUpdate other Dialog already postShow.");
                if (mUiHandler != null) {
                    // While another dialog holds the gate, this retries after 1000 ms through the
                    // main-looper handler, and keeps doing so as long as invites remain and the
                    // gate stays taken. Once onDestroy nulls the handler, no further retry is
                    // scheduled.
                    mUiHandler.sendEmptyMessageDelayed(UiHandler.MSG_CHECK_FIRMWARE_UPDATE, 1000);
                }
                return;
            }

            // The weak reference is stored before the listeners are attached and before postShow,
            // so a concurrent caller that gets the lock next already sees an existing dialog.
            DialogUpdateFirmware dialogUpdate = new DialogUpdateFirmware();
            mWeakDialogUpdateFw = new WeakReference<>(dialogUpdate);
            dialogUpdate.setUpdateList(new ArrayList<>(inviteList));
            dialogUpdate.setOnConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm switches the main screen to the device list through the activity's
                    // VmMain and then clears the weak reference. A cleared reference makes the
                    // next checkFirmwareUpdate pass the "dialog existed" guard.
                    ViewModelProvider provider = new ViewModelProvider(mFragmentActivity);
                    VmMain vmMain = provider.get(VmMain.class);
                    vmMain.changeToDeviceList();
                    if (mWeakDialogUpdateFw != null) {
                        mWeakDialogUpdateFw.clear();
                    }
                }
            });

            dialogUpdate.setOnCancelClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWeakDialogUpdateFw != null) {
                        mWeakDialogUpdateFw.clear();
                    }
                }
            });
            // The close button is offered only when no collected invite needed a forced dialog.
            dialogUpdate.setShowClose(!needForceDialog);
            dialogUpdate.postShow(mFragmentActivity);
            Logger3.debug("[upgrade]checkFirmwareUpdate: dialog postShow.");
        }
    }

    /**
     * Synchronized on the presenter, like checkFirmwareUpdate. It prompts for UPlus registration
     * about devices the user owns. Shared devices are skipped, as are devices already marked as
     * prompted for this user. A device qualifies when its binding timestamp is 0 or at least 1 800
     * 000 ms (30 minutes) old. For example, a device bound at T and checked at T+20 min gives 1
     * 200 000 ms and waits, while at T+31 min it qualifies.
     */
    private synchronized void checkUPlusPopupDialog(){
        Logger3.debug("[UPlus]checkUPlusPopupDialog: checking");
        List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();
        if (deviceList.size() == 0){
            Logger3.debug("[UPlus]checkUPlusPopupDialog: check no device");
            return;
        }

        List<PwDeviceBase> bindTimeList = new ArrayList<>();

        AppClient appClient = AppClient.getInstance();
        for (PwDeviceBase base : deviceList) {
            // Shared devices are never offered the prompt, whatever their stored flags.
            if (base.isShared()){
                Logger3.debug("[UPlus]checkUPlusPopupDialog: checking this shared");
                continue;
            }
            int deviceId = base.getDeviceId();
            boolean isPopped = BizSpConfig.getSpKeyDevUPlusPop(mFragmentActivity, appClient.getUserId(),deviceId);
            Logger3.debug("[UPlus]checkUPlusPopupDialog: checking pop = " + isPopped);
            if (!isPopped) {
                // A timestamp of 0 means no binding time was stored, and such devices qualify at
                // once instead of waiting out the 30 minutes.
                long bindTime = BizSpConfig.getSpKeyDevBindingTimestamp(mFragmentActivity, deviceId);
                Logger3.debug("[UPlus]checkUPlusPopupDialog: checking time = " + bindTime);
                if (bindTime == 0) {
                    bindTimeList.add(base);
                } else {
                    long timeSub = System.currentTimeMillis() -bindTime;
                    if (timeSub >= 1800000L) {
                        bindTimeList.add(base);
                    }
                }
            }
        }

        if (bindTimeList.size() == 0){
            return;
        }

        // Devices are marked as prompted only after the liveDataCanShow gate below is taken. When
        // another dialog holds the gate, they are collected again on later list loads.
        boolean first = BooleanUtil.isTrue(DataRepoDevice.getInstance().liveDataCanShow.getValue());
        if (first){
            DataRepoDevice.getInstance().liveDataCanShow.postValue(false);
        }else {
            Logger3.debug("[PresenterDeviceList] Other Dialog already show: ");
            return;
        }

        // Every collected device is marked as prompted, although the dialog links only to the
        // first one. A user with two qualifying devices therefore sees a single prompt.
        for (PwDeviceBase base : bindTimeList) {
            BizSpConfig.setSpKeyDevUPlusPop(mFragmentActivity,appClient.getUserId(),base.getDeviceId());
        }

        // Confirm opens the UPlus page for the first collected device's MAC. bindTimeList is known
        // to be non-empty here because an empty list returned earlier.
        DialogRegisterUPlus uPlusPopupDialog = DialogRegisterUPlus.newInstance()
                .setConfirmListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View view) {
                        LogUtil.info("[PresenterDeviceList][UPlus] checkUPlusPopupDialog dialog confirm.");
                        //start UPlus page
                        ActivityUPlus.start(mFragmentActivity, bindTimeList.get(0).getMac(), "key_type_register");
                    }
                });

        uPlusPopupDialog.postShow(mFragmentActivity);
        Logger3.debug("[UPlus]checkUPlusPopupDialog: dialog show.");
    }

    /**
     * Main-looper handler that holds the presenter only weakly, so a pending delayed retry does
     * not keep a destroyed presenter alive. MSG_CHECK_FIRMWARE_UPDATE is the only message it acts
     * on, and it reruns checkFirmwareUpdate on the main thread.
     */
    public static class UiHandler extends Handler {

        public static final int MSG_CHECK_FIRMWARE_UPDATE = 2;

        private WeakReference<PresenterDeviceList> mWeakRef=null;

        public UiHandler(PresenterDeviceList target) {
            super(Looper.getMainLooper());
            mWeakRef=new WeakReference<>(target);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // If the presenter has been collected, the message is dropped quietly and no retry
            // follows.
            PresenterDeviceList presenter = mWeakRef.get();
            if (presenter == null) {
                Logger3.debug("[PresenterDeviceList]UiHandler->handleMessage target is null.");
                return;
            }

            if (msg.what == MSG_CHECK_FIRMWARE_UPDATE) {
                Logger3.debug("[PresenterDeviceList]UiHandler->handleMessage MSG_CHECK_FIRMWARE_UPDATE.");
                presenter.checkFirmwareUpdate();
            }
        }
    }

    /**
     * Null before initData and again after onDestroy. checkFirmwareUpdate tests it before
     * scheduling a retry.
     */
    private UiHandler mUiHandler=null;
    /**
     * Counts pulls of the swipe-refresh gesture for the force-refresh rule in onRefresh. It is
     * reset to 0 in onAfterInit and onDestroy.
     */
    private int continuousRefreshCount = 0;
    /**
     * Read once in initData and used for the message-count fallback and the subscription-request
     * flag. The BLE prompt and loadThirdAd each read their own user id at call time.
     */
    private int userId;
    /**
     * Created with the presenter and initialised in initData with the fragment.
     * checkShowBlePermissionDialog later uses it to request the Bluetooth permissions.
     */
    private final BlePermissionHelper mBlePermissionHelper = new BlePermissionHelper();

    /**
     * VmMain comes from the activity's ViewModelProvider, so it is shared with the host activity.
     * The notification launcher is registered here because AndroidX refuses
     * registerForActivityResult once the fragment has reached STARTED.
     */
    @Override
    public void initData(Fragment f) {
        super.initData(f);
        vmMain = new ViewModelProvider(mFragmentActivity).get(VmMain.class);
        userId = AppClient.getInstance().getUserId();
        mUiHandler = new UiHandler(this);
        mBlePermissionHelper.initPermissionRequest(mFragmentActivity, f);
        mPostNotificationLauncher = mFragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean aBoolean) {
                LogUtil.info("[PresenterDeviceList]mPostNotificationLauncher onActivityResult granted: " + aBoolean);
                // Whatever the user answers, the notification slot in the dispatcher is set to
                // state 4. The other prompts in this class write the same value when closed.
                vmMain.dialogDispatcher().updateState("DIALOG_NOTIFICATION_PERMISSION_LAUNCHER", 4);
            }
        });
    }

    /**
     * Subscription of the two-minute online-state timer. It is null when no timer is running.
     */
    Disposable refreshDevOnlineDisposable;
    /**
     * Disposes any running timer and nulls the field. Calling it again, or before any start, does
     * nothing.
     */
    public void stopRefreshDevOnlineTimer() {
        if (refreshDevOnlineDisposable != null) {
            refreshDevOnlineDisposable.dispose();
        }
        refreshDevOnlineDisposable = null;
    }

    /**
     * Restarts the timer: the old one is always stopped first, so repeated list loads never stack
     * timers. No timer is started when the repository has no devices. The first tick comes after 2
     * minutes, then one every 2 minutes, each asking the repository to refresh every device's
     * online state.
     */
    public void startRefreshDevOnlineTimer() {
        stopRefreshDevOnlineTimer();
        if (DataRepoDevice.getInstance().getDeviceList().isEmpty()) {
            return;
        }
        refreshDevOnlineDisposable = PwRxHelper.startIntervalWithDelay(2, 2, PwRxHelper.TimerUnit.Minute, new ICallbackP1<Long>() {
            @Override
            public void onCallback(Long p) {
                //2分钟刷新一次列表所有设备在线状态
                DataRepoDevice.getInstance().notifyDeviceListRefreshOnlineState(true);
            }
        });
    }

    /**
     * Every observer here is tied to owner, so LiveData stops delivering to it when the owner is
     * destroyed. The dispatcher is captured once and reused by the dispatcher observer's handlers.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        final DialogShowDispatcher dialogDispatcher = vmMain.dialogDispatcher();

        //接口完成状态监听事件
        DataRepoDevice.getInstance().getLiveDataDevicesDoData().observe(owner, new ObserverCheck<ModDeviceListRefresh>() {
            @Override
            public void onChangeWithCheck(@NonNull ModDeviceListRefresh modDeviceListRefresh) {
                Logger3.debug("[PresenterDeviceList][getDevices]liveDataDevicesDoData.observe - ModDeviceListRefresh: " + modDeviceListRefresh);
                // Load-progress events. Type 1 starts the spinner and swaps in the loading empty
                // view. Type 2 means the list data arrived: the page list is rebuilt, the
                // online-state timer restarted and the H5 ad config queried. Other types are
                // ignored here.
                int deviceListRefreshType = modDeviceListRefresh.refreshType;
                if (deviceListRefreshType == 1) {
                    if (!vh.vSwipeRefreshLayout.isRefreshing()) {
                        vh.vSwipeRefreshLayout.setRefreshing(true);
                    }
                    if (mAdapterMultiDevice != null) {
                        // With the loading layout as empty view, a blank list during a load shows
                        // the loading page instead of the no-device page set in onInitView.
                        mAdapterMultiDevice.setEmptyView(com.ipc360home.R.layout.layout_page_empty_loading);
                    }
                } else if (deviceListRefreshType == 2) {
                    // The rebuild is asynchronous, and its result reaches the list through
                    // vm.liveDataList. The timer restart on the next step reads the device list at
                    // that moment.
                    vm.buildPageListDataAsync("liveDataDeviceListState-GotDeviceListData");

                    //alread refresh list, then refresh device state
                    startRefreshDevOnlineTimer();

                    vmMain.queryH5AdConfigAsync();
                }
            }
        });
        //设备状态变化通知，刷新对应的item列表
        DataRepoDevice.getInstance().getLiveDataDevicesItemChange().observe(owner, new ObserverCheck<ModDeviceListRefresh>() {
            @Override
            public void onChangeWithCheck(@NonNull ModDeviceListRefresh modDeviceListRefresh) {
                Logger3.debug("[PresenterDeviceList][getDevices]DevicesDataChange.observe - ModDeviceListRefresh: "+ modDeviceListRefresh);
                // Item-change events. Type 10 rebuilds the list when isRebuildList is set and
                // otherwise redraws it. Types 20 and 21 redraw rows for one device and need
                // deviceId of at least 1. Type 30 redraws one data index, and type 40 redraws one
                // broad row kind. Any other type is ignored.
                int deviceListRefreshType = modDeviceListRefresh.refreshType;
                if (deviceListRefreshType == 10) {
                    if (modDeviceListRefresh.isRebuildList) {
                        vm.buildPageListDataAsync("liveDataDeviceListState-RefreshFullList");
                    } else {
                        notifyDeviceListFullChanged("liveDataDeviceListState-RefreshFullList");
                    }
                } else if ((deviceListRefreshType == 20
                            || deviceListRefreshType == 21)
                        && modDeviceListRefresh.deviceId >= 1) {
                    notifyDeviceListDevItemChanged(deviceListRefreshType, modDeviceListRefresh.deviceId, modDeviceListRefresh.isDevOnline, "liveDataDevicesDataChange RefreshDeviceItem");
                } else if (deviceListRefreshType == 30) {
                    notifyDeviceListPositionItemChanged(modDeviceListRefresh.position, "liveDataDevicesDataChange RefreshPositionItem");
                } else if (deviceListRefreshType == 40) {
                    notifyDeviceListTypeItemChanged(modDeviceListRefresh.listBigType, "liveDataDeviceListRefresh RefreshListBigTypeItems");
                }
            }
        });

        //视图层数据填充
        vm.liveDataList.observe(owner, new ObserverCheck<List<ItemDeviceListEntity>>() {
            @Override
            public void onChangeWithCheck(@NonNull List<ItemDeviceListEntity> dataList) {
                // Receives the rebuilt page list. It stops the spinner first, even when the
                // adapter is gone. It then replaces the adapter data and runs follow-up checks in
                // order: UPlus prompt (only when the cache build flag is on), firmware update
                // pull, notification prompt and daily firmware version check (both only when at
                // least one device exists), and BLE scan setup, which runs every time.
                Logger3.debug("[PresenterDeviceList]liveDataList.observe - dataList: " + dataList.size());
                vh.vSwipeRefreshLayout.setRefreshing(false);
                if (mAdapterMultiDevice == null) { // in next lifecycle abandon
                    return;
                }
                // replaceData swaps the adapter's whole data list, so row positions from before
                // this point no longer apply.
                mAdapterMultiDevice.replaceData(dataList);

                if (GlobalBuildConfig.isCacheEnabled()){
                    checkUPlusPopupDialog();
                }

                //check fw update
                DataRepoDeviceUpgrade.getInstance().notifyPullFwUpdateCheck(0);

                int deviceSize = DataRepoDevice.getInstance().getDeviceList().size();
                if (deviceSize > 0) {
                    // Only queues the notification slot. The prompt itself is shown when the
                    // dispatcher observer sees that slot as current.
                    vmMain.dialogDispatcher().addDialog("DIALOG_NOTIFICATION_PERMISSION_LAUNCHER");
                }
                if (deviceSize > 0) {
                    vm.checkDeviceFwLastVerOneTimeInDay();
                }
                vm.applyCreateBleScan();
            }
        });
        //消息更新
        DataRepoMessageList.getInstance().liveDataMessageNumList.observe(owner, new ObserverCheck<Integer>() {
            // Reacts to two specific counts: 13 triggers requestCustomerServiceMsgAsync() with no
            // argument, 0 triggers the overload with 0. Every other count is ignored.
            @Override
            public void onChangeWithCheck(@NonNull Integer messageNum) {
                if (messageNum == 13) {
                    vm.requestCustomerServiceMsgAsync();
                } else if (messageNum == 0) {
                    vm.requestCustomerServiceMsgAsync(0);
                }
            }
        });

        //系统消息(客服消息)
        vm.liveDataCustomServiceMsgNum.observe(owner, new ObserverCheck<Integer[]>() {
            // Expects exactly two values, local count then server count, and ignores arrays of any
            // other length. It passes needCache false, so the local count is also written back to
            // the message repository.
            @Override
            public void onChangeWithCheck(@NonNull Integer[] messageNum) {
                //数组装载本地消息和服务端消息
                //刷新消息列表数量
                Logger3.debug("[PresenterDeviceList][customServiceMsg]liveDataCustomServiceMsgNum.observe - value: " + Arrays.toString(messageNum));
                if (messageNum.length != 2) {
                    return;
                }
                int localMessageNum = messageNum[0];
                int remoteMessageNum = messageNum[1];
                updateCustomServiceMessage(localMessageNum, remoteMessageNum, false);
            }
        });

        // When the view model raises the flag, the upgrade dialog check runs on the main thread.
        // False or null values do nothing.
        vm.liveDataNeedCheckUpgradeDialog.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean needCheck) {
                if (CollectUtil.isTrue(needCheck)) {
                    checkFirmwareUpdate();
                }
            }
        });

        // Clears the timeout record for the device whether or not it had actually timed out,
        // because isTimeout is only logged. The device's rows are then redrawn.
        DataRepoDeviceUpgrade.getInstance().livedataUpdateTimeout.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer deviceId) {
                DataRepoDeviceUpgrade fwHelper = DataRepoDeviceUpgrade.getInstance();
                //check timeout and removed
                boolean isTimeout = fwHelper.isDeviceUpdateTimeout(deviceId);
                Logger3.debug("[upgrade]updateTimeoutObserve: deviceId = [" + deviceId + "],isTimeout=" + isTimeout);
                fwHelper.removeDeviceUpdateTimeout(deviceId);

                notifyDeviceListDevItemChanged(deviceId, "livedataUpdateTimeout-dev:" + deviceId);
            }
        });

        // Any non-zero relogin value closes the adapter's open settings-options view, so no row
        // menu stays open behind the relogin flow.
        vmMain.liveDataShowReLogin.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                if (value != 0) {
                    if (mAdapterMultiDevice != null) {
                        mAdapterMultiDevice.dismissSettingOptionsView();
                    }
                }
            }
        });

        // Forces the upgrade invite to show again on request. Under the presenter lock, which
        // checkFirmwareUpdate also holds and re-enters, it resets the "invite shown" flag and runs
        // the check. The LiveData is cleared only when that call left a live dialog. When the
        // check did not create one, for example because the shared gate was taken, the true value
        // stays set.
        DataRepoDeviceUpgrade.getInstance().liveDataManualForceUpdate.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean isForce) {
                if (!BooleanUtil.isTrue(isForce)) {
                    return;
                }

                synchronized (PresenterDeviceList.this) {
                    if (mWeakDialogUpdateFw != null && mWeakDialogUpdateFw.get() != null) {
                        Logger3.debug("[upgrade]liveDataManualForceUpdate: dialog existed.");
                        return;
                    }

                    BizSpConfig.setDeviceUpdateInviteShow(mFragmentActivity, false);
                    Logger3.debug("[upgrade]liveDataManualForceUpdate: reset invite postShow.");

                    checkFirmwareUpdate();
                    if (mWeakDialogUpdateFw == null || mWeakDialogUpdateFw.get() == null) {
                        return;
                    }

                    DataRepoDeviceUpgrade.getInstance().liveDataManualForceUpdate.clear();
                    Logger3.debug("[upgrade]liveDataManualForceUpdate: clear.");
                }
            }
        });

        // Any group change rebuilds the whole page list, because group rows and their member rows
        // are built together.
        DataRepoGroup.getInstance().liveDataGroupChanged.observe(owner, new ObserverCheck<DataRepoGroup.GroupChangeEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull DataRepoGroup.GroupChangeEvent event) {
                Logger3.debug("[PresenterDeviceList]liveDataGroupChanged value = [" + event + "]");
                //应用层监听，刷新设备列表
                vm.buildPageListDataAsync("liveDataGroupChanged.observe");
            }
        });
        // Shows unbound BLE devices found by scanning, and only while the current tab tag is "0".
        // Devices whose UUID already maps to a bound device are dropped. An empty remainder
        // dismisses the open dialog, and a non-empty one updates it or opens a new one. For
        // example, a scan of A (bound) and B gives [B] and a dialog, and a later scan of only A
        // gives an empty list and dismisses it.
        vm.liveDataBleList.observe(owner, new ObserverCheck<List<ModBleDevice>>() {

            // Lives in the anonymous observer, so the dialog reference persists across emissions
            // for as long as the observer is registered.
            WeakReference<DialogHomeBleScanResult> dialogRef = null;

            @Override
            public void onChangeWithCheck(@NonNull List<ModBleDevice> bleDevices) {
                String curTabTag = vmMain.getCurrentTab();

                Logger3.debug("[PresenterDeviceList]liveDataBleList observe list=["+bleDevices+"], tab=["+curTabTag+"].");
                if (!TextUtils.equals("0", curTabTag)) {
                    return;
                }
                ArrayList<ModBleDevice> checkList = new ArrayList<>();
                for (ModBleDevice bleDevice : bleDevices) {
                    String deviceUuid = bleDevice.getDeviceUuid();
                    PwDeviceBase pwDeviceBase = DataRepoDevice.getInstance().getDevice(deviceUuid);
                    if (pwDeviceBase == null) {
                        checkList.add(bleDevice);
                    } else {
                        Logger3.debug("[PresenterDeviceList]liveDataBleList deviceUuid=["+deviceUuid+"] is bind, id=["+pwDeviceBase.getDeviceId()+"].");
                    }
                }

                DialogHomeBleScanResult dialog = null;
                if (ListUtils.isNullOrEmpty(checkList)) {
                    if (dialogRef != null) {
                        dialog = dialogRef.get();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                        dialogRef = null;
                    }
                } else {
                    if (dialogRef != null) {
                        dialog = dialogRef.get();
                    }
                    if (dialog == null) {
                        dialog = DialogHomeBleScanResult.newInstance(checkList);
                        dialogRef = new WeakReference<>(dialog);
                        dialog.show(mFragmentActivity.getSupportFragmentManager(), TAG_DIALOG_HOME_BLE_SCAN_RESULT);
                    } else {
                        dialog.updateDataList(checkList);
                    }
                }
            }
        });

        // Acts once per observer instance. The first non-null config fills the in-list ad slots
        // and starts the popup chain, and later updates are ignored. The flag is cleared only
        // after the null check, so a null config does not use up the single run.
        vmMain.liveDataH5AdConfigUpdated.observe(owner, new ObserverCheck<Long>() {
            private boolean first = true;

            // Stores the list ad info on the page view model and rebuilds the list so the ad rows
            // are placed in it. A null registry is logged and skipped.
            private void handleH5AdInList(AdRegistry h5AdDisplayInfo) {
                if (h5AdDisplayInfo == null) {
                    LogUtil.warn("[PresenterDeviceList]liveDataH5AdConfigUpdated fail, h5AdDisplayInfo is null.");
                    return;
                }
                //设备列表内的广告位。
                vm.setH5AdDisplayInfo(h5AdDisplayInfo);

                vm.buildPageListDataAsync("H5AdConfigUpdated");
            }

            // Chains the popup ads. The splash slot ("6") is tried first. After its callback,
            // success or not, the web ("2") and image ("4") slots are tried in random order, and
            // the second only when the first reports false. For example, randomNum 0 tries "2"
            // first, and if its item has no redirect URL the callback gets false and "4" is tried.
            private void handleH5AdDialog(@NonNull H5AdConfig adConfig) {
                Objects.requireNonNull(adConfig);

                //开屏广告
                String splashPosition = "6";
                H5AdUnitInfo splashPositionAdInfo = adConfig.getPositionAdInfo(splashPosition);
                setH5AdDialogWithPosition(splashPosition, splashPositionAdInfo, new ICallbackP2<H5AdItemInfo, Boolean>() {
                    @Override
                    public void onCallback(H5AdItemInfo h5AdItemInfo, Boolean result) {
                        LogUtil.info("[PresenterDeviceList]setH5AdPositionSplash callback, position=[" + H5AdConfig.positionToText(splashPosition) + "], result=[" + result + "], h5AdItemInfo=[" + h5AdItemInfo + "].");
                        //弹窗广告
                        String[] dialogAdPositions;

                        //随机显示弹窗广告
                        int randomNum = RandomUtil.nextRandomInt(0, 2);
                        if (randomNum == 0) {
                            dialogAdPositions = new String[]{"2", "4"};
                        } else {
                            dialogAdPositions = new String[]{"4", "2"};
                        }
                        //第一种广告尝试
                        String dialogPosition1 = dialogAdPositions[0];
                        H5AdUnitInfo popupAdInfo = adConfig.getPositionAdInfo(dialogPosition1);
                        setH5AdDialogWithPosition(dialogPosition1, popupAdInfo, new ICallbackP2<H5AdItemInfo, Boolean>() {
                            // Last step of the chain. Its result is only logged, so nothing is
                            // tried after the second popup slot.
                            private void setH5AdDialogPosition2(String dialogPosition2) {
                                //第二种广告尝试
                                H5AdUnitInfo h5imageAdInfo = adConfig.getPositionAdInfo(dialogPosition2);
                                setH5AdDialogWithPosition(dialogPosition2, h5imageAdInfo, new ICallbackP2<H5AdItemInfo, Boolean>() {
                                    @Override
                                    public void onCallback(H5AdItemInfo h5AdItemInfo, Boolean result) {
                                        LogUtil.info("[PresenterDeviceList]setH5AdDialogWithPosition callback, position=[" + H5AdConfig.positionToText(dialogPosition2) + "], result=[" + result + "], h5AdItemInfo=[" + h5AdItemInfo + "].");
                                    }
                                });
                            }

                            @Override
                            public void onCallback(H5AdItemInfo h5AdItemInfo, Boolean result) {
                                LogUtil.info("[PresenterDeviceList]setH5AdDialogWithPosition callback, position=[" + H5AdConfig.positionToText(dialogPosition1) + "], result=[" + result + "], h5AdItemInfo=[" + h5AdItemInfo + "].");
                                //第一种广告显示失败时，尝试第二种
                                if (BooleanUtil.isTrue(result)) {
                                    return;
                                }
                                //第二种广告尝试
                                setH5AdDialogPosition2(dialogAdPositions[1]);
                            }
                        });
                    }
                });
            }

            @Override
            public void onChangeWithCheck(@NonNull Long value) {
                // The config is read from VmMain rather than from the emitted value, which is only
                // logged.
                H5AdConfig h5AdConfig = vmMain.getH5AdConfig();
                AdRegistry h5AdDisplayInfo = vmMain.getH5AdDisplayInfo();
                if (h5AdConfig == null) {
                    LogUtil.error("[PresenterDeviceList]liveDataH5AdConfigUpdated fail, h5AdConfig is null. h5AdConfig=[" + vmMain.getH5AdConfig() + "].");
                    return;
                }

                if (!first) {
                    return;
                }
                first = false;

                LogUtil.info("[PresenterDeviceList]liveDataH5AdConfigUpdated observe value=[" + value + "].");

                handleH5AdInList(h5AdDisplayInfo);
                handleH5AdDialog(h5AdConfig);
            }
        });

        // Runs on every dispatcher change. It does nothing when the queue is empty or the
        // dispatcher is suspended, and otherwise routes the current slot name to its handler. For
        // the ad slots, when no preloaded ad data exists and the dispatcher is idle, the slot is
        // marked 2 and skipped. The dispatch methods are also called right after preloading, and
        // their own state-0 check keeps the second call from showing a duplicate.
        dialogDispatcher.dataChanged.observe(owner, new ObserverCheck<Long>() {
            DialogShowDispatcher mDispatcher = dialogDispatcher;

            @Override
            public void onChangeWithCheck(@NonNull Long data) {
                if (mDispatcher.isQueueEmpty()) {
                    Logger3.debug("[PresenterDeviceList]dialogDispatcher().liveStateChanged isEmpty.");
                    return;
                }

                String curr = mDispatcher.getCurrentName();
                boolean paused = mDispatcher.isSuspended();
                Logger3.debug("[PresenterDeviceList]dialogDispatcher().liveStateChanged curr=[" + curr + "], paused=[" + paused + "].");
                if (paused) {
                    return;
                }

                if ("DIALOG_BLUETOOTH_PERMISSION_REQUEST".equals(curr)) {
                    checkShowBlePermissionDialog();
                } else if ("DIALOG_NOTIFICATION_PERMISSION_LAUNCHER".equals(curr)) {
                    checkNotificationPermissionLauncher();
                } else if ("H5_AD_SPLASH".equals(curr)) {
                    H5AdItemInfo h5AdItemInfo = vm.getH5AdSplashData();
                    if (h5AdItemInfo == null && mDispatcher.isIdle()) {
                        Logger3.debug("[PresenterDeviceList]dialogDispatcher().liveStateChanged curr=[" + curr + "], h5AdItemInfo is null.");
                        dialogDispatcher.updateState(curr, 2);
                        return;
                    }
                    dispatchH5AdSplashDialog(h5AdItemInfo);
                } else if ("DIALOG_AD_H5_IMAGE".equals(curr)) {
                    H5AdItemInfo h5AdItemInfo = vm.getH5AdImageDialogData();
                    if (h5AdItemInfo == null && mDispatcher.isIdle()) {
                        Logger3.debug("[PresenterDeviceList]dialogDispatcher().liveStateChanged curr=[" + curr + "], h5AdItemInfo is null.");
                        dialogDispatcher.updateState(curr, 2);
                        return;
                    }
                    dispatchH5AdImageDialog(h5AdItemInfo);
                }else if("DIALOG_AD_H5_WEB".equals(curr)){
                    H5AdItemInfo h5AdItemInfo = vm.getH5AdWebDialogData();
                    if (h5AdItemInfo == null && mDispatcher.isIdle()) {
                        Logger3.debug("[PresenterDeviceList]dialogDispatcher().liveStateChanged curr=[" + curr + "], h5AdItemInfo is null.");
                        dialogDispatcher.updateState(curr, 2);
                        return;
                    }
                    dispatchH5AdWebDialog(h5AdItemInfo);
                }
            }
        });
    }

    /**
     * Routes an ad position to its loader: "6" splash, "2" web dialog, "4" image dialog. Any other
     * position completes at once with (null, false), so the chain in handleH5AdDialog moves on to
     * its next step.
     */
    private void setH5AdDialogWithPosition(@H5AdConfig.AdPosition String position,H5AdUnitInfo h5AdUnitInfo, @NonNull ICallbackP2<H5AdItemInfo, Boolean> completeCallback) {
        Objects.requireNonNull(completeCallback);
        if ("6".equals(position)) {
            //开屏广告
            setH5AdPositionSplash(h5AdUnitInfo, completeCallback);
        } else if ("2".equals(position)) {
            //弹窗广告
            setH5AdPositionWebDialog(h5AdUnitInfo, completeCallback);
        } else if ("4".equals(position)) {
            //图片弹窗广告
            setH5AdPositionImageDialog(h5AdUnitInfo, completeCallback);
        } else {
            completeCallback.onCallback(null, false);
        }
    }

    /**
     * Picks the ad item from the unit and fails at once when there is none. Otherwise it preloads
     * the image with a 10 s timeout and only then stores the item and dispatches the splash, so
     * the dialog opens with the image already cached. A failed load reports a failed display event
     * with error code -1. Both listener methods return false, which lets Glide continue its own
     * handling.
     */
    private void setH5AdPositionSplash(@Nullable H5AdUnitInfo h5AdUnitInfo, @NonNull ICallbackP2<H5AdItemInfo, Boolean> completeCallback) {
        Objects.requireNonNull(completeCallback);
        H5AdItemInfo h5AdItemInfo=H5AdConfig.findH5AdInfo(h5AdUnitInfo);
        if (h5AdItemInfo==null){
            LogUtil.info("[PresenterDeviceList]setH5AdPositionSplash() cancel, h5AdItemInfo is null. h5AdUnitInfo=["+h5AdUnitInfo+"].");
            completeCallback.onCallback(h5AdItemInfo, false);
            return;
        }

        LogUtil.info("[PresenterDeviceList]setH5AdPositionSplash() preload, h5AdItemInfo=["+h5AdItemInfo+"].");
        //preload image
        RequestBuilder<Drawable> glideUrl = Glide.with(mFragment)
                .load(h5AdItemInfo.getImage())
                .timeout(10_000);
        glideUrl.addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                LogUtil.error("[PresenterDeviceList]setH5AdPositionSplash() preload fail, e=["+e+"], model=["+model+"].");
                LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                        .putString("pw_ad_type", "开屏广告")
                        .putString("pw_ad_page", "主页")
                        .putString("pw_ad_id", h5AdItemInfo.getCid())
                        .putBoolean("pw_result", false)
                        .putInteger("pw_error_code", -1)
                        .putString("pw_error_message", e != null ? e.getMessage() : "url load fail")
                        .build("pw_ad_display", System.currentTimeMillis());
                TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
                completeCallback.onCallback(h5AdItemInfo, false);
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                LogUtil.info("[PresenterDeviceList]setH5AdPositionSplash() preload success, model=["+model+"].");
                vm.setH5AdSplashData(h5AdItemInfo);
                dispatchH5AdSplashDialog(h5AdItemInfo);
                completeCallback.onCallback(h5AdItemInfo, true);
                return false;
            }
        }).preload();
    }

    /**
     * A web ad needs a non-empty redirect URL and has no image to preload. The item is stored and
     * dispatched synchronously, and success is reported even if the dispatcher only queues it.
     */
    private void setH5AdPositionWebDialog(@Nullable H5AdUnitInfo h5AdUnitInfo, @NonNull ICallbackP2<H5AdItemInfo, Boolean> completeCallback) {
        Objects.requireNonNull(completeCallback);
        H5AdItemInfo h5AdItemInfo=H5AdConfig.findH5AdInfo(h5AdUnitInfo);
        if (h5AdItemInfo==null|| TextUtils.isEmpty(h5AdItemInfo.getRedirect())){
            LogUtil.info("[PresenterDeviceList]setH5AdPositionWebDialog() cancel, h5AdItemInfo is invalid. h5AdUnitInfo=["+h5AdUnitInfo+"].");
            completeCallback.onCallback(h5AdItemInfo, false);
            return;
        }

        LogUtil.info("[PresenterDeviceList]setH5AdPositionWebDialog h5AdItemInfo=["+h5AdItemInfo+"].");
        vm.setH5AdWebDialogData(h5AdItemInfo);
        dispatchH5AdWebDialog(h5AdItemInfo);
        completeCallback.onCallback(h5AdItemInfo, true);
    }

    /**
     * An image ad needs a non-empty image URL. Like the splash, the image is preloaded with a 10 s
     * timeout before the item is stored and dispatched. A failed load reports a failed display
     * event and completes with false.
     */
    private void setH5AdPositionImageDialog(H5AdUnitInfo h5AdUnitInfo, ICallbackP2<H5AdItemInfo, Boolean> completeCallback) {
        Objects.requireNonNull(completeCallback);
        H5AdItemInfo h5AdItemInfo=H5AdConfig.findH5AdInfo(h5AdUnitInfo);
        if (h5AdItemInfo==null|| TextUtils.isEmpty(h5AdItemInfo.getImage())){
            LogUtil.info("[PresenterDeviceList]setH5AdPositionImageDialog() cancel, h5AdItemInfo is invalid. h5AdUnitInfo=["+h5AdUnitInfo+"].");
            completeCallback.onCallback(h5AdItemInfo, false);
            return;
        }

        LogUtil.info("[PresenterDeviceList]setH5AdPositionImageDialog() preload, h5AdItemInfo=["+h5AdItemInfo+"].");
        //preload image
        RequestBuilder<Drawable> glideUrl = Glide.with(mFragment)
                .load(h5AdItemInfo.getImage())
                .timeout(10_000);
        glideUrl.addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                LogUtil.error("[PresenterDeviceList]setH5AdPositionImageDialog() preload fail, e=["+e+"], model=["+model+"].");
                LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                        .putString("pw_ad_type", "图片弹窗广告")
                        .putString("pw_ad_page", "设备列表页")
                        .putString("pw_ad_id", h5AdItemInfo.getCid())
                        .putBoolean("pw_result", false)
                        .putInteger("pw_error_code", -1)
                        .putString("pw_error_message", e != null ? e.getMessage() : "url load fail")
                        .build("pw_ad_display", System.currentTimeMillis());
                TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
                completeCallback.onCallback(h5AdItemInfo, false);
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                LogUtil.info("[PresenterDeviceList]setH5AdPositionImageDialog() preload success, model=["+model+"].");
                vm.setH5AdImageDialogData(h5AdItemInfo);
                dispatchH5AdImageDialog(h5AdItemInfo);
                completeCallback.onCallback(h5AdItemInfo, true);
                return false;
            }
        }).preload();
    }

    /**
     * Slot protocol shared by the ad and permission prompts. If the dispatcher's current slot is
     * not this one, the slot is queued and the method returns, and the dispatcher observer calls
     * it again when the slot comes up. A state other than 0 means the slot was already taken, so
     * it returns. Otherwise the state is set to 1, then 2 when the prompt is skipped, and 4 when
     * the user clicks or closes. The completion callback clears the stored ad data, so a later
     * pass sees null.
     */
    private void dispatchH5AdImageDialog( H5AdItemInfo h5AdItemInfo) {
        ICallbackP1<Integer> completeCallback = new ICallbackP1<Integer>() {
            @Override
            public void onCallback(Integer p) {
                LogUtil.info("[PresenterDeviceList]dispatchH5AdImageDialog completeCallback, param=["+p+"].");
                //reset singleton status.
                vm.setH5AdImageDialogData(null);
            }
        };
        DialogShowDispatcher dialogDispatcher = vmMain.dialogDispatcher();
        String curr = dialogDispatcher.getCurrentName();
        if (!"DIALOG_AD_H5_IMAGE".equals(curr)) {
            LogUtil.info("[PresenterDeviceList]dispatchH5AdImageDialog wait, current=[" + curr + "].");
            dialogDispatcher.addDialog("DIALOG_AD_H5_IMAGE");
            //subscribe state event.
            return;
        }
        //正在处理中
        int dialogState = dialogDispatcher.getState();
        // State 0 is the only one from which a prompt starts. This turns the second call, from
        // preload or from the observer, into a no-op.
        if (dialogState != 0) {
            LogUtil.info("[PresenterDeviceList]dispatchH5AdImageDialog duplicate, dialogState=[" + dialogState + "].");
            return;
        }
        dialogDispatcher.updateState(curr, 1);

        // A null item can arrive from the dispatcher observer when the dispatcher was not idle.
        // The slot is then marked 2 and the stored data cleared.
        if (h5AdItemInfo == null) {
            LogUtil.info("PresenterDeviceList dispatchH5AdImageDialog h5AdItemInfo is invalid. h5AdItemInfo=["+h5AdItemInfo+"].");
            dialogDispatcher.updateState(curr, 2);
            completeCallback.onCallback(2);
            return;
        }

        LogUtil.info("[PresenterDeviceList]dispatchH5AdImageDialog begin, h5AdItemInfo=[" + h5AdItemInfo + "].");

        // A missing or finishing activity cannot host the dialog, so the slot is marked 2 instead
        // of being left at 1.
        if (mFragmentActivity == null || mFragmentActivity.isFinishing()) {
            LogUtil.info("[PresenterDeviceList]dispatchH5AdImageDialog cancel show.");
            dialogDispatcher.updateState(curr, 2);
            completeCallback.onCallback(2);
            return;
        }

        {
            // Image click and close both set the slot to 4 and clear the stored data. A click also
            // opens the ad's redirect target before logging.
            DialogSingleFinish dq = DialogSingleFinish.newInstance()
                    .imageUrl(h5AdItemInfo.getImage())
                    .imageClickListener(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View p) {
                            Logger3.debug("[PresenterDeviceList]dispatchH5AdImageDialog ClickImage.");
                            dialogDispatcher.updateState(curr, 4);

                            String targetUrl = h5AdItemInfo.getRedirect();
                            TrackingUtils.gotoPageWithAdFrom(mFragmentActivity,"",targetUrl,null);
                            //log
                            LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                                    .putString("pw_ad_type", "图片弹窗广告")
                                    .putString("pw_ad_page", "设备列表页")
                                    .putString("pw_ad_id", h5AdItemInfo.getCid())
                                    .build("pw_ad_click", System.currentTimeMillis());
                            TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
                            completeCallback.onCallback(4);
                        }
                    }).closeClickListener(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View p) {
                            Logger3.debug("[PresenterDeviceList]dispatchH5AdImageDialog ClickClose.");
                            dialogDispatcher.updateState(curr, 4);
                            //log
                            LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                                    .putString("pw_ad_type", "图片弹窗广告")
                                    .putString("pw_ad_page", "设备列表页")
                                    .putString("pw_ad_id", h5AdItemInfo.getCid())
                                    .build("pw_ad_close", System.currentTimeMillis());
                            TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
                            completeCallback.onCallback(4);
                        }
                    });
            dq.postShow(mFragmentActivity);
        }
        // Consumption is reported to the server and the display logged right after postShow,
        // before the user has interacted. A null content id is sent as an empty string.
        LogUtil.info("[PresenterDeviceList]dispatchH5AdImageDialog: dialog postShow");
        //update server
        vmMain.consumeH5Ad(h5AdItemInfo.getAid(), h5AdItemInfo.getCid() == null ? "" : h5AdItemInfo.getCid(), System.currentTimeMillis());

        //log
        LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                .putString("pw_ad_type", "图片弹窗广告")
                .putString("pw_ad_page", "设备列表页")
                .putString("pw_ad_id", h5AdItemInfo.getCid() == null ? "" : h5AdItemInfo.getCid())
                .putBoolean("pw_result", true)
                .build("pw_ad_display", System.currentTimeMillis());
        TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
    }

    /**
     * Same slot protocol as the image dialog, with two more rules. No splash is shown while a
     * fragment with the splash tag exists. Completion comes through the fragment result API: when
     * the dialog posts event_dialog_closed under its request key, the slot is set to 4 and the
     * stored data cleared. After show the slot is set to 3.
     */
    private void dispatchH5AdSplashDialog(H5AdItemInfo h5AdItemInfo) {
        ICallbackP1<Integer> completeCallback = new ICallbackP1<Integer>() {
            @Override
            public void onCallback(Integer p) {
                LogUtil.info("[PresenterDeviceList]dispatchH5AdSplashDialog completeCallback, param=["+p+"].");
                //reset singleton status.
                vm.setH5AdSplashData(null);
            }
        };

        DialogShowDispatcher dialogDispatcher = vmMain.dialogDispatcher();
        String curr = dialogDispatcher.getCurrentName();
        if (!"H5_AD_SPLASH".equals(curr)) {
            LogUtil.info("[PresenterDeviceList]dispatchH5AdSplashDialog wait, current=[" + curr + "].");
            dialogDispatcher.addDialog("H5_AD_SPLASH");
            //subscribe state event.
            return;
        }
        //正在处理中
        int dialogState = dialogDispatcher.getState();
        if (dialogState != 0) {
            LogUtil.info("[PresenterDeviceList]dispatchH5AdSplashDialog duplicate, dialogState=[" + dialogState + "].");
            return;
        }
        dialogDispatcher.updateState(curr, 1);

        if (h5AdItemInfo == null) {
            LogUtil.info("PresenterDeviceList dispatchH5AdSplashDialog h5AdItemInfo is invalid. h5AdItemInfo=["+h5AdItemInfo+"].");
            dialogDispatcher.updateState(curr, 2);
            completeCallback.onCallback(2);
            return;
        }

        LogUtil.info("[PresenterDeviceList]dispatchH5AdSplashDialog() begin, h5AdItemInfo=[" + h5AdItemInfo + "].");

        if (mFragmentActivity == null || mFragmentActivity.isFinishing()) {
            LogUtil.info("[PresenterDeviceList]dispatchH5AdSplashDialog cancel show, activity finishing.");
            dialogDispatcher.updateState(curr, 2);
            completeCallback.onCallback(2);
            return;
        }
        // Uses the activity's fragment manager, which is also where the result listener is
        // registered, so the dialog and its listener meet on the same manager.
        FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
        Fragment fg = fm.findFragmentByTag(TAG_DIALOG_AD_SPLASH);
        if (fg != null) {
            LogUtil.info("[PresenterDeviceList]dispatchH5AdSplashDialog cancel show, dialog exist.");
            dialogDispatcher.updateState(curr, 2);
            completeCallback.onCallback(2);
            return;
        }
        DialogFragment dialogFragment = DialogAdSplash.newInstance(REQUEST_KEY_DIALOG_AD_SPLASH, h5AdItemInfo);
        // The listener is bound to mFragment's lifecycle, and AndroidX removes it when that
        // lifecycle is destroyed. Only the closed event moves the state. Other events are logged
        // and ignored.
        fm.setFragmentResultListener(REQUEST_KEY_DIALOG_AD_SPLASH, mFragment, new FragmentResultListener(){
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (!requestKey.equals(REQUEST_KEY_DIALOG_AD_SPLASH)) {
                    LogUtil.info("["+TAG+"]onFragmentResult() key not equals. outKey=["+requestKey+"], inKey=["+REQUEST_KEY_DIALOG_AD_SPLASH+"].");
                    return;
                }
                String event=result.getString("event","");
                LogUtil.info("["+TAG+"]onFragmentResult() event=["+event+"].");
                if ("event_dialog_closed".equals(event)) {
                    dialogDispatcher.updateState(curr, 4);
                    completeCallback.onCallback(4);
                }
            }
        });
        dialogFragment.show(fm, TAG_DIALOG_AD_SPLASH);
        // State 3 is written right after show(), which only schedules the transaction. A close
        // result therefore arrives later and moves the slot from 3 to 4.
        dialogDispatcher.updateState(curr, 3);

        //update server state
        vmMain.consumeH5Ad(h5AdItemInfo.getAid(), h5AdItemInfo.getCid() == null ? "" : h5AdItemInfo.getCid(), System.currentTimeMillis());

        //log
        LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                .putString("pw_ad_type", "开屏广告")
                .putString("pw_ad_page", "主页")
                .putString("pw_ad_id", h5AdItemInfo.getCid() == null ? "" : h5AdItemInfo.getCid())
                .putBoolean("pw_result", true)
                .build("pw_ad_display", System.currentTimeMillis());
        TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
    }

    /**
     * Same slot protocol, with the web dialog hosted in the fragment's child fragment manager.
     * Unlike the other two ad prompts, the completion callback runs once with 3 right after show,
     * clearing the stored data at once, and again with 4 when closed.
     */
    private void dispatchH5AdWebDialog(H5AdItemInfo h5AdItemInfo) {
        ICallbackP1<Integer> completeCallback = new ICallbackP1<Integer>() {
            @Override
            public void onCallback(Integer p) {
                LogUtil.info("[PresenterDeviceList]dispatchH5AdWebDialog completeCallback, param=["+p+"].");
                //reset singleton status.
                vm.setH5AdWebDialogData(null);
            }
        };

        DialogShowDispatcher dialogDispatcher = vmMain.dialogDispatcher();
        String curr = dialogDispatcher.getCurrentName();
        if (!"DIALOG_AD_H5_WEB".equals(curr)) {
            LogUtil.info("[PresenterDeviceList]dispatchH5AdWebDialog wait, current=[" + curr + "].");
            dialogDispatcher.addDialog("DIALOG_AD_H5_WEB");
            //subscribe state event.
            return;
        }
        //正在处理中
        int dialogState = dialogDispatcher.getState();
        if (dialogState != 0) {
            LogUtil.info("[PresenterDeviceList]dispatchH5AdWebDialog duplicate, dialogState=[" + dialogState + "].");
            return;
        }
        dialogDispatcher.updateState(curr, 1);

        if (h5AdItemInfo == null) {
            LogUtil.info("[PresenterDeviceList]dispatchH5AdWebDialog h5AdItemInfo is invalid. h5AdItemInfo=["+h5AdItemInfo+"].");
            dialogDispatcher.updateState(curr, 2);
            completeCallback.onCallback(2);
            return;
        }

        LogUtil.info("[PresenterDeviceList]dispatchH5AdWebDialog begin, h5AdItemInfo=[" + h5AdItemInfo + "].");

        if (mFragmentActivity == null || mFragmentActivity.isFinishing()) {
            LogUtil.info("[PresenterDeviceList]dispatchH5AdWebDialog cancel show, activity finishing.");
            dialogDispatcher.updateState(curr, 2);
            completeCallback.onCallback(2);
            return;
        }
        {
            DialogWebView dq =  DialogWebView.newInstance(h5AdItemInfo.getRedirect());
            dq.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.info("[PresenterDeviceList]dispatchH5AdWebDialog: dialog close.");
                    dialogDispatcher.updateState(curr, 4);

                    //log
                    LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                            .putString("pw_ad_type", "H5弹窗广告")
                            .putString("pw_ad_page", "设备列表页")
                            .putString("pw_ad_id", h5AdItemInfo.getCid())
                            .build("pw_ad_close", System.currentTimeMillis());
                    TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
                    completeCallback.onCallback(4);
                }
            });
            // The child fragment manager ties the dialog to this fragment, so it goes away with
            // the fragment, not with the activity.
            dq.show(mFragment.getChildFragmentManager(),TAG_DIALOG_H5_AD_WEB_VIEW);
            dialogDispatcher.updateState(curr, 3);
            completeCallback.onCallback(3);
        }
        LogUtil.info("[PresenterDeviceList]dispatchH5AdWebDialog: dialog postShow");

        //update server
        vmMain.consumeH5Ad(h5AdItemInfo.getAid(), h5AdItemInfo.getCid() == null ? "" : h5AdItemInfo.getCid(), System.currentTimeMillis());

        //log
        LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                .putString("pw_ad_type", "H5弹窗广告")
                .putString("pw_ad_page", "设备列表页")
                .putString("pw_ad_id", h5AdItemInfo.getCid() == null ? "" : h5AdItemInfo.getCid())
                .putBoolean("pw_result", true)
                .build("pw_ad_display", System.currentTimeMillis());
        TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
    }

    /**
     * Reached only through the dispatcher observer. It checks the slot and state, then skips
     * (state 2) when notifications are already enabled or a request timestamp is stored. Otherwise
     * it stores the current time and shows the prompt, leaving the slot at 3.
     */
    private void checkNotificationPermissionLauncher() {
        DialogShowDispatcher dialogDispatcher = vmMain.dialogDispatcher();
        String curr = dialogDispatcher.getCurrentName();
        if (!"DIALOG_NOTIFICATION_PERMISSION_LAUNCHER".equals(curr)) {
            LogUtil.info("[PresenterDeviceList]checkNotificationPermissionLauncher() wait, current=[" + curr + "].");
            return;
        }
        int dialogState = dialogDispatcher.getState();
        if (dialogState != 0) {
            LogUtil.info("[PresenterDeviceList]checkNotificationPermissionLauncher() duplicate, dialogState=[" + dialogState + "].");
            return;
        }
        dialogDispatcher.updateState(curr, 1);

        //check permission
        boolean notificationsEnabled = NotificationSender.areNotificationsEnabled(mFragmentActivity);
        LogUtil.info("[PresenterDeviceList][Push]checkNotificationPermissionLauncher() enabled="+notificationsEnabled);
        Application application = vm.getApplication();
        // With notifications enabled, the stored request mark is removed. If the user later turns
        // notifications off, the prompt can appear once more.
        if (notificationsEnabled) {
            //clear the request mark
            BizSpConfig.removeNotificationRequested(application);
            dialogDispatcher.updateState(curr, 2);
            return;
        }

        long lastRequestedOn = BizSpConfig.getNotificationRequested(application);
        // Any positive stored timestamp means the user was already asked, so the prompt is shown
        // once until the mark is removed.
        if (lastRequestedOn > 0) {
            LogUtil.info("[PresenterDeviceList][Push]checkNotificationPermissionLauncher() requested on="+DateFormatUtils.formatDateTime(lastRequestedOn));
            dialogDispatcher.updateState(curr, 2);
            return;
        }

        // The request time is saved before the dialog shows, so even a prompt dismissed without an
        // answer counts as asked.
        BizSpConfig.setNotificationRequested(application, System.currentTimeMillis());
        String contentText = mFragmentActivity.getString(com.ipc360home.R.string.str_notification_permission_content);
        DialogConfirmOrCancel.getInstance()
                .setContentText(contentText)
                .setConfirmText(mFragmentActivity.getString(com.ipc360home.R.string.str_goto_set))
                .setCancelText(mFragmentActivity.getString(com.ipc360home.R.string.str_cancel))
                .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        LogUtil.info("[PresenterDeviceList][Push]checkNotificationPermission dialog confirm.");
                        // API 33 and above get the runtime permission request, and its result
                        // callback in initData sets state 4. Older versions open the system
                        // notification settings and set state 4 right away.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            mPostNotificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                            LogUtil.info("[PresenterDeviceList][Push]checkNotificationPermissionLauncher() requestPermissions for 13.");
                        } else {
                            //低于13
                            SystemSettingsUtil.toNotificationSettings(mFragmentActivity);
                            LogUtil.info("[PresenterDeviceList][Push]checkNotificationPermissionLauncher() toNotificationSettings for below 13.");
                            dialogDispatcher.updateState(curr, 4);
                        }
                    }
                })
                .setOnCancelEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        LogUtil.info("[PresenterDeviceList][Push]checkNotificationPermission dialog cancel.");
                        dialogDispatcher.updateState(curr, 4);
                    }
                }).postShow(mFragmentActivity);
        dialogDispatcher.updateState(curr, 3);
    }

    /**
     * Same slot checks as the notification prompt. It skips with state 2 when the Bluetooth
     * permission is already held or a request time is stored for the current user. Otherwise it
     * records the time, shows the prompt and sets state 3. Confirm runs the permission helper, and
     * each outcome or a cancel sets state 4.
     */
    private void checkShowBlePermissionDialog() {
        DialogShowDispatcher dialogDispatcher = vmMain.dialogDispatcher();
        String curr = dialogDispatcher.getCurrentName();
        if (!"DIALOG_BLUETOOTH_PERMISSION_REQUEST".equals(curr)) {
            LogUtil.info("[PresenterDeviceList]checkShowBlePermissionDialog() wait, current=[" + curr + "].");
            return;
        }
        //正在处理中
        int dialogState = dialogDispatcher.getState();
        if (dialogState != 0) {
            LogUtil.info("[PresenterDeviceList]checkShowBlePermissionDialog() duplicate, dialogState=[" + dialogState + "].");
            return;
        }
        dialogDispatcher.updateState(curr, 1);
        if (BluetoothLeUtil.checkHasBlePermission(mFragmentActivity)) {
            //permission granted
            LogUtil.info("[PresenterDeviceList]checkShowBlePermissionDialog() permission granted.");
            dialogDispatcher.updateState(curr, 2);
            return;
        }

        // The user id is read fresh here instead of from the cached field, so the once-per-user
        // rule follows whoever is logged in at this moment.
        int userId = AppClient.getInstance().getUserId();
        long time = AppMkvHelper.getUserHomeBluetoothPermissionRequestTime(userId);
        LogUtil.info("[PresenterDeviceList]checkShowBlePermissionDialog() userId=["+userId+"], time=["+time+"].");
        // Any stored non-zero time means the prompt was shown before. No shown code clears it, so
        // each user sees this prompt at most once.
        if (time != 0) {
            //already requested
            dialogDispatcher.updateState(curr, 2);
            return;
        }

        //requested
        AppMkvHelper.setUserHomeBluetoothPermissionRequestTime(userId, System.currentTimeMillis());
        //show dialog
        String title = mFragmentActivity.getString(com.ipc360home.R.string.str_home_bluetooth_permission_request_title, ResourceUtils.readString(mFragmentActivity, com.qq.e.R.string.app_name));
        String content = ResourceUtils.readString(mFragmentActivity, com.ipc360home.R.string.str_we_need_access_to_bluetooth_functionality_to_support_device_network_configuration);
        String confirmText = ResourceUtils.readString(mFragmentActivity, com.ipc360home.R.string.str_home_bluetooth_permission_request_granted);
        String cancelText = ResourceUtils.readString(mFragmentActivity, com.ipc360home.R.string.str_home_bluetooth_permission_request_denied);
        // The title is formatted with the app name read from resources, and the prompt is centred.
        DialogConfirmOrCancel.getInstance()
                .setPromptText(title)
                .setPromptCenter(true)
                .setContentText(content)
                .setConfirmText(confirmText)
                .setCancelText(cancelText)
                .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        LogUtil.info("[PresenterDeviceList]checkShowBlePermissionDialog dialog Confirm.");
                        mBlePermissionHelper.requestPermissions(mFragmentActivity, new BlePermissionHelper.PermissionRequestCallback() {
                            @Override
                            public void onPermissionGranted() {
                                LogUtil.info("[PresenterDeviceList]checkShowBlePermissionDialog permission granted.");
                                // Only the grant path passes 10 000 to setNextDelay before
                                // freeing the slot. Denial and cancel free it without that call.
                                dialogDispatcher.setNextDelay(10_000);
                                dialogDispatcher.updateState(curr, 4);
                            }

                            @Override
                            public void onPermissionDenied() {
                                LogUtil.info("[PresenterDeviceList]checkShowBlePermissionDialog permission denied.");
                                dialogDispatcher.updateState(curr, 4);
                            }
                        });
                    }
                })
                .setOnCancelEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        LogUtil.info("[PresenterDeviceList]checkShowBlePermissionDialog dialog Cancel.");
                        dialogDispatcher.updateState(curr, 4);
                    }
                })
                .postShow(mFragmentActivity);
        dialogDispatcher.updateState(curr, 3);

        LogUtil.info("[PresenterDeviceList]checkShowBlePermissionDialog() dialog show.");
    }

    /**
     * The add button opens a menu. Adding a device starts the bind activity. Adding a group asks
     * for a name and opens the group device picker with it.
     */
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBindDevice.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[PresenterDeviceList]onThrottleClick vBindDevice.");
                DialogAddMenu.newInstance()
                        .setAddDeviceClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityBind.class);
                            }
                        })
                        .setAddGroupClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogGroupName.newInstance()
                                        .formatTitle(ResourceUtils.readString(mFragmentActivity, com.ipc360home.R.string.str_new_group))
                                        .formatHint(ResourceUtils.readString(mFragmentActivity, com.ipc360home.R.string.str_enter_group_name))
                                        .setResultListener(new OnStringResult() {
                                            @Override
                                            public void onResult(String newGroupName) {
                                                Logger3.debug("[PresenterDeviceList]onCreateGroup dialog result = [" + newGroupName + "]");
                                                Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, newGroupName);
                                                mFragmentActivity.startActivity(intent);
                                            }
                                        })
                                        .postShow(mFragmentActivity);
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });
        // Chooses between normal and forced device refresh. Each pull increments
        // continuousRefreshCount. A pull is forced when the last saved refresh was under 10 000 ms
        // ago and the count is above 1. Forcing resets the count to 0, a normal pull sets it to 1.
        // For example: pull 1 gives count 1, not forced; pull 2 four seconds later gives count 2,
        // forced, count 0; pull 3 three seconds later gives count 1, not forced.
        vh.vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                boolean isForceRefresh;
                AppClient appClient = AppClient.getInstance();

                // The last refresh time is stored per user in preferences, so it outlives the
                // presenter. The counter lives only in this instance and is reset in onAfterInit
                // and onDestroy.
                long lastTime = BizSpConfig.getLastRefreshDeviceListTime(mFragmentActivity, appClient.getUserId());
                long currentTime = System.currentTimeMillis();
                continuousRefreshCount++;

                long timeDif = currentTime - lastTime;
                if (timeDif < 10000L && continuousRefreshCount > 1) {
                    isForceRefresh = true;
                } else {
                    isForceRefresh = false;
                }
                Logger3.debug("[PresenterDeviceList][getDevices]forceRefresh- isForceRefresh: "+ isForceRefresh
                        +" tim dif: "+ timeDif + " continuousRefreshCount: " + continuousRefreshCount);
                if (isForceRefresh) {
                    // Only the forced branch also re-requests customer service messages, before
                    // the forced device fetch.
                    vm.requestCustomerServiceMsgAsync();
                    continuousRefreshCount = 0;
                    DataRepoDevice.getInstance().refreshDevicesAsync(true, "PresenterDeviceList-vSwipeRefreshLayout");
                } else {
                    continuousRefreshCount = 1;
                    DataRepoDevice.getInstance().refreshDevicesAsync(false, "PresenterDeviceList-vSwipeRefreshLayout");
                }


                // Any open row options view is closed, since the list is about to be rebuilt from
                // the refresh.
                if (mAdapterMultiDevice != null) {
                    mAdapterMultiDevice.dismissSettingOptionsView();
                }
                // The time saved here is what the next pull compares against, so it marks when
                // this pull was issued, not when it finished.
                long saveMillSeconds = System.currentTimeMillis();
                BizSpConfig.setLastRefreshDeviceListTime(mFragmentActivity, appClient.getUserId(), saveMillSeconds);
                //check seller code first.
                vm.checkAndGetSellerCodeAsync();

                if (GlobalBuildConfig.isAnalyticsEnabled()) {
                    vm.setBleScanEnabled(true);
                }
            }
        });
        vh.vDeviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle and at drag start the adapter is told the visible range and header
                // count. Both positions come from the layout manager and include headers.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RecyclerView.LayoutManager mLayoutManager = vh.vDeviceList.getLayoutManager();
                    Logger3.debug("[PresenterDeviceList]vDeviceList.onScrollStateChanged - layoutManager: " + mLayoutManager);
                    if (mLayoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
                        int mFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int mLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int headerLayoutCount = mAdapterMultiDevice.getHeaderLayoutCount();
                        mAdapterMultiDevice.onUpdateItemVisiblePosition(mFirstVisibleItemPosition,mLastVisibleItemPosition,headerLayoutCount);
                    }
                }
            }
        });
        // The 2000 ms gate is measured from the previous tap, not the previous opening, as the
        // comment below explains. Opening first clears the badge through
        // updateCustomServiceMessage with needCache true, then starts the total alarm list.
        vh.vDeviceMessage.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                long curTime = System.currentTimeMillis();
                // This 2000 ms gate sits on top of the throttle, and the page's lastClickTime (not
                // the throttle's own) is updated on every tap, including ignored ones. Taps at 0,
                // 1.5 and 3.0 s open the page once, because each gap from the previous tap is 1.5 s.
                if ((curTime - PresenterDeviceList.this.lastClickTime) > 2000L) {
                    //update UI
                    updateCustomServiceMessage(0, 0, true);
                    //jump
                    ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityTotalAlarmList.class);
                }
                PresenterDeviceList.this.lastClickTime = curTime;
            }
        });
    }

    /**
     * Sets the message badge to the local plus server count, with a negative local count clamped
     * to 0. When needCache is false and the sum is 0, it falls back to the stored server and
     * system counts, and the local count is written to the repository. For example, local -3 and
     * server 2 give badge "2" and store 0. Local 0, server 0 with stored 1 and 4 give badge "5".
     */
    private void updateCustomServiceMessage(int messageNum, int serverNum, boolean needCache) {
        Logger3.debug("[MessageNum] onReceiverWebServer message muns: "+ messageNum + " sever num : " +serverNum);
        if (messageNum < 0) {
            messageNum = 0;
        }
        int msgNum = serverNum + messageNum;
        // With needCache true, as on the message-button tap, a zero sum skips the fallback, so the
        // badge really hides.
        if (!needCache && msgNum == 0) {
            msgNum = BizSpConfig.getSpKeySeverMessageNum(mFragmentActivity, userId) + BizSpConfig.getSpKeySystemMessageNum(mFragmentActivity, userId);
        }
        if (!needCache) {
            DataRepoMessageList.getInstance().setMsgNum(messageNum);
        }
        // Visibility is changed only when it differs. The number text is updated only while the
        // badge is shown, so a hidden badge keeps its old text.
        if (msgNum > 0) {
            if(vh.vDeviceMessageBack.getVisibility() == View.GONE){
                vh.vDeviceMessageBack.setVisibility(View.VISIBLE);
            }
            vh.vDeviceMessageNum.setText(String.valueOf(msgNum));
        } else {
            if(vh.vDeviceMessageBack.getVisibility() == View.VISIBLE){
                vh.vDeviceMessageBack.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The message button is visible only when the push build flag is on.
        vh.vDeviceMessage.setVisibility(ViewVisibility.toVisibility(GlobalBuildConfig.isPushEnabled()));

        // The header is inflated without a parent. The connection subscribers attach it as the
        // list header at index 0 only while disconnected.
        View view= LayoutInflater.from(mFragmentActivity).inflate(com.ipc360home.R.layout.layout_item_mgr_state,null,false);
        mVhMgrState = new VhItemMgrState(view);

        // The adapter subclass adds a small progress dialog on top of the base show and dismiss
        // hooks.
        mAdapterMultiDevice = new AdapterMultiDevice(mFragmentActivity,new ArrayList<>()){

            private final DialogProgressTiny mProgressTiny = new DialogProgressTiny();

            @Override
            public void dismissDialog() {
                super.dismissDialog();
                if (mProgressTiny.isAdded()) {
                    // dismissAllowingStateLoss lets the progress dialog close even after the
                    // fragment state has been saved.
                    mProgressTiny.dismissAllowingStateLoss();
                }
            }

            @Override
            public void showDialog() {
                super.showDialog();
                // The progress dialog is shown only when not already added and the fragment is
                // RESUMED. showNow commits at once, so isAdded is true on the next call and a
                // second show is skipped.
                if (!mProgressTiny.isAdded() && mFragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    mProgressTiny.showNow(mFragment.getChildFragmentManager(), "DialogProgressTiny");
                }
            }
        };
        mAdapterMultiDevice.setAdapterCallback(new AdapterMultiDevice.AdapterCallback() {

            // Content ids whose display was already reported, kept for as long as this callback
            // lives, so banner pages that cycle back are not reported again.
            private final HashMap<String,NativeAdItem> mDisplayedAdMap=new HashMap<>();

            // Marks the banner's slot closed in the view model (type 100 to "1", 101 to "7", 102
            // to "5"), then removes the first ad row of that type. remove takes a data index and
            // adds the header offset itself, unlike the notifyItemChanged calls elsewhere, so no
            // header count is added here.
            private void removeBannerAd(int itemType){
                if (itemType == 100) {
                    vm.setH5AdClosed("1");
                } else if (itemType == 101) {
                    vm.setH5AdClosed("7");
                } else if (itemType == 102) {
                    vm.setH5AdClosed("5");
                }
                int adPosition = getBannerPosition(itemType);
                if (adPosition >= 0) {
                    mAdapterMultiDevice.remove(adPosition);
                }
                LogUtil.info("[PresenterDeviceList]removeBannerAd() itemType=[" + itemType + "], position=["+adPosition+"].");
            }

            // Returns the data index, not the adapter position, of the first ad row with the given
            // item type, or -1 when none is in the list.
            private int getBannerPosition(int itemType) {
                int index = 0;
                for (MultiItemEntity entity : mAdapterMultiDevice.getData()) {
                    if (entity instanceof AdItemEntity && entity.getItemType() == itemType) {
                        return index;
                    }
                    index++;
                }
                return -1;
            }

            // Opens the clicked banner page's redirect URL with the source key for its row type
            // and logs a click. Item types other than 100, 101 and 102 do nothing after the null
            // check.
            @Override
            public void onBannerAdItemClick(int itemType,AdItemEntity itemData,AdapterH5AdBanner adapter,int subPosition,NativeAdItem subItem) {
                if (subItem == null) {
                    LogUtil.error("[PresenterDeviceList]onBannerAdItemClick() error, subItemData is null. itemType=["+itemType+"], itemData=["+itemData+"], position=["+subPosition+"].");
                    return;
                }

                LogUtil.info("[PresenterDeviceList]onBannerAdItemClick() itemType=[" + itemType + "], subPosition=["+subPosition+"], subItem=["+subItem+"].");

                if (itemType == 100) {
                    TrackingUtils.gotoPageWithAdFrom(mFragmentActivity, "", subItem.getRedirectUrl(), TrackingUtils.HOME_TOP_AD_KEY);
                    LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                            .putString("pw_ad_type", "顶部广告")
                            .putString("pw_ad_page", "设备列表页")
                            .putString("pw_ad_id", subItem.getContentId())
                            .build("pw_ad_click", System.currentTimeMillis());
                    TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
                } else if (itemType == 101) {
                    TrackingUtils.gotoPageWithAdFrom(mFragmentActivity, "", subItem.getRedirectUrl(), TrackingUtils.HOME_BTM_AD_KEY);
                    LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                            .putString("pw_ad_type", "底部广告")
                            .putString("pw_ad_page", "设备列表页")
                            .putString("pw_ad_id", subItem.getContentId())
                            .build("pw_ad_click", System.currentTimeMillis());
                    TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
                } else if (itemType == 102) {
                    TrackingUtils.gotoPageWithAdFrom(mFragmentActivity, "", subItem.getRedirectUrl(), TrackingUtils.HOME_DEV_EMPTY_AD_KEY);
                    LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                            .putString("pw_ad_type", "无设备广告")
                            .putString("pw_ad_page", "设备列表页")
                            .putString("pw_ad_id", subItem.getContentId())
                            .build("pw_ad_click", System.currentTimeMillis());
                    TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
                }
            }

            // Closes one page of a banner. The page is marked closed, its consumption reported to
            // the server and the close logged by row type. When the banner's sub adapter reports a
            // single item, the whole row is removed. Otherwise the row is redrawn at its data
            // index plus header count.
            @Override
            public void onBannerAdItemCloseClick(int itemType, AdItemEntity itemData, AdapterH5AdBanner adapter, int subPosition, NativeAdItem subItem) {
                if (subItem == null) {
                    LogUtil.error("[PresenterDeviceList]onBannerAdItemCloseClick() error, subItemData is null. itemType=["+itemType+"], itemData=["+itemData+"], position=["+subPosition+"].");
                    return;
                }

                LogUtil.info("[PresenterDeviceList]onBannerAdItemCloseClick() itemType=[" + itemType + "], subPosition=["+subPosition+"], subItem=["+subItem+"].");

                subItem.setClosed(true);

                //upload close state
                vmMain.consumeH5Ad(subItem.getAdId(), subItem.getContentId() == null ? "" : subItem.getContentId(), System.currentTimeMillis());
                if (itemType == 100) {
                    LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                            .putString("pw_ad_type", "顶部广告")
                            .putString("pw_ad_page", "设备列表页")
                            .putString("pw_ad_id", subItem.getContentId())
                            .build("pw_ad_close", System.currentTimeMillis());
                    TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
                } else if (itemType == 101) {
                    LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                            .putString("pw_ad_type", "底部广告")
                            .putString("pw_ad_page", "设备列表页")
                            .putString("pw_ad_id", subItem.getContentId())
                            .build("pw_ad_close", System.currentTimeMillis());
                    TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
                } else if (itemType == 102) {
                    LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                            .putString("pw_ad_type", "无设备广告")
                            .putString("pw_ad_page", "设备列表页")
                            .putString("pw_ad_id", subItem.getContentId())
                            .build("pw_ad_close", System.currentTimeMillis());
                    TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
                }

                if (adapter.getItemCount() == 1) {
                    // Remove from main adapter when sub adapter is empty
                    removeBannerAd(itemType);
                    return;
                }
                // Refresh the banner item when sub adapter is not empty.
                int adPosition = getBannerPosition(itemType);
                int headerLayoutCount = mAdapterMultiDevice.getHeaderLayoutCount();
                if (adPosition >= 0) {
                    mAdapterMultiDevice.notifyItemChanged(adPosition + headerLayoutCount);
                }
                LogUtil.info("[PresenterDeviceList]onBannerAdItemCloseClick() itemType=[" + itemType + "], position=["+adPosition+"], headerLayoutCount=["+headerLayoutCount+"].");
            }

            // Closes a whole banner row. Each visible page is reported as consumed, then the row
            // is removed. A missing row entity or slot info returns before anything is reported or
            // removed.
            @Override
            public void onBannerAdCloseAllClick(int itemType, AdItemEntity itemData, AdapterH5AdBanner adapter, int position, NativeAdItem subItem) {
                if (itemData == null) {
                    LogUtil.error("[PresenterDeviceList]onBannerAdCloseAllClick() error, itemModAd is null. itemType=["+itemType+"], position=["+position+"].");
                    return;
                }

                NativeAdSlot h5AdNative = itemData.getAdInfo();
                if (h5AdNative == null) {
                    LogUtil.error("[PresenterDeviceList]onBannerAdCloseAllClick() error, h5AdNative is null. itemType=["+itemType+"], position=["+position+"].");
                    return;
                }
                LogUtil.info("[PresenterDeviceList]onBannerAdCloseAllClick() itemType=[" + itemType + "], subPosition=["+position+"], h5AdNative=["+h5AdNative+"].");
                List<NativeAdItem> h5AdItemInfoArrayList = h5AdNative.getVisibleItems();
                if (!ListUtils.isNullOrEmpty(h5AdItemInfoArrayList)) {
                    //update server
                    for (NativeAdItem item : h5AdItemInfoArrayList) {
                        vmMain.consumeH5Ad(item.getAdId(), item.getContentId() == null ? "" : item.getContentId(), System.currentTimeMillis());
                    }
                }

                removeBannerAd(itemType);
            }

            @Override
            public void onBannerBindComplete(H5AdBannerViewHolder holder, AdItemEntity itemData, boolean firstBind) {

            }

            // Reports a display event the first time each content id is selected. A page with an
            // empty content id is neither recorded nor reported. For example, a carousel cycling
            // A, B, A reports A and B once each.
            @Override
            public void onBannerPageSelected(int itemType, AdapterH5AdBanner adapter, int position, NativeAdItem subItemData) {
                if (subItemData == null) {
                    LogUtil.error("[PresenterDeviceList]onBannerPageSelected() error, subItemData is null. itemType=["+itemType+"], position=["+position+"].");
                    return;
                }

                {
                    String aid = subItemData.getContentId();
                    if (TextUtils.isEmpty(aid)) {
                        LogUtil.error("[PresenterDeviceList]onBannerPageSelected() error, subItemData.cid is empty. itemType=["+itemType+"], position=["+position+"], subItem=["+subItemData+"].");
                        return;
                    }
                    // The map is only added to here, so ids stay recorded until the adapter
                    // callback is replaced along with its adapter.
                    if (mDisplayedAdMap.containsKey(aid)) {
                        return;
                    }
                    mDisplayedAdMap.put(aid,subItemData);
                }

                LogUtil.info("[PresenterDeviceList]onBannerPageSelected() first display. itemType=[" + itemType + "], position=["+position+"], subItem=["+subItemData+"].");

                TrackingEventBuilder builder = new DefaultTrackingEventBuilder(mFragmentActivity)
                        .putString("pw_ad_page", "设备列表页")
                        .putString("pw_ad_id", subItemData.getContentId());
                //log
                if (itemType == 100) {
                    builder.putString("pw_ad_type", "顶部广告");
                } else if (itemType == 101) {
                    builder.putString("pw_ad_type", "底部广告");
                } else if (itemType == 102) {
                    builder.putString("pw_ad_type", "无设备广告");
                }
                LogEventES logEventES = builder.build("pw_ad_display", System.currentTimeMillis());
                TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
            }

            @Override
            public void onBannerPageScrollStateChanged(H5AdBannerViewHolder holder, AdItemEntity itemData, int state) {

            }
        });
        // The adapter is bound to a vertical linear layout, an outline decoration of 10 is added,
        // and the empty view goes back to the no-device layout, which load events later swap for
        // the loading layout.
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vDeviceList, mAdapterMultiDevice);
        vh.vDeviceList.addItemDecoration(new ItemDecorationOutline(mFragmentActivity,10));
        vh.vSwipeRefreshLayout.setColorSchemeColors(Color.LTGRAY,Color.GREEN,Color.RED,Color.YELLOW,Color.BLUE);
        mAdapterMultiDevice.setEmptyView(VhEmptyDevice.LAYOUT_RES);
    }

    /**
     * Resets the refresh counter and adds a fragment lifecycle observer that owns subscriber
     * registration, the firmware check and cleanup. It then fetches seller code and customer
     * service messages and loads third-party ads.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        continuousRefreshCount = 0;

        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            // On a background thread, reads every pending firmware invite from the SDK. If at
            // least one belongs to an online device, all of them are registered with the upgrade
            // repository, offline ones included, and the upgrade dialog check runs. For example,
            // invites for device 1 (offline) and device 2 (online) both get registered.
            private void checkNewFirmwareAsync(){
                Logger3.debug("[DeviceList]checkNewFirmwareAsync() start.");

                ThreadExecUtil.executeBackground("checkNewFirmware", new Runnable() {
                    @Override
                    public void run() {
                        Logger3.debug("[DeviceList]checkNewFirmware() start.");
                        //检测新版本固件信息
                        List<Update2MobileInvite> firmwareInfoList = DeviceManager.getDataSource().getAllUpdateFirmwareInfo();
                        if (!ListUtils.isNullOrEmpty(firmwareInfoList)) {
                            //check has online
                            List<Update2MobileInvite> onlineInviteList = new ArrayList<>();
                            for (Update2MobileInvite inviteTemp : firmwareInfoList) {
                                if (DeviceManager.getDataSource().isOnline(inviteTemp.getDeviceId())) {
                                    onlineInviteList.add(inviteTemp);
                                }
                            }
                            if (!onlineInviteList.isEmpty()) {
                                for (Update2MobileInvite inviteTemp : firmwareInfoList) {
                                    DataRepoDeviceUpgrade.getInstance().addUpdateInvite(inviteTemp.getDeviceId(), inviteTemp);
                                }

                                checkFirmwareUpdate();
                            }
                        }
                        Logger3.debug("[DeviceList]checkNewFirmware() end.");

                    }
                });
            }

            @Override
            public void onCreate() {
                Logger3.debug("[PresenterDeviceList]getLifecycle onCreate====================");
                // Subscribers are registered on create and unregistered on destroy of the fragment
                // lifecycle, so callbacks arrive only while the fragment exists.
                PwSdk.PwModuleSubscriber.registerMgrSubscriber(mgrSubscriber);
                PwSdk.PwModuleSubscriber.registerDeviceUpgradeSubscriber(upgradeSubscriber);

                PwSdk.PwModuleSubscriber.register4gMgrSubscriber(pw4GMgrSubscriber);

                checkNewFirmwareAsync();

                //Request subscription information again after each restart
                BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity,userId,false);
                // Writing false here makes onResume request the cloud subscription state once
                // after each creation of the fragment.
                Logger3.debug("[PresenterDeviceList]onCreate setSpKeySubsRequestAgain false");

                if (GlobalBuildConfig.isAnalyticsEnabled()) {
                    vm.setBleScanEnabled(true);
                }

            }

            @Override
            public void onDestroy() {
                Logger3.debug("[PresenterDeviceList]getLifecycle onDestroy====================");

                // Cleanup runs ad teardown first, then unregisters the SDK subscribers so no
                // callback touches views being destroyed.
                destroyAllAd();

                PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mgrSubscriber);
                PwSdk.PwModuleSubscriber.unregisterDeviceUpgradeSubscriber(upgradeSubscriber);
                PwSdk.PwModuleSubscriber.unRegister4GMgrSubscriber(pw4GMgrSubscriber);

                //销毁 2分钟刷新一次列表所有设备在线状态的定时器
                stopRefreshDevOnlineTimer();
                continuousRefreshCount = 0;

                {
                    // Clears Glide's memory cache, which also drops the preloaded ad images.
                    Glide.get(mFragmentActivity).clearMemory();
                    // Pending firmware retries are removed and the handler nulled.
                    // checkFirmwareUpdate sees null afterwards and schedules no new retry.
                    if (mUiHandler != null) {
                        mUiHandler.removeCallbacksAndMessages(null);
                        mUiHandler = null;
                    }
                }

            }

            @Override
            public void onPause() {
                super.onPause();
                Logger3.debug("[PresenterDeviceList]getLifecycle - fragment onPause====================");
            }

            @Override
            public void onResume() {
                super.onResume();
                Logger3.debug("[PresenterDeviceList]getLifecycle - fragment onResume====================");

                // The first resume or unhide only sets isNotFirstEnterPage, and later ones redraw
                // the whole list. The subscription state is requested once per fragment creation:
                // onCreate writes false and this sets it back to true after the request.
                if (isNotFirstEnterPage) {
                    notifyDeviceListFullChanged("PresenterDeviceListLifecycle-onResume");
                } else {
                    isNotFirstEnterPage = true;
                }
                //请求订阅相关信息
                if (!BizSpConfig.getSpKeySubsRequestAgain(mFragmentActivity,userId)){
                    //向服务器请求订阅状态信息
                    Logger3.debug("[PresenterDeviceList]onResume setSpKeySubsRequestAgain false");
                    vmMain.checkCloudSubsStateAsync();
                    BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity,userId,true);
                    Logger3.debug("[PresenterDeviceList]onResume setSpKeySubsRequestAgain true");
                }

            }
        });

        // These run once per onAfterInit, separate from the lifecycle observer's per-event work.
        vm.checkAndGetSellerCodeAsync();
        vm.requestCustomerServiceMsgAsync();

        loadThirdAd();
    }

    /**
     * The interstitial delegate is destroyed and nulled. The icon delegate is destroyed but the
     * field keeps the object, so loadThirdAd will not create a new one for this presenter.
     */
    private void destroyAllAd() {
        LogUtil.info("[PresenterDeviceList]destroyAllAd() call.");
        if (mInterstitialAdDelegate != null) {
            mInterstitialAdDelegate.destroy();
            mInterstitialAdDelegate = null;
        }

        if (mIconAdDelegate != null) {
            mIconAdDelegate.destroy();
        }
    }

    /**
     * Shares isNotFirstEnterPage with onResume, so whichever runs first only sets the flag and
     * later calls redraw. When visible, it sends the bind log mail on a background thread if the
     * resource flag allows automatic sending.
     */
    public void onHiddenChanged(boolean hidden, boolean visible) {
        Logger3.debug("[PresenterDeviceList]onHiddenChanged: " + hidden + ", visible: " + visible);
        if (!hidden) {
            if (isNotFirstEnterPage) {
                notifyDeviceListFullChanged("[PresenterDeviceList]onHiddenChanged");
            } else {
                isNotFirstEnterPage = true;
            }
        }

        if (visible) {
            ThreadExecUtil.executeBackground("sendIPCLogMail", new Runnable() {
                @Override
                public void run() {
                    boolean isSupportAutoSend = ResourceUtils.readBoolean(mFragmentActivity, com.ipc360home.R.bool.suport_auto_send_log_mail);
                    if (isSupportAutoSend) {
                        //send log mail
                        LogMailUtil.sendIpcBindLogMail(mFragmentActivity);
                    }

                }
            });
        }
    }

    /**
     * False until the first resume or unhide, then true for the rest of this presenter's life.
     */
    boolean isNotFirstEnterPage;

    /**
     * SDK callbacks may arrive off the main thread, so every view change is posted with
     * runOnUiThread. Connect removes the reconnect header and clears mgrReconnecting. Disconnect
     * adds the header at index 0 only when not already reconnecting, then redraws the list. Logout
     * and relogin are left empty here.
     */
    PwSdkCb.PwMgrSubscriber mgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
        @Override
        public void onMgrConnect() {
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter is read back from the RecyclerView, so the header is removed
                    // only while an adapter is attached.
                    BaseQuickAdapter adapter=(AdapterMultiDevice)vh.vDeviceList.getAdapter();
                    if (adapter==null){
                        return;
                    }
                    adapter.removeHeaderView(mVhMgrState.itemView);
                    mgrReconnecting=false;
                }
            });
        }

        @Override
        public void onMgrDisconnect() {
            Logger3.debug("[PresenterDeviceList]onMgrDisconnect() called.reconnecting=["+mgrReconnecting+"]");
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapterMultiDevice!=null&&!mgrReconnecting) {
                        mgrReconnecting = true;
                        mAdapterMultiDevice.addHeaderView(mVhMgrState.itemView, 0);
                        notifyDeviceListFullChanged("PwMgrSubscriber-onMgrDisconnect");
                    }
                }
            });
        }

        @Override
        public void onNeedLogout() {

        }

        @Override
        public void onNeedReLogin(int mgrConnectCode) {

        }
    };

    /**
     * 处理4G MGR连接状态的通知
     */
    PwSdkCb.Pw4GMgrSubscriber pw4GMgrSubscriber=new PwSdkCb.Pw4GMgrSubscriber(){

        // Mirrors the main subscriber for the 4G management connection, sharing the same header
        // view and mgrReconnecting flag. A connect from either subscriber removes the header, even
        // if the other connection is still down.
        @Override
        public void onMgrConnect() {
            Logger3.info("[PresenterDeviceList]process 4G MGR connect success");
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseQuickAdapter adapter=(AdapterMultiDevice)vh.vDeviceList.getAdapter();
                    if (adapter==null){
                        return;
                    }
                    adapter.removeHeaderView(mVhMgrState.itemView);
                    mgrReconnecting=false;
                }
            });

        }

        @Override
        public void onMgrDisconnect() {
            Logger3.info("[PresenterDeviceList]PwSdkCb.Pw4GMgrSubscriber onMgrDisconnect");
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapterMultiDevice != null && !mgrReconnecting) {
                        mgrReconnecting = true;
                        mAdapterMultiDevice.addHeaderView(mVhMgrState.itemView, 0);
                        notifyDeviceListFullChanged("Pw4GMgrSubscriber-onMgrDisconnect");
                    }
                }
            });
        }
    };

    /**
     * A new invite is registered and the dialog check run on the callback's thread, which is why
     * checkFirmwareUpdate is synchronized. Only the row redraw is posted to the main thread.
     */
    PwSdkCb.PwDeviceUpgradeSubscriber upgradeSubscriber = new PwSdkCb.PwDeviceUpgradeSubscriber() {
        @Override
        public void onNeedUpgrade(int deviceId, Update2MobileInvite update2MobileInvite) {
            DataRepoDeviceUpgrade.getInstance().addUpdateInvite(deviceId, update2MobileInvite);
            checkFirmwareUpdate();
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDeviceListDevItemChanged(deviceId, "PwDeviceUpgradeSubscriber-onNeedUpgrade-dev:" + deviceId);
                }
            });
        }

        // cmdCode 1001 follows the failure path and 1002 the success path, each with its toast
        // only when the device was tracked as upgrading. isUpgrading is read before
        // setDeviceUpgradeComplete is called. For any code, the online state is then refreshed and
        // the device's rows redrawn on the main thread.
        @Override
        public void onUpgradeResult(int deviceId, int cmdCode) {
            Logger3.debugFormat("[upgrade]result deviceId=%d cmdCode=%d", deviceId, cmdCode);
            final DataRepoDeviceUpgrade fwHelper = DataRepoDeviceUpgrade.getInstance();
            if (cmdCode == 1001) {
                if (fwHelper.isUpgrading(deviceId)){
                    //show failed.
                    ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_failed_upgrade);
                }
                fwHelper.addDeviceUpdateFailed(deviceId);
                fwHelper.setDeviceUpgradeComplete(deviceId);

                //reset the invite if need.
                if (fwHelper.isNeedUpdateInvite(deviceId)) {
                    // After a failure, a still-needed invite is handed back to the SDK data source
                    // so the upgrade can be offered again. Otherwise the invite and the SDK's
                    // cached update are cleared.
                    Update2MobileInvite updateInvite = fwHelper.getDeviceUpdateInvite(deviceId);
                    DeviceManager.getDataSource().setUpdateFirmwareInfo(deviceId, updateInvite);
                } else {
                    fwHelper.removeUpdateInvite(deviceId);
                    //clear sdk cache
                    PwSdk.PwModuleDevice.clearUpdate(deviceId);
                }
            } else if (cmdCode == 1002) {
                if (fwHelper.isUpgrading(deviceId)){
                    //show success.
                    ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_success_upgrade);
                }
                fwHelper.removeDeviceUpdateFailed(deviceId);
                fwHelper.setDeviceUpgradeComplete(deviceId);

                // After success, the invite and the SDK update cache are cleared, then device
                // abilities are refreshed in the background and features refreshed for this
                // device.
                fwHelper.removeUpdateInvite(deviceId);
                //sdk clear
                PwSdk.PwModuleDevice.clearUpdate(deviceId);
                //更新设备详情
                updateDeviceAbilitySet();
                //更新设备feature
                DataRepoDeviceFeatures.freshDeviceFeatures(deviceId);

                {
                    // Asks the server for the device's Wi-Fi info at most twice, stopping at the
                    // first successful response. These calls run on the callback's thread.
                    for (int i = 0; i < 2; i++) {
                        ResponseObject<PwModDevWifiInfo> responseObject = PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId);
                        PwModDevWifiInfo ret = ResponseObject.getSuccessData(responseObject, PwModDevWifiInfo.class);
                        if (ret != null) {
                            break;
                        }
                    }
                }
            }
            if (vm != null) {
                vm.refreshOnlineStateAsync(deviceId);
            }
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //刷新指定的item
                    notifyDeviceListDevItemChanged(deviceId, "PwDeviceUpgradeSubscriber-onUpgradeResult-dev:" + deviceId);
                }
            });
        }
    };

    /**
     * Refetches the device list on a background thread with the ability flag set, so a device's
     * ability set reflects newly installed firmware.
     */
    private void updateDeviceAbilitySet() {
        ThreadExecUtil.executeBackground("updateDeviceAbilitySet", new Runnable() {
            @Override
            public void run() {
                Logger3.debug("PresenterDeviceList updateDeviceAbilitySet()");
                boolean updateAbility = true;
                DataRepoDevice.getInstance().getDevicesSync(false, null, updateAbility,"PresenterDeviceList-updateDeviceAbilitySet");
            }
        });
    }

    /**
     * Loads third-party ads unless the SDK is in local mode, the user is ad-free, or the user
     * turned third-party ads off. The user id comes from G1Storage at call time.
     */
    private void loadThirdAd() {
        if (PwSdk.PwModuleSystem.isLocalMode()){
            LogUtil.info("[PresenterDeviceList]loadThirdAd() localMode, cancel.");
            return;
        }
        //如果是付费用户，则不显示和加载广告
        boolean isAdFree = BizSpConfig.getAdFree(mFragmentActivity);
        if (isAdFree) {
            Logger3.debug("[PresenterDeviceList]loadThirdAd() cancel, isAdFree=["+isAdFree+"].");
            return;
        }
        boolean userDisabled = BizSpConfig.isThirdPartyAdDisabledByUser(mFragmentActivity);
        if (userDisabled) {
            Logger3.debug("[PresenterDeviceList]loadThirdAd() cancel, userDisabled=["+userDisabled+"].");
            return;
        }
        int userId = G1Storage.getInstance().getCurrentUserId();
        LogUtil.info("[PresenterDeviceList]loadThirdAd() called, userId=["+userId+"].");
        //IR
        mInterstitialAdDelegate = new InterstitialAdDelegate();
        // The interstitial delegate is replaced on every call, while the icon delegate is created
        // and loaded into the icon layout only when none exists yet.
        mInterstitialAdDelegate.loadAd(mFragmentActivity,userId);
        //IC

        if (mIconAdDelegate == null) {
            mIconAdDelegate = new IconAdDelegate();
            mIconAdDelegate.loadAd(mFragmentActivity, vh.vIconAdLayout, userId);
        }
    }
}
