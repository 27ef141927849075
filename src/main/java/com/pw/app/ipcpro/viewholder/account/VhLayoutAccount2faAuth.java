/*
 * Finds the views of a two-factor settings layout by id in the root given to the constructor and
 * keeps them in public fields. The lookups run once. After that the holder keeps no other state,
 * and it never changes the views' text, visibility or listeners.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhLayoutAccount2faAuth {
    /**
     * Public static layout resource id, shared by all instances. The constructor never reads it
     * and works from whatever root it is handed.
     */
    public static int LAYOUT_RES = R.layout.layout_account_2fa_auth;

    public OptionStateImageView vBack;
    public OptionBarView vBar2faAuth;

    public LinearLayout vBindAccountLayout;
    public OptionBarView vBarBindEmail;

    /**
     * The trusted-device views form one group: an empty-state layout with its add button, and a
     * list layout holding the RecyclerView and a second add bar.
     */
    public LinearLayout vTrustDevRootLayout;
    public LinearLayout vTrustDevEmptyLayout;
    public OptionStateTextView vTrustDevEmptyAdd;
    public LinearLayout vTrustDevListLayout;
    public RecyclerView vTrustDevList;
    public OptionBarView vTrustDevListAdd;

    /**
     * Each findViewById searches viewRoot and all its descendants. An id absent from that tree
     * leaves its field null, and a view of another class throws ClassCastException when its
     * generic result is assigned.
     */
    public VhLayoutAccount2faAuth(View viewRoot) {
        vBack = viewRoot.findViewById(R.id.vBack);
        vBar2faAuth = viewRoot.findViewById(R.id.vBar2faAuth);

        vBindAccountLayout = viewRoot.findViewById(R.id.vBindAccountLayout);
        vBarBindEmail = viewRoot.findViewById(R.id.vBarBindEmail);

        vTrustDevRootLayout = viewRoot.findViewById(R.id.vTrustDevRootLayout);
        vTrustDevEmptyLayout = viewRoot.findViewById(R.id.vTrustDevEmptyLayout);
        vTrustDevEmptyAdd = viewRoot.findViewById(R.id.vTrustDevEmptyAdd);
        vTrustDevListLayout = viewRoot.findViewById(R.id.vTrustDevListLayout);
        vTrustDevList = viewRoot.findViewById(R.id.vTrustDevList);
        vTrustDevListAdd = viewRoot.findViewById(R.id.vTrustDevListAdd);

    }
}
