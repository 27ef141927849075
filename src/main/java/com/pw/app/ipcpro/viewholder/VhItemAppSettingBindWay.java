/*
 * Holds the views of a settings row made of a container, an image, a name text and a content text.
 * They are looked up by id once per created holder, so later binds reuse them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingBindWay extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vPic;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vContent;

    /**
     * The casts throw ClassCastException if the layout puts another view type under one of these
     * ids.
     */
    public VhItemAppSettingBindWay(View itemView) {
        super(itemView);
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vPic = (AppCompatImageView) itemView.findViewById(R.id.vPic);
        vSettingName = (AppCompatTextView) itemView.findViewById(R.id.vSettingName);
        vContent = (AppCompatTextView) itemView.findViewById(R.id.vContent);
    }

}
