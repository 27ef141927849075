/*
 * Caches one row's outer layout, leading icon, title and content texts and trailing arrow image,
 * each found once by id in the constructor so later binding can use the fields directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemHorImgTitleContextArrow extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrow;

    /**
     * Each lookup runs once for each holder. If the layout lacks an id, its field is null.
     */
    public VhItemHorImgTitleContextArrow(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vArrow = view.findViewById(R.id.vArrow);
    }
}
