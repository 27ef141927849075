/*
 * Binds the common input dialog: a title, an AppCompatEditText for the entry, and left and right
 * LisPressTextView buttons; reading vInput's text is up to the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.LisPressTextView;

public class VhDialogCommonInput {
    public static int LAYOUT_RES = R.layout.layout_dialog_common_input;

    public AppCompatTextView vTitle;
    public AppCompatEditText vInput;
    public LisPressTextView vLeftButton;
    public LisPressTextView vRightButton;

    /**
     * A missing id leaves its field null, and later calls on that field would throw.
     */
    public VhDialogCommonInput(View rootView) {
        vTitle = rootView.findViewById(R.id.vTitle);
        vInput = rootView.findViewById(R.id.vInput);
        vLeftButton = rootView.findViewById(R.id.vLeftButton);
        vRightButton = rootView.findViewById(R.id.vRightButton);
    }

}
