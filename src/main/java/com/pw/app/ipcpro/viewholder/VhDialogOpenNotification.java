/*
 * Binds a dialog layout with a content text, a confirm text and a close image, looked up once in
 * the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogOpenNotification {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_open_notification;
    /**
     * Two fields share this declaration and are bound to separate IDs.
     */
    public AppCompatTextView vContent, vConfirm;
    public AppCompatImageView vClose;

    public VhDialogOpenNotification(View view) {
        vContent = view.findViewById(R.id.vContent);
        vConfirm = view.findViewById(R.id.vConfirm);
        vClose = view.findViewById(R.id.vClose);
    }
}
