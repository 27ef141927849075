package com.pw.app.ipcpro.widget.play;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

/**
 * Implemented by ViewPagePlayBase, which is abstract and leaves these callbacks to its subclasses.
 */
public interface ItrViewPlayback {
    /**
     * 绑定设备
     *
     * @param device ipc设备对象
     */
    void bind(@NonNull PwDeviceBase device);

    /**
     * 第一帧画面回调
     */
    void onFirstVideoFrame(int vWidth, int vHeight);

    /**
     * 播放暂停回调
     */
    void onPlayPaused();

    /**
     * 播放恢复回调
     */
    void onPlayResumed();

    /**
     * 播放结束回调
     */
    void onPlayCompleted();

    void onPlayStarted();

    void onVoiceSwitchChanged(boolean on);

    void onPlaySpeedChanged(float speed);

    /**
     * 更新播放时间和进度
     *
     * @param progress 进度
     * @param current  当前已播放时间点
     * @param total    总时长
     */
    void updateTimeAndProgress(long current, long total, int progress);

    void updateCoverImage(int resId);

    void updateRecordState(int recordState);
}
