/*
 * Wraps a device that has no network setup, together with network details (ip, gateway, subnet
 * mask, TCP port, product type) that callers fill in through setters. The view type is recomputed
 * from the wrapped device on every call.
 */
package com.pw.sdk.android.ext.model.item;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwDevice;

public class ItemModNoNetDevice implements ItemDeviceListEntity {

    private @NonNull PwDevice device;

    /**
     * These five fields are set only through their setters, so they read as null, or 0 for the
     * port, until assigned.
     */
    private String ip;
    private String gateway;
    private int tcpPort;
    private String subMask;
    private String productType;

    public ItemModNoNetDevice(@NonNull PwDevice device) {
        this.device = device;
    }

    public @NonNull PwDevice getDevice() {
        return device;
    }

    public void setDevice(@NonNull PwDevice device) {
        this.device = device;
    }

    public int getDeviceId() {
        return device.getDeviceId();
    }

    public boolean isOnline() {
        return device.isOnline();
    }


    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getSubMask() {
        return subMask;
    }

    public void setSubMask(String subMask) {
        this.subMask = subMask;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    @Override
    public @ItemDeviceListType int getItemType() {
        // Evaluated from the current device each time, so after setDevice the type follows the new
        // device; for example, a device with gun-ball support gives 31, and any other device gives
        // 30.
        if (device.isSupportGunBall()) {
            return ItemDeviceListType.deviceNoNetGunBall;
        }
        return ItemDeviceListType.deviceNoNet;
    }

    @Override
    public String getItemTag() {
        // Holds no type, only the class name and device id, e.g. "ItemModNoNetDevice-id-15".
        return this.getClass().getSimpleName() + "-id-" + device.getDeviceId();
    }

}
