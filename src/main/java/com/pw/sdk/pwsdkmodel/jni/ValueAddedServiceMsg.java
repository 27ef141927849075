/*
 * Describes the state of one value-added service: which function it is, whether it is switched on,
 * the order kind and its start and end times. Both times stay non-null from construction on. The
 * constructor creates empty PwModPwTime values, and each object setter swaps a null argument for a
 * new empty one, which is what lets the getters carry @NonNull. The long overloads build a
 * PwModPwTime from a millisecond value and then go through the same null-guarded setters.
 */
package com.pw.sdk.pwsdkmodel.jni;

import app.log.LogUtil;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwModPwTime;

import java.util.TimeZone;

public class ValueAddedServiceMsg {

    public static final int FLAG_CLOSE = 0;//flag 0是关闭 1是打开
    public static final int FLAG_OPEN = 1;//flag 0是关闭 1是打开
    public static final int ORDER_NORMAL = 0;//order_type 0 普通订单 1试用订单
    public static final int ORDER_TRIAL = 1;//order_type 0 普通订单 1试用订单
    /**
     * Values 0, 1 and 2 are the order types orderType may hold, but this class stores whatever int
     * is set without checking it against them.
     */
    public static final int PERMANENT_ORDER = 2;//order_type 2为永久订单
    private int vasType;// 功能id
    private int flag;// 0是关闭 1是打开
    private int orderType;// 0 普通订单 1试用订单
    private PwModPwTime startPwTime;// 开始时间
    private PwModPwTime endPwTime;// 结束时间
    private int enableZoomTrack;// 可见轨迹范围
    private int enableBoxDisplay;// 锁面界面日期显示
    public ValueAddedServiceMsg() {
        startPwTime = new PwModPwTime();
        endPwTime = new PwModPwTime();
    }

    @NonNull
    public PwModPwTime getEndPwTime() {
        return endPwTime;
    }

    public int getEnableBoxDisplay() {
        return enableBoxDisplay;
    }

    public int getEnableZoomTrack() {
        return enableZoomTrack;
    }

    public int getFlag() {
        return flag;
    }

    public int getOrderType() {
        return orderType;
    }

    @NonNull
    public PwModPwTime getStartPwTime() {
        return startPwTime;
    }

    public int getVasType() {
        return vasType;
    }

    public void setEnableBoxDisplay(int enableBoxDisplay) {
        this.enableBoxDisplay = enableBoxDisplay;
    }

    public void setEnableZoomTrack(int enableZoomTrack) {
        this.enableZoomTrack = enableZoomTrack;
    }

    public void setEndPwTime(PwModPwTime endPwTime) {
        if (endPwTime == null) {
            this.endPwTime = new PwModPwTime();
        } else {
            this.endPwTime = endPwTime;
        }
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setStartPwTime(PwModPwTime startPwTime) {
        if (startPwTime == null) {
            this.startPwTime = new PwModPwTime();
        } else {
            this.startPwTime = startPwTime;
        }
    }

    public void setVasType(int vasType) {
        this.vasType = vasType;
    }

    @NonNull
    @Override
    public String toString() {
        return "ValueAddedServiceMsg{" +
                "vasType=" + vasType +
                ", flag=" + flag +
                ", orderType=" + orderType +
                ", startPwTime=" + startPwTime +
                ", endPwTime=" + endPwTime +
                ", enableZoomTrack=" + enableZoomTrack +
                ", enableBoxDisplay=" + enableBoxDisplay +
                '}';
    }

    public void setEndPwTime(long timeInMili) {
        // The end time is built with the fixed GMT+0 zone, while setStartPwTime(long) passes
        // TimeZone.getDefault(), so the two overloads hand PwModPwTime.newInstance different zones
        // for the same kind of input.
        PwModPwTime time = PwModPwTime.newInstance(timeInMili, TimeZone.getTimeZone("GMT+0"));
        setEndPwTime(time);
    }

    public void setStartPwTime(long timeInMili) {
        PwModPwTime time = PwModPwTime.newInstance(timeInMili, TimeZone.getDefault());
        // Logs both the raw millisecond value and the built time before storing it.
        LogUtil.info("ValueAddedServiceMsg setStartPwTime timeInMili=" + timeInMili + ", time=" + time);
        setStartPwTime(time);
    }
}
