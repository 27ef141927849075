/*
 * Caches five views of a settings row with an icon, a setting name, a content text and an arrow
 * image. They are found once so that binding does not search the view tree again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingString extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatImageView vIcon;//ID_VH -> vIcon
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public AppCompatTextView vContent;//ID_VH -> vContent
    public AppCompatImageView vArrowImage;//ID_VH -> vArrowImage


    /**
     * Each field is assigned only here within this class. Being public, the fields can still be
     * read or replaced by any caller.
     */
    public VhItemAppSettingString(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vSettingName = view.findViewById(R.id.vSettingName);
        vContent = view.findViewById(R.id.vContent);
        vArrowImage = view.findViewById(R.id.vArrowImage);
    }
}
