/*
 * Binds the clip container, the cancel, title and confirm texts, and the date picker of the date
 * picker layout, each found once from the given root view. The landscape holder has identical
 * fields, types and ids and differs only in its LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.ClipViewGroup;
import com.pw.app.ipcpro.widget.CustomDatePickView;

public class VhDatePicker {

    public static int LAYOUT_RES = R.layout.layout_page_date_picker;


    public ClipViewGroup vClip;
    public AppCompatTextView vCancel;
    public AppCompatTextView vTitle;
    public AppCompatTextView vConfirm;

    public CustomDatePickView vDatePicker;

    public VhDatePicker(View rootView) {

        vClip = rootView.findViewById(R.id.vClip);
        vCancel = rootView.findViewById(R.id.vCancel);
        vTitle = rootView.findViewById(R.id.vTitle);
        vConfirm = rootView.findViewById(R.id.vConfirm);

        vDatePicker = rootView.findViewById(R.id.vDatePicker);

    }




}
