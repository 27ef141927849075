/*
 * Gives direct field access to the four widgets of the add-device page, each looked up once in the
 * constructor from the view passed in.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindAddDevice {
    public static int LAYOUT_RES = R.layout.layout_page_bind_add_device;
    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public TextView tv2;
    public AppCompatTextView vNext;
    /**
     * Fields are set only here and never refreshed.
     */
    public VhBindAddDevice(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        tv2 = view.findViewById(R.id.tv2);
        vNext = view.findViewById(R.id.vNext);
    }
}
