/*
 * Pulls the two OptionStateTextView controls, vEvaluate and vCancel, out of the given root view by
 * ID. LAYOUT_RES names the layout they belong to.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;

public class VhDialogAiColorizeEvaluate {
    public static int LAYOUT_RES = R.layout.layout_dialog_ai_colorize_evaluate;
    public OptionStateTextView vEvaluate;
    public OptionStateTextView vCancel;

    public VhDialogAiColorizeEvaluate(View v) {
        vEvaluate = (OptionStateTextView) v.findViewById(R.id.vEvaluate);
        vCancel = (OptionStateTextView) v.findViewById(R.id.vCancel);
    }
}
