/*
 * Caches a row's outer and extra layouts, a brightness text and a SeekBar, each found once by id.
 * It matches VhItemLampDetect except for vBright in place of vSeekTime.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemLampOn extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;
    public AppCompatTextView vBright;
    public SeekBar vSeekBar;

    /**
     * Every lookup casts to its field type, so the layout must declare a SeekBar at the vSeekBar
     * id.
     */
    public VhItemLampOn(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vExtra = view.findViewById(R.id.vExtra);
        vBright = view.findViewById(R.id.vBright);
        vSeekBar = view.findViewById(R.id.vSeekBar);
    }
}
