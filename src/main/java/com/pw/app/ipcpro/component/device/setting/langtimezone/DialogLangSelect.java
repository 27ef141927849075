/*
 * Dialog fragment that lets the user pick the voice language of one camera and then applies it. It
 * chooses one of three language lists from a resource flag and the device's traits and firmware,
 * and shows the list through AdapterLangSelect. On a pick, it runs setCameraVoice on a background
 * worker behind a progress modal, and devices with alarm-voice support are then polled until their
 * language download reports done. Only a confirmed change calls the result callback with the new
 * language and closes the dialog; a failure shows a toast and leaves the dialog open. Instances
 * must come from getInstance, because one recreated by the system has no device and dismisses
 * itself.
 */
package com.pw.app.ipcpro.component.device.setting.langtimezone;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.uicompenent.RadiusDialogViewSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogLangSelect;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportLang;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DialogLangSelect extends DialogFragmentPrompt {
	static final String TAG = "DialogLangSelect";
	private VhDialogLangSelect vh;

	@NonNull
	PwDeviceBase device;
	/**
	 * Cached from device at construction so that the background steps work with a plain id.
	 */
	int deviceId;
	PwModLanguage currLanguage;
	ICallbackP1<PwModLanguage> setLanguageResultCallback;
	/**
	 * Read once when the dialog is built. It decides whether a successful set must also wait on
	 * checkSelectedState.
	 */
	boolean isSupportAlarmVoice;

	private DialogLangSelect(@NonNull PwDeviceBase device, PwModLanguage currLanguage, ICallbackP1<PwModLanguage> setLanguageResultCallback) {
		this.device = device;
		this.deviceId = device.getDeviceId();
		this.currLanguage = currLanguage;
		this.setLanguageResultCallback = setLanguageResultCallback;
		this.isSupportAlarmVoice = BizFirmwareAbility.isSupportAlarmVoice(device);
	}

	/**
	 * Used by the system when it recreates the fragment; such an instance has no device and closes itself.
	 */
	public DialogLangSelect() {
	}

	public static DialogLangSelect getInstance(@NonNull PwDeviceBase device, PwModLanguage currLanguage, @NonNull ICallbackP1<PwModLanguage> setLanguageResultCallback) {
		DialogLangSelect dialogLangSelect = new DialogLangSelect(device, currLanguage, setLanguageResultCallback);
		return dialogLangSelect;
	}

	/**
	 * Polls the device's language download state up to five times and returns true as soon as a
	 * successful response carries 0. A failed or non-zero poll waits 2 s before the next try,
	 * including after the fifth try. A device that never finishes therefore blocks the calling
	 * thread for about 10 s plus call time. An exception skips that wait and moves straight to the
	 * next try. It is only called from the background worker below.
	 */
	private boolean checkSelectedState() {
		for (int i = 0; i < 5; i++) {
			try {
				ResponseInt responseInt = PwSdk.PwModuleDevice.getDownloadLanguageState(deviceId);
				Logger3.debug("[DialogLangSelect][DevAdvanceSetting]checkSelectedState - getDownloadLanguageState : " + responseInt + " i : " + i);
				if (responseInt != null && responseInt.isSuc() && responseInt.getResponseInt0() == 0) {
					Logger3.debug("[DialogLangSelect][DevAdvanceSetting]checkSelectedState - getDownloadLanguageState success");
					return true;
				}
				TimeUnit.MILLISECONDS.sleep(2 * 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@NonNull
	private List<Integer> getLangList() {
		// The English-only resource flag takes precedence over every device check.
		if (ResourceUtils.readBoolean(mFragmentActivity, R.bool.is_lang_eng_only)) {
			List<Integer> onlyEnLangList = ConstantSupportLang.getSupportOnlyEnLangList();
			Logger3.debug("DialogLangSelect getLangList - is_lang_eng_only : " + onlyEnLangList);
			return onlyEnLangList;
		}

		// Low power and 4G devices always get the short list; gun-ball and zoom devices only below firmware 5.30.57
		boolean isSupport2Lang = true;
		// The eight-language list is used only when the device is neither low power nor 4G, and
		// either it has neither gun-ball nor ten-times zoom, or BizFirmware.isGeFirmwareVersion
		// accepts its cached firmware against 5.30.57. Example: a camera that is not low power but
		// supports gun-ball, on cached firmware 5.30.50, fails both inner tests and keeps the
		// two-language list. The same camera on 5.30.57 gets eight.
		if (!device.isLowPower() && !device.isSupport4g()
				&& (!device.isSupportGunBall() && !device.isSupportTenPhysicZoom()
				|| BizFirmware.isGeFirmwareVersion(PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId), "5.30.57"))) {
			isSupport2Lang = false;
		}

		Logger3.debug("DialogLangSelect getLangList - isSupport2Lang : " + isSupport2Lang
				+ " isLowPower: " + device.isLowPower() + " isSupport4g: " + device.isSupport4g() + " isSupportGunBall: " + device.isSupportGunBall() + " isSupportTenPhysicZoom: " + device.isSupportTenPhysicZoom());
		if (isSupport2Lang) {
			return ConstantSupportLang.getSupport2LangList();
		}
		Logger3.debug("DialogLangSelect getLangList - end return Support8Lang");
		return ConstantSupportLang.getSupport8LangList();
	}

	@Override
	public int getResId() {
		return R.layout.layout_page_dialog_lang_select;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDialogViewSetting(new RadiusDialogViewSetting());
	}

	@Override
	public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);
		// A system-recreated instance comes through the no-argument constructor with no device, so
		// it closes instead of building a list it cannot apply.
		if (device == null) {
			dismissAllowingStateLoss();
			return;
		}
		vh = new VhDialogLangSelect(root);
		vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				dismissAllowingStateLoss();
			}
		});

		List<Integer> listLang = getLangList();
		// currLanguage may be null, which leaves every row unmarked.
		AdapterLangSelect adapterLangSelect = new AdapterLangSelect(getActivity(), listLang, currLanguage);
		QuickRecycleHelper.bindLinearLayoutV(getActivity(), vh.vList, adapterLangSelect);
		vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));

		adapterLangSelect.setOnLanguageSelect(new OnIntResult() {
			@Override
			public void onResult(int intResult) {
				// The modal is shown before the work starts and is closed at the end of the worker
				// on both the success and failure paths.
				DialogProgressModal.getInstance().postShow(mFragmentActivity);
				ThreadExecUtil.executeBackground("setLanguage", new Runnable() {
					@Override
					public void run() {
						// A fresh PwModLanguage holds only the picked code, and this same object
						// is what the callback receives on success.
						PwModLanguage pwModLanguage = new PwModLanguage();
						pwModLanguage.setLanguage(intResult);
						boolean isSuc = PwSdkManager.getInstance().setCameraVoice(deviceId, pwModLanguage);

						Logger3.debug("[DialogLangSelect][DevAdvanceSetting]setLanguage - intResult : " + intResult + " setCameraVoice: " + isSuc);
						if (isSuc) {
							// For alarm-voice devices, a successful set only starts the switch.
							// The hint toast is shown, and the result is replaced by the outcome
							// of polling the download state.
							if (isSupportAlarmVoice) {
								ToastUtils.showToastRes(getContext(), R.string.str_switch_language_hint);
								isSuc = checkSelectedState();
								Logger3.debug("[DialogLangSelect][DevAdvanceSetting]setLanguage - checkSelectedState : " + isSuc);
							}
						}

						// On success, the caller gets the new language and the dialog closes. On
						// failure, the dialog stays open so another language can be tried. Both
						// paths run on the worker thread.
						if (isSuc) {
							ToastUtils.showToastRes(getContext(), R.string.str_set_success);
							setLanguageResultCallback.onCallback(pwModLanguage);
							dismissAllowingStateLoss();
						} else {
							ToastUtils.showToastRes(getContext(), R.string.str_set_fail);
						}
						DialogProgressModal.getInstance().postClose();
					}
				});
			}
		});
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		// Drops the view holder so that the dismissed dialog no longer keeps its views.
		vh = null;
	}
}
