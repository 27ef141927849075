/*
 * Caches the container, three text views and one image view of a settings row, each found once by
 * id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

/**
 * android view pool item
 */
public class VhItemAppSettingPlayNvMain extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatTextView vSettingName;
    public AppCompatImageView vIcon;
    public AppCompatTextView vSubTitle;
    public AppCompatTextView vSubTitleAccessory;

    public VhItemAppSettingPlayNvMain(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vSettingName = view.findViewById(R.id.vSettingName);
        vIcon = view.findViewById(R.id.vIcon);
        vSubTitle = view.findViewById(R.id.vSubTitle);
        // An id absent from the inflated layout leaves this field null, and callers then need to
        // check it before use.
        vSubTitleAccessory = view.findViewById(R.id.vSubTitleAccessory);
    }
}
