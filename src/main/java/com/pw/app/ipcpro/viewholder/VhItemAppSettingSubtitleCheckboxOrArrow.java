/*
 * Caches seven views of a settings row: a setting icon, a name, a hint, an arrow image, a second
 * icon and a subtitle. The holder only looks views up, and which of them is shown is decided by
 * whatever code binds the row.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingSubtitleCheckboxOrArrow extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatImageView vSettingIcon;//ID_VH -> vSettingIcon
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public AppCompatTextView vHint;//ID_VH -> vHint
    public AppCompatImageView vArrowImage;//ID_VH -> vArrowImage
    public AppCompatImageView vIcon;//ID_VH -> vIcon
    public AppCompatTextView vSubTitle;//ID_VH -> vSubTitle


    /**
     * No visibility or text is set here, so every view keeps the state its layout gives it until a
     * binder changes it. Any id missing from the layout leaves its field null.
     */
    public VhItemAppSettingSubtitleCheckboxOrArrow(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vSettingIcon = view.findViewById(R.id.vSettingIcon);
        vSettingName = view.findViewById(R.id.vSettingName);
        vHint = view.findViewById(R.id.vHint);
        vArrowImage = view.findViewById(R.id.vArrowImage);
        vIcon = view.findViewById(R.id.vIcon);
        vSubTitle = view.findViewById(R.id.vSubTitle);
    }
}
