/*
 * Collects the unregister-account page views: a back control, three tip text views, and two
 * option-state text buttons for unregistering and for giving up.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhUnregisterAccount {
    public static int LAYOUT_RES = R.layout.layout_page_unregister_account_page;

    public OptionStateImageView vBack;
    public TextView vTipCase1;
    public TextView vTipCase2;
    public TextView vTipCase3;

    /**
     * Both buttons are declared as OptionStateTextView, so the layout must use that type for these
     * ids, or the assignment in the constructor throws ClassCastException.
     */
    public OptionStateTextView vUnregisterBtn;
    public OptionStateTextView vGiveUpBtn;

    /**
     * Any id missing from the given view leaves its field null.
     */
    public VhUnregisterAccount(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTipCase1 = view.findViewById(R.id.vTipCase1);
        vTipCase2 = view.findViewById(R.id.vTipCase2);
        vTipCase3 = view.findViewById(R.id.vTipCase3);
        vUnregisterBtn = view.findViewById(R.id.vUnregisterBtn);
        vGiveUpBtn = view.findViewById(R.id.vGiveUpBtn);
    }
}
