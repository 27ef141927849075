/*
 * Scans the Wi-Fi networks seen by the current device, lists them and sends the chosen network's
 * name and password to it. A main-looper Handler drives two polling loops through the view model:
 * one pages through the scanned list until the view model reports the request finished, and one
 * polls the connection state after a password is accepted. A 60-second CountDownTimer bounds the
 * wait for the first page of results, and an integer view state from 0 to 4 selects the scanning,
 * failed or list panel. On a successful connection the activity returns result code 1000 with the
 * chosen name under "wifiName". All pending messages and the timer are dropped when the activity
 * is destroyed.
 */
package com.pw.app.ipcpro.presenter.device.setting.switchwifi;

import app.log2.Logger3;
import app.display.DensityUtil;
import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.itf.OnStringArrayResult;
import com.calviza.lib_common_base.base.model.base.biz.ModelWifiPasswordSet;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.DialogFragmentInputWifiNameAndPassword;
import com.pw.app.ipcpro.component.device.setting.switchwifi.AdapterWifiList;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhSwitchWifi;
import com.pw.app.ipcpro.viewmodel.device.setting.switchwifi.VmSwitchWifi;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwModIPCWiFiItem;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class PresenterSwitchWifi extends AndroidPresenterBase {
    private static final String TAG = "PresenterSwitchWifi";
    /**
     * Message codes for the Handler, one for each polling loop.
     */
    private static final int MSG_GET_WIFI_LIST = 10;
    private static final int MSG_GET_CONNECT_STATE = 11;
    /**
     * Upper bound on the wait for the first non-null list page, after which the failed panel is
     * shown.
     */
    private static final int TIMEOUT_MS = 60000;
    VhSwitchWifi vh;
    VmSwitchWifi vm;
    private AdapterWifiList mAdapter;
    private SearchTimer mSearchTimer;
    private int userId;
    private int deviceId;
    private String mSwitchWiFiSSID;
    /**
     * Runs on the main looper, so view model calls and adapter updates made from delayed messages
     * stay on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GET_WIFI_LIST:
                    // Once the view model reports the list request finished, the loop stops: the
                    // "other Wi-Fi" entry is appended last and the view moves to state 4.
                    if (vm.requestFinish()) {
                        Logger3.info("[SwitchWiFi]requestWiFiListFinish()");
                        cancelSearchTimer();
                        String ssid = ResourceUtils.readString(mFragmentActivity, R.string.str_other_wifi);
                        // This entry is built with -1 as its third argument, and the item click
                        // handler treats a row whose rssi is -1 by opening the dialog with an
                        // empty, editable name.
                        PwModIPCWiFiItem item = new PwModIPCWiFiItem(ssid, "", -1, 0);
                        mAdapter.addData(item);
                        updateViewState(4);
                        return;
                    }
                    // Requests the next page; the reply arrives through mLiveDataWiFiList, whose
                    // observer posts this message again.
                    vm.getWiFiList();
                    break;
                case MSG_GET_CONNECT_STATE:
                    // Each connection-state query answers through mLiveDataConnectState, whose
                    // observer decides whether to schedule another.
                    vm.getIPCWifiConnectStatus(deviceId, userId);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only onFinish does any work, so the one-second tick interval has no visible effect.
     */
    public class SearchTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {start} until the countdown is done and {onFinish}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          callback({onTick(long)} .
         */
        public SearchTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            Logger3.info("[SwitchWiFi] SearchTimer.onFinish()");
            // Removing queued list requests and switching to state 2 ends the paging loop, because
            // the list observer ignores every update while the state is 2.
            mHandler.removeMessages(MSG_GET_WIFI_LIST);
            updateViewState(2);
        }
    }

    /**
     * Nulling the field lets the scan-result observer create a fresh timer when a rescan starts.
     */
    private void cancelSearchTimer() {
        if (mSearchTimer != null) {
            mSearchTimer.cancel();
            mSearchTimer = null;
        }
    }

    /**
     * The password field is prefilled from passwords saved per SSID in shared config. An empty
     * SSID leaves the name field editable so the user can type a network.
     */
    private void showInputPasswordDialog(final String ssid) {
        ModelWifiPasswordSet modelWifiPasswordSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
        if (modelWifiPasswordSet == null) {
            modelWifiPasswordSet = new ModelWifiPasswordSet();
        }
        String password = modelWifiPasswordSet.getPsw(ssid);
        DialogFragmentInputWifiNameAndPassword.getInstance()
                .setTitle(mFragmentActivity.getString(R.string.str_please_input_wifi_and_pwd))
                .setNameHint(mFragmentActivity.getString(R.string.str_wifi))
                .setSsid(ssid)
                .setNameEditDisabled(!TextUtils.isEmpty(ssid))
                .setPasswordHint(mFragmentActivity.getString(R.string.str_password))
                .setPassword(password)
                .setResultListener(new OnStringArrayResult() {
                    @Override
                    public void onResult(String[] strings) {
                        // The dialog result must be exactly a name and a password in that order;
                        // anything else is ignored without feedback.
                        if (strings == null || strings.length != 2) {
                            return;
                        }
                        String ssid = strings[0];
                        String password = strings[1];
                        if (TextUtils.isEmpty(ssid)) {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_ssid_should_not_null);
                            return;
                        }
                        // The saved set is read again here and written back with this SSID's
                        // password added or replaced, so passwords stored for other networks are
                        // kept.
                        ModelWifiPasswordSet modelWifiPasswordSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
                        if (modelWifiPasswordSet == null) {
                            modelWifiPasswordSet = new ModelWifiPasswordSet();
                        }
                        modelWifiPasswordSet.setPsw(ssid, password);
                        BizSpConfig.setWifiPasswordSet(mFragmentActivity, modelWifiPasswordSet);
                        vm.setIPCWifiPassword(deviceId, userId, ssid, password);
                        // Remembered so the success path can return the network name to the
                        // caller.
                        mSwitchWiFiSSID = ssid;
                    }
                }).postShow(mFragmentActivity);
    }

    /**
     * Resets the view model, shows the scanning panel and empties the list before asking the
     * device to scan. The scan outcome then arrives through mLiveDataScanWifiResult.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void startScanWiFi() {
        vm.init();
        updateViewState(1);
        // Clearing the backing list directly bypasses the adapter's own notifications, hence the
        // full notifyDataSetChanged on the next line.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        vm.notifyScanWiFiList();
    }

    /**
     * States 0 and 1 show the scanning panel with the animation playing, 2 shows the failed panel,
     * and 3 and 4 show the list. Every state above 1 pauses the animation; a value outside 0 to 4
     * only affects the animation and leaves the panels unchanged.
     */
    private void updateViewState(int state) {
        Logger3.info("[SwitchWiFi] updateViewState state = " + state);
        vm.setState(state);
        if (state > 1) {
            if (vh.ivScan.isAnimating()) {
                vh.ivScan.pauseAnimation();
            }
        } else {
            if (!vh.ivScan.isAnimating()) {
                vh.ivScan.playAnimation();
            }
        }
        switch (state) {
            case 0:
            case 1: {
                vh.llScanWiFi.setVisibility(View.VISIBLE);
                vh.llWiFiList.setVisibility(View.GONE);
                vh.llScanWiFiFailed.setVisibility(View.GONE);
                break;
            }
            case 2: {
                vh.llScanWiFi.setVisibility(View.GONE);
                vh.llWiFiList.setVisibility(View.GONE);
                vh.llScanWiFiFailed.setVisibility(View.VISIBLE);
                break;
            }
            case 3:
            case 4: {
                vh.llScanWiFi.setVisibility(View.GONE);
                vh.llWiFiList.setVisibility(View.VISIBLE);
                vh.llScanWiFiFailed.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        userId = AppClient.getInstance().getUserId();
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        vm.setDeviceInfo(deviceId, userId);
        // Created here, but it is also recreated on demand because cancelSearchTimer nulls it once
        // the first page arrives.
        mSearchTimer = new SearchTimer(TIMEOUT_MS, 1000);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        vm.mLiveDataScanWifiResult.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                Logger3.infoFormat("[SwitchWiFi][%s]notify scan wifi result = %d", TAG, code);
                // Code 0 means the scan was started: the 60-second timeout begins and the first
                // list request is delayed 3 seconds to give the device time to scan. Any other
                // code goes straight to the failed panel.
                if (code == 0) {
                    if (mSearchTimer == null) {
                        mSearchTimer = new SearchTimer(TIMEOUT_MS, 1000);
                    }
                    mSearchTimer.start();
                    mHandler.sendEmptyMessageDelayed(MSG_GET_WIFI_LIST, 3000);
                } else {
                    updateViewState(2);
                }
            }
        });
        vm.mLiveDataWiFiList.observe(lifecycleOwner, new Observer<List<PwModIPCWiFiItem>>() {
            @Override
            public void onChanged(List<PwModIPCWiFiItem> pwModIPCWiFiItems) {
                // Once the timeout has set state 2, late replies are dropped so they cannot reopen
                // the list.
                if (vm.getState() == 2) {
                    return;
                }
                if (pwModIPCWiFiItems == null) {
                    Logger3.info("[SwitchWiFi]getLiveDataWiFiList() onChanged pwModIPCWiFiItems == null");
                    // A null page means no data yet. Before the list is shown (state below 3), the
                    // retry waits 3 seconds; once entries are already listed, it retries at once.
                    if (vm.getState() >= 3) {
                        mHandler.sendEmptyMessage(MSG_GET_WIFI_LIST);
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_GET_WIFI_LIST, 3000);
                    }
                } else {
                    // SSIDs beginning with any prefix from this resource array are left out of the
                    // list. For example, with a prefix "AP_", an item "AP_1234" is skipped and
                    // "HomeNet" is added.
                    String[] PRE_AP_LIST = ResourceUtils.readStringArray(mFragmentActivity, R.array.support_ap_prefix);
                    Logger3.info("[SwitchWiFi]getLiveDataWiFiList.onChanged() " + GsonUtils.toJson(pwModIPCWiFiItems, GsonUtils.getListType(PwModIPCWiFiItem.class)));
                    if (vm.getState() < 3) {
                        updateViewState(3);
                    }
                    // The timeout only guards the wait for the first non-null page; after that,
                    // paging continues until the view model reports it is finished.
                    cancelSearchTimer();
                    boolean isSameWithPreAP = false;
                    for (PwModIPCWiFiItem item : pwModIPCWiFiItems) {
                        if (item == null) {
                            continue;
                        }

                        for (String ap : PRE_AP_LIST) {
                            if (item.getSsid().startsWith(ap)) {
                                isSameWithPreAP = true;
                                break;
                            }
                        }
                        // The flag is cleared before skipping so the next item starts its prefix
                        // check from false.
                        if (isSameWithPreAP) {
                            isSameWithPreAP = false;
                            continue;
                        }

                        mAdapter.addData(item);
                    }
                    // Pages are appended, not replaced, so each non-null reply adds to the rows
                    // already shown before the next request is made.
                    mHandler.sendEmptyMessage(MSG_GET_WIFI_LIST);
                }
            }
        });

        vm.mLiveDataSetPasswordState.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                Logger3.info("[SwitchWiFi] setIPCWifiPassword code = " + state);
                switch (state) {
                    case -1:
                        DialogSingleButton.newInstance()
                                .contextText(ResourceUtils.readString(mFragmentActivity, R.string.str_wifi_pw_timeout_try_again))
                                .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                                .postShow(mFragmentActivity);
                        break;
                    case 0:
                        // Code 0 starts connection polling after 5 seconds with the query count
                        // reset to 0, and keeps a modal progress dialog up until polling ends.
                        mHandler.sendEmptyMessageDelayed(MSG_GET_CONNECT_STATE, 5000);
                        vm.setQueryConnectStateCount(0);
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        break;
                    case 2:
                        DialogSingleButton.newInstance()
                                .contextText(ResourceUtils.readString(mFragmentActivity, R.string.str_wifi_name_or_psd_exceeds_limit))
                                .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                                .postShow(mFragmentActivity);
                        break;
                    case 1:
                        DialogSingleButton.newInstance()
                                .contextText(ResourceUtils.readString(mFragmentActivity, R.string.str_already_connected_this_wifi))
                                .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                                .postShow(mFragmentActivity);
                        break;
                    case 3:
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_wifi_connecting);
                        break;
                    default:
                        break;
                }
            }
        });

        vm.mLiveDataConnectState.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                Logger3.info("[SwitchWiFi] getLiveDataConnectState result = " + result);
                // Results -1, 0 and 1 mean not connected yet and are retried every 5 seconds while
                // the view model's query count is below 15. After that, the progress dialog closes
                // with a connection-failed message.
                if (result == -1 || result == 0 || result == 1) {
                    if (vm.getQueryConnectStateCount() < 15) {
                        Logger3.info("[SwitchWiFi] getLiveDataConnectState - retry, queryConnectStateCount=" + vm.getQueryConnectStateCount());
                        mHandler.sendEmptyMessageDelayed(MSG_GET_CONNECT_STATE, 5000);
                        return;
                    } else {
                        Logger3.info("PresenterSwitchWifi[SwitchWiFi] getLiveDataConnectState timeout.");
                        DialogProgressModal.getInstance().postClose();
                        ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_wifi_connection_failed));
                    }
                } else if (result == 6) {
                    DialogProgressModal.getInstance().postClose();
                    Intent intent = new Intent();
                    intent.putExtra("wifiName", mSwitchWiFiSSID);
                    mFragmentActivity.setResult(1000, intent);
                    mFragmentActivity.finish();
                } else {
                    int prompt;
                    // Result 3 maps to a wrong-password message, 2 to a router authentication
                    // failure, and every other remaining code to a generic cannot-connect message.
                    switch (result) {
                        case 3:
                            prompt = R.string.str_connect_wifi_psw_err;
                            break;
                        case 2:
                            prompt = R.string.str_connect_router_auth_fail;
                            break;
                        default:
                            prompt = R.string.str_can_not_connect_router;
                            break;
                    }
                    DialogProgressModal.getInstance().postClose();
                    ToastUtils.showToastRes(mFragmentActivity, prompt);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.tvRetry.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                startScanWiFi();
            }
        });

        vh.tvWiFiNotFound.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                showInputPasswordDialog("");
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        startScanWiFi();
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        // On destroy, the timer is cancelled, the scan animation is stopped and every queued
        // Handler message is removed. Without this, delayed list and connection queries would keep
        // firing after the activity is gone.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                if (mSearchTimer != null) {
                    mSearchTimer.cancel();
                }
                LottieAnimationView ivScan = vh.ivScan;
                if (ivScan != null && ivScan.isAnimating()) {
                    vh.ivScan.cancelAnimation();
                }
                mHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        ViewOutlines.setRoundedCorners(vh.rvWiFiList, DensityUtil.dpToPx(mFragmentActivity, 8.0F));
        vh.rvWiFiList.addItemDecoration(new ItemDecorationDivider(mFragmentActivity));
        mAdapter = new AdapterWifiList();
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.rvWiFiList, mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PwModIPCWiFiItem item = mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                String ssid = item.getSsid();
                // A row with rssi -1 opens the dialog with an empty, editable name, the same as
                // the not-found link. Every other row passes its SSID, which locks the name field.
                if (item.getRssi() == -1) {
                    showInputPasswordDialog("");
                } else {
                    showInputPasswordDialog(ssid);
                }
            }
        });
    }
}
