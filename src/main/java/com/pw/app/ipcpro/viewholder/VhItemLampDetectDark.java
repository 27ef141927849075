/*
 * Caches the same four views, of the same types and ids, as VhItemLampDetect, so that holder's
 * binding code can be reused here field by field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemLampDetectDark extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;
    public AppCompatTextView vSeekTime;
    public SeekBar vSeekBar;

    /**
     * Lookups run once for each holder. A missing id yields null, and a mismatched class throws
     * ClassCastException.
     */
    public VhItemLampDetectDark(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vExtra = view.findViewById(R.id.vExtra);
        vSeekTime = view.findViewById(R.id.vSeekTime);
        vSeekBar = view.findViewById(R.id.vSeekBar);
    }
}
