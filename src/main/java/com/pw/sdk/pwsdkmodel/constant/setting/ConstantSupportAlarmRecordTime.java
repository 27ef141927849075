/*
 * Alarm recording period codes 0 to 3: daytime, night, whole day and custom. A method returns all
 * four in that order.
 */
package com.pw.sdk.pwsdkmodel.constant.setting;

import java.util.Arrays;
import java.util.List;

public class ConstantSupportAlarmRecordTime {

    // datetime period
    public static final int XMN_TF_REC_DAYTIME = 0;
    public static final int XMN_TF_REC_NIGHT = 1;
    public static final int XMN_TF_REC_WHOLE_DAY = 2;
    public static final int XMN_TF_REC_CUSTOM = 3;

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on the result throws
     * UnsupportedOperationException.
     */
    public static List<Integer> getSupportAlarmRecordTime() {
        return Arrays.asList(XMN_TF_REC_DAYTIME,XMN_TF_REC_NIGHT,XMN_TF_REC_WHOLE_DAY,XMN_TF_REC_CUSTOM);
    }
}
