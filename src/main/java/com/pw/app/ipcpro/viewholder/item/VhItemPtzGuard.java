/*
 * Caches the child views of one PTZ guard list row so adapter code can bind data to them without
 * searching the view tree each time. The constructor looks up every view once, by id, in the row
 * inflated from LAYOUT_RES, and stores it in a public field that binding code reads and updates
 * directly.
 */
package com.pw.app.ipcpro.viewholder.item;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemPtzGuard extends BaseViewHolder {
    /**
     * The layout whose ids the constructor expects; if a different layout is inflated for this
     * holder, any id it lacks leaves that field null.
     */
    public static int LAYOUT_RES = R.layout.layout_item_ptz_guard;

    public AppCompatImageView vCoverImage;
    public AppCompatTextView vGuardName;
    public FrameLayout vGuardTimeLayout;
    public AppCompatImageView vGuardTimeIcon;
    public AppCompatTextView vGuardTimeText;
    public AppCompatTextView vGuardTimeUnsetTip;
    public AppCompatImageView vGuardTimeDel, vGuardDelete;

    /**
     * super must run first so the base holder keeps itemView; the lookups then search only inside
     * this row, never the whole screen.
     */
    public VhItemPtzGuard(View itemView) {
        super(itemView);
        vCoverImage = itemView.findViewById(R.id.vCoverImage);
        vGuardName = itemView.findViewById(R.id.vGuardName);
        vGuardTimeLayout = itemView.findViewById(R.id.vGuardTimeLayout);
        vGuardTimeIcon = itemView.findViewById(R.id.vGuardTimeIcon);
        vGuardTimeText = itemView.findViewById(R.id.vGuardTimeText);
        vGuardTimeUnsetTip = itemView.findViewById(R.id.vGuardTimeUnsetTip);
        vGuardTimeDel = itemView.findViewById(R.id.vGuardTimeDel);
        vGuardDelete = itemView.findViewById(R.id.vGuardDelete);
    }
}
