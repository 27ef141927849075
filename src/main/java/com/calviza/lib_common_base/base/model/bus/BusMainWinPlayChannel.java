/*
 * Event naming a channel for the main window to play, with a flag telling whether the home channel
 * must be restored; toString prints only the channel.
 */
package com.calviza.lib_common_base.base.model.bus;

import androidx.annotation.NonNull;

public class BusMainWinPlayChannel {

    public int channel;

    /** 是否需要切换首页通道， true： 还原首页通道, false: 不需要还原*/
    public boolean isNeedSwitchDef;

    public BusMainWinPlayChannel(int channel, boolean isNeedSwitchDef) {
        this.channel = channel;
        this.isNeedSwitchDef = isNeedSwitchDef;
    }

    @NonNull
    @Override
    public String toString() {
        return "BusEventMainWinPlayChannel{" +
                "channel=" + channel +
                '}';
    }
}
