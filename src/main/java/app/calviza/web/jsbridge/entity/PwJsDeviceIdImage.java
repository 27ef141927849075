/*
 * Serializable pair of a device id and an image string, with plain accessors.
 */
package app.calviza.web.jsbridge.entity;

import java.io.Serializable;

public class PwJsDeviceIdImage implements Serializable {

    private int deviceId;
    /**
     * Stored as given, with no check on its format or length.
     */
    private String image;

    public int getDeviceId() {
        return deviceId;
    }

    public String getImage() {
        return image;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "PwJsDeviceIdImage{" +
                "deviceId=" + deviceId +
                ", image='" + image + '\'' +
                '}';
    }
}
