/*
 * Holds a container with a title text and a content text for one settings row, resolved by id once
 * when the holder is created.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingFirmwareVersion extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;

    /**
     * A missing id yields a null field rather than an error here.
     */
    public VhItemAppSettingFirmwareVersion(View itemView) {
        super(itemView);
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vTitle = (AppCompatTextView) itemView.findViewById(R.id.vTitle);
        vContent = (AppCompatTextView) itemView.findViewById(R.id.vContent);
    }

}
