/*
 * Collects the views of an account 2fa auth screen: a back button, an option bar for the 2fa
 * setting, a block for binding an email, and a trusted-device area. That area holds two inner
 * layouts. One has an add text. The other has a RecyclerView and an add bar. All lookups run once
 * in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhAccount2faAuth {
    public static int LAYOUT_RES = R.layout.layout_account_2fa_auth;

    public OptionStateImageView vBack;
    public OptionBarView vBar2faAuth;

    public LinearLayout vBindAccountLayout;
    public OptionBarView vBarBindEmail;

    public LinearLayout vTrustDevRootLayout;
    /**
     * The empty layout and the list layout each carry their own add control.
     */
    public LinearLayout vTrustDevEmptyLayout;
    public OptionStateTextView vTrustDevEmptyAdd;

    public LinearLayout vTrustDevListLayout;
    /**
     * The RecyclerView arrives without an adapter or layout manager here; both must be set before
     * it can show items.
     */
    public RecyclerView vTrustDevList;
    public OptionBarView vTrustDevListAdd;

    public VhAccount2faAuth(View view) {
        vBack = (OptionStateImageView) view.findViewById(R.id.vBack);

        vBar2faAuth = (OptionBarView) view.findViewById(R.id.vBar2faAuth);

        vBindAccountLayout = (LinearLayout) view.findViewById(R.id.vBindAccountLayout);
        vBarBindEmail = (OptionBarView) view.findViewById(R.id.vBarBindEmail);

        vTrustDevRootLayout = (LinearLayout) view.findViewById(R.id.vTrustDevRootLayout);
        vTrustDevEmptyLayout = (LinearLayout) view.findViewById(R.id.vTrustDevEmptyLayout);
        vTrustDevEmptyAdd = (OptionStateTextView) view.findViewById(R.id.vTrustDevEmptyAdd);
        vTrustDevListLayout = (LinearLayout) view.findViewById(R.id.vTrustDevListLayout);
        vTrustDevList = (RecyclerView) view.findViewById(R.id.vTrustDevList);
        vTrustDevListAdd = (OptionBarView) view.findViewById(R.id.vTrustDevListAdd);



    }
}
