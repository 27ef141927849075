/*
 * Caches four views of a settings row with a name, a subtitle and an AppCompatCheckBox. Callers
 * can read and set the box's checked state through the public checkBox field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingSubtitleCheckbox2 extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public AppCompatCheckBox checkBox;//ID_VH -> checkBox
    public AppCompatTextView vSubTitle;//ID_VH -> vSubTitle


    /**
     * The checkBox field and its id lack the v prefix used by the other ids, so the layout must
     * use R.id.checkBox exactly.
     */
    public VhItemAppSettingSubtitleCheckbox2(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vSettingName = view.findViewById(R.id.vSettingName);
        checkBox = view.findViewById(R.id.checkBox);
        vSubTitle = view.findViewById(R.id.vSubTitle);
    }
}
