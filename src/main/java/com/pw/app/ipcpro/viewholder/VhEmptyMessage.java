/*
 * Names the empty message layout. The constructor takes a view but binds no widgets from it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;

public class VhEmptyMessage {
    public static int LAYOUT_RES = R.layout.layout_page_empty_message;

    public VhEmptyMessage(View view) {
    }
}
