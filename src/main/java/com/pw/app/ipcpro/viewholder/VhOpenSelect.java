/*
 * Holds only a layout constant; the constructor reads no views from the given root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;

public class VhOpenSelect {
    public static int LAYOUT_RES = R.layout.layout_page_open_select;

    public VhOpenSelect(View vRoot) {

    }
}
