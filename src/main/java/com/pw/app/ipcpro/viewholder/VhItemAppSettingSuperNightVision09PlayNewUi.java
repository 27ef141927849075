/*
 * Caches the same four views, by the same ids, as VhItemAppSettingSuperNightVision09: a title, a
 * SwitchNoWatch and a subtitle inside the row. Since the lookups use only ids, the two classes
 * differ only in name and can be bound to different layouts that share these ids.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingSuperNightVision09PlayNewUi extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatTextView vTitle;//ID_VH -> vTitle
    public SwitchNoWatch vSwitch;//ID_VH -> vSwitch
    public AppCompatTextView vSubTitle;//ID_VH -> vSubTitle


    public VhItemAppSettingSuperNightVision09PlayNewUi(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vTitle =  view.findViewById(R.id.vTitle);
        vSwitch = view.findViewById(R.id.vSwitch);
        vSubTitle =  view.findViewById(R.id.vSubTitle);
    }
}
