/*
 * Caches the root LinearLayout and name text view of a list row for an adapter; both are resolved
 * once here by id from the row view.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.sdk.android.ext.R;

public class VhItemSelectedItem extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vName;

    public VhItemSelectedItem(View itemView) {
        super(itemView);
        vAll = itemView.findViewById(R.id.vAll);
        vName = itemView.findViewById(R.id.vName);
    }
}
