/*
 * Binds each trial image choice to a list row. The image is drawn center-cropped with 15 dp
 * rounded corners, and a cover and a check mark show which item is selected. Those two overlays
 * take their drawables from the DetectAbilityTheme given at construction when it is non-null.
 */
package com.pw.app.ipcpro.component.device.ability;

import app.image.ImageLoader;
import app.image.ScaleTypeIds;

import app.display.DensityUtils;

import viewutil.ViewOutlines;

import app.fileio.FileUtils2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemTrialSelectImage;

import java.util.List;

public class AdapterTrialSelectImage extends BaseQuickAdapter<DialogTrialSelectImage.ItemData, VhItemTrialSelectImage> {
    private DetectAbilityTheme mDetectTheme;

    public AdapterTrialSelectImage(DetectAbilityTheme theme,@Nullable List<DialogTrialSelectImage.ItemData> list) {
        super(R.layout.layout_item_trial_select_image, list);
        mDetectTheme=theme;
    }

    @Override
    public void convert(@NonNull VhItemTrialSelectImage viewHolder, DialogTrialSelectImage.ItemData itemData) {
        int radius= DensityUtils.dpToPx(mContext,15);
        ViewOutlines.setRoundedCorners(viewHolder.vImage,radius);
        // Both branches set visibility because rows are recycled. INVISIBLE keeps the overlays'
        // space, so the row layout doesn't shift when the selection changes.
        if (itemData.isSelected()){
            viewHolder.vSelectedCover.setVisibility(View.VISIBLE);
            viewHolder.vSelected.setVisibility(View.VISIBLE);
        }else {
            viewHolder.vSelectedCover.setVisibility(View.INVISIBLE);
            viewHolder.vSelected.setVisibility(View.INVISIBLE);
        }

        if (mDetectTheme!=null){
            viewHolder.vSelectedCover.setImageResource(mDetectTheme.getImageSelectedCoverRes());
            viewHolder.vSelected.setImageResource(mDetectTheme.getImageSelectedRes());
        }

        String path=itemData.getPath();
        // A null path skips the file lookup and passes 0 as the last-modified time to the image
        // loader.
        long lastModified=0;
        if (path!=null){
            lastModified= FileUtils2.getLastModified(path);
        }
        ImageLoader.loadSignedUrlInto(mContext,viewHolder.vImage, ScaleTypeIds.CENTER_CROP_TYPE,path,lastModified,0,null);
    }
}
