/*
 * Caches four views of one row, an outer LinearLayout, a LinearLayoutTab, a text view with id
 * vExplain and a LinearLayout with id vTabContent, each found by id once at construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.tablayout.LinearLayoutTab;

public class VhItemTabContainer extends BaseViewHolder {
    public LinearLayout vAll;
    /**
     * Typed as LinearLayoutTab, so the view with id vTabContainer must be that widget or the
     * assignment throws ClassCastException.
     */
    public LinearLayoutTab vTabContainer;
    public AppCompatTextView vExplain;
    public LinearLayout vTabContent;

    public VhItemTabContainer(@NonNull View convertView) {
        super(convertView);

        vAll = convertView.findViewById(R.id.vAll);
        vTabContainer = convertView.findViewById(R.id.vTabContainer);
        vExplain = convertView.findViewById(R.id.vExplain);
        vTabContent = convertView.findViewById(R.id.vTabContent);
    }
}
