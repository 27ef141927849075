/*
 * Device subclass whose constructor sets category 4 and which holds a settable stream count that
 * starts at 8.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwDeviceAHStation extends PwDevice {

    public PwDeviceAHStation() {
        setCategory(4);
    }

    private int streamCount = 8;

    public int getStreamCount() {
        return streamCount;
    }

    public void setStreamCount(int streamCount) {
        this.streamCount = streamCount;
    }
}
