/*
 * Binds a dialog layout with a FrameLayout container, a prompt text, a content text, and confirm
 * and close texts. All five are assigned once from the given root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogOpenGunBallLinkage {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_open_gun_ball_linkage;

    public FrameLayout vContainer;
    public AppCompatTextView vPrompt;
    public AppCompatTextView vContent;
    public AppCompatTextView vConfirm;
    public AppCompatTextView vClose;

    /**
     * Here vClose is a text view, not an image as in VhDialogOpenNotification.
     */
    public VhDialogOpenGunBallLinkage(View view) {
        vContainer = view.findViewById(R.id.vContainer);
        vPrompt = view.findViewById(R.id.vPrompt);
        vContent = view.findViewById(R.id.vContent);
        vConfirm = view.findViewById(R.id.vConfirm);
        vClose = view.findViewById(R.id.vClose);
    }
}
