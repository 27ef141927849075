/*
 * Caches one row's outer and extra layouts, a time text and a SeekBar, found once by id in the
 * constructor. VhItemLampDetectDark declares the same fields and ids.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemLampDetect extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;
    public AppCompatTextView vSeekTime;
    public SeekBar vSeekBar;

    /**
     * A missing id leaves its field null. A different view class at an id throws
     * ClassCastException here.
     */
    public VhItemLampDetect(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vExtra = view.findViewById(R.id.vExtra);
        vSeekTime = view.findViewById(R.id.vSeekTime);
        vSeekBar = view.findViewById(R.id.vSeekBar);
    }
}
