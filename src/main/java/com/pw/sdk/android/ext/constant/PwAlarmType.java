/*
 * Integer codes 0 through 8 that tell apart time, alarm, extra, time-scale (ad, description, list,
 * in-progress, plan) and empty cloud-video entries.
 */
package com.pw.sdk.android.ext.constant;

public class PwAlarmType {
    public static final int TYPE_TIME = 0;
    public static final int TYPE_ALARM = 1;
    public static final int TYPE_EXTRA = 2;
    public static final int TYPE_TIME_SCALE_AD = 3;
    public static final int TYPE_TIME_SCALE_DESC = 4;
    public static final int TYPE_TIME_SCALE_LIST = 5;
    public static final int TYPE_TIME_SCALE_DOING = 6;
    public static final int TYPE_CLOUD_VIDEO_EMPTY = 7;
    public static final int TYPE_TIME_SCALE_PLAN = 8;
}
