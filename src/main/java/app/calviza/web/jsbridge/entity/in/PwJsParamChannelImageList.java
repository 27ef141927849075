/*
 * Wraps a list of channel image entries; toString prints each entry through
 * PwJsParamChannelImage's own toString.
 */
package app.calviza.web.jsbridge.entity.in;

import java.util.ArrayList;

public class PwJsParamChannelImageList {

    private ArrayList<PwJsParamChannelImage> imagesList;

    public ArrayList<PwJsParamChannelImage> getImagesList() {
        return imagesList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getImagesList.
     */
    public void setImagesList(ArrayList<PwJsParamChannelImage> imagesList) {
        this.imagesList = imagesList;
    }

    @Override
    public String toString() {
        return "PwJsParamChannelImageList{" +
                "imagesList=" + imagesList +
                '}';
    }
}
