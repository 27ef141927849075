/*
 * Exposes a back control and two text views, a title and a body, read from a supplied view for an
 * account explanation page.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhAccountExplain {

    public static int LAYOUT_RES = R.layout.layout_account_explain;


    public OptionStateImageView vBack;
    public AppCompatTextView vExplainTitle;
    public AppCompatTextView vExplainContext;

    /**
     * Fields are public and set only here; the holder keeps no other state.
     */
    public VhAccountExplain(View view) {
        vBack = (OptionStateImageView) view.findViewById(R.id.vBack );
        vExplainTitle = (AppCompatTextView) view.findViewById(R.id.vExplainTitle );
        vExplainContext = (AppCompatTextView) view.findViewById(R.id.vExplainContext );
    }
}
