/*
 * Pairs a channel number with an image string; PwJsParamChannelImageList holds a list of these
 * entries.
 */
package app.calviza.web.jsbridge.entity.in;

import androidx.annotation.NonNull;

public class PwJsParamChannelImage {

    /**
     * channelId defaults to 0 and image to null when nothing sets them.
     */
    private int channelId;
    private String image;

    public int getChannelId() {
        return channelId;
    }

    public String getImage() {
        return image;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwJsParamChannelImage{" +
                "channelId=" + channelId +
                ", image='" + image + '\'' +
                '}';
    }
}
