/*
 * Event payload that names the live-video channel for the main window and says whether its default
 * definition should be switched.
 */
package com.pw.sdk.android.ext.model.bus;

import androidx.annotation.NonNull;

/**
 * @description: 主界面实时视频播放通道
 **/
public class BusMainWinPlayChannel {
    /**
     * 视频通道
     */
    public int channel;
    /**
     * 是否需要切换默认清晰度
     */
    public boolean isNeedSwitchDef;

    public BusMainWinPlayChannel(int channel, boolean isNeedSwitchDef) {
        this.channel = channel;
        this.isNeedSwitchDef = isNeedSwitchDef;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the channel is printed; isNeedSwitchDef does not appear in the text.
        return "BusEventMainWinPlayChannel{" +
                "channel=" + channel +
                '}';
    }
}
