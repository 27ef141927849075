/*
 * Drives a landscape playback screen for one device through StreamSession, on top of
 * PresenterNoNetRealPlayBase. Play status and play mode updates set the view holder's labels and
 * panels, each resume rebinds the player, and HandlerCleanScreen shows, hides or toggles the
 * bottom bar and PTZ panel on numbered messages. Push-to-talk runs a three-state machine guarded
 * by syncRecord: pressing the talk button moves it to PREPARE, a timer 300 ms later starts a
 * worker thread that streams recorder buffers to the device, and releasing stops it. Talk levels
 * go through vm.liveDataTalkData to the talk indicator, where -1 hides it.
 */
package com.pw.app.ipcpro.presenter.device.play;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.log2.Logger;
import lib.device.client.core.data.local.stream.LocalDeviceHolder;
import lib.device.client.core.data.local.stream.StreamSession;
import lib.device.client.core.audio.TalkRecorder;
import lib.device.client.core.model.PlayMode;
import lib.device.client.core.model.PlayStatus;
import com.un.utila.event.ThrottleClickEventAbstract;
import lib.ui.widget.res.ResourceUtil;
import viewutil.ViewUtils;
import lib.ui.data.observer.ValueObserver;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.pw.app.ipcpro.presenter.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.viewholder.VhNoNetRealPlayLand;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PresenterNoNetRealPlayLand extends PresenterNoNetRealPlayBase {

	/**
	 * INIT is idle, PREPARE means pressed but not streaming, DOING means the worker thread is
	 * sending audio.
	 */
	private static final int STATE_RECORD_INIT = 0;
	private static final int STATE_RECORD_PREPARE = 1;
	private static final int STATE_RECORD_DOING = 2;
	private final Object syncRecord = new Object();
	/**
	 * Volatile so the worker loop sees stopTalk's reset to INIT and leaves.
	 */
	private volatile int recordState = STATE_RECORD_INIT;
	TalkRecorder record = new TalkRecorder();
	private Thread threadTalk;
	VhNoNetRealPlayLand vh;

	/**
	 * Only INIT moves to PREPARE, so a repeated press while preparing or talking is ignored.
	 */
	private void prepareTalk() {
		synchronized (syncRecord) {
			if (recordState != STATE_RECORD_INIT) return;
			recordState = STATE_RECORD_PREPARE;
		}
	}

	private void startTalk() {
		synchronized (syncRecord) {
			// Runs on the Timer thread. A release within 300 ms has already reset the state to
			// INIT, so a quick tap never opens a talk session.
			if (recordState != STATE_RECORD_PREPARE) return;
			final int deviceId = StreamSession.getInstance().getDeviceId();
			recordState = STATE_RECORD_DOING;
			// Level 0 makes the observer show the talk layout before any audio is read.
			vm.liveDataTalkData.h(0);
			threadTalk = new Thread(new Runnable() {

				@Override
				public void run() {
					// A failed SDK start is only logged; the recorder still opens and the loop
					// still sends data.
					final boolean sr = PwSdk.PwModuleDevice.startTalk(deviceId);
					Logger.infoFormat("start talk result=%s", sr ? "suc" : "fail");
					record.open();
					record.start();
					// Ends when stopTalk resets the state or read returns null; zero-length
					// buffers are skipped unsent.
					while (recordState == STATE_RECORD_DOING) {
						final byte[] buffer = record.read();
						if (buffer == null) {
							Logger.info("send talk data null");
							break;
						} else if (buffer.length <= 0) {
							continue;
						}
						PwSdk.PwModuleDevice.sendTalkData(deviceId, buffer);

						// 对讲的声音数据(用于动态显示对讲声音大小)
						int level = record.getLength();
						vm.liveDataTalkData.h(level);
					}
					Logger.info("send talk data end");
				}
			});
			threadTalk.start();
		}
	}

	private void stopTalk() {
		synchronized (syncRecord) {
			// From PREPARE no thread or recorder exists yet, so only the state is reset.
			if (recordState == STATE_RECORD_INIT) return;
			if (recordState == STATE_RECORD_PREPARE) {
				recordState = STATE_RECORD_INIT;
				return;
			}
			final int deviceId = StreamSession.getInstance().getDeviceId();
			// The state is reset before the join so the worker loop can leave; the worker never
			// takes syncRecord, so joining while holding it does not block it. Stopping and
			// releasing the recorder come after the join, once the thread no longer reads from it.
			recordState = STATE_RECORD_INIT;
			try {
				threadTalk.join();
				threadTalk = null;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			PwSdk.PwModuleDevice.stopTalk(deviceId);
			record.stop();
			record.release();
			// -1 is the value the talk observer treats as hide.
			vm.liveDataTalkData.h(-1);
		}
	}

	@Override
	public void initDataEvent(LifecycleOwner owner) {
		super.initDataEvent(owner);
		StreamSession.getInstance().observePlayStatus(owner, new Observer<PlayStatus>() {
			@Override
			public void onChanged(final PlayStatus status) {
				// Codes other than 1, 2, 3, 4 and 11 leave the views unchanged.
				if (status == null) return;
				final int code = status.getCode();
				// 1 to 3: the connection to the media server is still being set up
				if (code == 1) {
					vh.vPlayInfoLayout.setVisibility(View.VISIBLE);
					vh.vPlayInfo.setText(R.string.str_sentence_start_connect_media_server);
				} else if (code == 2) {
					vh.vPlayInfoLayout.setVisibility(View.VISIBLE);
					vh.vPlayInfo.setText(R.string.str_sentence_start_connect_media_server);
				} else if (code == 3) {
					vh.vPlayInfoLayout.setVisibility(View.VISIBLE);
					vh.vPlayInfo.setText(R.string.str_sentence_start_connect_media_server);
				} else if (code == 4) {
					vh.vPlayInfoLayout.setVisibility(View.GONE);
					vh.vPlayInfo.setText("");
				} else if (code == 11) {
					vh.vPlayInfoLayout.setVisibility(View.VISIBLE);
					vh.vPlayInfo.setText(R.string.str_sentence_play_stop);
				}
			}
		});

		vm.liveDataTalkData.observe(owner, new ValueObserver<Integer>() {
			@Override
			public void onChangeWithCheck(Integer integer) {
				// The talk views can be null, and then updates are dropped.
				if (vTalkLayout == null || vTalkIcon == null) return;
				Logger.infoFormat("talk data=%d", integer);
				if (integer < 0) {
					vTalkLayout.setVisibility(View.GONE);
				} else {
					vTalkLayout.setVisibility(View.VISIBLE);
					vTalkIcon.setProgress(integer);
				}
			}
		});

		StreamSession.getInstance().observePlayMode(owner, new Observer<PlayMode>() {
			@Override
			public void onChanged(final PlayMode mode) {
				if (mode == null) return;
				final int code = mode.getCode();
				// 1: live view, 10: playback from the TF card
				if (code == 1) {
					vh.vLiveOrPlayback.setText(R.string.str_live);
					vh.vInfoKb.setVisibility(View.VISIBLE);
					vh.vTalk.setVisibility(View.VISIBLE);
					vh.vDefinitionLayout.setVisibility(View.VISIBLE);
				} else if (code == 10) {
					vh.vLiveOrPlayback.setText(R.string.str_loc_tf);
					vh.vInfoKb.setVisibility(View.VISIBLE);
					vh.vTalk.setVisibility(View.GONE);
					vh.vDefinitionLayout.setVisibility(View.GONE);
				}
				sendShowMsg();
				sendCleanMsg();
			}
		});
	}

	@Override
	public void initViewEvent() {
		super.initViewEvent();
		vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(final View v) {
				// Requesting portrait leaves landscape, then FULL_USER hands orientation back to
				// the sensor and the user's settings so the screen can rotate again later.
				mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
			}
		});

		vh.vTalk.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, final MotionEvent event) {
				// ACTION_MASK drops the pointer index bits so multi-touch actions compare
				// correctly.
				final int action = event.getAction() & MotionEvent.ACTION_MASK;
				switch (action) {
					case MotionEvent.ACTION_DOWN: {
						// Cancelling the clean message keeps the controls on screen while the
						// button is held.
						cancelCleanMsg();
						if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
							prepareTalk();
							// One-shot timer that cancels itself after running so its thread ends.
							// Example: down at 0 ms sets PREPARE, up at 200 ms resets INIT, and
							// the 300 ms run of startTalk then returns.
							final Timer timer = new Timer();
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									startTalk();
									timer.cancel();
								}
							}, 300L);
						} else {
							// Without permission the microphone group is requested with empty
							// callbacks, so talk starts only on a later press.
							final PermissionUtils request = PermissionUtils.permission(Manifest.permission_group.MICROPHONE);
							request.callback(new PermissionUtils.FullCallback() {
								@Override
								public void onGranted(final List<String> granted) {
								}

								@Override
								public void onDenied(final List<String> deniedForever, final List<String> denied) {
								}
							});
							request.request();
						}
						break;
					}
					// Cancel is handled like up so a gesture taken by a parent still ends talking.
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						sendCleanMsg();
						stopTalk();
						break;
					default:
						break;
				}
				// Consuming every event keeps the up or cancel event coming to this view.
				return true;
			}
		});

		vh.vVideoSurface.setOnTouchListener(new EventTouch(0));
	}

	@Override
	public void onAfterInit() {
		super.onAfterInit();
		mFragment.getLifecycle().a(new LifecycleEventObserverBase() {
			@Override
			public void onResume() {
				super.onResume();
				// The player is bound again on each resume with the session's current device id.
				final int deviceId = StreamSession.getInstance().getDeviceId();
				bindPlayer(deviceId);
			}
		});
	}

	@Override
	public void onBeforeInit() {
		super.onBeforeInit();
		// Sets handlerCleanScreen to the landscape handler defined below.
		handlerCleanScreen = new HandlerCleanScreen();
	}

	@Override
	public void onInitView() {
		super.onInitView();
		isDark = true;
		final int deviceId = StreamSession.getInstance().getDeviceId();
		StreamSession.getInstance().selectDevice(deviceId);
		// The device read from the store supplies the name and the capability flags used below.
		final PwDevice pwDevice = LocalDeviceHolder.getInstance().store.getDevice();
		vh.vDeviceName.setText(pwDevice.getDeviceName());
		vh.vVideoSurface.getHolder().addCallback(paramPlayer);

		if (pwDevice.isSupportRotate()) {
			// Lens rotation is reset to 0 only on devices that support rotation.
			PwSdk.PwModuleDevice.setLensRotation(deviceId, 0);
		}
		// Vertical devices get a display rotation of 90, others 0.
		if (pwDevice.isVer()) {
			vm.rotation.h(90);
		} else {
			vm.rotation.h(0);
		}
		if (pwDevice.isSupportPhysicZoom()) {
			vh.vZoomControl.setVisibility(View.VISIBLE);
		}
		ViewUtils.setRadius(vh.vPlayInfo, ResourceUtil.getDimension(mFragmentActivity, R.attr.dimen_radius_small));
		// The split view and battery layout are always hidden on this screen.
		vh.vSplitView.setVisibility(View.GONE);

		vh.vLayoutBattery.setVisibility(View.GONE);
	}

	/**
	 * Uses the default Handler constructor, so messages run on the looper of the thread that built
	 * it. Codes 3 and 5 hide the zoom level whenever they show the PTZ panel; codes 1, 2 and 4
	 * always show it; other codes do nothing.
	 */
	private class HandlerCleanScreen extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final int what = msg.what;
			Logger.debug("handleMessage() called with: what = [" + what + "]");
			if (what == 1) {
				// hide the bottom functions and the PTZ panel
				vh.vOtherFunc.setVisibility(View.GONE);
				vh.vLayoutPtz.setVisibility(View.GONE);
				setZoomLevelVisibility(View.VISIBLE);
			} else if (what == 2) {
				// show the bottom functions
				vh.vOtherFunc.setVisibility(View.VISIBLE);
				setZoomLevelVisibility(View.VISIBLE);
			} else if (what == 3) {
				// show the PTZ panel
				vh.vLayoutPtz.setVisibility(View.VISIBLE);
				setZoomLevelVisibility(View.GONE);
			} else if (what == 4) {
				// toggle the bottom functions
				if (vh.vOtherFunc.getVisibility() == View.VISIBLE) {
					vh.vOtherFunc.setVisibility(View.GONE);
				} else {
					vh.vOtherFunc.setVisibility(View.VISIBLE);
				}
				setZoomLevelVisibility(View.VISIBLE);
			} else if (what == 5) {
				// toggle the PTZ panel
				if (vh.vLayoutPtz.getVisibility() == View.VISIBLE) {
					vh.vLayoutPtz.setVisibility(View.GONE);
					setZoomLevelVisibility(View.VISIBLE);
				} else {
					vh.vLayoutPtz.setVisibility(View.VISIBLE);
					setZoomLevelVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void setSurfaceViewBackgroundColor(int color) {
		super.setSurfaceViewBackgroundColor(color);
		// Also colors the video surface itself, beyond what the base class sets.
		vh.vVideoSurface.setBackgroundColor(color);
	}
}
