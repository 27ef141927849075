/*
 * Caches the container and the two name texts of one country row. The binder can then fill both
 * names and take taps on the whole row.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemCountryChoice extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vName;
    public AppCompatTextView vLocalName;

    public VhItemCountryChoice(View v) {
        super(v);
        vAll = v.findViewById(R.id.vAll);
        vName = v.findViewById(R.id.vName);
        vLocalName = v.findViewById(R.id.vLocalName);
    }
}
