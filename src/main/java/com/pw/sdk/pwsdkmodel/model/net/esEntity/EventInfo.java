/*
 * Groups everything reported with one log event: phone, phone network, device network, account,
 * device and video details. It also holds a list of sub-events and a free map of tracking values,
 * and LogEventES keeps it as eventInfo. Only the sub-event list is created on demand; every other
 * part stays null until its setter is called.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventInfo {
    
    private PhoneInfo phoneInfo; //手机信息
    
    private NetworkInfo networkInfo; //设备（或者运营商）的网络信息，和PhoneNetworkInfo 不同
    
    private PhoneNetworkInfo phoneNetworkInfo; //手机的网络信息
    
    private AccountInfo accountInfo; //账号信息
    
    private DeviceInfo deviceInfo; //设备信息
    
    private VideoInfo videoInfo; //视频信息
    
    /**
     * volatile, so the double-checked lazy creation in getSubEvents hands a fully built list to
     * other threads.
     */
    private volatile List<SubEvents> subEvents; //用于存储与事件相关的子事件列表
    
    private Map<String, Object> trackingInfo;
    
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }
    
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
    
    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }
    
    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }
    
    public PhoneNetworkInfo getPhoneNetworkInfo() {
        return phoneNetworkInfo;
    }
    
    /**
     * Checks first without locking, then again under the instance lock, so concurrent first
     * callers still share one list. The ArrayList itself is not synchronized.
     */
    @NonNull
    public List<SubEvents> getSubEvents() {
        if (subEvents == null) {
            synchronized (this) {
                if (subEvents == null) {
                    subEvents = new ArrayList<>();
                }
            }
        }
        return subEvents;
    }
    
    public Map<String, Object> getTrackingInfo() {
        return trackingInfo;
    }
    
    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
    
    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
    
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
    
    public void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }
    
    public void setPhoneInfo(PhoneInfo phoneInfo) {
        this.phoneInfo = phoneInfo;
    }
    
    public void setPhoneNetworkInfo(PhoneNetworkInfo phoneNetworkInfo) {
        this.phoneNetworkInfo = phoneNetworkInfo;
    }
    
    /**
     * Passing null is allowed; the next getSubEvents call then creates a fresh empty list.
     */
    public void setSubEvents(List<SubEvents> subEvents) {
        this.subEvents = subEvents;
    }
    
    public void setTrackingInfo(Map<String, Object> trackingInfo) {
        this.trackingInfo = trackingInfo;
    }
    
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
