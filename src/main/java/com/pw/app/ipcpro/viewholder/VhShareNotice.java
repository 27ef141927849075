/*
 * Binds the share-notice page's back button, refresh wrapper and three text lines from an inflated
 * root view into public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhShareNotice {
    public static int LAYOUT_RES = R.layout.layout_page_share_notice;
    public LinearLayout vBack;
    public SuperSwipeRefreshLayout vPullLayout;
    public AppCompatTextView vShareStr1;
    public AppCompatTextView vShareStr2;
    public AppCompatTextView vShareStr3;

    /**
     * Uses the same ids vShareStr1 to vShareStr3 that VhShare also binds; each holder resolves
     * them only within its own rootView.
     */
    public VhShareNotice(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vPullLayout = rootView.findViewById(R.id.vPullLayout);
        vShareStr1 = rootView.findViewById(R.id.vShareStr1);
        vShareStr2 = rootView.findViewById(R.id.vShareStr2);
        vShareStr3 = rootView.findViewById(R.id.vShareStr3);
    }
}
