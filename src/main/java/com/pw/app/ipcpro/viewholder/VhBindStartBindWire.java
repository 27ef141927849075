/*
 * Caches six views of one page in public fields, each found once by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindStartBindWire {

    /**
     * A separate layout resource from VhBindStartBind4gIpc even though the looked-up ids are the
     * same, so each layout must define all six ids to avoid null fields.
     */
    public static int LAYOUT_RES = R.layout.layout_page_bind_start_bind_wire;

    public LinearLayout vBack;
    public AppCompatImageView vDeviceType;
    public ProgressBar vProgressBar;
    public LinearLayout vShowCount;
    public AppCompatTextView vCount;
    public AppCompatTextView vPrompt;

    public VhBindStartBindWire(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vDeviceType = rootView.findViewById(R.id.vDeviceType);
        vProgressBar = rootView.findViewById(R.id.vProgressBar);
        vShowCount = rootView.findViewById(R.id.vShowCount);
        vCount = rootView.findViewById(R.id.vCount);
        vPrompt = rootView.findViewById(R.id.vPrompt);
    }
}
