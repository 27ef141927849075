/*
 * Binds the text and add button of the empty-schedule placeholder layout. Both are looked up once
 * from the inflated root so callers can set the text and the click handling.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhEmptySchedule {
    public static int LAYOUT_RES = R.layout.layout_page_empty_schedule;

    public AppCompatTextView vText;

    public AppCompatTextView vAdd;

    public VhEmptySchedule(View view) {
        vText = view.findViewById(R.id.vText);
        vAdd = view.findViewById(R.id.vAdd);
    }
}
