/*
 * Caps a fetched alarm picture at 500 * 1024 = 512000 bytes.
 */
package com.pw.sdk.pwsdkmodel.constant.alarm;

public class ConstantAlarmPicture {

    /** 取回的报警图片的最大所支持的长度 (500K)*/
    public static final int MAX_ALARM_PICTURE_LEN = 500 * 1024;
}
