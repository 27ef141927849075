/*
 * Caches one group card's views: the CardView root, a menu ConstraintLayout, the group name, a
 * custom NVRListGroupView, a play control image and the vNoIpc text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.NVRListGroupView;
import com.un.componentax.widget.cardview.CardView;

public class VhItemNvr extends BaseViewHolder {
    public CardView vAll;
    public ConstraintLayout vMenuLayout;
    public AppCompatTextView vGroupName;
    public NVRListGroupView vNVRListGroupView;
    public AppCompatImageView vPlayCtrl;
    public AppCompatTextView vNoIpc;

    /**
     * Lookups run once; an id missing from the layout leaves that field null, and a widget of
     * another class than the field throws ClassCastException here.
     */
    public VhItemNvr(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vMenuLayout = view.findViewById(R.id.vMenuLayout);
        vGroupName = view.findViewById(R.id.vGroupName);
        vNVRListGroupView = view.findViewById(R.id.vNVRListGroupView);
        vPlayCtrl = view.findViewById(R.id.vPlayCtrl);
        vNoIpc = view.findViewById(R.id.vNoIpc);
    }
}
