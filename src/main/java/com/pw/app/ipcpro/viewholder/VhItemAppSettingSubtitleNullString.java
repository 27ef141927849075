/*
 * Caches four views of a settings row with a name, a content text and an arrow image. Unlike
 * VhItemAppSettingString, it has no leading icon field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingSubtitleNullString extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public AppCompatTextView vContent;//ID_VH -> vContent
    public AppCompatImageView vArrowImage;//ID_VH -> vArrowImage


    /**
     * The four lookups depend only on ids, so this holder works with any layout that defines them
     * with matching view types.
     */
    public VhItemAppSettingSubtitleNullString(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vSettingName = view.findViewById(R.id.vSettingName);
        vContent = view.findViewById(R.id.vContent);
        vArrowImage = view.findViewById(R.id.vArrowImage);
    }
}
