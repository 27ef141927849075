/*
 * Takes an inflated root view and stores its prompt text, three content texts, two dot images and
 * the cancel and confirm texts in public fields. The lookups use the IDs of the layout named by
 * LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogAiDetectionPrompt {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ai_detection_prompt;
    public AppCompatTextView tvPrompt;
    public AppCompatTextView tvContent1;
    public AppCompatImageView ivDot1;
    public AppCompatTextView tvContent2;
    public AppCompatImageView ivDot2;
    public AppCompatTextView tvContent3;
    public AppCompatTextView tvCancel;
    public AppCompatTextView tvConfirm;

    /**
     * findViewById searches v and every descendant. If two views share an ID, the first match in
     * that search is taken. IDs that are absent give null fields.
     */
    public VhDialogAiDetectionPrompt(View v) {
        tvPrompt = (AppCompatTextView) v.findViewById(R.id.tvPrompt);
        tvContent1 = (AppCompatTextView) v.findViewById(R.id.tvContent1);
        ivDot1 = (AppCompatImageView) v.findViewById(R.id.ivDot1);
        tvContent2 = (AppCompatTextView) v.findViewById(R.id.tvContent2);
        ivDot2 = (AppCompatImageView) v.findViewById(R.id.ivDot2);
        tvContent3 = (AppCompatTextView) v.findViewById(R.id.tvContent3);
        tvCancel = (AppCompatTextView) v.findViewById(R.id.tvCancel);
        tvConfirm = (AppCompatTextView) v.findViewById(R.id.tvConfirm);
    }
}
