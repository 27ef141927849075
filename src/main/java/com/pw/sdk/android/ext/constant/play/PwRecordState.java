/*
 * Recording states as plain ints: 0 is initial, 1 stopped, 2 started and 3 completed.
 */
package com.pw.sdk.android.ext.constant.play;

public class PwRecordState {

    public static final int STATE_INIT = 0;

    public static final int STATE_STOP = 1;

    public static final int STATE_START = 2;

    public static final int STATE_COMPLETE = 3;

}
