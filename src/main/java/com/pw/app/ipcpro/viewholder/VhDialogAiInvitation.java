/*
 * Binds the invitation image, close icon, two texts and an action text, found by ID in an inflated
 * root view, to public fields. LAYOUT_RES names the source layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogAiInvitation {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ai_invitation;
    public AppCompatImageView vInvitationImg;
    public AppCompatImageView vClose;
    public AppCompatTextView vUpdateText;
    public AppCompatTextView vInvitationText;
    public AppCompatTextView vExperience;

    /**
     * Callers must pass a view that contains these IDs. If they don't, the fields stay null and
     * later use of them fails.
     */
    public VhDialogAiInvitation(View v) {
        vInvitationImg = (AppCompatImageView) v.findViewById(R.id.vInvitationImg);
        vClose = (AppCompatImageView) v.findViewById(R.id.vClose);
        vUpdateText = (AppCompatTextView) v.findViewById(R.id.vUpdateText);
        vInvitationText = (AppCompatTextView) v.findViewById(R.id.vInvitationText);
        vExperience = (AppCompatTextView) v.findViewById(R.id.vExperience);
    }
}
