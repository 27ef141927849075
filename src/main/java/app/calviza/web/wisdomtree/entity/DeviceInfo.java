/*
 * Holds the identity of one device: its UUID, model and firmware version, each as plain text with
 * no validation.
 */
package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;

/**
 * 设备信息模型
 */
public class DeviceInfo implements Serializable {

    /**
     * 固件版本
     */
    private String firmwareVersion;
    /**
     * 设备机型
     */
    private String model;
    /**
     * 设备uuid
     */
    private String uuid;

    /**
     * Returned as raw text, so comparing two versions requires the caller to parse them.
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getModel() {
        return model;
    }

    public String getUuid() {
        return uuid;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Prints uuid first, ahead of firmwareVersion and model, rather than in declaration order.
        return "DeviceInfo{" +
                "uuid='" + uuid + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", model='" + model + '\'' +
                '}';
    }
}
