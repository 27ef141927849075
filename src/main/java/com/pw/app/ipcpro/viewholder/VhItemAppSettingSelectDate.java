/*
 * Caches four views of a date-choosing settings row: the whole row, its name, a LinearLayout named
 * vSelectDate and the date text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingSelectDate extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public LinearLayout vSelectDate;//ID_VH -> vSelectDate
    public AppCompatTextView vDate;//ID_VH -> vDate


    public VhItemAppSettingSelectDate(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSelectDate = view.findViewById(R.id.vSelectDate);
        vDate = view.findViewById(R.id.vDate);
    }
}
