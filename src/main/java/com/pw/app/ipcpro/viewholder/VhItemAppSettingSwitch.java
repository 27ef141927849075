/*
 * Caches four views of a settings row with an icon, a name and a SwitchNoWatch.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingSwitch extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatImageView vIcon;//ID_VH -> vIcon
    /**
     * vSettingName is declared as a plain TextView, so the layout may use any TextView subclass
     * for that id, AppCompatTextView included.
     */
    public TextView vSettingName;//ID_VH -> vSettingName
    public SwitchNoWatch vSwitch;//ID_VH -> vSwitch


    public VhItemAppSettingSwitch(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSwitch = view.findViewById(R.id.vSwitch);
    }
}
