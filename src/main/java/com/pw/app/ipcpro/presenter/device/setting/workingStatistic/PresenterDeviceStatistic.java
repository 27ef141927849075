/*
 * Shows a device's working statistics as five read-only rows in a dynamically built settings list.
 * onInitView reads the current device id, builds one group per row through LayoutBuilder with an
 * AdapterDynamicItem generator, and merges them into vh.vSettings. VH.build then caches each row
 * view under its generated id. initDataEvent observes that device's statistic LiveData in
 * RepoDeviceSettings, so it depends on the deviceId and VH map that onInitView fills. Each
 * emission either blanks all five rows or fills them from the statistic.
 */
package com.pw.app.ipcpro.presenter.device.setting.workingStatistic;

import app.state.ModelStateRememberLast;
import app.dynamiclayout.LayoutBuilder;
import app.datetime.DateFormatUtils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.repo.RepoDeviceSettings;
import com.pw.app.ipcpro.viewholder.VhDeviceStatistic;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoString;
import com.pw.app.ipcpro.viewmodel.device.setting.workingStatistic.VmDeviceStatistic;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModLowpowerDeviceStatistic;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Map;

public class PresenterDeviceStatistic extends AndroidPresenterBase {

	VhDeviceStatistic vh;
	VmDeviceStatistic vm;
	/**
	 * Shared by the layout build and the observer: the same generated ids tag the rows when built
	 * and find them again when data arrives.
	 */
	VH vhDynamic = new VH();
	PwDeviceBase pwDevice;
	/**
	 * Stays 0 until onInitView sets it, and keys both the device lookup and the statistics
	 * LiveData.
	 */
	int deviceId;

	@Override
	public void initDataEvent(@NonNull LifecycleOwner owner) {
		// The observer is tied to owner's lifecycle, so updates stop when it is destroyed.
		RepoDeviceSettings.getSingle(deviceId)
				.liveDataLowPowerDeviceStatistic
				.observe(owner, new ObserverCheck<ModelStateRememberLast<ResponseObject>>() {
					@Override
					public void onChangeWithCheck(@NonNull ModelStateRememberLast<ResponseObject> stateLiveData) {

						final int mode = stateLiveData.getState();

						// New holders are wrapped around the cached row views on every emission;
						// getView gives null for any id VH.build did not store.
						VhItemAppSettingInfoString vhItemTotalOnlineHours =
								new VhItemAppSettingInfoString(vhDynamic.getView(vhDynamic.idItemTotalOnlineHours));
						VhItemAppSettingInfoString vhItemWorkingHours =
								new VhItemAppSettingInfoString(vhDynamic.getView(vhDynamic.idItemWorkingHours));
						VhItemAppSettingInfoString vhItemStandByHours =
								new VhItemAppSettingInfoString(vhDynamic.getView(vhDynamic.idItemStandByHours));
						VhItemAppSettingInfoString vhItemAlertTimes =
								new VhItemAppSettingInfoString(vhDynamic.getView(vhDynamic.idItemAlertTimes));
						VhItemAppSettingInfoString vhItemAlertSeconds =
								new VhItemAppSettingInfoString(vhDynamic.getView(vhDynamic.idItemAlertSeconds));

						// Any state other than 3 clears all five rows and stops, so no earlier
						// numbers stay on screen.
						if (mode != 3) {
							vhItemTotalOnlineHours.vContent.setText("");
							vhItemWorkingHours.vContent.setText("");
							vhItemStandByHours.vContent.setText("");
							vhItemAlertTimes.vContent.setText("");
							vhItemAlertSeconds.vContent.setText("");
							return;
						}

						ResponseObject responseObject = stateLiveData.getValue();
						// The first response object is cast to the statistic type, so a payload of
						// another type throws ClassCastException here.
						PwModLowpowerDeviceStatistic statistic = (PwModLowpowerDeviceStatistic) responseObject.getResponseObject0();
						// A state of 3 with no statistic is treated like the non-3 states: rows
						// blanked.
						if (statistic == null) {
							vhItemTotalOnlineHours.vContent.setText("");
							vhItemWorkingHours.vContent.setText("");
							vhItemStandByHours.vContent.setText("");
							vhItemAlertTimes.vContent.setText("");
							vhItemAlertSeconds.vContent.setText("");
							return;
						}

						// The three hour totals go through formatDuration; the alarm count is
						// shown as a plain number and the alarm seconds through formatSeconds.
						vhItemTotalOnlineHours.vContent.setText(DateFormatUtils.formatDuration(statistic.getTotalHours()));
						vhItemWorkingHours.vContent.setText(DateFormatUtils.formatDuration(statistic.getWorkHours()));
						vhItemStandByHours.vContent.setText(DateFormatUtils.formatDuration(statistic.getSleepHours()));
						vhItemAlertTimes.vContent.setText(String.valueOf(statistic.getAlarmTimes()));
						vhItemAlertSeconds.vContent.setText(String.valueOf(DateFormatUtils.formatSeconds(statistic.getAlarmSec())));

					}
				});
	}

