/*
 * Holds the views of the layout named by LAYOUT_RES. These are a ClipViewGroup container, a close
 * icon, invite text, three rating image views in a group, and a comment area with a text input and
 * a commit frame. The constructor fills every field by one ID lookup on the given root, with no
 * other setup.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.ClipViewGroup;

public class VhDialogAiInviteComments {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ai_invite_comments;
    /**
     * This field is typed as the app's ClipViewGroup, so the view with ID vClip must be of that
     * class, or the constructor's cast throws.
     */
    public ClipViewGroup vClip;
    public AppCompatImageView vClose;
    public AppCompatTextView vInviteText;
    public LinearLayout vInvitationGroup;
    public AppCompatImageView vNotReally;
    public AppCompatImageView vOkay;
    public AppCompatImageView vAmazing;
    public LinearLayout vComment;
    public FrameLayout vCommitEditAll;
    /**
     * This is a plain EditText. Its text is read through getText(), which returns an Editable and
     * not a String.
     */
    public EditText vCommentEdit;
    public FrameLayout vCommit;

    /**
     * All eleven fields are assigned here and nowhere else in this class. Fields whose IDs are
     * missing from v end up null.
     */
    public VhDialogAiInviteComments(View v) {
        vClip = (ClipViewGroup) v.findViewById(R.id.vClip);
        vClose = (AppCompatImageView) v.findViewById(R.id.vClose);
        vInviteText = (AppCompatTextView) v.findViewById(R.id.vInviteText);
        vInvitationGroup = (LinearLayout) v.findViewById(R.id.vInvitationGroup);
        vNotReally = (AppCompatImageView) v.findViewById(R.id.vNotReally);
        vOkay = (AppCompatImageView) v.findViewById(R.id.vOkay);
        vAmazing = (AppCompatImageView) v.findViewById(R.id.vAmazing);
        vComment = (LinearLayout) v.findViewById(R.id.vComment);
        vCommitEditAll = (FrameLayout) v.findViewById(R.id.vCommitEditAll);
        vCommentEdit = (EditText) v.findViewById(R.id.vCommentEdit);
        vCommit = (FrameLayout) v.findViewById(R.id.vCommit);
    }
}
