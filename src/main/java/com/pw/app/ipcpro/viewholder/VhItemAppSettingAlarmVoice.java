/*
 * Holds the views of a volume setting row: an outer and an inner LinearLayout, a name text, a
 * volume text and a seek bar, all resolved by id once when the holder is created.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingAlarmVoice extends BaseViewHolder {
    public LinearLayout vAll;
    public LinearLayout llAlarmVoice;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vVolume;
    public AppCompatSeekBar vSeek;

    /**
     * Any id missing from the inflated row layout leaves its field null.
     */
    public VhItemAppSettingAlarmVoice(View itemView) {
        super(itemView);
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        llAlarmVoice = (LinearLayout) itemView.findViewById(R.id.llAlarmVoice);
        vSettingName = (AppCompatTextView) itemView.findViewById(R.id.vSettingName);
        vVolume = (AppCompatTextView) itemView.findViewById(R.id.vVolume);
        vSeek = (AppCompatSeekBar) itemView.findViewById(R.id.vSeek);
    }

}
