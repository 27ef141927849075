/*
 * Turns a cloud order's end time into whole remaining days for display. Expired or missing orders
 * show 0, and more than 1800 days shows -1.
 */
package com.pw.sdk.android.biz;

import app.log2.AppLog;

import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;

/**
 * 云套餐相关计算
 */
public class BizCloudOrder {

    private static final String TAG = "BizCloudOrder";

    private BizCloudOrder() {
    }

    /**
     * 计算云套餐剩余天数
     * 1. 返回值>=0，表示套餐剩余天数
     * 2. 返回值为-1，表示是永久云套餐
     *
     * @param orderInfo 订单信息
     * @return 如果传入订单信息为null或结束时间<=0，则返回0
     */
    public static int getOrderRemainDay(CloudOrderInfo orderInfo) {
        if (null == orderInfo) {
            AppLog.d("[" + TAG + "]getOrderRemainDay: orderInfo is null.");
            return 0;
        }
        long endTime = orderInfo.getOrderEndTime();
        if (endTime <= 0) {
            AppLog.d("[" + TAG + "]getOrderRemainDay: end time <= 0.");
            return 0;
        }
        // Milliseconds are divided down to seconds so they can be compared with endTime.
        long curTime = System.currentTimeMillis() / 1000;
        // 1. 半天也算一天 2. 永久展示-1天
        int remainDay = (int) ((endTime - curTime + 3600 * 12) / (3600 * 24));
        // The clamp keeps expired orders at 0, and the upper cutoff maps very long orders to -1.
        if (remainDay < 0) {
            remainDay = 0;
        } else if (remainDay > 1800) {
            remainDay = -1;
        }
        return remainDay;
    }
}
