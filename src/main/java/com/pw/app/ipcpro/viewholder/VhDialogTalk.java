/*
 * Resolves a delete image, a title, a volume LinearLayout, a voice FrameLayout and a microphone
 * image from the root view, so callers can update them without searching again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogTalk {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_talk;

    public AppCompatImageView vDel;
    public AppCompatTextView vTitle;

    public LinearLayout llVolume;
    public FrameLayout flVoice;
    public AppCompatImageView vMicrophone;

    /**
     * The assignments use this only as a style choice, since no parameter shadows these fields.
     * Dropping it would change nothing.
     */
    public VhDialogTalk(View rootView) {
        this.vDel = rootView.findViewById(R.id.vDel);
        this.vTitle = rootView.findViewById(R.id.vTitle);
        this.llVolume = rootView.findViewById(R.id.llVolume);
        this.flVoice = rootView.findViewById(R.id.flVoice);
        this.vMicrophone = rootView.findViewById(R.id.vMicrophone);
    }
}
