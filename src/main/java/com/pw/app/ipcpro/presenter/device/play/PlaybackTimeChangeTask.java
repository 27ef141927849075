/*
 * Applies a newly chosen TF playback time for the PresenterTfPlaybackVer it was built with,
 * reading and writing that presenter's view model, view holder and move-state fields. It first
 * asks the view model to relocate the requested time to a recorded time. If the TF card is
 * available but that time lands on a different day, it shows a no-video or device-offline toast
 * and resyncs the index, then stops. Otherwise it reinitializes playback, publishes the new time
 * and TF index, seeks and records whether footage exists. Both paths reset mTimeLineMoveState to 0
 * and close the progress dialog.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;

import app.datetime.CalendarUtils;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;

class PlaybackTimeChangeTask implements Runnable {
  final PresenterTfPlaybackVer outer;
  final long timeInMs;

  public PlaybackTimeChangeTask(PresenterTfPlaybackVer outer, long timeInMs) {
    this.outer = outer;
    this.timeInMs = timeInMs;
  }

  @Override
  public void run() {
    final PwDeviceBase deviceInfo = outer.mActivityVm.getDevice();
    final int devId = deviceInfo.getDeviceId();
    // The relocated time is compared below with the requested time; a value of 0 or less is later
    // treated as having no recording.
    final long recordTime
            = outer.mActivityVm.relocateTfPlaybackTime(outer.mActivityVm.getDeviceId(), timeInMs);
    Logger3.d("[PresenterTfPlaybackVer]changePlayTime timeInMs: " + timeInMs + " recordTime: " + recordTime);

    // 判断是否当天存在视频；如果不存在则弹出“当前无视频”
    if (outer.mActivityVm.isTfCardAvailable() && !CalendarUtils.isSameDay(recordTime, timeInMs)) {
      // 在线:当前无视频
      if (DeviceManager.getDataSource().isOnline(devId)) {
        Logger3.d("[PresenterTfPlaybackVer]changePlayTime no video.");
        // Posted to the root view so the record-state callback runs on that view's thread.
        outer.vh.vAll.post(
                () -> outer.onRecordStateChangedFromSwitchTime(false));
        ToastUtils.showToastRes(outer.vh.vAll.getContext(),
                R.string.str_new_ui_tf_no_video);
      } else {
        // 离线：设备离线,无法回放
        Logger3.d("[PresenterTfPlaybackVer]changePlayTime device offline.");
        ToastUtils.showToastRes(outer.vh.vAll.getContext(),
                R.string.str_deivce_offline_cannot_tf_playback);
      }

      // 如果当前时间与时间轴显示的日期不同，则重置一下索引
      final long timeBeforeDateChanged = outer.mActivityVm.getTime();
      // initData is not called on this path, so the view model still holds the old time; if the
      // timeline shows another day, the old time and its TF index are republished so observers can
      // realign.
      if (!CalendarUtils.isSameDay(timeBeforeDateChanged, outer.vh.vTimeLine.getShowDay().getTimeInMillis())) {
        outer.mActivityVm.sendAlarmTimeUpdated(timeBeforeDateChanged);
        // 重置索引
        final PwModAlarmIndex index = outer.mActivityVm.findTfIndex(devId, timeBeforeDateChanged);
        outer.mActivityVm.postTfIndex(index);
      }

      // 取消移动状态
      outer.mTimeLineMoveState = 0;
      Logger3.d("[PresenterTfPlaybackVer]changePlayTime() TimeLineMoveState=STATE_TIMELINE_MOVEABLE no record");
      // 关闭加载提示框
      DialogProgressModal.getInstance().postClose();
      return;
    }

    // For example, a relocated time of 0 gives false, so initData below falls back to the
    // requested timeInMs.
    final boolean hasRecord = recordTime > 0;
    Logger3.d("[PresenterTfPlaybackVer]changePlayTime - playback existed: " + hasRecord + ", recordTime: " + recordTime);

    // 根据拖动/选择的位置播放录制的视频
    if (hasRecord) {
      // A timeline change made while playback is paused resumes it once; clearing the flag stops
      // the next change from resuming again.
      if (outer.mTimeLineChanged) {
        if (outer.mActivityVm.isPlayStarted()
                && outer.mActivityVm.isPaused()) {
          outer.mActivityVm.resume();
          outer.vh.vAll.post(
                  () -> outer.onPlayResumed());
        }
        outer.mTimeLineChanged = false;
      }
      outer.mActivityVm.initData(deviceInfo, recordTime);
    } else {
      outer.mActivityVm.initData(deviceInfo, timeInMs);
    }

    // Read after initData so the time published below is the one initData just set.
    final long timeAfterDateChanged = outer.mActivityVm.getTime();
    outer.mActivityVm.sendAlarmTimeUpdated(timeAfterDateChanged);

    // 重置索引
    final PwModAlarmIndex index = outer.mActivityVm.findTfIndex(devId, timeAfterDateChanged);
    outer.mActivityVm.postTfIndex(index);

    // 播放时间段
    outer.mActivityVm.playbackSeek(recordTime);

    outer.mActivityVm.setRecordExisted(hasRecord);

    // The wait-for-relocated-stream flag follows the record flag: it is set only when a recording
    // was found.
    outer.mActivityVm.setWaitRelocateStream(hasRecord);

    outer.mActivityVm.liveDataRecordExisted.postValue(hasRecord);

    outer.initUnitDeviceScaleType(deviceInfo);

    // 有视频时取消移动状态
    outer.mTimeLineMoveState = 0;
    Logger3.d("[PresenterTfPlaybackVer]changePlayTime() TimeLineMoveState=STATE_TIMELINE_MOVEABLE has record");
    // 关闭加载提示框
    DialogProgressModal.getInstance().postClose();

  }
}
