/*
 * Collects the seven views of a dialog layout: a ConstraintLayout container, a title, two content
 * texts, two action texts and a close image. The constructor fills every field from the root view,
 * and the holder keeps no other state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;

public class VhDialogNightVisionEnhanceBuyInvite {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_night_vision_enhance_buy_invite;

    public ConstraintLayout vContainer;
    public AppCompatTextView vTitle;
    /**
     * vContent1 and vContent2 are bound to separate IDs, so each can be set on its own.
     */
    public AppCompatTextView vContent1, vContent2;
    public AppCompatTextView vGoMall, vIgnore;
    public AppCompatImageView vClose;

    /**
     * Only assigns fields; listeners and text are left to the caller.
     */
    public VhDialogNightVisionEnhanceBuyInvite(View view) {
        vContainer = view.findViewById(R.id.vContainer);
        vTitle = view.findViewById(R.id.vTitle);
        vContent1 = view.findViewById(R.id.vContent1);
        vContent2 = view.findViewById(R.id.vContent2);
        vGoMall = view.findViewById(R.id.vGoMall);
        vIgnore = view.findViewById(R.id.vIgnore);
        vClose = view.findViewById(R.id.vClose);
    }
}
