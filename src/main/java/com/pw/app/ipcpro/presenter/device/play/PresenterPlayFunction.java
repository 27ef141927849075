/*
 * Drives the controls under a camera's live view: push-to-talk audio, talk-volume buttons, the 4G
 * traffic row, the white-lamp and D-lamp mode tabs with their brightness, duration and schedule
 * editors, the pan/tilt plan, trace and reset rows, and a siren countdown. onBeforeInit captures
 * the device id, and onInitView builds a SettingList whose rows depend on device capabilities and
 * are keyed by tag ids. initDataEvent observers and initViewEvent listeners later find those rows
 * by tag inside vExtraContainer, so onInitView must run before either of them. Device writes run
 * on ThreadExeUtil workers and post the accepted state back into VmPlay LiveData, whose observers
 * redraw the rows. Talk uses a three-state machine guarded by syncRecord, which the touch handler,
 * a one-shot timer thread and a recording thread all share.
 */
package com.pw.app.ipcpro.presenter.device.play;

import android.Manifest;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.PermissionUtils;

import app.log2.Logger;
import lib.app.core.module.ui.dialog.LoadingDialog;
import lib.app.core.module.stat.EventTracker;
import lib.app.core.module.callback.OnResultCallback;
import lib.app.core.module.callback.OnTimeResultListener;
import lib.app.core.module.data.setting.item.SettingItem;
import lib.app.core.module.data.manager.device.DeviceManager2;
import lib.app.core.module.data.manager.device.DeviceSession;
import lib.app.core.module.data.manager.device.StreamSession;
import lib.app.core.module.data.manager.user.UserSession;
import lib.app.core.module.controller.LampController;
import lib.app.core.module.util.device.DeviceUtil;
import lib.app.core.module.common.AudioRecorder;
import lib.app.core.module.common.ToastUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import lib.ui.kit.res.ResourceUtil;
import viewutil.ViewUtils;
import lib.ui.data.observer.ValueObserver;
import lib.ui.net.result.base.CommandResult;
import lib.ui.net.result.base.ResultBase;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.component.device.play.DialogPlanPoint;
import com.calviza.lib_common_base.base.net.camera4g.Data4GTraffic;
import com.pw.app.ipcpro.net.camera4g.TrafficTipsFor4G;
import com.pw.app.ipcpro.presenter.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSeek;
import com.pw.app.ipcpro.viewholder.VhItemLampDetect;
import com.pw.app.ipcpro.viewholder.VhItemLampOn;
import com.pw.app.ipcpro.viewholder.VhItemLampTime;
import com.pw.app.ipcpro.viewholder.VhItemTab;
import com.pw.app.ipcpro.viewholder.VhItemTabContainer;
import com.pw.app.ipcpro.viewholder.VhPlayFunction;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.PwSdk;
import app.check.ObjectUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModClientInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.componentax.widget.SettingList;
import com.un.componentax.widget.tablayout.OnTabChangeNotify;
import com.un.componentax.widget.tablayout.TabViewAdapter;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PresenterPlayFunction extends PresenterAndroidBase
{
	VhPlayFunction vh;
	VmPlay vm;

	/**
	 * Recorder used for every talk session: the talk thread calls prepare and start on it, and
	 * stopTalk stops and releases it once that thread has ended.
	 */
	AudioRecorder record = new AudioRecorder();
	/**
	 * Read in onInitView when rows and the adapter are created, and again whenever lamp
	 * sub-layouts are inflated, so setIsDark has to be called before onInitView for the list to
	 * match.
	 */
	boolean isDark  = false;

	/**
	 * Volatile because the talk thread's loop reads it without taking syncRecord, and it must see
	 * stopTalk's switch back to INIT in order to leave the loop.
	 */
	private volatile int recordState = STATE_RECORD_INIT;
	/**
	 * Transitions are INIT to PREPARE on touch down (prepareTalk), PREPARE to DOING when the 300
	 * ms timer fires (startTalk), and any state back to INIT on release (stopTalk).
	 */
	private static final int STATE_RECORD_INIT = 0;
	private static final int STATE_RECORD_PREPARE = 1;
	private static final int STATE_RECORD_DOING = 2;

	/**
	 * Every state transition happens while holding this lock, so the touch thread and the timer
	 * thread cannot both act on the same state.
	 */
	private final Object syncRecord = new Object();

	/**
	 * Tab keys given to addTab and selectTab; the white-lamp and D-lamp handlers each translate
	 * them into different device mode numbers.
	 */
	private static final String TAB_OFF = "0";
	private static final String TAB_ON = "1";
	private static final String TAB_AUTO = "2";
	private static final String TAB_DETECT = "3";
	private static final String TAB_TIMER = "4";

	/**
	 * Created in onInitView; its tag map is the only route by which the observers and listeners
	 * find their rows, and a missing key means that row was not built for this device.
	 */
	SettingList.Builder buildItems;

	/**
	 * Taken from StreamSession in onBeforeInit and used by all SDK calls in this class, except
	 * where a handler reads the session again.
	 */
	private int deviceId;

	/**
	 * Moves only from INIT to PREPARE; a second touch down during a session leaves the state as it
	 * is.
	 */
	private void prepareTalk(){
		synchronized(syncRecord){
			if(recordState != STATE_RECORD_INIT) return;
			recordState = STATE_RECORD_PREPARE;
		}
	}

	/**
	 * Kept so that stopTalk can join the sending thread before shutting down the SDK talk and the
	 * recorder.
	 */
	private Thread threadTalk;
	/**
	 * Called from the timer thread 300 ms after touch down; if the finger was lifted in the
	 * meantime, stopTalk has already reset the state to INIT and this returns without starting
	 * anything.
	 */
	private void startTalk(){
		synchronized(syncRecord){
			if(recordState != STATE_RECORD_PREPARE) return;

			recordState = STATE_RECORD_DOING;

			// Zero is posted before the thread starts, marking the session as open; level values
			// follow while it runs, and stopTalk posts -1 when it ends.
			vm.liveDataTalkData.postValue(0);

			threadTalk = new Thread(new Runnable()
			{
				@Override
				public void run(){
					// The result of starting talk on the device is only logged; recording and
					// sending go ahead even when it reports failure.
					boolean isSuc = PwSdk.PwModuleDevice.startTalk(deviceId);
					Logger.infoFormat("start talk result=%s", isSuc ? "suc" : "fail");
					record.prepare();
					record.start();
					// Runs until stopTalk sets the state to INIT; a null read also ends the loop,
					// while an empty chunk is skipped without sending anything.
					while(recordState == STATE_RECORD_DOING){
						byte[] data = record.read();
						if(data == null){
							Logger.info("send talk data null");
							break;
						}
						if(data.length <= 0) continue;

						PwSdk.PwModuleDevice.sendTalkData(deviceId, data);

						// The recorder's level after each chunk is sent is posted, so the talk
						// meter refreshes once per chunk.
						int level = record.getVolumeLevel();
						vm.liveDataTalkData.postValue(level);
					}

					Logger.info("send talk data end");
				}
			});
			threadTalk.start();
		}
	}

	/**
	 * From PREPARE only the state is reset, because nothing has started yet. For example, a 200 ms
	 * tap ends here, and the pending timer's startTalk then finds INIT and does nothing.
	 */
	private void stopTalk(){
		synchronized(syncRecord){
			if(recordState == STATE_RECORD_INIT) return;
			if(recordState == STATE_RECORD_PREPARE){
				recordState = STATE_RECORD_INIT;
				return;
			}

			// The state is set to INIT before the join so that the sending loop exits; otherwise
			// join would wait forever.
			recordState = STATE_RECORD_INIT;

			try{
				// The join happens while syncRecord is held; the worker loop never takes that
				// lock, so it can still finish and let the join return.
				threadTalk.join();
				threadTalk = null;
			}catch(InterruptedException e){
				e.printStackTrace();
			}

			// Talk is stopped only after the sender thread has ended, so no sendTalkData call
			// follows stopTalk.
			PwSdk.PwModuleDevice.stopTalk(deviceId);

			record.stop();
			record.release();

			vm.liveDataTalkData.postValue(-1);
		}

	}

	/**
	 * Writes a new talk volume to the device, keeping the previous value so it can be restored if
	 * the write fails.
	 */
	private void saveVolumeIntData(int volume){
		int iDevId = DeviceSession.getInstance().getDeviceId();
		PwModDevVolInfo info = null;
		try{
			// Any failure while unwrapping the cached LampController volume result, such as a null
			// or another type, is swallowed and leaves info null, so the method returns without
			// doing anything.
			info = (PwModDevVolInfo)((ResponseObject)LampController.get(iDevId).volumeInfo.getValue().getData()).getResponseObject0();
		}catch(Exception e){

		}
		if(info == null) return;

		// The talk volume before the change, put back on failure. For example, pressing raise at
		// 40 sends 50, and a failed write restores 40 on the object and in liveDataVolumeData.
		final int finalOri = info.getVolTalk();
		info.setVolTalk(volume);

		// The dialog is opened on the calling thread and closed on the worker thread after the SDK
		// call, whether the call succeeds or fails.
		LoadingDialog.getInstance().show(mFragmentActivity);
		final PwModDevVolInfo finalPwModDevVolInfo = info;
		ThreadExeUtil.execGlobal("SetVolume", new Runnable()
		{
			@Override
			public void run(){
				// The worker reads the device id from DeviceSession, which onInitView set to this
				// presenter's deviceId.
				int devId = DeviceSession.getInstance().getDeviceId();
				boolean bRet = PwSdk.PwModuleDevice.setVolumeInfo(devId, finalPwModDevVolInfo);
				LoadingDialog.getInstance().close();
				// On failure the old talk volume is put back into the cached object and the display,
				// and the cached volume info is refreshed.
				if(!bRet){
					finalPwModDevVolInfo.setVolTalk(finalOri);
					vm.liveDataVolumeData.postValue(finalOri);
					LampController.get(devId).volumeInfo.refresh();
					ToastUtil.show(mFragmentActivity, R.string.str_failed);
				}
			}
		});
	}


	/**
	 * 初始化数据
	 * @param activity
	 */
	@Override
	public void initData(FragmentActivity activity)
	{
		// Scoped to the activity, so it returns the same VmPlay as the Fragment overload and any
		// other user of that activity.
		vm = new ViewModelProvider(activity).get(VmPlay.class);
	}

	/**
	 * 设置 4G 流量信息
	 * @param bLessPoint     是否显示流量不足警告
	 */
	private void set4GTraffic(boolean bLessPoint, String showString)
	{
		// Both views are found inside vExtraContainer, so the 4G row must already be built;
		// onInitView adds it only for 4G devices that are not shared.
		TextView t = (AppCompatTextView) vh.vExtraContainer.findViewById(R.id.vContent);
		ImageView i = (AppCompatImageView) vh.vExtraContainer.findViewById(R.id.vIconWarn);

		t.setText(showString);
		i.setVisibility(bLessPoint ? View.VISIBLE : View.GONE);
	}

	@Override
	public void initDataEvent(LifecycleOwner lifecycleOwner){


		// Updates the 4G row whenever traffic data for any device changes; only entries whose key
		// matches this device's MAC are used.
		DeviceManager2.getInstance().liveData4GTraffic.observe(lifecycleOwner, new Observer<Map<String, Data4GTraffic>>()
		{
			@Override
			public void onChanged(Map<String, Data4GTraffic> map){
				if(map == null) return;

				PwDevice d = DeviceManager2.getInstance().getDevice(deviceId);
				Data4GTraffic v;

				// Keys are compared with the device MAC ignoring case, so differences in MAC
				// letter case still match.
				for(String key : map.keySet()){
					if(key.equalsIgnoreCase(d.getMac())){
						v = map.get(key);
						if(v == null) continue;

						// Checks run in this order: 99999999 shows the unlimited text, -1 shows
						// the fetch-failure text, below 200 shows the converted balance with the
						// warning icon, and anything else shows the balance alone. For example,
						// 150 shows the icon and 500 does not.
						if(v.getBalance() == 99999999){
							if(vh.vExtraContainer != null){
								set4GTraffic(false, mFragmentActivity.getString(R.string.str_unlimited_traffic));
							}
							continue;
						}

						if(v.getBalance() == -1){
							if(vh.vExtraContainer != null){
								set4GTraffic(false, mFragmentActivity.getString(R.string.str_iot_get_fail));
							}
							continue;
						}

						if(v.getBalance() < 200){
							if(vh.vExtraContainer != null){
								String useBalance = TrafficTipsFor4G.balanceUnitConversion(v.getBalance());
								set4GTraffic(true, useBalance);
							}
							continue;
						}

						if(vh.vExtraContainer != null){
							String useBalance = TrafficTipsFor4G.balanceUnitConversion(v.getBalance());
							set4GTraffic(false, useBalance);
						}
					}
				}
			}
		});

		// Drives the siren row's countdown: 0 makes the row clickable with the number hidden, and
		// a non-zero value blocks clicks and shows the seconds left.
		vm.callTimeLimit.observe(lifecycleOwner, new Observer<Integer>()
		{
			@Override
			public void onChanged(Integer integer){
				if(integer == null) return;
				// The row exists only if onInitView added it (device not low-power and not isVer),
				// so without the tag the value is ignored.
				Object tag = buildItems.getTagMap().get("id_call");
				if(tag != null){
					View v = vh.vExtraContainer.findViewWithTag(tag);
					VhItemAppSettingHorIconTitleContextArrow vh = new VhItemAppSettingHorIconTitleContextArrow(v);
					if(integer == 0){
						vh.vAll.setClickable(true);
						vh.vContent.setVisibility(View.INVISIBLE);
					}else{
						vh.vAll.setClickable(false);
						vh.vContent.setVisibility(View.VISIBLE);
						vh.vContent.setText(integer + "");
					}
				}
			}
		});

		// Updates the trace switch through setCheckedNoWatch, including the rollback values posted
		// by the trace row's handler.
		vm.isMoveTraceEnable.observe(lifecycleOwner, new Observer<Boolean>()
		{
			@Override
			public void onChanged(Boolean aBoolean){
				if(aBoolean == null) return;

				Object tag = buildItems.getTagMap().get("id_trace");
				if(tag != null){
					View v = vh.vExtraContainer.findViewWithTag(tag);
					VhItemAppSettingHorIconTitleSwitch vh = new VhItemAppSettingHorIconTitleSwitch(v);
					vh.vSwitch.setCheckedNoWatch(aBoolean);
				}
			}
		});

		// Used in lite mode, where the "id_light" seek row stands in for the mode tabs; its
		// progress is set to the reported brightness.
		vm.ledState.observe(lifecycleOwner, new ValueObserver<PwModLedState>()
		{
			@Override
			public void onChangeWithCheck(PwModLedState pwModLedState){
				Object tag = buildItems.getTagMap().get("id_light");

				if(tag != null){
					View v = vh.vExtraContainer.findViewWithTag(tag);
					VhItemAppSettingSeek vhl = new VhItemAppSettingSeek(v);
					vhl.vSeek.setProgress(pwModLedState.getmBright());
				}
			}
		});

		// Rebuilds the white-lamp tab row from each new state: it clears the editor area, selects
		// the tab matching the mode, and inflates the editor for that mode (brightness, duration
		// or schedule).
		vm.liveDataLed.observe(lifecycleOwner, new ValueObserver<PwModLedState>()
		{
			@Override
			public void onChangeWithCheck(PwModLedState pwModLedState){
				Object tag = buildItems.getTagMap().get("id_wa_tab");

				if(tag != null){
					View v = vh.vExtraContainer.findViewWithTag(tag);
					VhItemTabContainer view = new VhItemTabContainer(v);

					// Cleared every time so that only the current mode's editor is shown and
					// editors from earlier states do not pile up.
					view.vTabContent.removeAllViews();
					int mode = pwModLedState.getmMode();
					// Mode 0 covers both Off and On, told apart by brightness. For example, mode 0
					// with brightness 0 selects Off, and mode 0 with brightness 60 selects On.
					if(mode == 0){
						if(pwModLedState.getmBright() <= 0){
							view.vTabContainer.selectTab(TAB_OFF);
							view.vExplain.setText(R.string.str_sentance_light_control_always_off);

						}else{
							view.vTabContainer.selectTab(TAB_ON);
							view.vExplain.setText(R.string.str_sentance_light_control_always_on);
							//是否支持亮度调节
							if(DeviceManager2.getInstance().getDevice(deviceId).isSupportLampAdjust()){
								// The brightness editor is added only when the device reports
								// isSupportLampAdjust; otherwise the On tab shows just its
								// explanation.
								View v2 = null;
								if(isDark){
									v2 = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_on_dark, null, false);
								}else{
									v2 = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_on, null, false);
								}
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								view.vTabContent.addView(v2, lp);
								final VhItemLampOn vhItem = new VhItemLampOn(v2);

								int bright = pwModLedState.getmBright();
								Logger.verbose("[Device] setBright:" + bright);
								vhItem.vBright.setText(bright + "");
								vhItem.vSeekBar.setProgress(bright);
								// While dragging, only the number label follows the thumb; the
								// device is written once, when the touch is released.
								vhItem.vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
								{
									@Override
									public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
										if(fromUser){
											if(vm.liveDataLed.getValue() == null){
												return;
											}
											Logger.verbose("[Device] setBright onProgressChanged:" + progress);
											vhItem.vBright.setText(progress + "");
										}
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar){

									}

									@Override
									public void onStopTrackingTouch(SeekBar seekBar){
										// The state is read again at release time rather than
										// captured when the editor was built, so any change posted
										// since then is used.
										final PwModLedState ledState = vm.liveDataLed.getValue();
										if(ledState == null){
											return;
										}

										final int progress = seekBar.getProgress();
										Logger.verbose("[Device] setBright onStopTrackingTouch:" + progress);
										LoadingDialog.getInstance().show(mFragmentActivity);
										ThreadExeUtil.execGlobal("SetLightWBright", new Runnable()
										{
											@Override
											public void run(){
												// Works on a clone so the state held in liveDataLed
												// stays unchanged unless the device accepts the
												// write.
												PwModLedState newLigState = (PwModLedState)ledState.clone();
												newLigState.setmBright(progress);

												boolean isSuc = PwSdk.PwModuleDevice.setLedState(deviceId, newLigState);
												if(isSuc){
													//保存值
													PwModClientInfo info = UserSession.getInstance().clientInfo.getValue();
													// The brightness is stored per user and device so
													// that setLedWBright can restore it later when On,
													// Auto, Detect or Timer is chosen from a state with
													// brightness 0.
													DeviceUtil.saveLampBright(mFragmentActivity, info.getUserId(), deviceId, progress);

													vm.liveDataLed.postValue(newLigState);
													ToastUtil.show(mFragmentActivity, R.string.str_success);
												}else{
													// On failure the previous state is posted back to
													// liveDataLed, so the row is rebuilt from values the
													// device still holds.
													vm.liveDataLed.postValue(ledState);
													ToastUtil.show(mFragmentActivity, R.string.str_failed);
												}

												LoadingDialog.getInstance().close();
											}
										});
									}
								});
							}
						}
					}else if(mode == 1){
						view.vTabContainer.selectTab(TAB_AUTO);
						view.vExplain.setText(R.string.str_sentence_light_control_auto_explain);

					}else if(mode == 2){
						view.vTabContainer.selectTab(TAB_DETECT);
						view.vExplain.setText(R.string.str_sentence_light_control_alarm_explain);

						View v3 = null;
						if(isDark){
							v3 = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_detect_dark, null, false);
						}else{
							v3 = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_detect, null, false);
						}
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						view.vTabContent.addView(v3, lp);
						final VhItemLampDetect vhItemLampDetect = new VhItemLampDetect(v3);

						// The detect editor maps 30 to 600 seconds onto slider progress 0 to 100.
						int duration = pwModLedState.getmLightDuraSec();
						vhItemLampDetect.vSeekTime.setText(duration + "");
						// Converts seconds to progress. For example, 315 seconds gives (315 - 30)
						// / 570 * 100 = 50.
						int progress = (int)((float)(duration - 30) / (float)570 * 100);
						vhItemLampDetect.vSeekBar.setProgress(progress);
						vhItemLampDetect.vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
						{
							@Override
							public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
								if(fromUser){
									if(vm.liveDataLed.getValue() == null){
										return;
									}
									// Converts progress back to seconds. For example, progress 50
									// gives 50 / 100 * 570 + 30 = 315, and progress 0 gives 30.
									int second = (int)((float)progress / (float)100 * 570 + 30);
									vhItemLampDetect.vSeekTime.setText(second + "");
								}
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar){

							}

							@Override
							public void onStopTrackingTouch(SeekBar seekBar){
								final PwModLedState ledState = vm.liveDataLed.getValue();
								if(ledState == null){
									return;
								}
								int second = (int)((float)seekBar.getProgress() / (float)100 * 570 + 30);

								LoadingDialog.getInstance().show(mFragmentActivity);
								ThreadExeUtil.execGlobal("SetLightWDuration", new Runnable()
								{
									@Override
									public void run(){
										PwModLedState newLigState = (PwModLedState)ledState.clone();
										newLigState.setmLightDuraSec(second);
										// A brightness of 0 is raised to 100 before sending, so a
										// duration change made while the lamp reads as Off is sent
										// with brightness 100; the schedule editors do the same.
										if(newLigState.getmBright() == 0){
											newLigState.setmBright(100);
										}
										boolean isSuc = PwSdk.PwModuleDevice.setLedState(deviceId, newLigState);
										if(isSuc){
											vm.liveDataLed.postValue(newLigState);
											ToastUtil.show(mFragmentActivity, R.string.str_success);
										}else{
											vm.liveDataLed.postValue(ledState);
											ToastUtil.show(mFragmentActivity, R.string.str_failed);
										}

										LoadingDialog.getInstance().close();
									}
								});
							}
						});

					}else if(mode == 3){
						view.vTabContainer.selectTab(TAB_TIMER);
						view.vExplain.setText(R.string.str_sentence_light_control_time_explain);

						View v4 = null;
						if(isDark){
							v4 = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_time_dark, null, false);
						}else{
							v4 = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_time, null, false);
						}
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						view.vTabContent.addView(v4, lp);

						// Hours and minutes are zero-padded. For example, 7 and 5 give "07:05".
						String start_time = String.format("%02d:%02d",
								pwModLedState.getmHourStart(),
								pwModLedState.getmMinStart());

						String end_time = String.format("%02d:%02d",
								pwModLedState.getmHourEnd(),
								pwModLedState.getmMinEnd());
						final VhItemLampTime vhItem = new VhItemLampTime(v4);
						vhItem.vStartTime.setText(start_time);
						vhItem.vEndTime.setText(end_time);
						vhItem.vStartTime.setOnClickListener(new ThrottleClickEventAbstract()
						{
							@Override
							public void onThrottleClick(View v){

								final PwModLedState ledState = vm.liveDataLed.getValue();
								if(ledState == null){
									return;
								}

								// The picker opens at the current start time; its result array
								// holds the hour at index 0 and the minute at index 1.
								DialogTimePicker.newInstance()
										.setTime(ledState.getmHourStart(), ledState.getmMinStart())
										.setOnResult(new OnTimeResultListener()
										{
											@Override
											public void onResult(int[] timeInt){
												final PwModLedState ledState2 = (PwModLedState)ledState.clone();
												ledState2.setmHourStart(timeInt[0]);
												ledState2.setmMinStart(timeInt[1]);

												if(ledState2.getmBright() == 0){
													ledState2.setmBright(100);
												}

												LoadingDialog.getInstance().show(mFragmentActivity);
												ThreadExeUtil.execGlobal("SetLightWStart", new Runnable()
												{
													@Override
													public void run(){
														boolean isSuc = PwSdk.PwModuleDevice.setLedState(deviceId, ledState2);
														if(isSuc){
															vm.liveDataLed.postValue(ledState2);
															ToastUtil.show(mFragmentActivity, R.string.str_success);
														}else{
															vm.liveDataLed.postValue(ledState);
															ToastUtil.show(mFragmentActivity, R.string.str_failed);
														}

														LoadingDialog.getInstance().close();
													}
												});
											}
										})
										.show(mFragmentActivity);
							}
						});
						// Same flow as the start time above, but it edits the end hour and minute.
						vhItem.vEndTime.setOnClickListener(new ThrottleClickEventAbstract()
						{
							@Override
							public void onThrottleClick(View v){

								final PwModLedState ledState = vm.liveDataLed.getValue();
								if(ledState == null){
									return;
								}

								DialogTimePicker.newInstance()
										.setTime(ledState.getmHourEnd(), ledState.getmMinEnd())
										.setOnResult(new OnTimeResultListener()
										{
											@Override
											public void onResult(int[] timeInt){
												final PwModLedState ledState2 = (PwModLedState)ledState.clone();
												ledState2.setmHourEnd(timeInt[0]);
												ledState2.setmMinEnd(timeInt[1]);

												if(ledState2.getmBright() == 0){
													ledState2.setmBright(100);
												}

												LoadingDialog.getInstance().show(mFragmentActivity);
												ThreadExeUtil.execGlobal("SetLightWEnd", new Runnable()
												{
													@Override
													public void run(){
														boolean isSuc = PwSdk.PwModuleDevice.setLedState(deviceId, ledState2);
														if(isSuc){
															vm.liveDataLed.postValue(ledState2);
															ToastUtil.show(mFragmentActivity, R.string.str_success);
														}else{
															vm.liveDataLed.postValue(ledState);
															ToastUtil.show(mFragmentActivity, R.string.str_failed);
														}

														LoadingDialog.getInstance().close();
													}
												});
											}
										})
										.show(mFragmentActivity);
							}
						});
					}
				}
			}
		});
		// Rebuilds the D-lamp tab row. Its mode numbers map differently from the white lamp: 3 is
		// Off, 2 is On, 0 is the Detect tab and 1 is Timer, and only Timer gets an editor.
		vm.liveDataLedD.observe(lifecycleOwner, new ValueObserver<PwModLedStateD>()
		{
			@Override
			public void onChangeWithCheck(PwModLedStateD pwModLedState){
				Object tag = buildItems.getTagMap().get("id_lampd_tab");

				if(tag != null){
					View v = vh.vExtraContainer.findViewWithTag(tag);
					VhItemTabContainer view = new VhItemTabContainer(v);

					view.vTabContent.removeAllViews();
					int mode = pwModLedState.getmMode();
					// Any other mode value selects no tab and leaves the explanation as it was,
					// with the editor area empty.
					if(mode == 3){
						view.vTabContainer.selectTab(TAB_OFF);
						view.vExplain.setText(R.string.str_sentance_light_control_always_off);

					}else if(mode == 2){
						view.vTabContainer.selectTab(TAB_ON);
						view.vExplain.setText(
								String.format("%s\n%s",
										ResourceUtil.getString(mFragmentActivity, R.string.str_sentance_light_control_always_on),
										ResourceUtil.getString(mFragmentActivity, R.string.str_prompt_go_setting_lamp_detail)
								)
						);
					}else if(mode == 0){
						//自动模式
						view.vTabContainer.selectTab(TAB_DETECT);
						view.vExplain.setText(
								String.format("%s\n%s",
										ResourceUtil.getString(mFragmentActivity, R.string.str_sentence_light_control_auto_explain),
										ResourceUtil.getString(mFragmentActivity, R.string.str_prompt_go_setting_lamp_detail)
								)
						);
					}else if(mode == 1){
						view.vTabContainer.selectTab(TAB_TIMER);
						view.vExplain.setText(R.string.str_sentence_light_control_time_explain);

						// The schedule editor uses the same layouts as the white-lamp timer but
						// writes through setLedStateD, and it does not adjust brightness.
						View v2 = null;
						if(isDark){
							v2 = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_time_dark, null, false);
						}else{
							v2 = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_time, null, false);
						}
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						view.vTabContent.addView(v2, lp);

						String start_time = String.format("%02d:%02d",
								pwModLedState.getmHourStart(),
								pwModLedState.getmMinStart());

						String end_time = String.format("%02d:%02d",
								pwModLedState.getmHourEnd(),
								pwModLedState.getmMinEnd());
						final VhItemLampTime vhItem = new VhItemLampTime(v2);
						vhItem.vStartTime.setText(start_time);
						vhItem.vEndTime.setText(end_time);
						vhItem.vStartTime.setOnClickListener(new ThrottleClickEventAbstract()
						{
							@Override
							public void onThrottleClick(View v){

								final PwModLedStateD ledState = vm.liveDataLedD.getValue();
								if(ledState == null){
									return;
								}

								DialogTimePicker.newInstance()
										.setTime(ledState.getmHourStart(), ledState.getmMinStart())
										.setOnResult(new OnTimeResultListener()
										{
											@Override
											public void onResult(int[] timeInt){
												// Cloned so that liveDataLedD keeps the old times
												// until setLedStateD succeeds; on failure the old
												// state is posted again.
												final PwModLedStateD ledState2 = (PwModLedStateD)ledState.clone();
												ledState2.setmHourStart(timeInt[0]);
												ledState2.setmMinStart(timeInt[1]);

												LoadingDialog.getInstance().show(mFragmentActivity);
												ThreadExeUtil.execGlobal("SetLightDStart", new Runnable()
												{
													@Override
													public void run(){
														boolean isSuc = PwSdk.PwModuleDevice.setLedStateD(deviceId, ledState2);
														if(isSuc){
															vm.liveDataLedD.postValue(ledState2);
															ToastUtil.show(mFragmentActivity, R.string.str_success);
														}else{
															vm.liveDataLedD.postValue(ledState);
															ToastUtil.show(mFragmentActivity, R.string.str_failed);
														}

														LoadingDialog.getInstance().close();
													}
												});
											}
										})
										.show(mFragmentActivity);
							}
						});
						vhItem.vEndTime.setOnClickListener(new ThrottleClickEventAbstract()
						{
							@Override
							public void onThrottleClick(View v){

								final PwModLedStateD ledState = vm.liveDataLedD.getValue();
								if(ledState == null){
									return;
								}

								DialogTimePicker.newInstance()
										.setTime(ledState.getmHourEnd(), ledState.getmMinEnd())
										.setOnResult(new OnTimeResultListener()
										{
											@Override
											public void onResult(int[] timeInt){
												final PwModLedStateD ledState2 = (PwModLedStateD)ledState.clone();
												ledState2.setmHourEnd(timeInt[0]);
												ledState2.setmMinEnd(timeInt[1]);

												LoadingDialog.getInstance().show(mFragmentActivity);
												ThreadExeUtil.execGlobal("SetLightDEnd", new Runnable()
												{
													@Override
													public void run(){
														boolean isSuc = PwSdk.PwModuleDevice.setLedStateD(deviceId, ledState2);
														if(isSuc){
															vm.liveDataLedD.postValue(ledState2);
															ToastUtil.show(mFragmentActivity, R.string.str_success);
														}else{
															vm.liveDataLedD.postValue(ledState);
															ToastUtil.show(mFragmentActivity, R.string.str_failed);
														}

														LoadingDialog.getInstance().close();
													}
												});
											}
										})
										.show(mFragmentActivity);
							}
						});
					}
				}
			}
		});
	}

	/**
	 * 初始化组件事件
	 */
	@Override
	public void initViewEvent()
	{
		// Press-and-hold to talk: touch down prepares a session, and release or cancel ends it.
		vh.vTalk.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent){
				// Masking the action folds pointer-index bits into the base action, so a
				// multi-touch down or up still matches these cases.
				switch(motionEvent.getAction()&MotionEvent.ACTION_MASK)
				{
					case MotionEvent.ACTION_DOWN: {
						// Without the record-audio permission, this press only requests the
						// microphone group; the callbacks are empty, so talking needs another
						// press after the grant.
						if(!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)){
							PermissionUtils
								.permission("android.permission-group.MICROPHONE")
								.callback(new PermissionUtils.FullCallback()
								{
									@Override
									public void onGranted(List<String> permissionsGranted){

									}

									@Override
									public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied){

									}
								})
								.request();
						}else{
							prepareTalk();
							// Talk starts 300 ms after touch down, and the timer cancels itself
							// after its single run, so a quick tap never opens a session.
							final Timer timer = new Timer();
							timer.schedule(new TimerTask()
							{
								@Override
								public void run(){
									startTalk();
									timer.cancel();
								}
							}, 300);
						}
						break;
					}
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL: {
						stopTalk();
						break;
					}
				}
				// Returning true consumes the whole gesture, so this view receives the matching up
				// or cancel that calls stopTalk.
				return true;
			}
		});

		// Lowers the talk volume by 10, floored at 0; shared devices are refused with a permission
		// toast.
		vh.vLower.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view){
				//分享类型不可设置 音量
				int devId = StreamSession.getInstance().getDeviceId();
				if(DeviceManager2.getInstance().getDevice(devId).isShared()){
					ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
					return;
				}

				// With no cached volume yet, a fetch is started through getStateLedAndVolumeAsync
				// and this press changes nothing.
				ResultBase volume = (CommandResult<ResponseObject>) LampController.get(devId).volumeInfo.getValue();
				if(volume == null){
					vm.getStateLedAndVolumeAsync(devId);
					return;
				}
				ResponseObject object = (ResponseObject) volume.getData();
				if(object == null) return;
				PwModDevVolInfo volInfo = (PwModDevVolInfo) object.getResponseObject0();
				if(volInfo == null){
					return;
				}
				// For example, 5 - 10 gives 0 and 40 - 10 gives 30; the display value is posted
				// before the device write, and saveVolumeIntData restores it if the write fails.
				int val = Math.max(volInfo.getVolTalk() - 10, 0);
				vm.liveDataVolumeData.postValue(val);
				saveVolumeIntData(val);
			}
		});
		// Mirror of the lower button: it raises the talk volume by 10, capped at 100.
		vh.vRaise.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view){
				//分享类型不可设置 音量
				int devId = StreamSession.getInstance().getDeviceId();
				if(DeviceManager2.getInstance().getDevice(devId).isShared()){
					ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
					return;
				}

				ResultBase volume = (CommandResult<ResponseObject>) LampController.get(devId).volumeInfo.getValue();
				if(volume == null){
					vm.getStateLedAndVolumeAsync(devId);
					return;
				}
				ResponseObject object = (ResponseObject) volume.getData();
				if(object == null) return;
				PwModDevVolInfo volInfo = (PwModDevVolInfo) object.getResponseObject0();
				if(volInfo == null){
					return;
				}
				// For example, 95 + 10 gives 100 and 40 + 10 gives 50.
				int val = Math.min(volInfo.getVolTalk() + 10, 100);
				vm.liveDataVolumeData.postValue(val);
				saveVolumeIntData(val);
			}
		});

		// Lite mode wires the "id_light" brightness slider; otherwise the white-lamp mode tabs are
		// wired.
		if(ResourceUtil.getBoolean(mFragmentActivity, R.bool.lampw_lite_mode)){
			Object tag = buildItems.getTagMap().get("id_light");
			if(tag != null){
				View v = vh.vExtraContainer.findViewWithTag(tag);
				VhItemAppSettingSeek vhl = new VhItemAppSettingSeek(v);
				vhl.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
				{
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar){

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar){
						// A shared device cannot change brightness, so the slider is reset to the
						// brightness read directly from the device, or to 0 if that read returns
						// null.
						if(DeviceManager2.getInstance().getDevice(deviceId).isShared()){
							PwModLedState ledState = PwSdk.PwModuleDevice.getLedState(deviceId);
							if(ledState != null){
								seekBar.setProgress(ledState.getmBright());
							}else{
								seekBar.setProgress(0);
							}
							ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
							return;
						}

						// A fresh state carrying only the mode and the slider's brightness is
						// sent; no loading dialog is shown and no LiveData is updated, so only the
						// toast reports the outcome.
						final PwModLedState ledState = new PwModLedState();
						ledState.setmMode(100);
						ledState.setmBright(seekBar.getProgress());

						ThreadExeUtil.execGlobal("SetLightWLite", new Runnable()
						{
							@Override
							public void run(){
								boolean isSuc = PwSdk.PwModuleDevice.setLedState(deviceId, ledState);

								if(isSuc){
									ToastUtil.show(mFragmentActivity, R.string.str_success);
								}else{
									ToastUtil.show(mFragmentActivity, R.string.str_failed);
								}
							}
						});

					}
				});
			}
		}else{
			Object tag = buildItems.getTagMap().get("id_wa_tab");
			Logger.info("[LIGHT][PlayFunction]"+":device id_wa_tab: "+tag);

			if(tag != null){
				View v = vh.vExtraContainer.findViewWithTag(tag);
				VhItemTabContainer view = new VhItemTabContainer(v);

				// Tab taps are checked here before anything else; the tab actually shown is set
				// later by the liveDataLed observer through selectTab after a successful write.
				view.vTabContainer.setOnTabChangeNotify(new OnTabChangeNotify()
				{
					public void onProgress(Object o, Object o1, int i){

					}

					@Override
					public boolean onBefore(Object o, Object target){

						Logger.debug("[LIGHT][PlayFunction]"+":TabContainer id_wa_tab before:"+target);
						if(DeviceManager2.getInstance().getDevice(deviceId).isShared()){
							ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
							return true;
						}

						// With no state loaded yet, this starts getLightAsync and ignores the tap,
						// since the new state is built from a clone of the current one.
						final PwModLedState ledState = vm.liveDataLed.getValue();
						if(ledState == null){
							Logger.info("[LIGHT][PlayFunction]"+":TabContainer id_wa_tab before(" + target + ") waiting value.");
							vm.getLightAsync(deviceId);
							return true;
						}
						// Re-tapping the tab that is already selected sends nothing.
						if(target.equals(o)){
							return true;
						}

						final PwModLedState ledState2 = (PwModLedState)ledState.clone();

						LoadingDialog.getInstance().show(mFragmentActivity);
						ThreadExeUtil.execGlobal("SetLightW", new Runnable()
						{
							@Override
							public void run(){

								// Maps tab keys to white-lamp modes: Off is mode 0 with brightness
								// 0, On is mode 0, Auto is 1, Detect is 2 and Timer is 3. The last
								// four set brightness through setLedWBright.
								if(target.equals(TAB_OFF)){
									//关闭
									ledState2.setmMode(0);
									ledState2.setmBright(0);
								}else if(target.equals(TAB_ON)){
									//打开
									ledState2.setmMode(0);
									setLedWBright(ledState2, deviceId);
								}else if(target.equals(TAB_AUTO)){
									//自动模式
									ledState2.setmMode(1);
									setLedWBright(ledState2, deviceId);
								}else if(target.equals(TAB_DETECT)){

									//移动监测
									ledState2.setmMode(2);
									// A duration of 0 becomes 30, the lowest value the detect
									// slider can show.
									if(ledState2.getmLightDuraSec() == 0){
										ledState2.setmLightDuraSec(30);
									}
									setLedWBright(ledState2, deviceId);
								}else if(target.equals(TAB_TIMER)){
									ledState2.setmMode(3);
									setLedWBright(ledState2, deviceId);
								}

								// On failure nothing is posted, so liveDataLed and the selected
								// tab stay at the previous mode.
								boolean isSuc = PwSdk.PwModuleDevice.setLedState(deviceId, ledState2);
								if(isSuc){
									vm.liveDataLed.postValue(ledState2);
									ToastUtil.show(mFragmentActivity, R.string.str_success);
								}else{
									ToastUtil.show(mFragmentActivity, R.string.str_failed);
								}

								LoadingDialog.getInstance().close();
							}
						});
						// Every path returns true; a real change reaches the screen only through
						// the liveDataLed post above.
						return true;
					}

					@Override
					public void onAfter(Object o, Object target){
					}
				});

			}
		}

		// Wires the D-lamp tabs the same way, writing through setLedStateD and liveDataLedD.
		if(DeviceManager2.getInstance().getDevice(deviceId).isSupportLampD()){
			Object tag = buildItems.getTagMap().get("id_lampd_tab");
			Logger.info("[LIGHT][PlayFunction]"+":device LampD tab: "+tag);

			if(tag != null){
				View v = vh.vExtraContainer.findViewWithTag(tag);
				VhItemTabContainer view = new VhItemTabContainer(v);

				view.vTabContainer.setOnTabChangeNotify(new OnTabChangeNotify()
				{
					public void onProgress(Object o, Object o1, int i){

					}

					@Override
					public boolean onBefore(Object o, Object target){
						Logger.debug("[LIGHT][PlayFunction]"+":TabContainer LampD before:"+target);
						if(DeviceManager2.getInstance().getDevice(deviceId).isShared()){
							ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
							return true;
						}

						final PwModLedStateD ledState = vm.liveDataLedD.getValue();
						if(ledState == null){
							Logger.info("[LIGHT][PlayFunction]"+":TabContainer before(" + target + ") waiting value.");
							vm.getLightAsync(deviceId);
							return true;
						}
						if(target.equals(o)){
							return true;
						}

						final PwModLedStateD ledState2 = (PwModLedStateD)ledState.clone();

						LoadingDialog.getInstance().show(mFragmentActivity);
						ThreadExeUtil.execGlobal("SetLightD", new Runnable()
						{
							@Override
							public void run(){

								// Maps tab keys to D-lamp modes: Off is 3, On is 2, Detect is 0
								// and Timer is 1. The D row has no Auto tab, and any other key
								// leaves the cloned mode unchanged.
								if(target.equals(TAB_OFF)){
									//关闭
									ledState2.setmMode(3);
								}else if(target.equals(TAB_ON)){
									//打开
									ledState2.setmMode(2);
								}else if(target.equals(TAB_DETECT)){
									//移动监测
									ledState2.setmMode(0);
								}else if(target.equals(TAB_TIMER)){
									ledState2.setmMode(1);
								}

								boolean isSuc = PwSdk.PwModuleDevice.setLedStateD(deviceId, ledState2);
								if(isSuc){
									vm.liveDataLedD.postValue(ledState2);
									ToastUtil.show(mFragmentActivity, R.string.str_success);
								}else{
									ToastUtil.show(mFragmentActivity, R.string.str_failed);
								}

								LoadingDialog.getInstance().close();
							}
						});
						return true;
					}

					@Override
					public void onAfter(Object o, Object target){
					}
				});
			}
		}
	}

	/**
	 * Restores a usable brightness when a mode is switched on from brightness 0: the value saved
	 * by the brightness slider is used, or 100 if none was saved. For example, 0 with a saved 70
	 * gives 70, and a non-zero brightness is kept as it is.
	 */
	private void setLedWBright(PwModLedState ledStateNew, int iDevId){
		int bright = ledStateNew.getmBright();
		if(bright == 0){
			PwModClientInfo info = UserSession.getInstance().clientInfo.getValue();
			int savedBright = DeviceUtil.getLampBright(mFragmentActivity, info.getUserId(), iDevId);
			if(savedBright != 0){
				ledStateNew.setmBright(savedBright);
			}else{
				ledStateNew.setmBright(100);
			}
		}else{
			ledStateNew.setmBright(bright);
		}
	}

	/**
	 * deviceId is captured here from StreamSession, before onInitView and the event methods use
	 * it.
	 */
	@Override
	public void onBeforeInit()
	{
		super.onBeforeInit();

		deviceId = StreamSession.getInstance().getDeviceId();
	}

	@Override
	public void onInitView()
	{
		super.onInitView();

		PwDevice d = DeviceManager2.getInstance().getDevice(deviceId);

		// DeviceSession is given this id because saveVolumeIntData reads the device id from
		// DeviceSession rather than from deviceId.
		DeviceSession.getInstance().setDeviceId(deviceId);

		EventTracker.onEvent(mFragmentActivity, 2003);

		ViewUtils.setRadius(this.vh.vClipCard, ResourceUtil.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small));

		AdapterSetting as = new AdapterSetting(mFragmentActivity);
		as.setIsDark(isDark);

		// Rows are added under a group and a tag key; the later tag lookups depend on these keys
		// ("id_4g", "id_light", "id_wa_tab", "id_lampd_tab", "id_plan", "id_trace", "id_reset",
		// "id_call").
		buildItems = new SettingList.Builder();
		buildItems.setAdapter(as);
		// The 4G traffic row is added only for 4G devices that are not shared; tapping it opens
		// the traffic purchase page from a background thread.
		if(ObjectUtil.isNotNull(d) && d.isSupport4g() && !d.isShared()){
			SettingItem item = new SettingItem();
			item.setType(30003);
			item.setDark(isDark);
			item.setGroup("camera4g");
			item.setIcon(R.mipmap.remaining_camera_data);
			item.setTitle(mFragmentActivity.getString(R.string.str_remaining_camera_data));
			item.setContent("");
			item.setOnItemClick(new ThrottleClickEventAbstract()
			{
				@Override
				public void onThrottleClick(View view){
					ThreadExeUtil.execGlobal("", new Runnable()
					{
						@Override
						public void run(){
							TrafficTipsFor4G.gotoBuy4GTrafficMall(mFragmentActivity,
									0, 0, deviceId, false,
									null, null);
						}
					});
				}
			});
			buildItems.addItem("camera4g", "id_4g", item);
		}

		// Lite mode is a boolean resource; it decides whether white-lamp devices get a single
		// brightness slider or the full mode tab row.
		boolean lightLite = ResourceUtil.getBoolean(mFragmentActivity, R.bool.lampw_lite_mode);

		// Lamp rows are skipped for low-power and isVer devices. In lite mode the slider also
		// requires isSupportLampAdjust, and the D-lamp tab row is independent of lite mode.
		if(ObjectUtil.isNotNull(d) && !d.isLowPower() && !d.isVer()){
			if(lightLite){
				if(d.isSupportLampW() && d.isSupportLampAdjust()){
					SettingItem item = new SettingItem();
					item.setType(5);
					item.setDark(isDark);
					item.setIcon(R.drawable.vector_light_d);
					item.setGroup("lamp");
					item.setLabel(mFragmentActivity.getString(R.string.str_light));
					buildItems.addItem("lamp", "id_light", item);
				}
			}else{
				if(d.isSupportLampW()){
					SettingItem item = new SettingItem();
					item.setType(20000);
					item.setDark(isDark);
					item.setGroup("lampwa");
					buildItems.addItem("lampwa", "id_wa_tab", item);
				}
			}
			if(d.isSupportLampD()){
				SettingItem item = new SettingItem();
				item.setType(20000);
				item.setDark(isDark);
				item.setGroup("lampd");
				buildItems.addItem("lampd", "id_lampd_tab", item);
			}
		}

		// Pan/tilt rows: plan and reset are added unless the device is isVer, and trace is added
		// whenever isSupportMoveTrack is true.
		if(ObjectUtil.isNotNull(d) && (d.isPan() || d.isTilt())){
			if(!d.isVer()){
				SettingItem item = new SettingItem();
				item.setType(10000);
				item.setDark(isDark);
				item.setGroup("extra");
				item.setIcon(R.drawable.vector_work_plan);
				item.setTitle(mFragmentActivity.getString(R.string.str_plan));
				item.setOnItemClick(new ThrottleClickEventAbstract()
				{
					@Override
					public void onThrottleClick(View v){
						if(DeviceManager2.getInstance().getDevice(deviceId).isShared()){
							ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
							return;
						}

						DialogPlanPoint.newInstance().show(mFragmentActivity);
					}
				});
				buildItems.addItem("extra", "id_plan", item);
			}

			if(d.isSupportMoveTrack()){
				SettingItem item = new SettingItem();
				item.setType(10001);
				item.setDark(isDark);
				item.setGroup("extra");
				item.setTitle(mFragmentActivity.getString(R.string.str_trace));
				item.setIcon(R.drawable.vector_move_trace);
				// The switch result arrives as a Boolean. Shared devices and failed SDK writes
				// both post the opposite value, which the isMoveTraceEnable observer applies to
				// flip the switch back.
				item.setOnResult(new OnResultCallback()
				{
					@Override
					public void onResult(Object o){
						if(o == null){
							return;
						}
						final boolean bCheck = (Boolean)o;

						int devId = StreamSession.getInstance().getDeviceId();
						if(DeviceManager2.getInstance().getDevice(devId).isShared()){
							vm.isMoveTraceEnable.postValue(!bCheck);
							ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
							return;
						}

						ThreadExeUtil.execGlobal("SetPtz", new Runnable()
						{
							@Override
							public void run(){
								boolean bSetSuc = PwSdk.PwModuleDevice.setPtzMoveTrack(StreamSession.getInstance().getDeviceId(), bCheck);
								if(bSetSuc){
									//设置 成功
									vm.isMoveTraceEnable.postValue(bCheck);
								}else{
									//设置 错误回滚
									vm.isMoveTraceEnable.postValue(!bCheck);
								}
							}
						});
					}
				});
				buildItems.addItem("extra", "id_trace", item);
			}

			if(!d.isVer()){
				SettingItem item = new SettingItem();
				item.setType(10000);
				item.setDark(isDark);
				item.setShowArrow(false);
				item.setGroup("func");
				item.setIcon(R.drawable.vector_pos_reset);
				item.setTitle(mFragmentActivity.getString(R.string.str_pos_reset));
				item.setOnItemClick(new ThrottleClickEventAbstract()
				{
					@Override
					public void onThrottleClick(View v){
						int devId = StreamSession.getInstance().getDeviceId();
						PwSdk.PwModuleDevice.ptzReset(devId);
					}
				});
				buildItems.addItem("func", "id_reset", item);
			}
		}

		// The siren row is added for devices that are neither low-power nor isVer; its countdown
		// disables the row through the callTimeLimit observer.
		if(ObjectUtil.isNotNull(d) && !d.isLowPower() && !d.isVer()){
			SettingItem item = new SettingItem();
			item.setType(10000);
			item.setDark(isDark);
			item.setShowArrow(false);
			item.setGroup("func");
			item.setIcon(R.drawable.vector_alarm_call);
			item.setTitle(mFragmentActivity.getString(R.string.siren));
			item.setOnItemClick(new ThrottleClickEventAbstract()
			{
				@Override
				public void onThrottleClick(View view){

					int devId = StreamSession.getInstance().getDeviceId();
					if(DeviceManager2.getInstance().getDevice(devId).isShared()){
						ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
						return;
					}

					PwSdk.PwModuleDevice.sendDeviceAlarm(devId);

					// Starts a six-second lockout: 6 is posted, then the timer subtracts one each
					// second (5, 4 … 0) and cancels itself once the value reaches 0, which makes
					// the row clickable again.
					int count = 6;

					vm.callTimeLimit.postValue(count);

					final Timer timer = new Timer();
					timer.scheduleAtFixedRate(new TimerTask()
					{
						@Override
						public void run(){
							// A null value stops the timer, since there is nothing to count down
							// from.
							Integer count = vm.callTimeLimit.getValue();
							if(count == null){
								timer.cancel();
								return;
							}
							count--;
							vm.callTimeLimit.postValue(count);
							if(count <= 0){
								timer.cancel();
							}

						}
					}, 1000, 1000);
				}
			});
			buildItems.addItem("func", "id_call", item);
		}

		// The built list is added with MATCH_PARENT width and WRAP_CONTENT height; from this point
		// findViewWithTag can find its rows.
		vh.vExtraContainer.addView(buildItems.build(mFragmentActivity), -1, -2);

		//标准版本模式进入加载选项卡的值
		if(ObjectUtil.isNotNull(d) && !lightLite && d.isSupportLampW() && !d.isVer()){
			// Tabs are added after the list is in the container, because the tab container is
			// reached through its row's tag.
			Object tag = buildItems.getTagMap().get("id_wa_tab");

			if(tag != null){
				View v = vh.vExtraContainer.findViewWithTag(tag);
				VhItemTabContainer view = new VhItemTabContainer(v);

				// Selected tabs tint their text and icon with the accent colour, and the others
				// use the secondary content colour.
				view.vTabContainer.setTabViewAdapter(new TabViewAdapter()
				{
					@Override
					public void changeState(View view, Object o, boolean b){
						VhItemTab vh = new VhItemTab(view);
						int textColor;
						if(b){
							textColor = ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_default_content_accent);
						}else{
							textColor = ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_default_content_secondary);
						}

						vh.vText.setTextColor(textColor);
						ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(textColor));
					}
				});

				LayoutInflater inflater = LayoutInflater.from(mFragmentActivity);
				View v2 = inflater.inflate(R.layout.layout_item_tab, null, false);
				VhItemTab vh = new VhItemTab(v2);
				vh.vIcon.setImageResource(R.drawable.vector_lampd_off);
				vh.vText.setText(R.string.str_off);
				view.vTabContainer.addTab(v2, TAB_OFF);

				v2 = inflater.inflate(R.layout.layout_item_tab, null, false);
				vh = new VhItemTab(v2);
				vh.vIcon.setImageResource(R.drawable.vector_lampd_on);
				vh.vText.setText(R.string.str_on);
				view.vTabContainer.addTab(v2, TAB_ON);

				// The Auto tab is left out for devices reporting isSupportLampGW, so these devices
				// show four white-lamp tabs.
				if(!d.isSupportLampGW()){
					v2 = inflater.inflate(R.layout.layout_item_tab, null, false);
					vh = new VhItemTab(v2);
					vh.vIcon.setImageResource(R.drawable.vector_lampd_auto);
					vh.vText.setText(R.string.str_auto);
					view.vTabContainer.addTab(v2, TAB_AUTO);
				}

				v2 = inflater.inflate(R.layout.layout_item_tab, null, false);
				vh = new VhItemTab(v2);
				vh.vIcon.setImageResource(R.drawable.vector_lampd_detect);
				vh.vText.setText(R.string.str_light_alarm_mode);
				view.vTabContainer.addTab(v2, TAB_DETECT);

				v2 = inflater.inflate(R.layout.layout_item_tab, null, false);
				vh = new VhItemTab(v2);
				vh.vIcon.setImageResource(R.drawable.vector_lampd_time);
				vh.vText.setText(R.string.str_dmode_time);
				view.vTabContainer.addTab(v2, TAB_TIMER);
			}
		}
		// The D-lamp row gets Off, On, Detect and Timer tabs; the Detect key carries the
		// environment-mode label here.
		if(d.isSupportLampD()){
			Object tag = buildItems.getTagMap().get("id_lampd_tab");

			if(tag != null){
				View v = vh.vExtraContainer.findViewWithTag(tag);
				VhItemTabContainer view = new VhItemTabContainer(v);

				view.vTabContainer.setTabViewAdapter(new TabViewAdapter()
				{
					@Override
					public void changeState(View view, Object o, boolean b){
						VhItemTab vh = new VhItemTab(view);
						int textColor;
						if(b){
							textColor = ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_default_content_accent);
						}else{
							textColor = ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_default_content_secondary);
						}

						vh.vText.setTextColor(textColor);
						ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(textColor));
					}
				});

				LayoutInflater inflater = LayoutInflater.from(mFragmentActivity);
				View v2 = inflater.inflate(R.layout.layout_item_tab, null, false);
				VhItemTab vh = new VhItemTab(v2);
				vh.vIcon.setImageResource(R.drawable.vector_lampd_off);
				vh.vText.setText(R.string.str_off);
				view.vTabContainer.addTab(v2, TAB_OFF);

				v2 = inflater.inflate(R.layout.layout_item_tab, null, false);
				vh = new VhItemTab(v2);
				vh.vIcon.setImageResource(R.drawable.vector_lampd_on);
				vh.vText.setText(R.string.str_on);
				view.vTabContainer.addTab(v2, TAB_ON);

				v2 = inflater.inflate(R.layout.layout_item_tab, null, false);
				vh = new VhItemTab(v2);
				vh.vIcon.setImageResource(R.drawable.vector_lampd_detect);
				vh.vText.setText(R.string.str_led_mode_env);
				view.vTabContainer.addTab(v2, TAB_DETECT);

				v2 = inflater.inflate(R.layout.layout_item_tab, null, false);
				vh = new VhItemTab(v2);
				vh.vIcon.setImageResource(R.drawable.vector_lampd_time);
				vh.vText.setText(R.string.str_dmode_time);
				view.vTabContainer.addTab(v2, TAB_TIMER);
			}
		}
	}

	/**
	 * Has to be called before onInitView, since rows, the adapter and inflated lamp layouts all
	 * read this flag.
	 */
	public void setIsDark(boolean isDark){
		this.isDark = isDark;
	}

	@Override
	public void initData(Fragment fragment)
	{
		// Uses mFragmentActivity rather than the fragment as the owner, so this overload gets the
		// same activity-scoped VmPlay as the activity overload.
		vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
	}
}
