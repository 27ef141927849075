/*
 * Binds a content text and two button arrangements from one root view into fields: a left and
 * right pair with their own LinearLayout, and a separate single button, all typed as
 * OptionStateTextView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;

public class VhDialogTfStateAbnormal {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_tf_state_abnormal;

    public AppCompatTextView vContentText;
    public LinearLayout vLeftRightButtonLayout;
    public OptionStateTextView vLeftButton;
    public OptionStateTextView vRightButton;
    public OptionStateTextView vSingleButton;

    /**
     * Each of the five lookups yields null if its id is missing under rootView, so the button
     * fields are usable only for a view built from LAYOUT_RES.
     */
    public VhDialogTfStateAbnormal(View rootView) {
        vContentText = rootView.findViewById(R.id.vContentText);
        vLeftRightButtonLayout = rootView.findViewById(R.id.vLeftRightButtonLayout);
        vLeftButton = rootView.findViewById(R.id.vLeftButton);
        vRightButton = rootView.findViewById(R.id.vRightButton);
        vSingleButton = rootView.findViewById(R.id.vSingleButton);
    }
}
