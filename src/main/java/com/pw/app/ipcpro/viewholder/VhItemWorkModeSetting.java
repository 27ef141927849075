/*
 * Caches the views of one setting row in two groups: a title group with a text, an icon and a tip,
 * and an extension group holding two numbered entries, each with its own FrameLayout, title and
 * value. All are found by id once at construction. The root and title containers are
 * LisPressLinearLayout and the entry containers LisPressFrameLayout, so the layout must use those
 * widgets at those ids.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.lis.LisPressFrameLayout;
import com.pw.app.ipcpro.widget.lis.LisPressLinearLayout;

public class VhItemWorkModeSetting extends BaseViewHolder {
    public LisPressLinearLayout vRootLayout;

    public LisPressLinearLayout vTitleLayout;
    public AppCompatTextView vTitle;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTip;

    /**
     * Entries 1 and 2 repeat the same three-field pattern; a third entry would need its own fields
     * and lookups here.
     */
    public LinearLayout vExtRootLayout;
    public LisPressFrameLayout vExtItemLayout1;
    public AppCompatTextView vExtItemTitle1;
    public AppCompatTextView vExtItemValue1;

    public LisPressFrameLayout vExtItemLayout2;
    public AppCompatTextView vExtItemTitle2;
    public AppCompatTextView vExtItemValue2;

    public VhItemWorkModeSetting(@NonNull View convertView) {
        super(convertView);

        vRootLayout = convertView.findViewById(R.id.vRootLayout);
        vTitleLayout = convertView.findViewById(R.id.vTitleLayout);
        vTitle = convertView.findViewById(R.id.vTitle);
        vIcon = convertView.findViewById(R.id.vIcon);
        vTip = convertView.findViewById(R.id.vTip);
        vExtRootLayout = convertView.findViewById(R.id.vExtRootLayout);
        vExtItemLayout1 = convertView.findViewById(R.id.vExtItemLayout1);
        vExtItemTitle1 = convertView.findViewById(R.id.vExtItemTitle1);
        vExtItemValue1 = convertView.findViewById(R.id.vExtItemValue1);
        vExtItemLayout2 = convertView.findViewById(R.id.vExtItemLayout2);
        vExtItemTitle2 = convertView.findViewById(R.id.vExtItemTitle2);
        vExtItemValue2 = convertView.findViewById(R.id.vExtItemValue2);
    }
}
