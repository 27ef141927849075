/*
 * Carries only the empty-message layout id; its constructor looks up no views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;

public class VhNotNetEmptyMessage {
    public static int LAYOUT_RES = R.layout.layout_page_not_net_empty_message;

    public VhNotNetEmptyMessage(View v) {
    }
}
