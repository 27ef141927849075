/*
 * Binds the one FrameLayout named reload from its layout, and if itemView lacks that id the field
 * stays null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhLoadFailEnptyMessage {
    public static int LAYOUT_RES = R.layout.layout_page_load_fail_enpty_message;

    public FrameLayout reload;

    public VhLoadFailEnptyMessage(View itemView) {
        reload = (FrameLayout) itemView.findViewById(R.id.reload);
    }
}
