/*
 * Holds one text view of a row, looked up by id once at construction; if the layout lacks that id,
 * the field is null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemFeedbackType extends BaseViewHolder {

    public AppCompatTextView vFeedbackType;

    public VhItemFeedbackType(@NonNull View itemView) {
        super(itemView);

        vFeedbackType = (AppCompatTextView) itemView.findViewById(R.id.vFeedbackType);
    }
}
