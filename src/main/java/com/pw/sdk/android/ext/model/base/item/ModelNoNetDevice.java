/*
 * Represents a PwDevice that has not joined the network, with extra local network details: IP,
 * gateway, subnet mask, TCP port and product type. Unlike ModelDevice, the item type is computed
 * on every call from isSupportGunBall. Changing that flag therefore changes both the type and the
 * tag.
 */
package com.pw.sdk.android.ext.model.base.item;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwDevice;

public class ModelNoNetDevice extends PwDevice implements PlayMultiItemEntity {
    /**
     * 设备网关
     */
    private String gateway;
    private String ip;
    private String submask;
    private int tcpport;
    private String productType;

    public String getGateway() {
        return gateway;
    }

    public String getIp() {
        return ip;
    }

    public int getItemType() {
        // A gun-ball device gives ITEM_TYPE_NONET_GUN_BALL (4); any other gives ITEM_TYPE_NONET
        // (3).
        return isSupportGunBall() ? ITEM_TYPE_NONET_GUN_BALL : ITEM_TYPE_NONET;
    }

    public String getProductType() {
        return productType;
    }

    public String getSubmask() {
        return submask;
    }

    public long getTagLongId() {
        // With type 3 and device id 9 the tag is 300000000009.
        return getItemType() * 10000_0000_00L + getDeviceId();
    }

    public int getTcpport() {
        return tcpport;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSubmask(String submask) {
        this.submask = submask;
    }

    public void setTcpport(int tcpport) {
        this.tcpport = tcpport;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the mac from the parent class and the network fields, then @ and hashCode in hex
        // to tell instances apart; device id and name are not included.
        return "{" +
                "mac='" + getMac() + '\'' +
                ", ip='" + ip + '\'' +
                ", gateway='" + gateway + '\'' +
                ", submask='" + submask + '\'' +
                ", tcpport=" + tcpport +
                ", productType='" + productType + '\'' +
                '}' + "@" + Integer.toHexString(hashCode());
    }
}
