/*
 * Groups the parts of one logged event: account, device, network, phone, phone-network and video
 * details, plus a list of sub-events. Most parts are plain references that stay null until set.
 * The sub-event list is instead created on first read, so callers can append to it directly.
 */
package com.pw.sdk.core.model.net.esEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件信息
 */
public class EventInfo {

    private AccountInfo accountInfo;
    private DeviceInfo deviceInfo;
    private NetworkInfo networkInfo;
    private PhoneInfo phoneInfo;
    private PhoneNetworkInfo phoneNetworkInfo;
    /**
     * volatile so that a list created by one thread in getSubEvents is seen fully built by threads
     * that read the field without taking the lock.
     */
    private volatile List<SubEvents> subEvents;
    private VideoInfo videoInfo;

    public EventInfo() {
    }

    public AccountInfo getAccountInfo() {
        return this.accountInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public NetworkInfo getNetworkInfo() {
        return this.networkInfo;
    }

    public PhoneInfo getPhoneInfo() {
        return this.phoneInfo;
    }

    public PhoneNetworkInfo getPhoneNetworkInfo() {
        return this.phoneNetworkInfo;
    }

    @NonNull
    public List<SubEvents> getSubEvents() {
        // The outer check skips locking once the list exists. The inner check, under the lock,
        // stops two threads that both saw null from each creating a list and one losing the
        // other's added items.
        if (subEvents == null) {
            synchronized (this) {
                if (subEvents == null) {
                    // ArrayList itself is not synchronized, so concurrent adds to the returned
                    // list still need outside coordination.
                    subEvents = new ArrayList<>();
                }
            }
        }
        return this.subEvents;
    }

    public VideoInfo getVideoInfo() {
        return this.videoInfo;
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

    public void setSubEvents(List<SubEvents> subEvents) {
        // Null may be set again; the next getSubEvents call then creates a fresh empty list.
        this.subEvents = subEvents;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

}
