/*
 * Serializable wrapper around one list of device-id images.
 */
package app.calviza.web.jsbridge.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PwJsDeviceIdImageList implements Serializable {

    private ArrayList<PwJsDeviceIdImage> imagesList;

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<PwJsDeviceIdImage> getImagesList() {
        return imagesList;
    }

    public void setImagesList(ArrayList<PwJsDeviceIdImage> imagesList) {
        this.imagesList = imagesList;
    }

    /**
     * Falls back to ArrayList.toString, which prints each element's own toString, and prints
     * "null" when no list was set.
     */
    @Override
    public String toString() {
        return "PwJsDeviceIdImageList{" +
                "imagesList=" + imagesList +
                '}';
    }
}
