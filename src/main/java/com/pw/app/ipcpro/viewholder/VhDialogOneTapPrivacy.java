/*
 * Binds a dialog layout with a title, a privacy text and two OptionStateTextView buttons,
 * vAgreeBtn and vDisagreeBtn. They are all looked up once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;

public class VhDialogOneTapPrivacy {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_one_tap_privacy;

    public AppCompatTextView vTitle;
    public AppCompatTextView vPrivacyText;
    public OptionStateTextView vAgreeBtn;
    public OptionStateTextView vDisagreeBtn;

    /**
     * No click handling or text is set here; callers attach both.
     */
    public VhDialogOneTapPrivacy(View view) {
        vTitle = view.findViewById(R.id.vTitle);
        vPrivacyText = view.findViewById(R.id.vPrivacyText);
        vAgreeBtn = view.findViewById(R.id.vAgreeBtn);
        vDisagreeBtn = view.findViewById(R.id.vDisagreeBtn);
    }
}
