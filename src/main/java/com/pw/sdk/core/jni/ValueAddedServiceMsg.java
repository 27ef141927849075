/*
 * Holds one value-added service record: its type, an on/off flag, the order kind, and a start and
 * end time. The two time fields are never null. Each starts as a fresh PwModPwTime, and both
 * setters replace a null argument with a new empty instance. The long overloads build a
 * PwModPwTime with a fixed GMT+0 zone and then go through the object setters, so both input forms
 * get the same null handling.
 */
package com.pw.sdk.core.jni;

import androidx.annotation.NonNull;

import com.pw.sdk.core.model.PwModPwTime;

import java.util.TimeZone;

// 增值服务消息实体类
public class ValueAddedServiceMsg {

    /**
     * The three order constants are the values 0, 1 and 2 stored in orderType. setOrderType does
     * not check the range, so any other int is kept as given.
     */
    public static final int PERMANENT_ORDER = 2; // 常驻订单

    public static final int ORDER_TRIAL = 1; // 试用订单

    public static final int ORDER_NORMAL = 0; // 普通订单

    /**
     * These are the values of flag; setFlag stores any int unchecked.
     */
    public static final int FLAG_OPEN = 1;

    public static final int FLAG_CLOSE = 0;

    private int vasType; // 相应的增值服务类型

    private int flag; // 增值服务开启标志 1-开启增值服务 0-关闭增值服务
    private int orderType; // 0-普通订单，1-试用订单,2-常驻订单
    // 增值服务开始时间
    private PwModPwTime startPwTime = new PwModPwTime();
    // 增值服务截止时间
    private PwModPwTime endPwTime = new PwModPwTime();

    @NonNull
    public PwModPwTime getEndPwTime() {
        return endPwTime;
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

    public void setEndPwTime(PwModPwTime endPwTime) {
        // A null argument becomes an empty PwModPwTime rather than null, which keeps the getter's
        // @NonNull contract.
        if (endPwTime == null) {
            this.endPwTime = new PwModPwTime();
        } else {
            this.endPwTime = endPwTime;
        }
    }

    /**
     * The zone passed is always GMT+0, not the device default, so the same long gives the same
     * time object on every device.
     */
    public void setEndPwTime(long timeLong) {
        PwModPwTime modPwTime = PwModPwTime.newInstance(timeLong, TimeZone.getTimeZone("GMT+0"));
        setEndPwTime(modPwTime);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setStartPwTime(PwModPwTime startPwTime) {
        // This has the same null rule as setEndPwTime: null is swapped for an empty instance.
        if (startPwTime == null) {
            this.startPwTime = new PwModPwTime();
        } else {
            this.startPwTime = startPwTime;
        }
    }

    public void setStartPwTime(long timeLong) {
        PwModPwTime modPwTime = PwModPwTime.newInstance(timeLong, TimeZone.getTimeZone("GMT+0"));
        setStartPwTime(modPwTime);
    }

    public void setVasType(int vasType) {
        this.vasType = vasType;
    }

    @NonNull
    @Override
    public String toString() {
        return "ValueAddedServiceMsg{"
            + "vasType="
            + vasType
            + ", flag="
            + flag
            + ", orderType="
            + orderType
            + ", startPwTime="
            + startPwTime
            + ", endPwTime="
            + endPwTime
            + '}';
    }
}
