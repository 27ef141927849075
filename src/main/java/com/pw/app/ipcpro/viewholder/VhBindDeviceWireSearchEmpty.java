/*
 * Wraps a page with one widget, vSearchFail, looked up once from the given view; if that id is
 * absent the field stays null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindDeviceWireSearchEmpty {
    public static int LAYOUT_RES = R.layout.layout_page_bind_device_wire_search_empty;
    public AppCompatTextView vSearchFail;
    public VhBindDeviceWireSearchEmpty(View view) {
        vSearchFail = view.findViewById(R.id.vSearchFail);
    }
}