	@Override
	public void initViewEvent() {
		vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				mFragmentActivity.finish();
			}
		});
	}

	@Override
	public void onInitView() {
		super.onInitView();
		// The device id comes from the shared DataRepoDeviceSetting singleton, so it must be set
		// before this screen opens.
		deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
		pwDevice = DataRepoDevice.getInstance().getDevice(deviceId);

		LayoutBuilder layoutBuilder = new LayoutBuilder();
		ModelAppSetting modelAppSetting;

		// Calling newGroup before each addItem puts every row in its own group, giving five
		// separate cards; all five models share the same type 10000, bold title, 14.0F content
		// size and no enter arrow.
		layoutBuilder.newGroup();
		modelAppSetting = new ModelAppSetting();
		modelAppSetting.setTitleBold(true);
		modelAppSetting.setSettingType(10000);
		modelAppSetting.setContentTextSize(14.0F);
		modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_total_online_hours));
		modelAppSetting.setEnter(false);
		layoutBuilder.addItem(modelAppSetting, vhDynamic.idItemTotalOnlineHours);

		layoutBuilder.newGroup();
		modelAppSetting = new ModelAppSetting();
		modelAppSetting.setTitleBold(true);
		modelAppSetting.setSettingType(10000);
		modelAppSetting.setContentTextSize(14.0F);
		modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_working_hours));
		modelAppSetting.setEnter(false);
		layoutBuilder.addItem(modelAppSetting, vhDynamic.idItemWorkingHours);

		layoutBuilder.newGroup();
		modelAppSetting = new ModelAppSetting();
		modelAppSetting.setTitleBold(true);
		modelAppSetting.setSettingType(10000);
		modelAppSetting.setContentTextSize(14.0F);
		modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_stand_by_hours));
		modelAppSetting.setEnter(false);
		layoutBuilder.addItem(modelAppSetting, vhDynamic.idItemStandByHours);

		layoutBuilder.newGroup();
		modelAppSetting = new ModelAppSetting();
		modelAppSetting.setTitleBold(true);
		modelAppSetting.setSettingType(10000);
		modelAppSetting.setContentTextSize(14.0F);
		modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_alert_times));
		modelAppSetting.setEnter(false);
		layoutBuilder.addItem(modelAppSetting, vhDynamic.idItemAlertTimes);

		layoutBuilder.newGroup();
		modelAppSetting = new ModelAppSetting();
		modelAppSetting.setTitleBold(true);
		modelAppSetting.setSettingType(10000);
		modelAppSetting.setContentTextSize(14.0F);
		modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_alert_seconds));
		modelAppSetting.setEnter(false);
		layoutBuilder.addItem(modelAppSetting, vhDynamic.idItemAlertSeconds);

		// Group spacing 4 and corner radius 8 apply to each of the five one-row groups.
		AdapterDynamicItem adapterViewGen = new AdapterDynamicItem(mFragmentActivity);
		adapterViewGen.setGroupMargin(4);
		adapterViewGen.setGroupRadius(8);
		layoutBuilder.setGenerator(adapterViewGen);
		// buildMerge must run before vhDynamic.build, because findViewById only finds the rows
		// after they are merged into vh.vSettings.
		layoutBuilder.buildMerge(vh.vSettings);
		vhDynamic.build(vh.vSettings);

	}

	public static class VH {

		/**
		 * Each VH instance gets five fresh, distinct ids from View.generateViewId.
		 */
		public int idItemTotalOnlineHours = View.generateViewId();
		public int idItemWorkingHours = View.generateViewId();
		public int idItemStandByHours = View.generateViewId();
		public int idItemAlertTimes = View.generateViewId();
		public int idItemAlertSeconds = View.generateViewId();

		private Map<Integer, View> mapVh = new HashMap<>();

		/**
		 * Stores whatever findViewById returns, including null for a row that was not built.
		 */
		public void build(View parentView) {

			mapVh.put(idItemTotalOnlineHours, parentView.findViewById(idItemTotalOnlineHours));
			mapVh.put(idItemWorkingHours, parentView.findViewById(idItemWorkingHours));
			mapVh.put(idItemStandByHours, parentView.findViewById(idItemStandByHours));
			mapVh.put(idItemAlertTimes, parentView.findViewById(idItemAlertTimes));
			mapVh.put(idItemAlertSeconds, parentView.findViewById(idItemAlertSeconds));

		}

		public View getView(int id) {
			return mapVh.get(id);
		}

		/**
		 * Does nothing when the id has no cached view.
		 */
		public void setViewOnClickEvent(int id, View.OnClickListener onClickListener) {
			View v = mapVh.get(id);
			if (v != null)
				v.setOnClickListener(onClickListener);
		}

		/**
		 * Private, so only the enclosing presenter creates a VH.
		 */
		private VH() {}
	}
}
