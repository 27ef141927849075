/*
 * Collects event attributes in a thread-safe map through chainable put methods, then build() wraps
 * them in a LogEventES with fixed header fields (log version 1, the given time and type, app code
 * and version, OS name, index category "bo") plus account, phone and network info from
 * AppLogEventUtil. The map is copied into each built event, so later puts never change events
 * already built and one builder can produce several events. Subclasses add shared attributes from
 * their constructors.
 */
package com.pw.sdk.android.trackingevent;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.sdk.android.util.commonutil.AppLogEventUtil;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.EventInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;
import sysprops.SystemProps;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TrackingEventBuilder {
    private static final String TAG = "EventBuilder";

    private final Context mContext;

    // 事件数据
    private ConcurrentHashMap<String, Object> mAttributes;

    public TrackingEventBuilder(@NonNull Context context) {
        // Only the application context is kept; it is passed to the network-info lookup in
        // build().
        mContext = Objects.requireNonNull(context).getApplicationContext();
        mAttributes = new ConcurrentHashMap<>();
    }

    /**
     * 创建事件数据
     * @param eventType 事件名称
     * @param datetime 事件时间
     * @return 事件数据
     */
    public @NonNull
    LogEventES build(@NonNull String eventType, long datetime) {
        Objects.requireNonNull(eventType);

        LogEventES eventInfo = new LogEventES();
        // 日志版本
        eventInfo.setEventVersion(1);
        // 日志时间
        eventInfo.setEventDateTime(datetime);
        // 日志创建类型
        eventInfo.setEventType(eventType);
        // app编号
        eventInfo.setAppCode(GlobalBuildConfig.getAppVersionCode());
        // app版本名称
        eventInfo.setAppVersion(AppUtils.getAppVersionName());
        // 系统类型
        eventInfo.setOsType(getOsName());
        // 保存索引类型
        eventInfo.setIndexCategory("bo");

        EventInfo data = new EventInfo();
        // 注册账号信息
        data.setAccountInfo(AppLogEventUtil.getAccountInfo());
        // 设备信息
        data.setPhoneInfo(AppLogEventUtil.getPhoneInfo());
        // 网络信息
        data.setPhoneNetworkInfo(AppLogEventUtil.getPhoneNetworkInfo(mContext));
        // 自定义信息
        // 克隆数据.换引用
        data.setTrackingInfo(new HashMap<>(mAttributes));

        // The returned event shares no map with the builder because the attributes were copied
        // above.
        eventInfo.setEventInfo(data);
        return eventInfo;
    }

    //获取系统名字
    public String getOsName(){
        String OS_NAME = "Android";
        // On HarmonyOS the name becomes "harmony(Android)", otherwise it stays "Android".
        boolean harmonyOs = SystemProps.isHarmonyOs();
        if (harmonyOs){
            OS_NAME = "harmony(Android)";
        }
        return OS_NAME;
    }

    public TrackingEventBuilder putBoolean(@NonNull String key, boolean value) {
        Objects.requireNonNull(key);
        // Values are boxed; putting an existing key replaces its value, so the last put wins.
        mAttributes.put(key, value);
        return this;
    }

    public TrackingEventBuilder putDouble(@NonNull String key, double value) {
        Objects.requireNonNull(key);
        mAttributes.put(key, value);
        return this;
    }

    public TrackingEventBuilder putInteger(@NonNull String key, int value) {
        Objects.requireNonNull(key);
        mAttributes.put(key, value);
        return this;
    }

    public TrackingEventBuilder putLong(@NonNull String key, long value) {
        Objects.requireNonNull(key);
        mAttributes.put(key, value);
        return this;
    }

    public TrackingEventBuilder putString(@NonNull String key, String value) {
        Objects.requireNonNull(key);
        // ConcurrentHashMap rejects null values with a NullPointerException, so a null string is
        // skipped and any earlier value for the key stays.
        if (value == null) {
            return this;
        }
        mAttributes.put(key, value);
        return this;
    }
}
