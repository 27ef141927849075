/*
 * Caches five views of a settings row with a leading setting icon, a name, a second icon and a
 * subtitle. Unlike VhItemAppSettingSubtitleCheckbox2, it holds no CheckBox widget, only two
 * AppCompatImageView fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingSubtitleCheckbox extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatImageView vSettingIcon;//ID_VH -> vSettingIcon
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public AppCompatImageView vIcon;//ID_VH -> vIcon
    public AppCompatTextView vSubTitle;//ID_VH -> vSubTitle


    /**
     * The inflated row must define every id with a matching view type, or the matching field stays
     * null or the cast fails.
     */
    public VhItemAppSettingSubtitleCheckbox(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vSettingIcon = view.findViewById(R.id.vSettingIcon);
        vSettingName = view.findViewById(R.id.vSettingName);
        vIcon = view.findViewById(R.id.vIcon);
        vSubTitle = view.findViewById(R.id.vSubTitle);
    }
}
