/*
 * Caches the single name text view of a list item so an adapter can set its text without a lookup
 * on each bind.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.sdk.android.ext.R;

public class VhItemMultiItem extends BaseViewHolder {
    public AppCompatTextView tvName;

    public VhItemMultiItem(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
    }
}
