/*
 * Lets the user choose how the device joins the network (Wi-Fi, 4G or wired), with bind type 1
 * changing both which cards are shown and what a card does. Each choice stores what the next step
 * needs on the VmBind view model and posts a workflow event. For bind type 1, the 4G card first
 * asks for a 12- or 16-character identifier.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import listener.StringResultListener;

import workflow.WorkFlowEvent;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBindNetworkingMode;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancelUuidExampleFor4g;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.pwsdkmodel.model.Pw4GBindDevice;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * <pre>
 * 说明：2.4G/5G联网 还是 4G联网
 * </pre>
 */
public class PresenterBindNetworkingMode extends PresenterAndroidBase {
	
	private VmBind vm;
	private VhBindNetworkingMode vh;
	
	/**
	 * 手动绑定弹窗
	 */
	private void showManual4gBindDialog()
	{
		// A 12-character entry is upper-cased and used as the MAC. A 16-character one goes through
		// analysis4GUuid, and its non-empty return, upper-cased, becomes the MAC. Other lengths,
		// or an empty return, show a toast and stop.
		DialogConfirmOrCancelUuidExampleFor4g.getInstance().setOnStringResult(new StringResultListener() {
					@Override
					public void onResult(String result) {
						if (result.length() == 12 || result.length() == 16)
						{
							String mac = null;
							//mac不需要分析
							if (result.length() == 16)
							{
								//过滤掉不合法的多余字段.
								String return_value = PwSdk.PwModuleBind.analysis4GUuid(result);
								AppLog.format("[PresenterBindNetworkingMode]result=%s, return_value=%s", result, return_value);
								if (TextUtils.isEmpty(return_value))
								{
									ToastUtil.postShow(mFragmentActivity, mFragmentActivity.getString(R.string.str_illegal_param));
									return;
								}
								mac = return_value.toUpperCase();
							}
							else
							{
								mac = result.toUpperCase();
								AppLog.format("[PresenterBindNetworkingMode]mac=%s", mac);
							}
							
							// This path sets setInputMac(true), which the QR-code path below does
							// not, before posting event 43.
							Pw4GBindDevice device = new Pw4GBindDevice();
							device.setMac(mac);
							device.setInputMac(true);
							vm.setPw4GBindDevice(device);
							vm.workFlowBind.postValue(new WorkFlowEvent(43));
						}
						else
						{
							ToastUtil.postShow(mFragmentActivity, mFragmentActivity.getString(R.string.str_wrong_format));
						}
					}
					})
					.setOnConfirmEvent(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				})
				.postShow(mFragmentActivity);
	}
	
	@Override
	public void initData(Fragment fragment) {
		ViewModelProvider provider = new ViewModelProvider(mFragmentActivity);
		vm = provider.get(VmBind.class);
	}
	
	@Override
	public void initViewEvent() {
		vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				vm.workFlowBind.postValue(new WorkFlowEvent(1));
			}
		});
		
		vh.cvModeWifi.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				// initTryConnectionTimes runs before event 10; PresenterBindGetWifi calls
				// addTryConnectionTimes when returning to that event.
				vm.initTryConnectionTimes();
				vm.workFlowBind.postValue(new WorkFlowEvent(10));
			}
		});
		
		vh.cvMode4G.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				if (vm.getBindType() == 1) {
					showManual4gBindDialog();
				} else {
					// The MAC comes from the scanned QR info, or an empty string when none is
					// stored.
					Pw4GBindDevice device = new Pw4GBindDevice();
					device.setMac(vm.getQrInfo() != null ? vm.getQrInfo().getSzMac() : "");
					vm.setPw4GBindDevice(device);
					//直接纯扫码绑流程绑4G设备
					vm.workFlowBind.postValue(new WorkFlowEvent(42));
				}
			}
		});
		
		vh.cvModeWire.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				if (vm.getBindType() == 1) {
					vm.workFlowBind.postValue(new WorkFlowEvent(40));
				} else {
					vm.workFlowBind.postValue(new WorkFlowEvent(52));
				}
			}
		});
	}
	
	@Override
	public void onInitView() {
		super.onInitView();
		// Bind type 1 hides the wired card and uses the LAN tip; any other type hides the 4G card
		// and shows Wi-Fi and wired with the Wi-Fi tip.
		if (vm.getBindType() == 1) {
			vh.cvModeWire.setVisibility(View.GONE);
			vh.tvHint.setText(R.string.str_bind_netlan_tip);
		} else {
			vh.cvMode4G.setVisibility(View.GONE);
			vh.cvModeWifi.setVisibility(View.VISIBLE);
			vh.cvModeWire.setVisibility(View.VISIBLE);
			vh.tvHint.setText(R.string.str_bind_wifi_tip);
		}
	}
}
