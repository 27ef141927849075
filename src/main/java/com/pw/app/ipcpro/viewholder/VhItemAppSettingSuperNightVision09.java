/*
 * Caches four views of a settings row with a title, a SwitchNoWatch and a subtitle. Its fields and
 * ids match VhItemAppSettingSuperNightVision09PlayNewUi exactly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingSuperNightVision09 extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatTextView vTitle;//ID_VH -> vTitle
    public SwitchNoWatch vSwitch;//ID_VH -> vSwitch
    public AppCompatTextView vSubTitle;//ID_VH -> vSubTitle


    /**
     * Here vTitle is a text view, and the layout must supply all four ids with matching types.
     */
    public VhItemAppSettingSuperNightVision09(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vTitle =  view.findViewById(R.id.vTitle);
        vSwitch = view.findViewById(R.id.vSwitch);
        vSubTitle =  view.findViewById(R.id.vSubTitle);
    }
}
