/*
 * Caches four views of a settings row with a name, a subtitle and an icon. They are assigned once
 * at construction so binding code can use the public fields directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingSubtitle extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public AppCompatTextView vSubTitle;//ID_VH -> vSubTitle
    public AppCompatImageView vIcon;//ID_VH -> vIcon


    /**
     * All four ids must exist in the row's layout, because findViewById returns null for any id it
     * cannot find.
     */
    public VhItemAppSettingSubtitle(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSubTitle = view.findViewById(R.id.vSubTitle);
        vIcon = view.findViewById(R.id.vIcon);
    }
}
