/*
 * Runs the Wi-Fi selection step of device binding: it fetches the networks the device can see,
 * lists them, and collects the SSID and password the user confirms. The fetch uses BLE when the
 * bind protocol is 5 and otherwise a socket connection to the gateway of the phone's current
 * network. It runs on a background thread and delivers its result through vm.liveDataApWifi, whose
 * observer replaces the adapter data. Confirming a network, from a list row or by manual entry,
 * saves the password in BizSpConfig, hands it to the view model and posts workflow state 14. Back
 * actions post state 0 or 10. Every handler reads vm, which only initData assigns, so initData
 * must run before any of them.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log.LogUtil;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import app.util.collection.ListUtils;

import android.app.Application;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.itf.OnStringArrayResult;
import com.calviza.lib_common_base.base.model.base.biz.ModelWifiPasswordSet;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.bind.adapter.AdapterWifiList;
import com.pw.app.ipcpro.component.common.DialogFragmentInputWifiNameAndPassword;
import com.pw.app.ipcpro.dialog.base.DialogSingleButtonNoTitle;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBindGetWifi;
import com.pw.app.ipcpro.viewholder.VhItemApWifi;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ble.PwBleManager;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceSearchWifiListPack;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.pw.sdk.pwsdkmodel.util.DeviceDataUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utila.net.NetUtil;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.ble.livedata.state.ConnectionState;

public class PresenterBindGetWifi extends AndroidPresenterBase {

  private static final String TAG = "PresenterBindGetWifi";
  /**
   * Pause in milliseconds after a failed gateway connection in searchWifiUseApAsync, before the
   * next attempt starts.
   */
  private int threadSleepMS = 50; // ms
  /**
   * The "other Wi-Fi" row built in onInitView and attached below the list rows; tapping it opens
   * manual entry.
   */
  View footerView;
  /**
   * Holds the result of the last double-tap network check in initViewEvent; nothing else in this
   * class reads it.
   */
  boolean isConnected;
  NetUtil mNetUtil;
  VhBindGetWifi vh;
  VmBind vm;
  /**
   * Copied from vm in initData. The value 5 selects the BLE path, and the disconnect observer
   * compares against it.
   */
  private int mBindProtocol;
  /**
   * Set by goBack before it drops the GATT link. Once set, the disconnect observer stops showing
   * its dialog, so a disconnect the user caused by leaving does not raise a warning.
   */
  private boolean mBackInProgress = false;
  // 蓝牙断开对话框显示标志，防止重复显示
  private boolean mBleDisconnectedInShow = false;
  // 设备频段标志：0 设备类型未知，1 不支持5G，2 支持5G
  private int mDualFrequencyDevice;

  /**
   * Built in initData from the device type string; it is only used to derive mDualFrequencyDevice.
   */
  private PwDevice mDeviceEntity = null;

  private void goBack() {
    // This must be set before disconnectGatt below, because that disconnect fires a DISCONNECTED
    // state; with the flag unset, that state would open the Bluetooth-disconnected dialog while
    // the page is leaving.
    mBackInProgress = true;
    vm.addTryConnectionTimes();

    // 蓝牙配网用户触发返回，则断开当前蓝牙
    int bindFlow = vm.getBindFlow();
    int bindProtocol = vm.getBindProtocol();
    Logger3.log(
        "[" + TAG + "]goBack, bindFlow=[" + bindFlow + "], bindProtocol=[" + bindProtocol + "].");
    // Protocol 5 is the same value refresh uses to choose the BLE search, so only BLE binds close
    // the GATT connection here.
    if (bindProtocol == 5) {
      Logger3.log("[" + TAG + "]goBack disconnectGatt.");
      PwBleManager.getIns().disconnectGatt();
    }
    // Flow 2 posts state 0; any other flow posts state 10. In both cases the state is posted, not
    // set, so it also works from non-main threads.
    if (bindFlow == 2) {
      Logger3.log("[" + TAG + "]goBack to STATE_EXIT.");
      vm.workFlowBind.postValue(new InitializedStateHolder(0));
    } else {
      Logger3.log("[" + TAG + "]goBack to STATE_MANUAL.");
      vm.workFlowBind.postValue(new InitializedStateHolder(10));
    }
  }

  private void refresh() {
    // The bind protocol is read from vm on each call rather than taken from mBindProtocol. Both
    // search paths show the progress modal, clear the list and post their result to
    // liveDataApWifi.
    int bindProtocol = vm.getBindProtocol();
    Logger3.log("[" + TAG + "]start refresh wifi list, bindProtocol=[" + bindProtocol + "].");
    if (bindProtocol == 5) {
      searchWifiUseBleAsync();
    } else {
      searchWifiUseApAsync();
    }
  }

  private void searchWifiUseApAsync() {
    DialogProgressModal.getInstance().postShow(mFragmentActivity);
    ThreadExecUtil.executeBackground(
        "searchWifi",
        new Runnable() {
          @Override
          public void run() {
            // The view model's list is cleared before fetching, so the list that is posted
            // reflects only this run.
            vm.clearWifiList();

            // 默认尝试 5 次
            ArrayList<PwModApWifi> nearByAps = new ArrayList<>();
            Application application = vm.getApplication();
            NetUtil netUtil = new NetUtil(application);
            ICallbackP0 disconnect =
                new ICallbackP0() {
                  @Override
                  public void onCallback() {
                    PwSdk.PwModuleBind.disconnectDevice();
                    PwSdk.PwModuleBind.destroyDeviceConnect();
                  }
                };
            int tried = 0;
            int maxTry = 5;
            boolean apConnected = false;
            boolean unsupport = false;
            // The loop ends after 5 attempts, or as soon as a non-empty list is collected, or on
            // the unsupported code 1. For example, if the connection fails every time, 5 attempts
            // run, each followed by a 50 ms sleep, and the search ends with apConnected false and
            // an empty list.
            while (tried < maxTry && nearByAps.isEmpty()) {
              tried++;
              nearByAps.clear();
              // Each attempt builds a fresh connection and connects to the gateway address of the
              // phone's current network. A non-zero result tears the connection down and starts
              // the next attempt.
              PwSdk.PwModuleBind.createDeviceConnect();
              String gateWay = netUtil.getGateway();
              int result = PwSdk.PwModuleBind.connectDevice(gateWay);
              Logger3.log(
                  "["
                      + TAG
                      + "]searchWifiUseApAsync gateWay=["
                      + gateWay
                      + "], result=["
                      + result
                      + "].");
              if (result != 0) {
                disconnect.onCallback();
                ThreadExecUtil.sleep(threadSleepMS);
                continue;
              }
              PwDeviceConnectResp searchWifiListPackResp =
                  PwSdk.PwModuleBind.getDeviceSearchWifiList();
              // A null first response gets one more query. Code 0 marks the device as reached; if
              // its list is empty, it is queried once more. Any other code except 1 also queries
              // again. Only the response in hand after this chain is collected below.
              if (searchWifiListPackResp == null) {
                searchWifiListPackResp = PwSdk.PwModuleBind.getDeviceSearchWifiList();
              } else if (searchWifiListPackResp.getResultCode() == 0) {
                PwDeviceSearchWifiListPack deviceSearchWifiListPack =
                    (PwDeviceSearchWifiListPack) searchWifiListPackResp.getResponse();
                if (ListUtils.isNullOrEmpty(deviceSearchWifiListPack.getDataList())) {
                  searchWifiListPackResp =
                      PwSdk.PwModuleBind.getDeviceSearchWifiList(); // 再次获取一次
                }
                // The device counts as reached even when the repeated query then fails, so the
                // "wrong AP" dialog is not shown for it.
                apConnected = true;
              } else if (searchWifiListPackResp.getResultCode() == 1) {
                Logger3.log(
                    "["
                        + TAG
                        + "]searchWifiUseApAsync break, getDeviceSearchWifiList not support.");
                // Code 1 means the device cannot report a Wi-Fi list. The loop exits at once,
                // which skips the per-attempt disconnect, and the result later opens manual entry.
                unsupport = true;
                apConnected = true;
                break;
              } else {
                searchWifiListPackResp = PwSdk.PwModuleBind.getDeviceSearchWifiList();
              }

              // Only a code 0 response contributes networks. A code 0 response with an empty list
              // leaves nearByAps empty, so the loop tries again if attempts remain.
              if (searchWifiListPackResp != null && searchWifiListPackResp.getResultCode() == 0) {
                apConnected = true;
                PwDeviceSearchWifiListPack deviceSearchWifiListPack =
                    (PwDeviceSearchWifiListPack) searchWifiListPackResp.getResponse();
                ArrayList<PwModApWifi> dataList = deviceSearchWifiListPack.getDataList();
                if (!ListUtils.isNullOrEmpty(dataList)) {
                  nearByAps.addAll(dataList);
                }
              }
              disconnect.onCallback();
            }
            // This final teardown also covers the break path above, which never reaches the
            // per-attempt disconnect.
            disconnect.onCallback();
            Logger3.log(
                "["
                    + TAG
                    + "]searchWifiAsync apConnected=["
                    + apConnected
                    + "], unsupport=["
                    + unsupport
                    + "], list=["
                    + nearByAps
                    + "].");
            // The event helper receives the raw, unfiltered list. The displayed list is whatever
            // vm.handleWifiList returns for it together with the support_ap_prefix array.
            vm.bindEventHelperV2().onGetWifiList(nearByAps);
            String[] supportAPPrefixes =
                ResourceUtils.readStringArray(mFragmentActivity, R.array.support_ap_prefix);
            List<PwModApWifi> resultApWifiList = vm.handleWifiList(nearByAps, supportAPPrefixes);
            vm.liveDataApWifi.postValue(resultApWifiList);
            DialogProgressModal.getInstance().postClose();
            // If the device was never reached, a toast and the wrong-AP dialog appear. If it was
            // reached but is unsupported, manual entry opens. Otherwise only the posted list
            // changes.
            if (!apConnected) {
              ToastUtils.showToastRes(
                  mFragmentActivity, R.string.str_sentence_not_connect_correct_ap);
              showSelectWifiDialog();
            } else if (unsupport) {
              // 设备不支持获取WiFi列表，需要手动输入WiFi名称及密码
              showManualDialog();
            }
          }
        });
  }

  private void searchWifiUseBleAsync() {
    DialogProgressModal.getInstance().postShow(mFragmentActivity);
    ThreadExecUtil.executeBackground(
        "searchWifi",
        new Runnable() {

          // Waits 500 ms before each GATT list query. It retries once when the response is null or
          // its result code is non-zero, so the worst case is two queries and about one second of
          // waiting.
          private PwDeviceConnectResp getWifiList() {
            int SLEEP_MS = 500;

            ThreadExecUtil.sleep(SLEEP_MS);
            PwDeviceConnectResp gattGetIpcWifiListResp =
                PwBleManager.getIns().gattGetIpcSearchWifiList();
            if (gattGetIpcWifiListResp == null
                || gattGetIpcWifiListResp.getResultCode() != 0) { // WiFi列表获取失败，则重试一次
              ThreadExecUtil.sleep(SLEEP_MS);
              gattGetIpcWifiListResp = PwBleManager.getIns().gattGetIpcSearchWifiList();
            }
            return gattGetIpcWifiListResp;
          }

          @Override
          public void run() {
            vm.clearWifiList();
            PwDeviceConnectResp gattGetIpcWifiList = getWifiList();
            Logger3.log("[" + TAG + "]searchWifiUseBleAsync response=[" + gattGetIpcWifiList + "].");
            // nearByAps stays null when there is no response or no payload, and the event helper
            // is told about that null list.
            ArrayList<PwModApWifi> nearByAps = null;
            PwDeviceSearchWifiListPack data =
                gattGetIpcWifiList != null
                    ? (PwDeviceSearchWifiListPack) gattGetIpcWifiList.getResponse()
                    : null;
            if (data != null) {
              nearByAps = data.getDataList();
            }
            vm.bindEventHelperV2().onGetWifiList(nearByAps);
            // A null or empty list posts an empty list and closes the progress modal without
            // showing any dialog, unlike the AP path, which reports that it could not connect.
            if (ListUtils.isNullOrEmpty(nearByAps)) {
              vm.liveDataApWifi.postValue(new ArrayList<PwModApWifi>());
              DialogProgressModal.getInstance().postClose();
              return;
            }
            String[] supportAPPrefixes =
                ResourceUtils.readStringArray(mFragmentActivity, R.array.support_ap_prefix);
            List<PwModApWifi> resultApWifiList = vm.handleWifiList(nearByAps, supportAPPrefixes);
            vm.liveDataApWifi.postValue(resultApWifiList);
            DialogProgressModal.getInstance().postClose();
          }
        });
  }

  private void showBluetoothDisconnectDialog() {
    Logger3.log(
        "[" + TAG + "]showBluetoothDisconnectDialog() called, inShow=[" + mBleDisconnectedInShow + "].");
    // The flag stops repeated DISCONNECTED events from stacking dialogs. It is cleared only when
    // the user confirms, and that confirmation then leaves the page through goBack.
    if (mBleDisconnectedInShow) {
      return;
    }
    mBleDisconnectedInShow = true;
    String title = ResourceUtils.readString(mFragmentActivity, R.string.str_bluetooth_disconnected);
    String message =
        ResourceUtils.readString(mFragmentActivity, R.string.str_bluetooth_disconnected_des);
    String confirmText = ResourceUtils.readString(mFragmentActivity, R.string.str_gotit);
    DialogSingleButton.newInstance()
        .titleCenter(true)
        .titleText(title)
        .contextText(message)
        .confirmText(confirmText)
        .confirmClickListener(
            new ThrottleClickEventAbstract() {
              @Override
              public void onThrottleClick(View v) {
                mBleDisconnectedInShow = false;
                Logger3.log("[" + TAG + "]showBluetoothDisconnectDialog dialog OnSingleEvent.");
                goBack();
              }
            })
        .postShow(mFragmentActivity);
  }

  private void showManualDialog() {
    // A null selection tells the event helper that the network was typed in rather than picked
    // from the list.
    vm.bindEventHelperV2().onSelectWifi(null);
    ModelWifiPasswordSet passwordSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
    if (passwordSet == null) {
      passwordSet = new ModelWifiPasswordSet();
    }
    DialogFragmentInputWifiNameAndPassword.getInstance()
        .setTitle(mFragmentActivity.getString(R.string.str_please_input_wifi_and_pwd))
        .setNameHint(mFragmentActivity.getString(R.string.str_wifi))
        .setPasswordHint(mFragmentActivity.getString(R.string.str_password))
        .setPassword(passwordSet.getLatestKeyAndValue()[1])
        .setSsid(passwordSet.getLatestKeyAndValue()[0])
        .setResultListener(
            new OnStringArrayResult() {
              @Override
              public void onResult(String[] result) {
                // The dialog is expected to return exactly two strings, SSID then password. An
                // empty SSID shows a toast and stops here; an empty password is accepted.
                if (result == null || result.length != 2) {
                  LogUtil.info("[" + TAG + "]showManualDialog onResult() result invalid.");
                  return;
                }
                String ssid = result[0];
                String password = result[1];
                if (TextUtils.isEmpty(ssid)) {
                  ToastUtils.showToastRes(mFragmentActivity, R.string.str_ssid_should_not_null);
                  return;
                }
                // The false argument marks manual entry; the list-item path passes true.
                vm.bindEventHelperV2().onConfirmWifiInfo(false, ssid, password);

                // The stored set is re-read instead of reusing passwordSet, so the save starts
                // from the latest stored pairs.
                ModelWifiPasswordSet pwdSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
                if (pwdSet == null) {
                  pwdSet = new ModelWifiPasswordSet();
                }
                pwdSet.setPsw(ssid, password);
                BizSpConfig.setWifiPasswordSet(mFragmentActivity, pwdSet);
                PwModApWifi wifiInfo = new PwModApWifi();
                wifiInfo.setSsid(ssid);
                wifiInfo.setPsw(password);
                vm.setApWifiInfo(wifiInfo);

                // State 14 is posted only after the Wi-Fi info has been stored in vm, so whatever
                // the next state runs can read it.
                vm.workFlowBind.postValue(new InitializedStateHolder(14));
              }
            })
        .postShow(mFragmentActivity);
  }

  private void showSelectWifiDialog() {
    Logger3.log("[" + TAG + "]GetWifi:showSelectWifiDialog().");
    String title = ResourceUtils.readString(mFragmentActivity, R.string.str_ap_invalid_title);
    StringBuilder apSb = new StringBuilder();
    String[] temps = ResourceUtils.readStringArray(mFragmentActivity, R.array.support_ap_prefix);
    // Example names are built from each prefix followed by "xxxxxx", joined with no separator. For
    // example, prefixes "A_" and "B_" give "A_xxxxxxB_xxxxxx" for the content1 format argument.
    for (String temp : temps) {
      apSb.append(temp).append("xxxxxx");
    }
    String content1 =
        mFragmentActivity.getString(R.string.str_ap_invalid_content1, apSb.toString());
    String content2 = ResourceUtils.readString(mFragmentActivity, R.string.str_ap_invalid_content2);
    String content3 = ResourceUtils.readString(mFragmentActivity, R.string.str_ap_invalid_content3);
    // 标题与各段内容合并为一个字符串，以换行符分隔
    String content = new StringBuilder(title).append('\n').append(content1).append('\n')
        .append(content2).append('\n').append(content3).toString();
    String btnText = ResourceUtils.readString(mFragmentActivity, R.string.str_i_know);
    // The dialog has no title slot, which is why the title went into the first line of the content
    // above. The START gravity keeps the lines left-aligned.
    DialogSingleButtonNoTitle.newInstance()
        .setContent(content)
        .setButtonText(btnText)
        .setContentGravity(Gravity.START)
        .setConfirmListener(
            new ThrottleClickEventAbstract() {
              @Override
              public void onThrottleClick(View v) {
                Logger3.log("[" + TAG + "]GetWifi:showSelectWifiDialog() user confirm.");
                goBack();
              }
            })
        .postShow(mFragmentActivity);
  }

  @Override
  public void initData(Fragment fragment) {
    // The view model is scoped to the activity, so it is shared with the other binding pages. Its
    // binding state is reset and an empty list is posted, so nothing from an earlier run is shown.
    vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    vm.resetBindingState("PresenterBindGetWifi.initData");
    vm.liveDataApWifi.postValue(new ArrayList<PwModApWifi>());
    mNetUtil = new NetUtil(mFragmentActivity);
    mBindProtocol = vm.getBindProtocol();
    PwBindApDevice apDeviceInfo = vm.getApDeviceInfo();
    String deviceParam = apDeviceInfo != null ? apDeviceInfo.getIpcType() : null;
    // deviceParam 可能为空
    mDeviceEntity = DeviceDataUtil.createDeviceByParams(deviceParam);
    // The value 0 means the device type is unknown. Otherwise the result is 2 if the created
    // device supports 5G Wi-Fi, else 1. It is later passed to the password dialog for list picks.
    if (TextUtils.isEmpty(deviceParam)) {
      mDualFrequencyDevice = 0;
    } else {
      mDualFrequencyDevice =
          mDeviceEntity.isSupportWifi5g()
              ? 2
              : 1;
    }
    Logger3.log(
        "["
            + TAG
            + "]initData() deviceParam=["
            + deviceParam
            + "], mBindProtocol=["
            + mBindProtocol
            + "], mDualFrequencyDevice=["
            + mDualFrequencyDevice
            + "].");
  }

  @Override
  public void initDataEvent(LifecycleOwner lifecycleOwner) {
    super.initDataEvent(lifecycleOwner);

    // 返回按钮
    mFragmentActivity
        .getOnBackPressedDispatcher()
        .addCallback(
            lifecycleOwner,
            new OnBackPressedCallback(true) {
              @Override
              public void handleOnBackPressed() {
                Logger3.log("[" + TAG + "]handleOnBackPressed() called.");
                goBack();
              }
            });

    // Every posted list, including the empty ones, fully replaces the adapter data; the footer row
    // is managed separately by the adapter.
    vm.liveDataApWifi.observe(
        lifecycleOwner,
        new ObserverCheck<List<PwModApWifi>>() {
          @Override
          public void onChangeWithCheck(@NonNull List<PwModApWifi> apWifis) {
            Logger3.log("[" + TAG + "]liveDataApWifi() observe: size = [" + apWifis.size() + "]");
            // 更新列表数据
            AdapterWifiList adapterWifiList = (AdapterWifiList) vh.vWifiList.getAdapter();
            adapterWifiList.replaceData(apWifis);
          }
        });
    // 蓝牙配网时监听蓝牙断开，提示用户
    LiveData liveBleConnectState = vm.getLiveBleConnectState();
    Logger3.log("[" + TAG + "]initDataEvent() liveBleConnectState=[" + liveBleConnectState + "]");
    // When the view model gives no BLE state LiveData, no disconnect watching is set up.
    if (liveBleConnectState != null) {
      liveBleConnectState.observe(
          lifecycleOwner,
          new ObserverCheck<ConnectionState>() {
            @Override
            public void onChangeWithCheck(@NonNull ConnectionState connectionState) {
              Logger3.log(
                  "["
                      + TAG
                      + "]liveBleConnectState observe=["
                      + connectionState
                      + "], bindProtocol=["
                      + mBindProtocol
                      + "], backInProgress=["
                      + mBackInProgress
                      + "].");
              // All three conditions must hold: not leaving, a BLE bind, and a DISCONNECTED state.
              // Other state changes are only logged.
              if (!mBackInProgress
                  && mBindProtocol == 5
                  && connectionState.getState() == ConnectionState.State.DISCONNECTED) {
                showBluetoothDisconnectDialog();
              }
            }
          });
    }
  }

  @Override
  public void initViewEvent() {
    // These buttons use throttled clicks, so rapid taps do not start overlapping searches or open
    // several dialogs.
    vh.vBack.setOnClickListener(
        new ThrottleClickEventAbstract() {
          @Override
          public void onThrottleClick(View v) {
            Logger3.log("[" + TAG + "]onThrottleClick vh.vBack.");
            goBack();
          }
        });
    vh.vChooseOtherWifi.setOnClickListener(
        new ThrottleClickEventAbstract() {
          @Override
          public void onThrottleClick(View v) {
            Logger3.log("[" + TAG + "]onThrottleClick vh.vChooseOtherWifi.");
            showManualDialog();
          }
        });
    vh.vRefreshWifi.setOnClickListener(
        new ThrottleClickEventAbstract() {
          @Override
          public void onThrottleClick(View v) {
            Logger3.log("[" + TAG + "]onThrottleClick vh.vRefreshWifi.");
            // 刷新WiFi
            refresh();
          }
        });

    // 双击测试控件：显示网络连接状态或网关地址
    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDoubleTap(MotionEvent e) {
        isConnected = mNetUtil.isNetworkConnected();
        if (!isConnected) {
          ToastUtils.showToastRes(mFragmentActivity, R.string.str_connect_failed);
        } else {
          String gateway = mNetUtil.getGateway();
          ToastUtils.showToastOnMainThread(mFragmentActivity, gateway);
        }
        return true;
      }
    };
    GestureDetector detector = new GestureDetector(mFragmentActivity, simpleOnGestureListener);

    // Every touch is passed to the detector and consumed by returning true, so the view's own
    // click handling never sees these events.
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
      }
    };
    vh.vConnect_test.setOnTouchListener(onTouchListener);
  }

  @Override
  public void onAfterInit() {
    // The first list fetch is tied to the observer's onCreate callback rather than called
    // directly.
    mFragment.getLifecycle()
        .addObserver(
            new LifecycleEventObserverBase() {
              @Override
              public void onCreate() {
                super.onCreate();
                Logger3.log("[" + TAG + "]Observer onCreate() called:" + mFragment);
                refresh();
              }
            });
  }

  @Override
  public void onInitView() {
    super.onInitView();
    LayoutInflater layoutInflater = LayoutInflater.from(mFragmentActivity);
    // The adapter starts empty; its data arrives through the liveDataApWifi observer.
    AdapterWifiList adapterWifiList = new AdapterWifiList(mFragmentActivity, new ArrayList<>());

    // 列表底部的“其他WiFi”项，点击后手动输入 ssid 和密码
    footerView = layoutInflater.inflate(R.layout.layout_item_ap_wifi, null, false);
    VhItemApWifi vhFooter = new VhItemApWifi(footerView);
    vhFooter.vWifiRssi.setVisibility(View.GONE);
    vhFooter.vWifiSsid.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_other_wifi));
    vhFooter.vAll.setOnClickListener(
        new ThrottleClickEventAbstract() {
          @Override
          public void onThrottleClick(View v) {
            showManualDialog();
          }
        });

    QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vWifiList, adapterWifiList);
    adapterWifiList.addFooterView(footerView, adapterWifiList.getItemCount() + 1);
    vh.vWifiList.addItemDecoration(new ItemDecorationDivider(mFragmentActivity));
    adapterWifiList.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A position with no item is logged and ignored. This guards clicks that arrive while
            // the data is being replaced.
            PwModApWifi item = adapterWifiList.getItem(position);
            if (item == null) {
              Logger3.logError(
                  "["
                      + TAG
                      + "]onItemClick() exception. position = ["
                      + position
                      + "] item is null.");
              return;
            }
            vm.bindEventHelperV2().onSelectWifi(item);
            String ssid = item.getSsid();
            ModelWifiPasswordSet passwordSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
            if (passwordSet == null) {
              passwordSet = new ModelWifiPasswordSet();
            }
            // The saved password for this SSID is looked up and prefilled. The name field is
            // locked, so the SSID normally comes back unchanged.
            String psw = passwordSet.getPsw(ssid);

            DialogFragmentInputWifiNameAndPassword.getInstance()
                .setTitle(mFragmentActivity.getString(R.string.str_please_input_wifi_and_pwd))
                .setNameHint(mFragmentActivity.getString(R.string.str_wifi))
                .setSsid(ssid)
                .setNameEditDisabled(true) // true：通过wifi列表选中，禁止编辑wifi名称
                .setPasswordHint(mFragmentActivity.getString(R.string.str_password))
                .setPassword(psw)
                .setDualFrequencyDevice(mDualFrequencyDevice)
                .setResultListener(
                    new OnStringArrayResult() {
                      @Override
                      public void onResult(String[] result) {
                        // The result check, the password save and the state 14 post match the
                        // manual path. The only difference is the true argument to
                        // onConfirmWifiInfo, which marks a list pick.
                        if (result == null || result.length != 2) {
                          return;
                        }
                        String ssid = result[0];
                        String password = result[1];
                        if (TextUtils.isEmpty(ssid)) {
                          ToastUtils.showToastRes(
                              mFragmentActivity, R.string.str_ssid_should_not_null);
                          return;
                        }
                        vm.bindEventHelperV2().onConfirmWifiInfo(true, ssid, password);
                        ModelWifiPasswordSet pwdSet =
                            BizSpConfig.getWifiPasswordSet(mFragmentActivity);
                        if (pwdSet == null) {
                          pwdSet = new ModelWifiPasswordSet();
                        }
                        pwdSet.setPsw(ssid, password);
                        BizSpConfig.setWifiPasswordSet(mFragmentActivity, pwdSet);

                        PwModApWifi wifiInfo = new PwModApWifi();
                        wifiInfo.setSsid(ssid);
                        wifiInfo.setPsw(password);

                        vm.setApWifiInfo(wifiInfo);

                        vm.workFlowBind.postValue(new InitializedStateHolder(14));

                      }
                    })
                .postShow(mFragmentActivity);
          }
        });
  }
}
