/*
 * Collects the share page's views into public fields by looking each one up by id in a supplied
 * root view. Callers inflate LAYOUT_RES, pass the result in, and then work through the fields: the
 * pull-to-refresh wrapper, the counters in the share info card, the shared-devices list and the
 * add area. The holder keeps no other state and runs no logic of its own.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.componentax.widget.cardview.CardView;

public class VhShare {
    public static int LAYOUT_RES = R.layout.layout_page_share;

    public LinearLayout vBack;
    public AppCompatImageView vToShareNotice;
    public SuperSwipeRefreshLayout vPullLayout;
    public CardView vShareInfo;
    public AppCompatTextView vShareText;
    public AppCompatTextView vRemainNum;
    public AppCompatTextView vDivision;
    public AppCompatTextView vSharedNum;
    public AppCompatTextView vRemainText;
    public RecyclerView vSharedDevices;
    public LinearLayout vShareNotice;
    public AppCompatTextView vShareStr1;
    public AppCompatTextView vShareStr2;
    public AppCompatTextView vShareStr3;
    public LinearLayout vAddLayout;
    public AppCompatTextView vAdd;

    /**
     * Each findViewById result is cast to the field's declared type. An id bound to a different
     * widget class fails with ClassCastException here, while an id missing from the layout leaves
     * the field null and fails only on first use.
     */
    public VhShare(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vToShareNotice = rootView.findViewById(R.id.vToShareNotice);
        vPullLayout = rootView.findViewById(R.id.vPullLayout);
        vShareInfo = rootView.findViewById(R.id.vShareInfo);
        vShareText = rootView.findViewById(R.id.vShareText);
        vRemainNum = rootView.findViewById(R.id.vRemainNum);
        vDivision = rootView.findViewById(R.id.vDivision);
        vSharedNum = rootView.findViewById(R.id.vSharedNum);
        vRemainText = rootView.findViewById(R.id.vRemainText);
        vSharedDevices = rootView.findViewById(R.id.vSharedDevices);
        vShareNotice = rootView.findViewById(R.id.vShareNotice);
        vShareStr1 = rootView.findViewById(R.id.vShareStr1);
        vShareStr2 = rootView.findViewById(R.id.vShareStr2);
        vShareStr3 = rootView.findViewById(R.id.vShareStr3);
        vAddLayout = rootView.findViewById(R.id.vAddLayout);
        vAdd = rootView.findViewById(R.id.vAdd);
    }

}
