/*
 * Caches the views of a detection-zone guide item: a cover image, a zone view drawn over it, a
 * press-aware layout, a title text and an icon. The constructor resolves each by id once, so
 * binding code reuses the same view objects.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.lis.LisPressFrameLayout;

public class VhItemChannelDetectZoneGuide extends BaseViewHolder {
    public ImageView vCoverImageView;
    /**
     * AlarmZoneView and LisPressFrameLayout are the app's own widgets. Their behaviour lives in
     * those classes, and this holder only keeps references.
     */
    public AlarmZoneView vZoneView;
    public LisPressFrameLayout vJumpLayout;
    public TextView vTitleText;
    public ImageView vBarFirstLineRightLeftIcon;

    public VhItemChannelDetectZoneGuide(View v) {
        super(v);
        vCoverImageView = v.findViewById(R.id.vCoverImageView);
        vZoneView = v.findViewById(R.id.vZoneView);
        vJumpLayout = v.findViewById(R.id.vJumpLayout);
        vTitleText = v.findViewById(R.id.vTitleText);
        vBarFirstLineRightLeftIcon = v.findViewById(R.id.vBarFirstLineRightLeftIcon);
    }
}
