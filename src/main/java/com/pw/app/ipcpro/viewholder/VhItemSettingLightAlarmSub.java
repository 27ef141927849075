/*
 * Caches four child views of one list row as public fields so binding code can reach them without
 * searching the view tree on every bind. The lookups run once, when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemSettingLightAlarmSub  extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;

    public AppCompatTextView vSeekTime;
    public AppCompatSeekBar vSeekBar;

    /**
     * An id missing from the inflated layout leaves its field null.
     */
    public VhItemSettingLightAlarmSub(@NonNull View itemView) {
        super(itemView);

        vAll = itemView.findViewById(R.id.vAll);
        vExtra = itemView.findViewById(R.id.vExtra);
        vSeekTime = itemView.findViewById(R.id.vSeekTime);
        vSeekBar = itemView.findViewById(R.id.vSeekBar);

    }
}
