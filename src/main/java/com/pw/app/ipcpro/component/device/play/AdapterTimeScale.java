/*
 * Binds a list of recorded clips, each shown with its duration in seconds and a cover image in a
 * container with rounded corners. The cover is read from a per-account, per-device file; when that
 * file is missing, a thumbnail path is shown instead and a cover download is queued in
 * DataRepoDeviceTimeScale.
 */
package com.pw.app.ipcpro.component.device.play;

import imageloader.ImageLoadOptions;
import imageloader.ImageLoader;

import dimen.DimenUtil;

import viewutil.ViewUtils;

import app.log2.AppLog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemTimeScale;
import com.pw.brvah.adapter.AdapterBaseSingleType;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.ext.model.cloud.ModelTimeScaleVideo;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceTimeScale;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;

import java.util.List;

public class AdapterTimeScale extends AdapterBaseSingleType<ModelTimeScaleVideo, VhItemTimeScale> {

    // account string
    private String account;

    /**
     * The account string is fed into both path builders, so covers are looked up per account.
     */
    public AdapterTimeScale(@Nullable List data, String account) {
        super(R.layout.layout_item_time_scale, data);
        this.account = account;
    }

    /**
     * Both view-type overrides only delegate to the base class, so the list keeps the base class's
     * view types.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(VhItemTimeScale helper, ModelTimeScaleVideo item) {
        // 8 dp turned into pixels for the current screen density, for example 16 px at density 2.
        int radius = DimenUtil.dpToPx(mContext, 8);
        helper.vVideoLength.setText(item.getVideoDuration() + "s");

        ViewUtils.setRadius(helper.vContainer, radius);
        int deviceId = item.getDeviceId();
        String path = SdkFileUtil.getTimeScaleFullPath(mContext, account, deviceId, item.getVideoCover());
        // no cover at the full path: use the thumbnail path and queue a cover download
        if (!FileUtils.isFileExists(path)) {
            AppLog.log("[" + BaseQuickAdapter.TAG + "]convert getTimeScaleFullPath path=[" + path + "].");
            String thumbnailCoverPath = BizFileUtil.getTimeScaleThumbnailPath(mContext, account, deviceId, item.getVideoPath());
            DataRepoDeviceTimeScale.getInstance().addDownloadCoverTask(item);
            path = thumbnailCoverPath;
        }
        ImageLoader.display(mContext, helper.vImg, ImageLoadOptions.DEFAULT, path, 2131231504);
    }

    @Override
    protected VhItemTimeScale onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.layout_item_time_scale, parent, false);
        return new VhItemTimeScale(view);
    }
}
