package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 开始图片增强请求参数: the device channel whose picture is improved. The user is the one of the
 * request's token.
 */
public class StartImageImproveParam implements Serializable {

    private int channelId;

    public StartImageImproveParam(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }

    @NonNull
    @Override
    public String toString() {
        return "StartImageImproveParam{channelId=" + channelId + "}";
    }
}
