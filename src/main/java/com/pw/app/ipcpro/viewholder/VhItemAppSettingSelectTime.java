/*
 * Caches six views of a settings row for choosing a time span. These are the row and its name,
 * plus a LinearLayout and the TextView showing the value, for each of the start and the end.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingSelectTime extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public LinearLayout vSelectStartTime;//ID_VH -> vSelectStartTime
    public AppCompatTextView vStartTime;//ID_VH -> vStartTime
    public LinearLayout vSelectEndTime;//ID_VH -> vSelectEndTime
    public AppCompatTextView vEndTime;//ID_VH -> vEndTime

    /**
     * The start and end views are looked up by separate ids, so the layout must define both pairs.
     * A missing id leaves its field null.
     */
    public VhItemAppSettingSelectTime(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSelectStartTime = view.findViewById(R.id.vSelectStartTime);
        vStartTime = view.findViewById(R.id.vStartTime);
        vSelectEndTime = view.findViewById(R.id.vSelectEndTime);
        vEndTime = view.findViewById(R.id.vEndTime);
    }
}
