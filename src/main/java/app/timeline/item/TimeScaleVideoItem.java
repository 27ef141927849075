/*
 * A row with view type 5 that holds a list of time-scale videos.
 */
package app.timeline.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;

import java.util.ArrayList;
import java.util.List;

public class TimeScaleVideoItem implements MultiItemEntity {
    public List<ModelTimeScaleVideo> videos;
    public final int itemType;

    public TimeScaleVideoItem(List<ModelTimeScaleVideo> videos) {
        this.itemType = 5;
        this.videos = videos;
    }

    public List<ModelTimeScaleVideo> getVideos() {
        // A null list yields a new empty ArrayList on each call, so anything added to it is lost;
        // a non-null list is returned as the same instance.
        return videos == null ? new ArrayList<>() : videos;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
