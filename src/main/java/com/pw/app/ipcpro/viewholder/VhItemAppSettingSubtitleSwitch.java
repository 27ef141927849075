/*
 * Caches four views of a settings row with a name, a subtitle and a SwitchNoWatch. They are found
 * once so that binding reads the fields instead of searching the view tree.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingSubtitleSwitch extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public AppCompatTextView vSubTitle;//ID_VH -> vSubTitle
    public SwitchNoWatch vSwitch;//ID_VH -> vSwitch


    /**
     * The row layout must declare vSwitch as a SwitchNoWatch or a subclass, since the assignment
     * casts to that type.
     */
    public VhItemAppSettingSubtitleSwitch(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSubTitle = view.findViewById(R.id.vSubTitle);
        vSwitch = view.findViewById(R.id.vSwitch);
    }
}
