/*
 * Dialog fragment that lists the supported timezone names, marks the current one and applies a
 * pick to the device. ConstantSupportTimezone turns the pick into a timezone number, which is sent
 * with setTimeZoneNo on a background worker behind a progress modal. The device id is read from
 * DataRepoDeviceSetting at that moment rather than passed in. Success reports true to the callback
 * and closes the dialog; failure shows a toast and leaves it open. Create it with getInstance,
 * because a system-recreated instance has no callback and dismisses itself.
 */
package com.pw.app.ipcpro.component.device.setting.langtimezone;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.display.DensityUtil;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.ItfOnTimezoneSelect;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.uicompenent.RadiusDialogViewSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogTimezoneSelect;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogTimezoneSelect extends DialogFragmentPrompt {
	private VhDialogTimezoneSelect vh;

	PwModTimeZone curTimeZone;
	/**
	 * Only ever called with true; failure is reported by a toast, not through this callback.
	 */
	ICallbackP1<Boolean> setTimeZoneResultCallback;

	private DialogTimezoneSelect(PwModTimeZone curTimeZone, ICallbackP1<Boolean> setTimeZoneResultCallback) {
		this.curTimeZone = curTimeZone;
		this.setTimeZoneResultCallback = setTimeZoneResultCallback;
	}

	/**
	 * Used by the system when it recreates the fragment; such an instance has no callback and closes itself.
	 */
	public DialogTimezoneSelect() {
	}

	public static DialogTimezoneSelect getInstance(PwModTimeZone curTimeZone, @NonNull ICallbackP1<Boolean> setTimeZoneResultCallback) {
		DialogTimezoneSelect dialog = new DialogTimezoneSelect(curTimeZone, setTimeZoneResultCallback);
		return dialog;
	}

	@Override
	public int getResId() {
		return R.layout.layout_page_dialog_timezone_select;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDialogViewSetting(new RadiusDialogViewSetting());
	}

	@Override
	public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);
		// Null for an instance made by the no-argument constructor, which has nowhere to report a
		// result.
		if (setTimeZoneResultCallback == null) {
			dismissAllowingStateLoss();
			return;
		}
		vh = new VhDialogTimezoneSelect(root);
		DisplayMetrics screenDensityAndSize = DensityUtil.getDisplayMetrics(getActivity().getWindowManager());
		// Caps the list at half the screen height, truncated to whole pixels: a 1081 px tall
		// display gives 540.5, which becomes 540.
		vh.vList.setMaxHeight((int) (screenDensityAndSize.heightPixels * 0.5));
		vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				dismissAllowingStateLoss();
			}
		});

		// curTimeZone may be null, in which case no row is marked.
		AdapterTimezoneSelect adapterLangSelect = new AdapterTimezoneSelect(getActivity(), ConstantSupportTimezone.getSupportTimezone(), curTimeZone);
		QuickRecycleHelper.bindLinearLayoutV(getActivity(), vh.vList, adapterLangSelect);
		vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));

		adapterLangSelect.setOnTimezoneSelect(new ItfOnTimezoneSelect() {
			@Override
			public void onTimezoneSelect(String timezone) {
				DialogProgressModal.getInstance().postShow(mFragmentActivity);
				ThreadExecUtil.executeBackground("setTimeZoneNo", new Runnable() {
					@Override
					public void run() {
						// The id comes from the shared setting repository when the pick is made,
						// so the repository must already hold the device being edited.
						int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
						// The displayed string is the only link to the number sent to the device,
						// so it must be a string that ConstantSupportTimezone maps.
						int timezoneNumber = ConstantSupportTimezone.getTimezoneNumber(timezone);
						boolean isSuc = PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, timezoneNumber);
						Logger3.debug("[DialogLangSelect][DevAdvanceSetting]setTimeZoneNo - setTimeZoneNo : " + isSuc + " timezone: " + timezone);
						if (isSuc) {
							setTimeZoneResultCallback.onCallback(true);
							dismissAllowingStateLoss();
						} else {
							ToastUtils.showToastRes(getContext(), R.string.str_failed_timezone_sync);
						}
						// Closes the modal after both outcomes.
						DialogProgressModal.getInstance().postClose();
					}
				});

			}
		});
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		// Releases the view holder once the dialog is gone.
		vh = null;
	}
}
