/*
 * Holds the views of a settings row that combines a text block with a slider: a container, a
 * content layout, name and subtitle texts, an icon, an extra layout, a seek-content text and the
 * seek bar itself. Each view is looked up once in the constructor, and binding code reads the
 * public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingContentSeek extends BaseViewHolder {
    public LinearLayout vAll;
    public LinearLayout vLayoutContent;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public AppCompatImageView vIcon;
    public LinearLayout vExtra;
    public AppCompatTextView vSeekContent;
    public AppCompatSeekBar vSeekBar;

    /**
     * An absent id leaves its field null, so binding code must match the layout this row inflates.
     */
    public VhItemAppSettingContentSeek(View itemView) {
        super(itemView);
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vLayoutContent = (LinearLayout) itemView.findViewById(R.id.vLayoutContent);
        vSettingName = (AppCompatTextView) itemView.findViewById(R.id.vSettingName);
        vSubTitle = (AppCompatTextView) itemView.findViewById(R.id.vSubTitle);
        vIcon = (AppCompatImageView) itemView.findViewById(R.id.vIcon);
        vExtra = (LinearLayout) itemView.findViewById(R.id.vExtra);
        vSeekContent = (AppCompatTextView) itemView.findViewById(R.id.vSeekContent);
        vSeekBar = (AppCompatSeekBar) itemView.findViewById(R.id.vSeekBar);
    }

}
