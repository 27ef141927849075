/*
 * Caches a guard row's views: a cover image, the guard name, a time FrameLayout, a time icon, time
 * text, an unset tip, a time delete image, and a second delete image, vGuardDelete.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemPtzGuard extends BaseViewHolder {
    public AppCompatImageView vCoverImage;
    public AppCompatTextView vGuardName;
    public FrameLayout vGuardTimeLayout;
    public AppCompatImageView vGuardTimeIcon;
    public AppCompatTextView vGuardTimeText;
    public AppCompatTextView vGuardTimeUnsetTip;
    public AppCompatImageView vGuardTimeDel;
    public AppCompatImageView vGuardDelete;

    /**
     * Each of the eight fields is assigned once here, and because the lookups run against the
     * passed view, any id the layout lacks leaves its field null.
     */
    public VhItemPtzGuard(View view) {
        super(view);
        vCoverImage = view.findViewById(R.id.vCoverImage);
        vGuardName = view.findViewById(R.id.vGuardName);
        vGuardTimeLayout = view.findViewById(R.id.vGuardTimeLayout);
        vGuardTimeIcon = view.findViewById(R.id.vGuardTimeIcon);
        vGuardTimeText = view.findViewById(R.id.vGuardTimeText);
        vGuardTimeUnsetTip = view.findViewById(R.id.vGuardTimeUnsetTip);
        vGuardTimeDel = view.findViewById(R.id.vGuardTimeDel);
        vGuardDelete = view.findViewById(R.id.vGuardDelete);
    }
}
