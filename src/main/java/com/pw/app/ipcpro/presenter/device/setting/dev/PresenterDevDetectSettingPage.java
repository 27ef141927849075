/*
 * Drives the motion-detection settings page of one camera: it shows or hides option bars by device
 * ability, loads the alarm state, and writes user changes back through VmDevSetting. Every alarm
 * state that arrives goes into liveDataAlarmState, whose observer redraws all bars in
 * updateUiWithCloudAndAlarmState, so loads, refreshes, successful writes and failed writes all
 * reach the screen by one path. Each toggle clones the held state, edits the copy and sends it
 * with setAlarmStateAsync; the copy replaces the held state only on success. initData must run
 * first because the later hooks read vmDevSetting and device, and onInitView sets the bar
 * visibility that the redraw and red-dot code test before touching a bar.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;
import app.resource.ResourceUtils;
import app.storage.MmkvUtil;
import app.check.BooleanUtil;
import viewutil.ViewVisibility;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.biz.CloudOrderBiz;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.device.setting.alarm.ActivityAlarmZoneSetting;
import com.pw.app.ipcpro.component.device.setting.alarm.ActivityDetectZoneSetting;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevDetectFrequencyPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevDetectSensitivePage;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleList;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.app.ipcpro.uicompenent.DialogNowOrThenWithoutTitle;
import com.pw.app.ipcpro.utils.AiSetBits;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevDetectSettingPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

/**
 * Lifecycle hooks from FragmentPresenterBase are overridden in the order the base calls them:
 * initData, initDataEvent, initViewEvent, onInitView, then onAfterInit.
 */
public class PresenterDevDetectSettingPage extends FragmentPresenterBase {
	
	private final static String TAG = "PresenterDevDetectSettingPage";
	
	/**
	 * View holder whose option bars every method here reads and writes, so it must be set before
	 * any hook that touches a bar runs.
	 */
	VhDevDetectSettingPage vh;
	
	/**
	 * Taken from the activity's ViewModelProvider, so any fragment of the same activity asking for
	 * VmDevSetting gets this same instance; it supplies deviceId, device, isCloudValidity and
	 * isSupportPowerSavingMode.
	 */
	VmDevSetting vmDevSetting;
	
	/**
	 * Resource flag read once in initData; onInitView combines it with two device flags to decide
	 * whether the light reminder bar appears.
	 */
	boolean isSupportLightIntegrate;
	
	/**
	 * Copied from the ViewModel; used for the cloud cache lookup, the red-dot storage key and the
	 * zone screen's intent extra.
	 */
	int deviceId;
	/**
	 * May be null, in which case onInitView returns before setting any bar visibility.
	 */
	PwDeviceBase device;
	
	/**
	 * One-shot flag set when the detect zone screen is opened and cleared by onResume, so the red
	 * dot is re-read once after the user comes back.
	 */
	boolean isRefreshDetectZoneRedDot = false;
	
	//报警状态
	LiveDataSetDirect<PwModAlarmState> liveDataAlarmState = new LiveDataSetDirect<>();
	
	@Override
	public void initData(Fragment fragment) {
		super.initData(fragment);
		vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
		deviceId = vmDevSetting.deviceId;
		device = vmDevSetting.device;
		
		isSupportLightIntegrate = ResourceUtils.readBoolean(mFragmentActivity, R.bool.support_light_integrate);
		Logger3.debug(TAG + ":initData - isSupportLightIntegrate = " + isSupportLightIntegrate);
	}
	
