/*
 * Caches the views of one page layout in public fields; the constructor fills each field once by
 * id from a root view inflated elsewhere.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindOpenBluetooth {
    public static int LAYOUT_RES = R.layout.layout_page_bind_open_bluetooth;

    public LinearLayout vBack;
    public AppCompatTextView vGotoSet;
    public LinearLayout vBindAudio;
    public AppCompatImageView imgBindAudio;
    /**
     * A field stays null when its id is absent under rootView.
     */
    public VhBindOpenBluetooth(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vBindAudio=rootView.findViewById(R.id.vBindAudio);
        imgBindAudio=rootView.findViewById(R.id.imgBindAudio);
        vGotoSet = rootView.findViewById(R.id.vGotoSet);
    }
}
