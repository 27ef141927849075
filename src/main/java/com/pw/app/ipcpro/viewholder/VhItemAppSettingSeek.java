/*
 * Caches the views of a settings row made of a leading icon, a name, a content text, a second icon
 * and a seek bar. All are found once at construction and exposed as public fields for the adapter
 * to fill.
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

public class VhItemAppSettingSeek extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatImageView vIcon;//ID_VH -> vIcon
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public AppCompatTextView vContent;//ID_VH -> vContent
    public AppCompatImageView vIconSeek;//ID_VH -> vIconSeek
    public AppCompatSeekBar vSeek;//ID_VH -> vSeek

    /**
     * The lookups are generic, so each field's declared type decides the cast. If the view for an
     * id has another type in the layout, a ClassCastException is thrown here.
     */
    public VhItemAppSettingSeek(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vSettingName = view.findViewById(R.id.vSettingName);
        vContent = view.findViewById(R.id.vContent);
        vIconSeek = view.findViewById(R.id.vIconSeek);
        vSeek = view.findViewById(R.id.vSeek);
    }
}