	@Override
	public void initDataEvent(LifecycleOwner lifecycleOwner) {
		super.initDataEvent(lifecycleOwner);
		// Receives every post made in this class, including null after a failed load, which the
		// redraw turns into load-failed bars.
		liveDataAlarmState.observe(lifecycleOwner, new Observer<PwModAlarmState>() {
			
			@Override
			public void onChanged(PwModAlarmState alarmState) {
				Logger3.debug(TAG + ":liveDataAlarmState-liveDataAlarmState - alarmState = " + alarmState);
				updateUiWithCloudAndAlarmState(alarmState);
			}
		});
		
		// Lets another part of the activity, holding the same ViewModel, ask this page to redraw
		// from the ViewModel's synced alarm state.
		vmDevSetting.liveDataRefreshFromDataRepoAlarmState.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
			@Override
			public void onChangeWithCheck(@NonNull Boolean refresh) {
				Logger3.debug(TAG + ":liveDataRefreshFromDataRepoAlarmState - value = " + refresh);
				// The flag is cleared before it is acted on, so the same true value is not handled
				// a second time if it is delivered again.
				vmDevSetting.liveDataRefreshFromDataRepoAlarmState.clear();
				if (refresh) {
					PwModAlarmState alarmState = vmDevSetting.liveDataAlarmStateSync.getValue();
					// A null synced state is not posted, because posting null would switch the
					// bars to load failed instead of leaving the current display.
					if (alarmState != null) {
						liveDataAlarmState.postValue(alarmState);
					}//else do nothing
				}//else do nothing
			}
		});
	}
	
	@Override
	public void initViewEvent() {
		super.initViewEvent();
		
		setBarsViewEvent();
	}
	
	@Override
	public void onAfterInit() {
		super.onAfterInit();
		
		vmDevSetting.requestCloudAndAlarmAsync(mFragmentActivity, false, new ICallbackP1<PwModAlarmState>() {
			@Override
			public void onCallback(PwModAlarmState pwModAlarmState) {
				// The result is posted even when null, so a failed first load shows load-failed
				// bars rather than staying blank.
				liveDataAlarmState.postValue(pwModAlarmState);
			}
		});
	}
	
	/**
	 * When the fragment is shown again after being hidden, it runs the same checks as onResume:
	 * cloud status and the detect zone red dot.
	 */
	public void onHiddenChanged(boolean hidden) {
		if (! hidden) {
			onResume();
		}
	}
	
	@Override
	public void onInitView() {
		super.onInitView();
		
		// Without a device there is no ability data, so every bar keeps its layout default.
		if (device == null) return;
		
		// The zone bar needs a gun-ball device that can pan and whose lens count is not 3; for
		// example a panning gun-ball with 2 lenses shows it, one with 3 lenses does not.
		vh.vBarDetectZone.setBarVisible(device.isSupportGunBall() && device.isPan()
											&& device.getLensNum() != 3);
		// Must follow the visibility call above, because updateDetectZoneRedDot returns at once
		// when the zone bar is hidden.
		updateDetectZoneRedDot();

		// AI detection is hidden only for a 4G device without 4G cloud storage; a non-4G device,
		// or a 4G device with 4G cloud storage, shows it.
		vh.vBarAiDetectGroupLayout.setVisibility(ViewVisibility.toVisibility(! device.isSupport4g() || device.isSupportCloudStorage4g()));
		
		// Sensitivity is for mains-powered devices; low-power devices get the frequency bar
		// instead, unless the ViewModel reports power-saving mode support, in which case neither
		// bar shows.
		vh.vBarDetectSensitive.setBarVisible(! device.isLowPower());
		//低功耗设备有检测频率调整
		vh.vBarDetectFrequency.setBarVisible(device.isLowPower()
												 && ! vmDevSetting.isSupportPowerSavingMode);


		// The reminder group is shown whenever a device is present, so the group check in the
		// redraw passes in that case.
		vh.vBarRemindMethodGroupLayout.setVisibility(ViewVisibility.toVisibility(true));
		// The light reminder needs all three: the resource flag, a device that is not low power,
		// and night white light support.
		vh.vBarRemindMethodLight.setBarVisible(isSupportLightIntegrate && ! device.isLowPower()
												   && device.isSupportNightWhiteLight());
	}
	
	public void onResume() {
		// Cloud validity is only ever promoted here, from false to true, when the cache now
		// reports it; a true value is never lowered by this check.
		boolean isCloudValidityFrCache = PwSdkManager.getInstance().isCloudValidityFromCache(deviceId);
		Logger3.debug(TAG + ":onResume - isRefreshDetectZoneRedDot = " + isRefreshDetectZoneRedDot
								+ ", hasCloud = " + vmDevSetting.isCloudValidity
								+ ", isCloudValidity = " + isCloudValidityFrCache);
		if (! vmDevSetting.isCloudValidity && isCloudValidityFrCache) {
			vmDevSetting.isCloudValidity = true;
			
			// The held state is re-posted only if one exists, so the AI rows are redrawn with the
			// new cloud status while a page still loading is left alone.
			if (liveDataAlarmState.getValue() != null) {
				liveDataAlarmState.postValueDirect();
			}
		}
		
		// Consumes the flag set when the zone screen was opened, so the red dot is re-read once on
		// return and not on every resume.
		if (isRefreshDetectZoneRedDot) {
			isRefreshDetectZoneRedDot = false;
			
			updateDetectZoneRedDot();
		}
	}
	
	@SuppressLint("ResourceAsColor")
	public void setBarsViewEvent() {
		vh.vBarMoveDetect.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
			@Override
			public void onBarLoadRefreshClick() {
				// The tapped bar shows loading until the refetched state is posted and the
				// observer redraws the page.
				vh.vBarMoveDetect.setBarLoading();
				
				vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
					@Override
					public void onCallback(PwModAlarmState pwModAlarmState) {
						liveDataAlarmState.postValue(pwModAlarmState);
					}
				});
			}
		});
		
		vh.vBarMoveDetect.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
			@Override
			public void onBarSwitchBoxClick(boolean checked) {
				PwModAlarmState alarmState = liveDataAlarmState.getValue();
				// With no loaded state there is nothing to clone, so the tap sends no write.
				if (alarmState == null) return;

				// Turning motion detection off asks for confirmation first; turning it on is
				// written at once.
				if (! checked) {
					DialogNowOrThenWithoutTitle.newInstance()
												   .withTitle(mFragmentActivity.getString(R.string.str_sure_to_close_detect))
												   .withContent(mFragmentActivity.getString(R.string.str_close_detect_hint))
												   .withTitleFormat(true)
												   .withCancelColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_666666))
												   .withConfirmColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_default_color))
												   .withConfirmListener(new ThrottleClickEventAbstract() {
													   @Override
													   public void onThrottleClick(View v) {
														   // Working on a clone keeps the held state unchanged
														   // until the device confirms the write.
														   PwModAlarmState setAlarmState = alarmState.clone();
														   setAlarmState.setMotionDetectEnable(false);
														   // Disabling detection also turns off sound, and,
														   // only when the light bar is shown, sets light mode
														   // 2 with brightness 0, the same values the light
														   // switch writes for off.
														   setAlarmState.setMotionAlarmSound(false);
														   if (vh.vBarRemindMethodLight.isBarVisible()) {
															   setAlarmState.setMotionAlarmLight(2);
															   setAlarmState.setMotionAlarmLightLevel(0);
														   }//else 没有灯光控制，不修改灯光和灯光亮度
														   vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState,
																   new ICallbackP1<Boolean>() {
																	   @Override
																	   public void onCallback(Boolean boolResult) {
																		   // On success the clone becomes the held state; on
																		   // failure the unchanged held state is re-posted, so
																		   // the redraw puts the switch back where the device
																		   // still has it.
																		   if (boolResult) {
																			   liveDataAlarmState.postValue(setAlarmState);
																		   } else {
																			   liveDataAlarmState.postValueDirect();
																		   }
																	   }
																   });
													   }
												   })
												   .withCancelListener(new ThrottleClickEventAbstract() {
													   @Override
													   public void onThrottleClick(View v) {
														   // The tap has already flipped the switch, so
														   // cancelling sets it back to checked without writing
														   // anything.
														   vh.vBarMoveDetect.setBarSwitchStyleChecked(true);
													   }
												   }).postShow(mFragmentActivity);
				} else {
					PwModAlarmState setAlarmState = alarmState.clone();
					// Only the enable flag changes; sound and light stay at whatever the held
					// state has, including values left by an earlier disable.
					setAlarmState.setMotionDetectEnable(true);
					vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
						@Override
						public void onCallback(Boolean boolResult) {
							if (boolResult) {
								liveDataAlarmState.postValue(setAlarmState);
							} else {
								liveDataAlarmState.postValueDirect();
							}

						}
					});
				}
			}
		});
		
		vh.vBarDetectZone.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
			@Override
			public void onBarArrowJumpClick() {
				// Set before leaving the page so onResume refreshes the red dot after the zone
				// screen closes.
				isRefreshDetectZoneRedDot = true;
				// Devices with the channel detect-zone ability open ActivityDetectZoneSetting;
				// others open ActivityAlarmZoneSetting with the device id under the "deviceId"
				// extra.
				if (BizFirmwareAbility.isFunChnDetectZone(device)) {
					ActivityDetectZoneSetting.start(mFragmentActivity, deviceId);
				} else {
					Intent intent = new Intent(mFragmentActivity, ActivityAlarmZoneSetting.class);
					intent.putExtra("deviceId", deviceId);
					mFragmentActivity.startActivity(intent);
				}
			}
		});
		
		vh.vBarAiDetect.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
			@Override
			public void onBarLoadRefreshClick() {
				vh.vBarAiDetect.setBarLoading();
				
				vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
					@Override
					public void onCallback(PwModAlarmState pwModAlarmState) {
						liveDataAlarmState.postValue(pwModAlarmState);
					}
				});
			}
		});
		
		vh.vBarAiDetect.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
			@Override
			public void onBarArrowJumpClick() {
				// The arrow style is set on this bar when cloud service is not valid, so this tap
				// re-checks cloud status.
				CloudOrderBiz.checkCloudValidity(mFragmentActivity, device, new ICallbackP1<Boolean>() {
					@Override
					public void onCallback(Boolean boolResult) {
						// A null result counts as no cloud; the re-post then redraws the AI rows
						// for the new status.
						vmDevSetting.isCloudValidity = BooleanUtil.getBooleanOrFalse(boolResult);
						
						liveDataAlarmState.postValueDirect();
					}
				});
			}
		});
		
		vh.vBarAiDetect.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
			@Override
			public void onBarSwitchBoxClick(boolean checked) {
				PwModAlarmState alarmState = liveDataAlarmState.getValue();
				if (alarmState == null) return;
				
				// The master AI switch rewrites both the AI set and the AI push set from the
				// current AI set.
				PwModAlarmState setAlarmState = alarmState.clone();
				int motionAiSet = setAlarmState.getMotionAiSet();
				if (checked) {
					// Turning on passes the current AI set through maskAiBits for both fields, so
					// the push set is rebuilt from the AI set rather than from its own old value.
					setAlarmState.setMotionAISet(AiSetBits.maskAiBits(motionAiSet));
					setAlarmState.setMotionAIPushSet(AiSetBits.maskAiBits(motionAiSet));
				} else {
					// Turning off passes the AI set through unmaskAiBits, while the push set
					// becomes maskAiBits applied to 0.
					setAlarmState.setMotionAISet(AiSetBits.unmaskAiBits(motionAiSet));
					setAlarmState.setMotionAIPushSet(AiSetBits.maskAiBits(0));
				}
				
				vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
					@Override
					public void onCallback(Boolean boolResult) {
						if (boolResult) {
							liveDataAlarmState.postValue(setAlarmState);
						} else {
							liveDataAlarmState.postValueDirect();
						}
					}
				});
			}
		});
		
		vh.vBarAiDetectHuman.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
			@Override
			public void onBarCheckBoxClick(boolean checked) {
				// The last checked category cannot be unticked: if human is the only one on and
				// the user unticks it, all four would be off, so a toast shows, the box is
				// re-checked and nothing is written.
				if (! checked
							&& ! vh.vBarAiDetectVehicle.getBarStateCheckBoxIsOn()
							&& ! vh.vBarAiDetectPet.getBarStateCheckBoxIsOn()
							&& ! vh.vBarAiDetectOther.getBarStateCheckBoxIsOn()) {
					ToastUtils.showToastOnMainThread(mFragmentActivity,
							ResourceUtils.readString(mFragmentActivity, R.string.str_AI_hint_toast));
					vh.vBarAiDetectHuman.setBarCheckBoxStyleChecked(true);
					//无修改，直接返回
					return;
				}
				
				PwModAlarmState alarmState = liveDataAlarmState.getValue();
				if (alarmState == null) return;
				
				PwModAlarmState setAlarmState = alarmState.clone();
				int motionAiSet = setAlarmState.getMotionAiSet();
				int motionAIPushSet = setAlarmState.getMotionAIPushSet();
				// Bit 0 is the human category, the same bit the redraw reads for this checkbox;
				// the AI set and the push set change together.
				if (checked) {
					setAlarmState.setMotionAISet(AiSetBits.setAiBit(motionAiSet, 0));
					setAlarmState.setMotionAIPushSet(AiSetBits.setAiBit(motionAIPushSet, 0));
				} else {
					setAlarmState.setMotionAISet(AiSetBits.clearAiBit(motionAiSet, 0));
					setAlarmState.setMotionAIPushSet(AiSetBits.clearAiBit(motionAIPushSet, 0));
				}
				
				vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
					@Override
					public void onCallback(Boolean boolResult) {
						if (boolResult) {
							liveDataAlarmState.postValue(setAlarmState);
						} else {
							liveDataAlarmState.postValueDirect();
						}
					}
				});
			}
		});
		
		vh.vBarAiDetectVehicle.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
			@Override
			public void onBarCheckBoxClick(boolean checked) {
				// Same guard as the human box: unticking the only remaining category is refused
				// and the box is re-checked.
				if (! checked
							&& ! vh.vBarAiDetectHuman.getBarStateCheckBoxIsOn()
							&& ! vh.vBarAiDetectPet.getBarStateCheckBoxIsOn()
							&& ! vh.vBarAiDetectOther.getBarStateCheckBoxIsOn()) {
					ToastUtils.showToastOnMainThread(mFragmentActivity,
							ResourceUtils.readString(mFragmentActivity, R.string.str_AI_hint_toast));
					vh.vBarAiDetectVehicle.setBarCheckBoxStyleChecked(true);
					//无修改，直接返回
					return;
				}
				
				PwModAlarmState alarmState = liveDataAlarmState.getValue();
				if (alarmState == null) return;
				
				PwModAlarmState setAlarmState = alarmState.clone();
				int motionAiSet = setAlarmState.getMotionAiSet();
				int motionAIPushSet = setAlarmState.getMotionAIPushSet();
				// Bit 1 is the vehicle category in both the AI set and the push set.
				if (checked) {
					setAlarmState.setMotionAISet(AiSetBits.setAiBit(motionAiSet, 1));
					setAlarmState.setMotionAIPushSet(AiSetBits.setAiBit(motionAIPushSet, 1));
				} else {
					setAlarmState.setMotionAISet(AiSetBits.clearAiBit(motionAiSet, 1));
					setAlarmState.setMotionAIPushSet(AiSetBits.clearAiBit(motionAIPushSet, 1));
				}
				
				vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
					@Override
					public void onCallback(Boolean boolResult) {
						if (boolResult) {
							liveDataAlarmState.postValue(setAlarmState);
						} else {
							liveDataAlarmState.postValueDirect();
						}
					}
				});
			}
		});
		
		vh.vBarAiDetectPet.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
			@Override
			public void onBarCheckBoxClick(boolean checked) {
				// Same guard: with vehicle, human and other all off, unticking pet is refused.
				if (! checked
							&& ! vh.vBarAiDetectVehicle.getBarStateCheckBoxIsOn()
							&& ! vh.vBarAiDetectHuman.getBarStateCheckBoxIsOn()
							&& ! vh.vBarAiDetectOther.getBarStateCheckBoxIsOn()) {
					ToastUtils.showToastOnMainThread(mFragmentActivity,
							ResourceUtils.readString(mFragmentActivity, R.string.str_AI_hint_toast));
					vh.vBarAiDetectPet.setBarCheckBoxStyleChecked(true);
					//无修改，直接返回
					return;
				}
				
				PwModAlarmState alarmState = liveDataAlarmState.getValue();
				if (alarmState == null) return;
				
				PwModAlarmState setAlarmState = alarmState.clone();
				int motionAiSet = setAlarmState.getMotionAiSet();
				int motionAIPushSet = setAlarmState.getMotionAIPushSet();
				// Bit 2 is the pet category in both the AI set and the push set.
				if (checked) {
					setAlarmState.setMotionAISet(AiSetBits.setAiBit(motionAiSet, 2));
					setAlarmState.setMotionAIPushSet(AiSetBits.setAiBit(motionAIPushSet, 2));
				} else {
					setAlarmState.setMotionAISet(AiSetBits.clearAiBit(motionAiSet, 2));
					setAlarmState.setMotionAIPushSet(AiSetBits.clearAiBit(motionAIPushSet, 2));
				}
				
				vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
					@Override
					public void onCallback(Boolean boolResult) {
						if (boolResult) {
							liveDataAlarmState.postValue(setAlarmState);
						} else {
							liveDataAlarmState.postValueDirect();
						}
					}
				});
			}
		});
		
		vh.vBarAiDetectOther.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
			@Override
			public void onBarCheckBoxClick(boolean checked) {
				// Same guard: with vehicle, pet and human all off, unticking other is refused.
				if (! checked
							&& ! vh.vBarAiDetectVehicle.getBarStateCheckBoxIsOn()
							&& ! vh.vBarAiDetectPet.getBarStateCheckBoxIsOn()
							&& ! vh.vBarAiDetectHuman.getBarStateCheckBoxIsOn()) {
					ToastUtils.showToastOnMainThread(mFragmentActivity,
							ResourceUtils.readString(mFragmentActivity, R.string.str_AI_hint_toast));
					vh.vBarAiDetectOther.setBarCheckBoxStyleChecked(true);
					//无修改，直接返回
					return;
				}
				
				PwModAlarmState alarmState = liveDataAlarmState.getValue();
				if (alarmState == null) return;
				
				PwModAlarmState setAlarmState = alarmState.clone();
				int motionAiSet = setAlarmState.getMotionAiSet();
				int motionAIPushSet = setAlarmState.getMotionAIPushSet();
				// Bit 3 is the other category in both the AI set and the push set.
				if (checked) {
					setAlarmState.setMotionAISet(AiSetBits.setAiBit(motionAiSet, 3));
					setAlarmState.setMotionAIPushSet(AiSetBits.setAiBit(motionAIPushSet, 3));
				} else {
					setAlarmState.setMotionAISet(AiSetBits.clearAiBit(motionAiSet, 3));
					setAlarmState.setMotionAIPushSet(AiSetBits.clearAiBit(motionAIPushSet, 3));
				}
				
				vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
					@Override
					public void onCallback(Boolean boolResult) {
						if (boolResult) {
							liveDataAlarmState.postValue(setAlarmState);
						} else {
							liveDataAlarmState.postValueDirect();
						}
					}
				});
			}
		});

		
		vh.vBarDetectSensitive.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
			@Override
			public void onBarLoadRefreshClick() {
				vh.vBarDetectSensitive.setBarLoading();
				
				vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
					@Override
					public void onCallback(PwModAlarmState pwModAlarmState) {
						liveDataAlarmState.postValue(pwModAlarmState);
					}
				});
			}
		});
		
		vh.vBarDetectSensitive.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
			@Override
			public void onBarArrowJumpClick() {
				// The sensitivity editor opens as a fragment in this activity's container, not as
				// a new activity.
				addFragment(R.id.vFragmentContainer,
						FragmentDevDetectSensitivePage.newInstance());
			}
		});
		
		vh.vBarTimeSchedule.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
		@Override
		public void onBarLoadRefreshClick() {
			vh.vBarTimeSchedule.setBarLoading();

			vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
				@Override
				public void onCallback(PwModAlarmState pwModAlarmState) {
					liveDataAlarmState.postValue(pwModAlarmState);
				}
			});
		}
	});

		vh.vBarTimeSchedule.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
			@Override
			public void onBarArrowJumpClick() {
				// The repository's setting type is set to 1 before the schedule list starts, so it
				// is in place when that screen opens.
				DataRepoSchedule.getInstance().setSettingType(1);
				
				ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityScheduleList.class);
			}
		});

		vh.vBarDetectFrequency.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
			@Override
			public void onBarLoadRefreshClick() {
				vh.vBarDetectFrequency.setBarLoading();
				
				vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
					@Override
					public void onCallback(PwModAlarmState pwModAlarmState) {
						liveDataAlarmState.postValue(pwModAlarmState);
					}
				});
			}
		});
		
		vh.vBarDetectFrequency.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
			@Override
			public void onBarArrowJumpClick() {
				// The frequency editor opens in the same fragment container as the sensitivity
				// editor.
				addFragment(R.id.vFragmentContainer,
						FragmentDevDetectFrequencyPage.newInstance());
			}
		});
		
		
		vh.vBarRemindMethodSound.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
			@Override
			public void onBarLoadRefreshClick() {
				vh.vBarRemindMethodSound.setBarLoading();
				
				vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
					@Override
					public void onCallback(PwModAlarmState pwModAlarmState) {
						liveDataAlarmState.postValue(pwModAlarmState);
					}
				});
			}
		});
		
		vh.vBarRemindMethodSound.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
			@Override
			public void onBarSwitchBoxClick(boolean checked) {
				PwModAlarmState alarmState = liveDataAlarmState.getValue();
				if (alarmState == null) return;
				
				PwModAlarmState setAlarmState = alarmState.clone();
				// Only the sound flag is changed; light settings in the clone stay as held.
				setAlarmState.setMotionAlarmSound(checked);
				
				vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
					@Override
					public void onCallback(Boolean boolResult) {
						if (boolResult) {
							liveDataAlarmState.postValue(setAlarmState);
						} else {
							liveDataAlarmState.postValueDirect();
						}
					}
				});
			}
		});
		
		vh.vBarRemindMethodLight.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
			@Override
			public void onBarLoadRefreshClick() {
				vh.vBarRemindMethodLight.setBarLoading();
				
				vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
					@Override
					public void onCallback(PwModAlarmState pwModAlarmState) {
						liveDataAlarmState.postValue(pwModAlarmState);
					}
				});
			}
		});
		
		vh.vBarRemindMethodLight.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
			@Override
			public void onBarSwitchBoxClick(boolean checked) {
				PwModAlarmState alarmState = liveDataAlarmState.getValue();
				if (alarmState == null) return;
				
				PwModAlarmState setAlarmState = alarmState.clone();
				// On writes light mode 1 at level 80 and off writes mode 2 at level 0; the redraw
				// treats only mode 1 as on, so any other stored mode shows off.
				if (checked) {
					setAlarmState.setMotionAlarmLight(1);
					setAlarmState.setMotionAlarmLightLevel(80);
				} else {
					setAlarmState.setMotionAlarmLight(2);
					setAlarmState.setMotionAlarmLightLevel(0);
				}
				
				vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
					@Override
					public void onCallback(Boolean boolResult) {
						if (boolResult) {
							liveDataAlarmState.postValue(setAlarmState);
						} else {
							liveDataAlarmState.postValueDirect();
						}
					}
				});
			}
		});
	}
	
	public void updateDetectZoneRedDot() {
		// A hidden zone bar gets no red-dot update.
		if (! vh.vBarDetectZone.isBarVisible()) return;
		
		// The flag is stored per device, for example under "key_detectZoneBarNoRedDot_42" for
		// device 42; with nothing stored it reads false and the red dot shows.
		boolean hintNoRedDot = MmkvUtil.getBoolean("key_detectZoneBarNoRedDot_" + deviceId, false);
		vh.vBarDetectZone.setBarRedDotVisible(! hintNoRedDot);
	}
	
	@SuppressLint("ResourceAsColor")
	public void updateUiWithCloudAndAlarmState(PwModAlarmState alarmState) {
		Logger3.debug(TAG + ":updatePageUiWithCloudAndAlarmState - isCloudValidity = " + vmDevSetting.isCloudValidity
						  + ", alarmState = " + alarmState);
		if (alarmState == null) {
			vh.vBarMoveDetect.setBarLoadFailed();
			// Bars inside hidden groups or hidden bars are skipped, so only what the user can see
			// shows the failure style.
			if (vh.vBarAiDetectGroupLayout.isVisible()) {
				vh.vBarAiDetect.setBarLoadFailed();
				// The four category rows are hidden on failure, since there are no bits to show.
				vh.vBarAiDetectHuman.setBarVisible(false);
				vh.vBarAiDetectVehicle.setBarVisible(false);
				vh.vBarAiDetectPet.setBarVisible(false);
				vh.vBarAiDetectOther.setBarVisible(false);
			}
			if (vh.vBarDetectSensitive.isBarVisible()) vh.vBarDetectSensitive.setBarLoadFailed();
			if (vh.vBarTimeSchedule.isBarVisible()) vh.vBarTimeSchedule.setBarLoadFailed();

			if (vh.vBarDetectFrequency.isBarVisible()) vh.vBarDetectFrequency.setBarLoadFailed();
			if (vh.vBarRemindMethodGroupLayout.isVisible()) {
				vh.vBarRemindMethodSound.setBarLoadFailed();
				vh.vBarRemindMethodLight.setBarLoadFailed();
			}
		} else {
			boolean isMotionDetectEnable = alarmState.isMotionDetectEnable();
			vh.vBarMoveDetect.setBarSwitchStyleChecked(isMotionDetectEnable);
			if (vh.vBarAiDetectGroupLayout.isVisible()) {
				// AI settings are shown only with valid cloud service; without it the bar becomes
				// a purchase prompt.
				if (vmDevSetting.isCloudValidity) {
					int mMotionAiSet = alarmState.getMotionAiSet();
					// The master switch is on when any AI bit is set in the AI set.
					vh.vBarAiDetect.setBarSwitchStyleChecked(AiSetBits.hasAnyAiBit(mMotionAiSet));
					vh.vBarAiDetect.setBarSubStateStyle(false);
					
					Logger3.debug(TAG + ":updatePageUiWithCloudAndAlarmState - getBarStateSwitchBoxIsOn = " + vh.vBarAiDetect.getBarStateSwitchBoxIsOn());
					// Reads back the switch state set just above to decide whether the four
					// category rows appear.
					if (vh.vBarAiDetect.getBarStateSwitchBoxIsOn()) {
						vh.vBarAiDetectHuman.setBarVisible(true);
						vh.vBarAiDetectVehicle.setBarVisible(true);
						vh.vBarAiDetectPet.setBarVisible(true);
						vh.vBarAiDetectOther.setBarVisible(true);
						
						// Bits 0 to 3 map to human, vehicle, pet and other, matching the indexes
						// the checkbox listeners write.
						vh.vBarAiDetectHuman.setBarCheckBoxStyleChecked(AiSetBits.isAiBitSet(mMotionAiSet, 0));
						vh.vBarAiDetectVehicle.setBarCheckBoxStyleChecked(AiSetBits.isAiBitSet(mMotionAiSet, 1));
						vh.vBarAiDetectPet.setBarCheckBoxStyleChecked(AiSetBits.isAiBitSet(mMotionAiSet, 2));
						vh.vBarAiDetectOther.setBarCheckBoxStyleChecked(AiSetBits.isAiBitSet(mMotionAiSet, 3));
					} else {
						vh.vBarAiDetectHuman.setBarVisible(false);
						vh.vBarAiDetectVehicle.setBarVisible(false);
						vh.vBarAiDetectPet.setBarVisible(false);
						vh.vBarAiDetectOther.setBarVisible(false);
					}
					
				} else {
					// The arrow style makes taps go to the arrow listener, which runs the cloud
					// validity check.
					vh.vBarAiDetect.setBarArrowStyle();
					vh.vBarAiDetect.setBarSubStateTextRes(R.string.str_purchase_cloudplan);
					vh.vBarAiDetect.setBarSubStateTextColor(R.color.color_default_color);
					vh.vBarAiDetectHuman.setBarVisible(false);
					vh.vBarAiDetectVehicle.setBarVisible(false);
					vh.vBarAiDetectPet.setBarVisible(false);
					vh.vBarAiDetectOther.setBarVisible(false);
				}
				
				// With motion detection off, the AI bar and its rows stay visible but disabled,
				// whether or not cloud service is valid.
				if (isMotionDetectEnable) {
					vh.vBarAiDetect.setBarEnabled();
					vh.vBarAiDetectHuman.setBarEnabled();
					vh.vBarAiDetectVehicle.setBarEnabled();
					vh.vBarAiDetectPet.setBarEnabled();
					vh.vBarAiDetectOther.setBarEnabled();
				} else {
					vh.vBarAiDetect.setBarDisabled();
					vh.vBarAiDetectHuman.setBarDisabled();
					vh.vBarAiDetectVehicle.setBarDisabled();
					vh.vBarAiDetectPet.setBarDisabled();
					vh.vBarAiDetectOther.setBarDisabled();
				}
			}
			
			if (vh.vBarDetectSensitive.isBarVisible()) {
				vh.vBarDetectSensitive.setBarArrowStyle();
				int motionAlarmLevel = alarmState.getMotionAlarmLevel();
				// Level 4 shows high and 3 shows medium; any other value, such as 0, 2 or 5, shows
				// low.
				if (4 == motionAlarmLevel) {
					vh.vBarDetectSensitive.setBarSubStateTextRes(R.string.str_high);
				} else if (3 == motionAlarmLevel) {
					vh.vBarDetectSensitive.setBarSubStateTextRes(R.string.str_medium);
				} else {
					vh.vBarDetectSensitive.setBarSubStateTextRes(R.string.str_low);
				}
				
				if (isMotionDetectEnable) vh.vBarDetectSensitive.setBarEnabled();
				else vh.vBarDetectSensitive.setBarDisabled();
			}
			if (vh.vBarTimeSchedule.isBarVisible()) {
				vh.vBarTimeSchedule.setBarArrowStyle();
				
				if (isMotionDetectEnable) vh.vBarTimeSchedule.setBarEnabled();
				else vh.vBarTimeSchedule.setBarDisabled();
			}
			if (vh.vBarDetectFrequency.isBarVisible()) {
				vh.vBarDetectFrequency.setBarArrowStyle();
				
				if (isMotionDetectEnable) vh.vBarDetectFrequency.setBarEnabled();
				else vh.vBarDetectFrequency.setBarDisabled();
			}
			if (vh.vBarRemindMethodGroupLayout.isVisible()) {
				vh.vBarRemindMethodSound.setBarSwitchStyleChecked(alarmState.isMotionAlarmSound());
				if (vh.vBarRemindMethodLight.isBarVisible()) {
					// Only mode 1 counts as on, matching the value the light switch writes when
					// turned on.
					vh.vBarRemindMethodLight.setBarSwitchStyleChecked(alarmState.getMotionAlarmLight() == 1);
				}
				
				// The reminder bars follow the motion detection switch, like the other dependent
				// bars.
				if (isMotionDetectEnable) {
					vh.vBarRemindMethod.setBarEnabled();
					vh.vBarRemindMethodSound.setBarEnabled();
					vh.vBarRemindMethodLight.setBarEnabled();
				} else {
					vh.vBarRemindMethod.setBarDisabled();
					vh.vBarRemindMethodSound.setBarDisabled();
					vh.vBarRemindMethodLight.setBarDisabled();
				}
			}
		}
	}
}
