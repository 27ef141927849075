/*
 * Collects the clip container, close icon, feedback layout with its two texts, and the commit
 * frame with its background image and label from an inflated root view. They go into public
 * fields, and LAYOUT_RES names their layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.ClipViewGroup;

public class VhDialogAiInviteCommit {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ai_invite_commit;
    public ClipViewGroup vClip;
    public AppCompatImageView vClose;
    public LinearLayout vFeedBack;
    public AppCompatTextView vFeedBackText1;
    public AppCompatTextView vFeedBackText2;
    /**
     * This is a FrameLayout that contains vCommitBackGround and vCommitText as separate fields, so
     * a caller can change either child without touching the frame.
     */
    public FrameLayout vCommit;
    public AppCompatImageView vCommitBackGround;
    public AppCompatTextView vCommitText;

    /**
     * Each cast assumes the layout's class at that ID. A mismatch throws ClassCastException at
     * construction time, not later.
     */
    public VhDialogAiInviteCommit(View v) {
        vClip = (ClipViewGroup) v.findViewById(R.id.vClip);
        vClose = (AppCompatImageView) v.findViewById(R.id.vClose);
        vFeedBack = (LinearLayout) v.findViewById(R.id.vFeedBack);
        vFeedBackText1 = (AppCompatTextView) v.findViewById(R.id.vFeedBackText1);
        vFeedBackText2 = (AppCompatTextView) v.findViewById(R.id.vFeedBackText2);
        vCommit = (FrameLayout) v.findViewById(R.id.vCommit);
        vCommitBackGround = (AppCompatImageView) v.findViewById(R.id.vCommitBackGround);
        vCommitText = (AppCompatTextView) v.findViewById(R.id.vCommitText);
    }
}
