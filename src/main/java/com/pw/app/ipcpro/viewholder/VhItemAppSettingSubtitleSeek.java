/*
 * Caches eight views of a settings row. These are two LinearLayout groups named vTitle and vExtra,
 * plus a name, a subtitle, an icon, a time text and a seek bar, all exposed as public fields after
 * one lookup each.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingSubtitleSeek extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    /**
     * Here vTitle is a LinearLayout rather than a text view as in some other holders, so text
     * cannot be set on it directly.
     */
    public LinearLayout vTitle;//ID_VH -> vTitle
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public AppCompatTextView vSubTitle;//ID_VH -> vSubTitle
    public AppCompatImageView vIcon;//ID_VH -> vIcon
    public LinearLayout vExtra;//ID_VH -> vExtra
    public AppCompatTextView vSeekTime;//ID_VH -> vSeekTime
    public AppCompatSeekBar vSeekBar;//ID_VH -> vSeekBar


    /**
     * Every id must be present with a matching type, since a missing one leaves its field null and
     * a wrong type fails the cast here.
     */
    public VhItemAppSettingSubtitleSeek(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vTitle = view.findViewById(R.id.vTitle);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSubTitle = view.findViewById(R.id.vSubTitle);
        vIcon = view.findViewById(R.id.vIcon);
        vExtra = view.findViewById(R.id.vExtra);
        vSeekTime = view.findViewById(R.id.vSeekTime);
        vSeekBar = view.findViewById(R.id.vSeekBar);
    }
}
