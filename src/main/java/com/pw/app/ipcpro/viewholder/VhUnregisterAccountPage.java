/*
 * Holds six child views of an inflated page, each resolved once by id in the constructor and
 * exposed as a public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhUnregisterAccountPage {
    public static int LAYOUT_RES = R.layout.layout_page_unregister_account_page;

    public OptionStateImageView vBack;
    public TextView vTipCase1;
    public TextView vTipCase2;
    public TextView vTipCase3;
    public OptionStateTextView vUnregisterBtn;
    public OptionStateTextView vGiveUpBtn;

    /**
     * A lookup yields null when the id is absent from the passed view's tree; a view of another
     * type fails here with a cast error.
     */
    public VhUnregisterAccountPage(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTipCase1 = view.findViewById(R.id.vTipCase1);
        vTipCase2 = view.findViewById(R.id.vTipCase2);
        vTipCase3 = view.findViewById(R.id.vTipCase3);
        vUnregisterBtn = view.findViewById(R.id.vUnregisterBtn);
        vGiveUpBtn = view.findViewById(R.id.vGiveUpBtn);
    }
}
