/*
 * Runs a human-detection trial screen: it keeps the devices offered for the trial, tracks which
 * one is selected, plays a live preview of that device and switches tracking on or off when the
 * trial is turned on or off. Callers pass device ids to initialize, resolve them with
 * loadInputTrailList, store them with setTrailList and pick one with selectDevice. startPlay and
 * stopPlay then run the preview on a worker thread. setAbilityTrial saves each device's tracking
 * state before changing it and writes it back on close. The SDK media subscriber is registered in
 * the constructor and unregistered in onCleared.
 */
package com.pw.app.ipcpro.viewmodel.device.ability;

import app.log2.Logger3;

import app.check.BooleanUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;

import app.util.collection.ListUtils;

import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.model.device.ModelTrialSelectDevice;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class VmHumanDetectTrial extends AndroidViewModel {
	private static final String TAG = "VmHumanDetectTrial";

	/**
	 * Guards the two device lists and the start and stop of the preview. mInitDeviceId is written
	 * under it only by initialize, while selectDevice writes it without the lock.
	 */
	private final Object mObjLock = new Object();

	/**
	 * Fixed at 10 and passed unchanged into every ModelTrialSelectDevice and getVasType result.
	 */
	private final int mVasType = 10;

	/**
	 * Raw ids from initialize; loadInputTrailList reads them without taking the lock.
	 */
	private final ArrayList<Integer> mTrialIdList = new ArrayList<>();
	/**
	 * getTrailList hands out this same list object, so callers that read it bypass mObjLock.
	 */
	private final List<PwDeviceBase> mTrailList = new ArrayList<>();
	/**
	 * Set only by selectDevice, whereas initialize can set mInitDeviceId before any device object
	 * exists.
	 */
	private PwDeviceBase mInitDevice;
	private int mInitDeviceId;

	public final LiveDataSetDirect<PwDeviceBase> liveDataSelectDevice = new LiveDataSetDirect<>();

	/**
	 * Volatile because the media callbacks compare against it from SDK threads without holding
	 * mObjLock; 0 means nothing is playing.
	 */
	private volatile int mPlayDeviceId;
	private volatile boolean mPlayStarted;

	/**
	 * Receives 4 each time the playing device delivers its first frame on any channel.
	 */
	public final LiveDataSetDirect<Integer> liveDataStream = new LiveDataSetDirect<>();
	/**
	 * Channel id to first-frame flag; emptied on every start and stop so a new session never sees
	 * old readiness.
	 */
	private final ConcurrentHashMap<Integer, Boolean> mStreamReady = new ConcurrentHashMap<>();

	// 保存设备原始的追踪状态，关闭试用时用于还原
	private ConcurrentHashMap<Integer, Object> mOriginalTrackStateMap = new ConcurrentHashMap<>();
	private ConcurrentHashMap<Integer, Integer> mDialogShowMap = new ConcurrentHashMap<>();
	/**
	 * Kept in a field so onCleared can unregister the same instance that was registered.
	 */
	private PwSdkCb.EmptyMediaSubscriber mMediaSubscriber;

	public VmHumanDetectTrial(@NonNull Application application) {
		super(application);

		Logger3.debug("[" + TAG + "]VmHumanDetectTrial() application = [" + application + "]");
		mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
			@Override
			public void onFirstFramePacket(int dev, int ch) {
				super.onFirstFramePacket(dev, ch);
				// Frames from devices other than the one being previewed are ignored; for the
				// current device only the channel is recorded.
				if (dev != mPlayDeviceId) {
					return;
				}
				mStreamReady.put(ch, true);
				// postValue is used because this callback can arrive off the main thread.
				liveDataStream.postValue(4);
			}

			@Override
			public void onPlayStopBySdk(int deviceId) {
				super.onPlayStopBySdk(deviceId);
				// A cheap check without the lock, repeated under the lock so that a preview
				// switched to another device in between is not stopped by mistake.
				if (deviceId != mPlayDeviceId) {
					return;
				}
				synchronized (mObjLock) {
					if (mPlayDeviceId != deviceId) {
						return;
					}
					PwPlayManager.getInstance().stopPlay(deviceId);
				}
			}
		};
		PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
	}

	// 检查和打开追踪
	private boolean checkAndOpenTrack(PwDeviceBase device) {
		int deviceId = device.getDeviceId();
		if (device.isSupportGunBall()) {
			// The API branch is chosen from the firmware version cached in the SDK;
			// checkAndRevertTrack must reach the same branch to restore the saved state.
			boolean isTrackSupportApiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(device, PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId));
			if (isTrackSupportApiV2) {
				ResponseObject ret = PwSdkManager.getInstance().getAlarmTrackTypeState(deviceId);
				if (ret == null || !ret.isSuc()) {
					Logger3.debug("[" + TAG + "]checkAndOpenTrack() dev = [" + deviceId + "] getAlarmTrackTypeState fail.");
					return false;
				}
				AlarmTrackTypeState originalTrackTypeState = (AlarmTrackTypeState) ret.getResponseObject0();
				mOriginalTrackStateMap.put(deviceId, originalTrackTypeState);
				Logger3.debug("[" + TAG + "]checkAndOpenTrack() dev = [" + deviceId + "] getAlarmTrackTypeState=[" + originalTrackTypeState + "].");
				// Any nonzero linkage track state counts as enabled.
				if (originalTrackTypeState.getAlarmLinkageTrackState() != 0) {
					return true;
				}

				// The clone keeps the saved original unchanged; only a result of 0 from
				// setAlarmTrackTypeState counts as success.
				AlarmTrackTypeState alarmTrackTypeState = originalTrackTypeState.clone();
				alarmTrackTypeState.setAlarmTrack(1);
				int result = PwSdkManager.getInstance().setAlarmTrackTypeState(deviceId, alarmTrackTypeState);
				boolean ok = result == 0;
				Logger3.debug("[" + TAG + "]checkAndOpenTrack() dev = [" + deviceId + "] setAlarmTrackTypeState result=[" + result + "], return=[" + ok + "]");
				return ok;
			} else {
				ResponseObject ret = PwSdkManager.getInstance().getAlarmLinkageState(deviceId);
				if (ret == null || !ret.isSuc()) {
					Logger3.debug("[" + TAG + "]checkAndOpenTrack() dev = [" + deviceId + "] getDevAlarmLinkageState fail.");
					return false;
				}
				AlarmLinkageState originTrackState = (AlarmLinkageState) ret.getResponseObject0();
				mOriginalTrackStateMap.put(deviceId, originTrackState);
				Logger3.debug("[" + TAG + "]checkAndOpenTrack() dev = [" + device + "] getAlarmLinkageState=[" + originTrackState + "].");
				if (originTrackState.isAlarmLinkageEnable()) {
					return true;
				}

				// Cloned for the same reason as above, then the linkage state is set to 2 before
				// writing.
				AlarmLinkageState appLinkageState = originTrackState.clone();
				appLinkageState.setAlarmLinkageState(2);
				boolean ok = PwSdkManager.getInstance().setAlarmLinkageState(deviceId, appLinkageState);
				Logger3.debug("[" + TAG + "]checkAndOpenTrack() dev = [" + deviceId + "] setAlarmTrackTypeState return=[" + ok + "]");
				return ok;
			}
		} else {
			Boolean ptzMoveTrackState = PwSdkManager.getInstance().getDeviceTrackStateData(deviceId);
			// A null read is saved as FALSE, so closing the trial later switches PTZ tracking off.
			mOriginalTrackStateMap.put(deviceId, ptzMoveTrackState != null ? ptzMoveTrackState : Boolean.FALSE);
			if (BooleanUtil.isTrue(ptzMoveTrackState)) {
				Logger3.debug("[" + TAG + "]checkAndOpenTrack() dev = [" + deviceId + "] getPtzMoveTrack enabled.");
				return true;
			}

			boolean success = PwSdk.PwModuleDevice.setPtzMoveTrack(deviceId, true);
			Logger3.debug("[" + TAG + "]checkAndOpenTrack() dev = [" + deviceId + "] setPtzMoveTrack result=[" + success + "]");
			return success;
		}
	}

	/**
	 * Writes back the state saved by checkAndOpenTrack. If nothing was saved, or the saved
	 * object's type does not match the branch chosen now, nothing is written. The map entry is
	 * left in place after restoring.
	 */
	private void checkAndRevertTrack(PwDeviceBase device) {
		int deviceId = device.getDeviceId();
		if (device.isSupportGunBall()) {
			Object originalTrackState = mOriginalTrackStateMap.get(deviceId);
			boolean isTrackSupportApiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(device, PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId));
			// Gun-ball devices get the whole saved object written back, even when tracking was
			// already on before the trial.
			if (isTrackSupportApiV2 && originalTrackState instanceof AlarmTrackTypeState) {
				AlarmTrackTypeState alarmTrackTypeState = (AlarmTrackTypeState) originalTrackState;
				int ret = PwSdkManager.getInstance().setAlarmTrackTypeState(deviceId, alarmTrackTypeState);
				Logger3.debug("[" + TAG + "]checkAndRevertTrack() dev = [" + deviceId + "] setAlarmTrackTypeState ret=[" + ret + "].");
			} else if (!isTrackSupportApiV2 && originalTrackState instanceof AlarmLinkageState) {
				AlarmLinkageState originTrackState = (AlarmLinkageState) originalTrackState;
				boolean ret = PwSdkManager.getInstance().setAlarmLinkageState(deviceId, originTrackState);
				Logger3.debug("[" + TAG + "]checkAndRevertTrack() dev = [" + deviceId + "] setAlarmLinkageState ret=[" + ret + "].");
			}
		} else {
			Object originalTrackState = mOriginalTrackStateMap.get(deviceId);
			if (originalTrackState instanceof Boolean) {
				Boolean ptzMoveTrackState = (Boolean) originalTrackState;
				// PTZ tracking is only switched off when it was off before; if it was on, the
				// device is left alone.
				if (BooleanUtil.isFalse(ptzMoveTrackState)) {
					boolean ret = PwSdk.PwModuleDevice.setPtzMoveTrack(deviceId, false);
					Logger3.debug("[" + TAG + "]checkAndRevertTrack() dev = [" + deviceId + "] setPtzMoveTrack ret=[" + ret + "].");
				}
			}
		}
	}

	// 查询设备是否开启追踪
	public boolean checkDeviceTrackEnable(PwDeviceBase device) {
		if (device == null) {
			return false;
		}

		int deviceId = device.getDeviceId();
		if (device.isSupportGunBall()) {
			boolean isTrackSupportApiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(device, PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId));
			if (isTrackSupportApiV2) {
				ResponseObject ret = PwSdkManager.getInstance().getAlarmTrackTypeState(deviceId);
				if (ret == null || !ret.isSuc()) {
					Logger3.debug("[" + TAG + "]checkDeviceTrackEnable() dev = [" + deviceId + "] getAlarmTrackTypeState fail.");
					return false;
				}
				AlarmTrackTypeState originalTrackTypeState = (AlarmTrackTypeState) ret.getResponseObject0();
				int alarmLinkageTrackState = originalTrackTypeState.getAlarmLinkageTrackState();
				boolean trackEnable = alarmLinkageTrackState != 0;
				Logger3.debug("[" + TAG + "]checkDeviceTrackEnable() dev = [" + deviceId + "] getAlarmTrackTypeState=[" + alarmLinkageTrackState + "].");
				return trackEnable;
			} else {
				ResponseObject ret = PwSdkManager.getInstance().getAlarmLinkageState(deviceId);
				if (ret == null || !ret.isSuc()) {
					Logger3.debug("[" + TAG + "]checkDeviceTrackEnable() dev = [" + deviceId + "] getDevAlarmLinkageState fail.");
					return false;
				}
				AlarmLinkageState originTrackState = (AlarmLinkageState) ret.getResponseObject0();
				boolean isTrackEnable = originTrackState.isAlarmLinkageEnable();
				Logger3.debug("[" + TAG + "]checkDeviceTrackEnable() dev = [" + deviceId + "] getAlarmLinkageState enable=[" + isTrackEnable + "].");
				return isTrackEnable;
			}
		} else {
			Boolean ptzMoveTrackState = PwSdkManager.getInstance().getDeviceTrackStateData(deviceId);
			Logger3.debug("[" + TAG + "]checkDeviceTrackEnable() dev = [" + deviceId + "] getPtzMoveTrack return=[" + ptzMoveTrackState + "]");
			return BooleanUtil.isTrue(ptzMoveTrackState);
		}
	}

	public PwDeviceBase findTrialDevice(int deviceId) {
		Logger3.debug("[" + TAG + "]findTrialDevice() called with: dev = [" + deviceId + "]");
		synchronized (mObjLock) {
			// Id 0 selects the first trial device, or null when the list is empty.
			if (deviceId == 0) {
				return ListUtils.getOrNull(mTrailList, 0);
			}

			for (PwDeviceBase device : mTrailList) {
				if (device.getDeviceId() == deviceId) {
					return device;
				}
			}
			return null;
		}
	}

	public PwDeviceBase getInitDevice() {
		return mInitDevice;
	}

	public int getInitDeviceId() {
		return mInitDeviceId;
	}

	public int getPlayDeviceId() {
		return mPlayDeviceId;
	}

	public List<PwDeviceBase> getTrailList() {
		return mTrailList;
	}

	/**
	 * Builds a new list on every call; an entry is marked selected when its id equals
	 * mInitDeviceId, and every entry gets the constant true argument.
	 */
	public List<ModelTrialSelectDevice> getTrialSelectList() {
		List<ModelTrialSelectDevice> list = new ArrayList<>();
		synchronized (mObjLock) {
			for (PwDeviceBase dev : mTrailList) {
				int deviceId = dev.getDeviceId();
				String deviceName = dev.getDeviceName();
				boolean selected = deviceId == mInitDeviceId;
				ModelTrialSelectDevice device = new ModelTrialSelectDevice(deviceId, deviceName, mVasType, true, selected);
				list.add(device);
			}
		}
		return list;
	}

	public int getVasType() {
		return mVasType;
	}

	/**
	 * Replaces the stored ids and clears them for a null list; it does not look devices up, and it
	 * always returns true.
	 */
	public boolean initialize(int initDeviceId, ArrayList<Integer> trialList) {
		Logger3.debug("[" + TAG + "]initialize() dev = [" + initDeviceId + "], trialList = [" + trialList + "].");
		synchronized (mObjLock) {
			mInitDeviceId = initDeviceId;
			mTrialIdList.clear();
			if (trialList != null) {
				mTrialIdList.addAll(trialList);
			}
		}
		return true;
	}

	public boolean isStreamReady(int channelId) {
		return BooleanUtil.isTrue(mStreamReady.get(channelId));
	}

	/**
	 * Ids that are null or that the device repository cannot find are skipped, so the result can
	 * be shorter than the input. The result is not stored; pass it to setTrailList.
	 */
	public List<PwDeviceBase> loadInputTrailList() {
		List<PwDeviceBase> trailList = new ArrayList<>();
		for (Integer deviceId : mTrialIdList) {
			if (deviceId == null) {
				continue;
			}
			PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
			if (device == null) {
				Logger3.warn("[" + TAG + "]initialize() trial dev=[" + deviceId + "] not find.");
				continue;
			}
			trailList.add(device);
		}
		return trailList;
	}

	@Override
	public void onCleared() {
		super.onCleared();
		Logger3.debug("[" + TAG + "]onCleared() newInstance@" + Integer.toHexString(hashCode()));
		PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
	}

	/**
	 * A null device is ignored, so mInitDevice is never reset to null here; observers of
	 * liveDataSelectDevice are notified, but the preview is not restarted.
	 */
	public void selectDevice(PwDeviceBase device) {
		if (device == null) {
			Logger3.debug("[" + TAG + "]selectDevice() dev is null.");
			return;
		}

		int deviceId = device.getDeviceId();
		Logger3.debug("[" + TAG + "]selectDevice() dev = [" + deviceId + "].");
		mInitDevice = device; // 不会为null
		mInitDeviceId = deviceId;
		liveDataSelectDevice.dispatchValue(device);
	}

	// 设置试用开关：开启时先打开追踪，关闭时还原原始追踪状态
	public boolean setAbilityTrial(PwDeviceBase device, boolean open) {
		if (device == null) {
			return false;
		}

		int deviceId = device.getDeviceId();
		if (open) {
			if (!checkAndOpenTrack(device)) {
				Logger3.debug("[" + TAG + "]setAbilityTrial() deviceId = [" + deviceId + "], open = [" + open + "] fail, checkAndOpenTrack fail.");
				return false;
			}
		} else {
			checkAndRevertTrack(device);
		}

		int userId = AppClient.getInstance().getUserId();
		boolean result = AbilityTrialHelper.setHumanDetectTrackState(userId, device, open);
		Logger3.debug("[" + TAG + "]setAbilityTrial() deviceId = [" + deviceId + "], open = [" + open + "] result=[" + result + "].");
		return result;
	}

	/**
	 * Copies the contents into the existing list, so a reference from getTrailList sees the
	 * change; null empties it.
	 */
	public void setTrailList(List<PwDeviceBase> list) {
		synchronized (mObjLock) {
			mTrailList.clear();
			if (list != null) {
				mTrailList.addAll(list);
			}
		}
	}

	@WorkerThread
	public void startPlay() {
		Logger3.debug("[" + TAG + "]startPlay() called");
		synchronized (mObjLock) {
			if (mPlayStarted) {
				return;
			}
			PwDeviceBase device = mInitDevice;
			if (device == null) {
				return;
			}
			// Set before startRealPlay so the first-frame callback already matches this device.
			mPlayDeviceId = device.getDeviceId();
			mPlayStarted = true;
			int decodeType = BizSpConfig.getVideoDecodeType(getApplication());
			PwPlayManager.getInstance().createPlayer(mPlayDeviceId, decodeType);

			// Cleared before starting the stream so a frame from this session is the only thing
			// that can set a flag.
			mStreamReady.clear();
			PwPlayManager.getInstance().startRealPlay(mPlayDeviceId, 0);
			PwSdk.PwModuleMedia.setAudioEnable(mPlayDeviceId, false);
			// Mono gun-ball devices also get setIpcSensor with 1.
			if (device.isSupportMonoGunBall()) {
				PwSdkManager.getInstance().setIpcSensor(mPlayDeviceId, 1);
			}
		}
	}

	@WorkerThread
	public void stopPlay() {
		Logger3.debug("[" + TAG + "]stopPlay() called");
		synchronized (mObjLock) {
			if (!mPlayStarted) {
				return;
			}
			PwPlayManager.getInstance().stopRealPlay(mPlayDeviceId);
			PwPlayManager.getInstance().destroyPlayer(mPlayDeviceId);
			mStreamReady.clear();

			mPlayStarted = false;
			mPlayDeviceId = 0;
		}
	}

	@WorkerThread
	public void terminate() {
		setAbilityTrial(mInitDevice, false);
		stopPlay();
	}
}
