/*
 * Caches the title and two row-plus-checkbox pairs of a settings item. The constructor binds each
 * field to its view by id, once per holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.CheckBoxNoWatch;

public class VhItemAppSettingTitlePromptReport extends BaseViewHolder {
    public AppCompatTextView vTitleName;

    /**
     * Each option has its container kept apart from its checkbox, so the binder can attach a click
     * to the whole row and set the checked state separately.
     */
    public LinearLayout vInternetAccess;
    public CheckBoxNoWatch cbInternetAccess;

    public LinearLayout vVideoOnOff;
    public CheckBoxNoWatch cbVideoOnOff;


    public VhItemAppSettingTitlePromptReport(View v) {
        super(v);
        vTitleName = v.findViewById(R.id.vTitleName);

        vInternetAccess = v.findViewById(R.id.vInternetAccess);
        cbInternetAccess = v.findViewById(R.id.cbInternetAccess);

        vVideoOnOff = v.findViewById(R.id.vVideoOnOff);
        cbVideoOnOff = v.findViewById(R.id.cbVideoOnOff);
    }
}
