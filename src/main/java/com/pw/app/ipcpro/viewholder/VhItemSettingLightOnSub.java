/*
 * Looks up a row's two LinearLayout containers, a text view and a seek bar by id once at
 * construction and keeps them in public fields for binding code. The label id here is
 * vSeekContent, not vSeekTime as in the alarm sub-row holder, so layouts bound through this class
 * must use that id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemSettingLightOnSub extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;

    public AppCompatTextView vSeekContent;
    public AppCompatSeekBar vSeekBar;

    public VhItemSettingLightOnSub(@NonNull View itemView) {
        super(itemView);

        vAll = itemView.findViewById(R.id.vAll);
        vExtra = itemView.findViewById(R.id.vExtra);
        vSeekContent = itemView.findViewById(R.id.vSeekContent);
        vSeekBar = itemView.findViewById(R.id.vSeekBar);
    }
}
