/*
 * Keeps a row's two LinearLayout containers and two text views, with ids vStartTime and vEndTime,
 * found by id once at construction so binding code can set them without new lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemSettingLightTimeSub extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;

    public AppCompatTextView vStartTime;
    public AppCompatTextView vEndTime;

    /**
     * Each lookup searches the whole itemView subtree; an id absent from the inflated layout
     * yields a null field.
     */
    public VhItemSettingLightTimeSub(@NonNull View itemView) {
        super(itemView);

        vAll = itemView.findViewById(R.id.vAll);
        vExtra = itemView.findViewById(R.id.vExtra);
        vStartTime = itemView.findViewById(R.id.vStartTime);
        vEndTime = itemView.findViewById(R.id.vEndTime);

    }
}
