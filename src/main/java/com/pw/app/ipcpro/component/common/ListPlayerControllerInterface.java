/*
 * Sets the contract for the list player: the playback listener callbacks plus an activity-pause
 * hook and a listener for changes to an item's playing state.
 */
package com.pw.app.ipcpro.component.common;

import b.app.main.core.data.control.device.PlaybackController;
import b.app.main.core.data.local.model.PlayEntity;

public interface ListPlayerControllerInterface extends PlaybackController.PlaybackListener {

    /** 视频播放状态变化，同步播放项状态 */
    interface ItemPlayStateListener {
        void onItemPlayStateChanged(PlayEntity playItem);
    }

    void onActivityPaused();

    @Override
    void onPlayStopBySdk(int command);

    @Override
    void onStateChanged(int command, int param);

}
