/*
 * Holds references to the views of one account row, found by id once in the constructor: two text
 * views and an arrow image, a FlexboxLayout, and five text views with separate ids. Binding code
 * reads and sets these public fields directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.ipc360home.R;

public class VhItemSharedAccount extends BaseViewHolder {
    public AppCompatTextView vAccount;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrow;

    public FlexboxLayout vFlexbox;

    /**
     * Each of these five text views is its own field, so each can be shown, hidden or restyled
     * independently of the others.
     */
    public AppCompatTextView vVideoPreview;
    public AppCompatTextView vPlayback;
    public AppCompatTextView vTalk;
    public AppCompatTextView vPtzCtrl;
    public AppCompatTextView vPremAlarmPush;

    public VhItemSharedAccount(@NonNull View convertView) {
        super(convertView);

        vAccount = convertView.findViewById(R.id.vAccount);
        vContent = convertView.findViewById(R.id.vContent);
        vArrow = convertView.findViewById(R.id.vArrow);

        vFlexbox = convertView.findViewById(R.id.vFlexbox);

        vVideoPreview = convertView.findViewById(R.id.vVideoPreview);
        vPlayback = convertView.findViewById(R.id.vPlayback);
        vTalk = convertView.findViewById(R.id.vTalk);
        vPtzCtrl = convertView.findViewById(R.id.vPtzCtrl);
        vPremAlarmPush = convertView.findViewById(R.id.vPremAlarmPush);
    }
}
