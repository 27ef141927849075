/*
 * Binds the views of the howling-prompt page to public fields once, so screen code can set texts
 * and click handlers without searching the view tree again. The holder keeps no state beyond these
 * references.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ipc360home.R;

public class VhHowlingPrompt {
    /**
     * Public, static and not final, so any code may reassign it; the constructor never reads it.
     */
    public static int LAYOUT_RES = R.layout.layout_page_howling_prompt;
    public AppCompatTextView tvTitle;
    public AppCompatTextView tvContent;
    public AppCompatTextView tvPrompt;
    public LinearLayoutCompat llMute;
    public AppCompatTextView tvMute;
    public AppCompatTextView tvCancel;
    public AppCompatImageView ivClose;

    /**
     * parent must already be inflated. An id that is missing from it leaves its field null,
     * because findViewById returns null rather than throwing.
     */
    public VhHowlingPrompt(View parent) {
        this.tvTitle = (AppCompatTextView) parent.findViewById(R.id.tvTitle);
        this.tvContent = (AppCompatTextView) parent.findViewById(R.id.tvContent);
        this.tvPrompt = (AppCompatTextView) parent.findViewById(R.id.tvPrompt);
        this.llMute = (LinearLayoutCompat) parent.findViewById(R.id.llMute);
        this.tvMute = (AppCompatTextView) parent.findViewById(R.id.tvMute);
        this.tvCancel = (AppCompatTextView) parent.findViewById(R.id.tvCancel);
        this.ivClose = (AppCompatImageView) parent.findViewById(R.id.ivClose);
    }
}
