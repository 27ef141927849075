/*
 * Holds one touch event for a device channel as parallel x, y, width and height arrays, plus an
 * index and a count.
 */
package com.pw.sdk.pwsdkmodel.param.player;

public class ParamTouchEvent {
    int deviceId;
    int channelId;

    int index;
    int[] x;
    int[] y;
    int[] width;
    int[] height;
    int count;

    /**
     * Stores the array references as given, without copying, so later changes to the caller's
     * arrays show through; count is not checked against the array lengths.
     */
    public ParamTouchEvent(int deviceId, int channelId, int index, int[] x, int[] y, int[] width, int[] height, int count) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.index = index;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.count = count;
    }
}
