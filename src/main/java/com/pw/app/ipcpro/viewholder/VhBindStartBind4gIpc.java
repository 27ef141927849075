/*
 * Caches six views of one page, looked up by id once in the constructor; the field set matches
 * VhBindStartBindWire, but the two classes name different layout resources.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindStartBind4gIpc {

    public static int LAYOUT_RES = R.layout.layout_page_bind_start_bind_4g_ipc;

    public LinearLayout vBack;
    public AppCompatImageView vDeviceType;
    public ProgressBar vProgressBar;
    public LinearLayout vShowCount;
    public AppCompatTextView vCount;
    public AppCompatTextView vPrompt;

    /**
     * The fields are filled in declaration order, though order has no effect since each lookup is
     * independent.
     */
    public VhBindStartBind4gIpc(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vDeviceType = rootView.findViewById(R.id.vDeviceType);
        vProgressBar = rootView.findViewById(R.id.vProgressBar);
        vShowCount = rootView.findViewById(R.id.vShowCount);
        vCount = rootView.findViewById(R.id.vCount);
        vPrompt = rootView.findViewById(R.id.vPrompt);
    }
}
