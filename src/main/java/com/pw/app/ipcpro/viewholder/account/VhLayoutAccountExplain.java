/*
 * Finds a back button and two text views by id in a given root, once, in the constructor.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhLayoutAccountExplain {
    public static int LAYOUT_RES = R.layout.layout_account_explain;
    public OptionStateImageView vBack;
    public AppCompatTextView vExplainTitle;
    public AppCompatTextView vExplainContext;

    /**
     * The three lookups do not depend on each other. A missing id leaves only that field null.
     */
    public VhLayoutAccountExplain(View viewRoot) {
        vBack = viewRoot.findViewById(R.id.vBack);
        vExplainTitle = viewRoot.findViewById(R.id.vExplainTitle);
        vExplainContext = viewRoot.findViewById(R.id.vExplainContext);
    }
}
