/*
 * Holds a 4G card's traffic query result as mapped by Gson, and decides from it whether the card
 * has usable traffic. The expiration string is parsed into expireTimeMs only when
 * getExpireRemainDay first finds it at zero, and the result stays in the field for later calls.
 * isNoTraffic checks, in order, the renewal flag, then the state and balance, and last the
 * remaining days. deviceId is not part of the JSON and stays 0 until setDeviceId is called.
 * expireTimeMs is not transient, so a cached value is carried through Java serialization.
 */
package com.calviza.lib_common_base.base.model.card;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import app.log2.Logger3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * {従4G物联网卡查询用户设备流量信息}返回的json对象在本地的表现形态
 */
public class Data4GTrafficInfo implements Serializable {
    /**
     * 可用流量（M）
     */
    @SerializedName("balance")
    private int balance;
    /**
     * 流量周期（M）
     */
    @SerializedName("total")
    private int total;
    /**
     * APP与流量卡绑定的uuid
     */
    @SerializedName("uuid")
    private String uuid;
    /**
     * 流量周期状态，详见{@link DefTrafficState}
     */
    @SerializedName("state")
    private int state;
    /**
     * 是否续订，0-不续订  1-续订
     */
    @SerializedName("follow_up")
    private int followUp;
    /**
     * 到期时间，按本地时区解析
     */
    @SerializedName("expiration_time")
    private String expireTime;
    /**
     * {@link #expireTime}转换得到的到期时间(毫秒)
     */
    private long expireTimeMs;
    /**
     * 设备id。
     * 这个id没有直接在json对象映射，是在获取流量信息后再塞到这个Model中
     */
    private int deviceId;

    /**
     * 获取流量
     *
     * @return 流量（MB）-  0表示没有流量
     */
    public int getBalance() {
        return balance;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * 获取到期时间点距离当前时间点的天数
     *
     * @return 剩余天数，0表示已经到期或、解析到期时间失败
     */
    public int getExpireRemainDay() {
        // Zero means either not parsed yet or a failed parse. A missing or malformed expireTime
        // therefore causes a new parse attempt on every call.
        if (expireTimeMs == 0) {
            parseExpireTime();
            Logger3.d("[4gCardTag] getExpireRemainDay - expireTimeMs=" + expireTimeMs);
        }
        if (expireTimeMs <= 0) {
            return 0;
        }
        // +12小时，按四舍五入取天数
        int remainDay = (int) (((expireTimeMs / 1000) - (System.currentTimeMillis() / 1000) + 12 * 3600) / (24 * 3600));
        int res = Math.max(remainDay, 0);     // 计算结果有可能是小于0的负数
        Logger3.d("[4gCardTag] getExpireRemainDay - remainDay=" + res + ", expireTimeMs=" + expireTimeMs);
        return res;
    }

    /**
     *  是否续订，0-不续订  1-续订
     */
    public int getFollowUp() {
        return followUp;
    }

    /**
     * 获取流量周期状态
     */
    public int getState() {
        return state;
    }

    /**
     * 获取流量周期
     *
     * @return 流量（MB）-  0表示没有流量
     */
    public int getTotal() {
        return total;
    }

    /**
     * 获取APP与流量卡绑定的uuid
     *
     * @return 绑定的uuid, 可能为null
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 是否没有流量可用（未购买、到期、无可用流量）
     */
    public boolean isNoTraffic() {
        // This check runs before any state, balance or date check. A renewing card is never
        // reported as out of traffic, even when its state is Expired or its balance is 0.
        if (followUp == 1) {    // 如果是续订套餐，则不作流量为0的判定
            Logger3.d("Data4GTrafficInfo [4gCardTag] isNoTraffic - false, followUp=1");
            return false;
        }

        // Only Expired (3) and NeverPurchased (4) stop here. BeInUse (1) and BeOnTrial (2) with a
        // positive balance go on to the date check.
        if (state == DefTrafficState.Expired || state == DefTrafficState.NeverPurchased || balance <= 0) {
            // 到期、尚未购买或没有可用流量
            Logger3.d("Data4GTrafficInfo [4gCardTag] isNoTraffic - true, state=" + state + ", balance=" + balance);
            return true;
        }

        // This call may trigger the lazy parse. An expiry time that is unparseable or missing
        // gives 0 days, so such a card is reported as having no traffic.
        int remainDay = getExpireRemainDay();
        Logger3.d("Data4GTrafficInfo [4gCardTag] isNoTraffic - : " + (remainDay <= 0) + ", remainDay=" + remainDay);
        return remainDay <= 0;
    }

    /**
     * 将{@link #expireTime}转换为ms赋值给{@link #expireTimeMs}成员变量,解析字符串失败所得的值为0
     */
    public void parseExpireTime() {
        this.expireTimeMs = parseExpireTimeToMs();
    }

    /**
     * 解析失败返回0
     *
     * @see #parseExpireTime()
     */
    public long parseExpireTimeToMs() {
        // A null or empty string returns 0 without logging, the same value a parse failure
        // returns.
        if (TextUtils.isEmpty(expireTime)) {
            return 0;
        }
        try {
            // The pattern needs a dot and fractional seconds after the seconds field. A value like
            // "2020-01-01 10:00:00" throws ParseException, which is caught below and gives 0. A
            // new formatter is made on each call, so no formatter instance is shared.
            DateFormat dateFormat =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault());
            // The time is read as local time in the device's current default zone. The same string
            // gives different milliseconds on devices set to different zones.
            dateFormat.setTimeZone(TimeZone.getDefault());
            Date date = dateFormat.parse(expireTime);

            if (date != null) {
                return date.getTime();
            }
        } catch (Exception e) {
            Logger3.e("[4gCardTag]parseExpireTimeToMs - Exception=" + e);
        }
        return 0;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @NonNull
    @Override
    public String toString() {
        // The text begins and ends with a newline, so each object stands on its own lines when it
        // is concatenated into logs.
        return "\n Data4GTrafficInfo"
                + "{"
                + "total=" + total
                + ", balance=" + balance
                + ", uuid='" + uuid + '\''
                + ", state=" + state
                + ", followUp=" + followUp
                + ", expireTime='" + expireTime + '\''
                + ", expireTimeMs='" + expireTimeMs + '\''
                + ", deviceId='" + deviceId + '\''
                + '}'
                + "\n";
    }

    /**
     * 4G套餐状态
     */
    @IntDef({DefTrafficState.BeInUse, DefTrafficState.NeverPurchased, DefTrafficState.BeOnTrial, DefTrafficState.Expired})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DefTrafficState {
        // Values are not declared in numeric order: 1 in use, 2 trial, 3 expired, 4 never
        // purchased. Retention is SOURCE, so the int field state can still hold any value at
        // runtime.
        int BeInUse = 1;

        int NeverPurchased = 4;

        int BeOnTrial = 2;

        int Expired = 3;
    }
}
