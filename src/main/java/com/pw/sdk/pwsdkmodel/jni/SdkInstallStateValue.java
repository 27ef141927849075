/*
 * Serializable install state made of a state value, a single-channel flag and a channel number.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class SdkInstallStateValue implements Serializable {
    private int state;
    //=1 单通道
    private int single;
    private int channel;

    public SdkInstallStateValue() {
    }

    public int getChannel() {
        return channel;
    }

    public int getSingle() {
        return single;
    }

    public int getState() {
        return state;
    }

    /**
     * Only 1 means single channel; setIsSingle stores exactly that, while setSingle stores any
     * int, so setSingle(2) makes isSingle false.
     */
    public boolean isSingle(){
        return single==1;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
    public void setIsSingle() {
        this.single = 1;
    }

    public void setSingle(int single) {
        this.single = single;
    }

    public void setState(int state) {
        this.state = state;
    }

    @NonNull
    @Override
    public String toString() {
        return "SdkInstallStateValue{" +
                "state=" + state +
                ", single=" + single +
                ", channel=" + channel +
                '}';
    }

    /**
     * Takes its arguments in the same order toString prints them: state, single, channel.
     */
    public SdkInstallStateValue(int state, int single, int channel) {
        this.state = state;
        this.single = single;
        this.channel = channel;
    }
}
