/*
 * Caches six views of one row, an AppCompatSeekBar with its labels and images, all found by id at
 * construction. The holder sets no range, progress or listener, so binding code owns the seek
 * bar's state.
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

public class VhItemDeviceSettingSeek extends BaseViewHolder {

    public LinearLayout vAll;

    public AppCompatImageView vIcon;

    public AppCompatTextView vSettingName;

    public AppCompatTextView vContent;

    public AppCompatImageView vIconSeek;

    /**
     * A reused holder keeps whatever progress and listener an earlier bind left on this bar, so
     * each bind has to set both again.
     */
    public AppCompatSeekBar vSeek;

    public VhItemDeviceSettingSeek(@NonNull View itemView) {
        super(itemView);

        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vIcon = (AppCompatImageView) itemView.findViewById(R.id.vIcon);
        vSettingName = (AppCompatTextView) itemView.findViewById(R.id.vSettingName);
        vContent = (AppCompatTextView) itemView.findViewById(R.id.vContent);
        vIconSeek = (AppCompatImageView) itemView.findViewById(R.id.vIconSeek);
        vSeek = (AppCompatSeekBar) itemView.findViewById(R.id.vSeek);
    }
}
