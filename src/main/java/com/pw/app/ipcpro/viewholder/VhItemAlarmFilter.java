/*
 * Row holder with a container, a type-name text and a cancel image, cached once at creation for
 * the adapter's bind step.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAlarmFilter extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vTypeName;
    public AppCompatImageView vCancel;

    public VhItemAlarmFilter(View parent) {
        super(parent);

        this.vAll = (LinearLayout) parent.findViewById(R.id.vAll);
        this.vTypeName = (AppCompatTextView) parent.findViewById(R.id.vTypeName);
        // The cancel image is its own view, so a click handler can be set on it apart from vAll.
        this.vCancel = (AppCompatImageView) parent.findViewById(R.id.vCancel);
    }
}
