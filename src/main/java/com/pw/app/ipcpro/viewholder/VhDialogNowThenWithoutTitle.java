/*
 * Binds a FrameLayout, a title, a content text, and cancel and confirm texts of a two-button
 * dialog layout, looked up once from the given root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogNowThenWithoutTitle {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_now_then_without_title;

    public FrameLayout fl1;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Unlike VhDialogNowThen, there is no llprompt or vPrompt lookup here; vTitle is bound
     * instead.
     */
    public VhDialogNowThenWithoutTitle(View view) {
        fl1 = view.findViewById(R.id.fl1);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
