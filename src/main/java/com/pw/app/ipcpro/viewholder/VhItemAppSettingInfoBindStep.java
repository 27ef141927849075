/*
 * Holds the container, a text view and an image view of one row, each found once by id in the
 * supplied row view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingInfoBindStep extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatTextView vStepName;
    public AppCompatImageView vStepImage;

    public VhItemAppSettingInfoBindStep(View view) {
        super(view);
        // The fields are public and not final, so outside code may replace them. Within this class
        // they are set only here.
        vAll = view.findViewById(R.id.vAll);
        vStepName = view.findViewById(R.id.vStepName);
        vStepImage = view.findViewById(R.id.vStepImage);
    }
}
