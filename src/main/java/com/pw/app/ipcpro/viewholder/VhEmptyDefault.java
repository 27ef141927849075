/*
 * Names the default empty-page layout. The constructor binds nothing and ignores its argument.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;

public class VhEmptyDefault {
    public static int LAYOUT_RES = R.layout.layout_page_empty_device;

    public VhEmptyDefault(View view) {
    }
}
