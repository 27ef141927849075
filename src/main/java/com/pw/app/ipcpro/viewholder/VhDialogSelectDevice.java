/*
 * Holds the select device dialog's content LinearLayout, a three-part title row and a
 * RecyclerView, each found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;

public class VhDialogSelectDevice {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_select_device;

    public LinearLayout vContentLayout;
    /**
     * The side titles are OptionStateTextView and the center title is a plain AppCompatTextView.
     * If the layout changes the class under these ids, the lookup throws ClassCastException.
     */
    public OptionStateTextView vTitleLeft;
    public AppCompatTextView vTitle;
    public OptionStateTextView vTitleRight;
    public RecyclerView vRecyclerView;

    public VhDialogSelectDevice(View view) {
        vContentLayout = view.findViewById(R.id.vContentLayout);
        vTitleLeft = view.findViewById(R.id.vTitleLeft);
        vTitle = view.findViewById(R.id.vTitle);
        vTitleRight = view.findViewById(R.id.vTitleRight);
        vRecyclerView = view.findViewById(R.id.vRecyclerView);
    }
}
