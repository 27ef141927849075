/*
 * Holds direct references to the title, content, prompt, mute, cancel and close views of a prompt
 * page, so callers can set text and listeners without repeating lookups; the constructor runs
 * every lookup once.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pw.sdk.android.ext.R;

public class VhHowlingPrompt {
    /**
     * Layout resource id for callers; the constructor never inflates it and only searches the view
     * passed in.
     */
    public static int LAYOUT_RES = R.layout.layout_page_howling_prompt;

    public AppCompatTextView tvTitle;
    public AppCompatTextView tvContent;
    public AppCompatTextView tvPrompt;
    public LinearLayoutCompat llMute;
    public AppCompatTextView tvMute;
    public AppCompatTextView tvCancel;
    public AppCompatImageView ivClose;

    public VhHowlingPrompt(View itemView) {
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvContent = itemView.findViewById(R.id.tvContent);
        tvPrompt = itemView.findViewById(R.id.tvPrompt);
        llMute = itemView.findViewById(R.id.llMute);
        tvMute = itemView.findViewById(R.id.tvMute);
        tvCancel = itemView.findViewById(R.id.tvCancel);
        ivClose = itemView.findViewById(R.id.ivClose);
    }
}
