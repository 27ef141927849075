/*
 * Swaps the bind-flow fragment shown in R.id.vContainer each time the workFlowBind LiveData of
 * VmBind emits a WorkFlowEvent. Each integer state maps to one fragment obtained from its
 * getInstance(). The step presenters in this package move the flow along by posting new states,
 * for example 40 for the wire search screen or 54 for the 4G in-net bind. State 0 finishes the
 * hosting activity. A state equal to the last one handled is ignored, so the current fragment is
 * never replaced with itself.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import WorkFlowModel.WorkFlowEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.component.bind2.FragmentBind4gAddDeviceExplain1;
import com.pw.app.ipcpro.component.bind2.FragmentBind4gAddDeviceExplain2;
import com.pw.app.ipcpro.component.bind2.FragmentBindAddDevice;
import com.pw.app.ipcpro.component.bind2.FragmentBindApAutoManual;
import com.pw.app.ipcpro.component.bind2.FragmentBindApCheck;
import com.pw.app.ipcpro.component.bind2.FragmentBindApConnectFail;
import com.pw.app.ipcpro.component.bind2.FragmentBindApManualManual;
import com.pw.app.ipcpro.component.bind2.FragmentBindDeviceType;
import com.pw.app.ipcpro.component.bind2.FragmentBindGetWifi;
import com.pw.app.ipcpro.component.bind2.FragmentBindManual;
import com.pw.app.ipcpro.component.bind2.FragmentBindNetworkingMode;
import com.pw.app.ipcpro.component.bind2.FragmentBindQrCode;
import com.pw.app.ipcpro.component.bind2.FragmentBindSelectCountry;
import com.pw.app.ipcpro.component.bind2.FragmentBindStartBind;
import com.pw.app.ipcpro.component.bind2.FragmentBindStartBind4gInNet;
import com.pw.app.ipcpro.component.bind2.FragmentBindStartBind4gIpc;
import com.pw.app.ipcpro.component.bind2.FragmentBrandTypeSelect;
import com.pw.app.ipcpro.component.bind2.wire.FragmentBindConnectWireNetwork;
import com.pw.app.ipcpro.component.bind2.wire.FragmentBindStartBindWire;
import com.pw.app.ipcpro.component.bind2.wire.FragmentBindWireManual;
import com.pw.app.ipcpro.component.bind2.wire.FragmentBindWireSearch;
import com.pw.app.ipcpro.viewholder.VhBind;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.util.ClassUtil;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterBind extends PresenterAndroidBase {
    final static String TAG = "PresenterBind";
    VhBind vh;
    /**
     * Bind view model; its workFlowBind LiveData decides which step fragment this presenter shows.
     */
    VmBind vm;


    @Override
    public void initDataEvent(LifecycleOwner viewLifecycleOwner) {
          // Observation is tied to viewLifecycleOwner, so the callback stops once that owner is
          // destroyed.
          vm.workFlowBind.observe(viewLifecycleOwner, new ObserverCheck<WorkFlowEvent>() {
              // Holds the last state that produced a transaction, kept per observer. Because it
              // starts at 0, the first non-zero state always goes through.
              int currentState = 0;
              @Override
              public void onChangeWithCheck(@NonNull WorkFlowEvent workFlowEvent) {
                  int state = workFlowEvent.getState();
                  AppLog.log("[PresenterBind]workFlowBind.observe - state: " +state+" currentState: "+currentState);
                  // 0 ends the flow by finishing the activity. currentState is left as it was, and
                  // the return skips building any transaction.
                  if (state == 0) {
                      //退出流程
                      mFragmentActivity.finish();
                      return;
                  }
                  // Duplicate guard: posting 14 while 14 is already current only logs and returns,
                  // without touching the fragment manager.
                  if (state == currentState) {
                      AppLog.log("[PresenterBind]workFlowBind.observe - already in this state(" +state+")");
                      return;
                  }
                  // Set before the switch, so even an unhandled state becomes current and a later
                  // repeat of it is ignored too.
                  currentState = state;
                  // A fresh transaction per event. Each handled case does one replace in the same
                  // container, so only one bind step is visible at a time.
                  FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                  switch (state) {
                      // Wire flow states: 40 searches for wired devices, 52 is the wire manual, 53
                      // sets up the wire network, and 41 below runs the wire bind.
                      case 40: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_WIRE_SEARCH_DEVICE");
                          transaction.replace(R.id.vContainer, FragmentBindWireSearch.getInstance());
                          break;
                      }
                      case 52: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_WIRE_MANUAL");
                          transaction.replace(R.id.vContainer, FragmentBindWireManual.getInstance());
                          break;
                      }
                      case 34: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_MANUAL_AP_MANUAL");
                          transaction.replace(R.id.vContainer, FragmentBindApManualManual.getInstance());
                          break;
                      }
                      case 53: {
                          //跳转到有线配置界面
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_CONNECT_WIRE");
                          transaction.replace(R.id.vContainer, FragmentBindConnectWireNetwork.getInstance());
                          break;
                      }
                      // AP flow states: 31 shows the AP steps, 32 checks the AP connection, 33
                      // shows the connect failure, and 34 above is the manual AP page.
                      case 31: {
                          //显示AP配网步骤说明界面
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_AUTO_AP_MANUAL");
                          transaction.replace(R.id.vContainer, FragmentBindApAutoManual.getInstance());
                          break;
                      }
                      case 32: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_AUTO_AP_CHECK");
                          transaction.replace(R.id.vContainer, FragmentBindApCheck.getInstance());
                          break;
                      }
                      case 33: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_AP_CHECK_FAIL");
                          transaction.replace(R.id.vContainer, FragmentBindApConnectFail.getInstance());
                          break;
                      }
                      // 13 collects the Wi-Fi details and 14 starts the bind.
                      case 13: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_GET_WIFI");
                          transaction.replace(R.id.vContainer, FragmentBindGetWifi.getInstance());
                          break;
                      }
                      case 14: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_BIND");
                          transaction.replace(R.id.vContainer, FragmentBindStartBind.getInstance());
                          break;
                      }

                      // Entry steps: 1 is the QR code page, 2 device type, 10 manual and 30
                      // country selection.
                      case 1: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_QR");
                          transaction.replace(R.id.vContainer, FragmentBindQrCode.getInstance());
                          break;
                      }
                      case 2: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_DEVICE_TYPE");
                          transaction.replace(R.id.vContainer, FragmentBindDeviceType.getInstance());
                          break;
                      }
                      case 10: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_MANUAL");
                          transaction.replace(R.id.vContainer, FragmentBindManual.getInstance());
                          break;
                      }
                      case 30: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_COUNTRY_SELECT");
                          transaction.replace(R.id.vContainer, FragmentBindSelectCountry.getInstance());
                          break;
                      }
                      // 4G flow states: 43 binds the 4G device, 44 and 45 are the two explanation
                      // pages, 42 is the add-device page, and 54 binds in-net.
                      case 43: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_BIND_4G");
                          transaction.replace(R.id.vContainer, FragmentBindStartBind4gIpc.getInstance());
                          break;
                      }
                      case 44: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.BIND_4G_ADD_DEVICE_EXPLAIN1");
                          transaction.replace(R.id.vContainer, FragmentBind4gAddDeviceExplain1.getInstance());
                          break;
                      }
                      case 45: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.BIND_4G_ADD_DEVICE_EXPLAIN2");
                          transaction.replace(R.id.vContainer, FragmentBind4gAddDeviceExplain2.getInstance());
                          break;
                      }
                      case 42: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_ADD_DEVICE");
                          transaction.replace(R.id.vContainer, FragmentBindAddDevice.getInstance());
                          break;
                      }
                      case 54: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_BIND_4G_IN_NET");
                          transaction.replace(R.id.vContainer, FragmentBindStartBind4gInNet.getInstance());
                          break;
                      }
                      // 48 is brand type selection and 51 below is networking mode selection.
                      case 48: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_BRAND_TYPE_SELECT");
                          transaction.replace(R.id.vContainer, FragmentBrandTypeSelect.getInstance());
                          break;
                      }
                      case 41: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_WIRE_BIND");
                          transaction.replace(R.id.vContainer, FragmentBindStartBindWire.getInstance());
                          break;
                      }
                      case 51: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - WorkFlowBind.STATE_NETWORKING_MODE");
                          transaction.replace(R.id.vContainer, FragmentBindNetworkingMode.getInstance());
                          break;
                      }

                      // Unknown states only log. The empty transaction is still committed below,
                      // so the current fragment stays on screen.
                      default: {
                          AppLog.log("[PresenterBind]workFlowBind.observe - unHandle state:"+state);
                          break;
                      }
                  }

                  // Reached for every non-zero, non-repeated state, including unhandled ones.
                  transaction.commit();
                  // Logs the view model's attributes after each transition for tracing.
                  AppLog.log("[PresenterBind]workFlowBind.observe - vm: " + ClassUtil.readClassAttr(vm));
              }
          });
    }
}
