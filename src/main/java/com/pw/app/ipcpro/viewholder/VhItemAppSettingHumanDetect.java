/*
 * Holds a container, a name text, a switch and a subtitle text for one settings row, each found by
 * id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingHumanDetect extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vSettingName;
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vSubTitle;

    /**
     * An id absent from the row layout leaves its field null.
     */
    public VhItemAppSettingHumanDetect(View itemView) {
        super(itemView);
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vSettingName = (AppCompatTextView) itemView.findViewById(R.id.vSettingName);
        vSwitch = (SwitchNoWatch) itemView.findViewById(R.id.vSwitch);
        vSubTitle = (AppCompatTextView) itemView.findViewById(R.id.vSubTitle);
    }

}
