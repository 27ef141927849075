/*
 * Caches a row's outer and extra layouts and its start and end time texts, found once by id.
 * Unlike the other lamp holders it has no SeekBar.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemLampTime extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;

    public AppCompatTextView vStartTime;

    public AppCompatTextView vEndTime;

    /**
     * Each field depends only on its own id in the passed view. A missing id gives null.
     */
    public VhItemLampTime(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vExtra = view.findViewById(R.id.vExtra);
        vStartTime = view.findViewById(R.id.vStartTime);
        vEndTime = view.findViewById(R.id.vEndTime);
    }
}
