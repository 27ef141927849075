/*
 * Holds the same fields, types and ids as VhItemLampTime: two layouts and start and end time
 * texts, each found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemLampTimeDark extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;

    public AppCompatTextView vStartTime;

    public AppCompatTextView vEndTime;

    /**
     * Lookups cast to the field types. A missing id leaves null, and a wrong class throws
     * ClassCastException.
     */
    public VhItemLampTimeDark(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vExtra = view.findViewById(R.id.vExtra);
        vStartTime = view.findViewById(R.id.vStartTime);
        vEndTime = view.findViewById(R.id.vEndTime);
    }
}
