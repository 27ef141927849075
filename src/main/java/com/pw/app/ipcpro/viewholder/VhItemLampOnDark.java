/*
 * Holds exactly the fields and ids of VhItemLampOn: two layouts, a vBright text and a SeekBar,
 * each found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemLampOnDark extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;
    public AppCompatTextView vBright;
    public SeekBar vSeekBar;

    /**
     * A missing id leaves a null field. A class mismatch throws ClassCastException during
     * construction.
     */
    public VhItemLampOnDark(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vExtra = view.findViewById(R.id.vExtra);
        vBright = view.findViewById(R.id.vBright);
        vSeekBar = view.findViewById(R.id.vSeekBar);
    }
}
