/*
 * Lists the supported ways to store an alarm event: continuous recording at 0 and event recording
 * at 1.
 */
package com.pw.sdk.pwsdkmodel.constant.alarm;

import java.util.Arrays;
import java.util.List;

/**
 * 当前支持告警事件的存储方式的类型。
 */

public class ConstantSupportAlarmStoreWay {

    /**默认存储*/
    public static final int XMN_TF_REC_CONTI = 0;

    /** 告警录像*/
    public static final int XMN_TF_REC_EVENT = 1;

    /**
     * 获取支持的报警时存储的方式
     * @return list
     */
    public static List<Integer> getSupportAlarmStoreWay(){
        // Arrays.asList builds a fixed-size list on each call, so add or remove throws
        // UnsupportedOperationException while set works.
        return Arrays.asList(
                XMN_TF_REC_CONTI,
                XMN_TF_REC_EVENT
        );
    }

}
