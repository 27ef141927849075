/*
 * Binds time-lapse video items to list rows, each built from one layout. A row shows the video's
 * duration in seconds, a container with rounded corners, and a cover image loaded with centre-crop
 * scaling and a device placeholder. Both the memento cover path and the fallback thumbnail path
 * are built from the account given at construction and the item's device id.
 */
package com.pw.app.ipcpro.component.device.play.dialog;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import app.device.FilePathUtil;

import app.display.DensityUtils;

import viewutil.ViewOutlines;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceTimeScale;
import com.pw.app.ipcpro.viewholder.VhItemTimeScale;
import com.pw.brvah.adapter.AdapterBaseSingleType;

import java.util.List;

import app.image.ImageLoader;
import app.image.ScaleTypeIds;

/**
 * 延时相关Adapter
 */
public class AdapterTimeScale extends AdapterBaseSingleType<ModelTimeScaleVideo, VhItemTimeScale> {
    /**
     * Account used with the device id to build both cover paths; set once in the constructor.
     */
    private String account;

    public AdapterTimeScale(@Nullable List<ModelTimeScaleVideo> data, String account) {
        super(R.layout.layout_item_time_scale, data);
        this.account = account;
    }

    @Override
    public int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void convert(VhItemTimeScale vh, ModelTimeScaleVideo item) {
        // An 8 dp corner radius converted to pixels for this context, e.g. 16 px at density 2.
        int dpToPx = DensityUtils.dpToPx(mContext, 8);
        // The duration gets an "s" suffix, so a value of 12 shows as "12s".
        vh.vVideoLength.setText(item.getVideoDuration() + "s");
        ViewOutlines.setRoundedCorners(vh.vContainer, dpToPx);

        int deviceId= item.getDeviceId();
        String fullPath = FilePathUtil.getMementoFilePath(mContext, account, deviceId,   item.getVideoCover());
        // When FileUtils.isFileExists is false for the memento cover path, the item shows its thumbnail
        // path instead. A cover download is queued for it at the same time.
        if (!FileUtils.isFileExists(fullPath)) {
            Logger3.warn("[" + BaseQuickAdapter.TAG + "]convert getTimeScaleFullPath path=[" + fullPath + "].");
            fullPath = StoragePathUtil.getThumbnailJpegPath(mContext, account, deviceId, item.getVideoPath());
            DataRepoDeviceTimeScale.getInstance().addDownloadCoverTask(item);
        }

        // R.drawable.thumbnail_device is the placeholder for whichever of the two paths was chosen
        // above.
        ImageLoader.loadUrlWithPlaceholder(mContext, vh.vImg, ScaleTypeIds.CENTER_CROP_TYPE,  fullPath, R.drawable.thumbnail_device);
    }


    @Override
    public VhItemTimeScale onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView attaches the
        // row itself.
        View inflate = mLayoutInflater.inflate(R.layout.layout_item_time_scale, parent, false);
        VhItemTimeScale vh = new VhItemTimeScale(inflate);
        return vh;
    }

}
