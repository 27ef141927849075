/*
 * Caches an image view, two text views and their container for one settings row, each looked up
 * once by id when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

/**
 * android view pool item
 */
public class VhItemAppSettingInfoString extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vContent;

    public VhItemAppSettingInfoString(View view) {
        super(view);

        // If the layout lacks one of these ids, the matching field is null and a later call
        // through it fails at bind time, not here.
        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vSettingName = view.findViewById(R.id.vSettingName);
        vContent = view.findViewById(R.id.vContent);
    }
}
