/*
 * Caches the root LinearLayout and name text view of a list item; fields, types and ids match
 * VhItemListOne, resolved against whatever view is passed in.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.sdk.android.ext.R;

public class VhItemName extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vName;

    public VhItemName(View itemView) {
        super(itemView);
        vAll = itemView.findViewById(R.id.vAll);
        vName = itemView.findViewById(R.id.vName);
    }
}
