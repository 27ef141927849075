/*
 * Caches the views of a group card: group name, settings and menu buttons, a play control and a
 * four-slot icon grid. Each slot has a frame, a main icon, a small icon, an offline text and a
 * name. The constructor finds every view once by id, so code holding the holder can fill a slot by
 * its index suffix without further tree searches. All fields are public and are set only in the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

/**
 * Like the single-device holder, it reuses ids such as vAll, vClipCard, vSetting and vPlayCtrl.
 * Here vSetting is a RelativeLayout, so the layout must declare that class at the id.
 */
public class VhItemIpcGroup extends BaseViewHolder {

    public CardView vAll;
    public FrameLayout vClipCard;
    public AppCompatTextView vGroupName;
    public RelativeLayout vSetting;
    public AppCompatImageView vIconMore;

    public FrameLayout vGoPlay;
    public ConstraintLayout vLayoutIcon;

    /**
     * The slots run from 0 to 3 and are separate fields rather than an array. Code that handles a
     * variable number of slots must pick the right set of fields by hand.
     */
    public FrameLayout vLayout0;
    public AppCompatImageView vIcon0;
    public AppCompatImageView vSmallIcon0;
    public AppCompatTextView vOffline0;

    /**
     * The blank line above vName0 does not split the slot; vName0 belongs with slot 0, as the
     * constructor's grouping shows.
     */
    public AppCompatTextView vName0;
    public FrameLayout vLayout1;
    public AppCompatImageView vIcon1;
    public AppCompatImageView vSmallIcon1;
    public AppCompatTextView vOffline1;
    public AppCompatTextView vName1;

    public FrameLayout vLayout2;
    public AppCompatImageView vIcon2;
    public AppCompatImageView vSmallIcon2;
    public AppCompatTextView vOffline2;
    public AppCompatTextView vName2;

    public FrameLayout vLayout3;
    public AppCompatImageView vIcon3;
    public AppCompatImageView vSmallIcon3;
    public AppCompatTextView vOffline3;
    public AppCompatTextView vName3;

    public AppCompatImageView vPlayCtrl;

    public FrameLayout vSettingContainer;


    /**
     * Every lookup casts to the declared field type. A class mismatch throws ClassCastException
     * here, while a missing id leaves that field null.
     */
    public VhItemIpcGroup(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vClipCard = view.findViewById(R.id.vClipCard);
        vGroupName = view.findViewById(R.id.vGroupName);
        vSetting = view.findViewById(R.id.vSetting);
        vIconMore = view.findViewById(R.id.vIconMore);

        vGoPlay = view.findViewById(R.id.vGoPlay);
        vLayoutIcon = view.findViewById(R.id.vLayoutIcon);

        // Slot lookups repeat the same five ids with the suffixes 0 to 3. Adding a fifth slot
        // needs new fields, new ids and new lookups.
        vLayout0 = view.findViewById(R.id.vLayout0);
        vIcon0 = view.findViewById(R.id.vIcon0);
        vSmallIcon0 = view.findViewById(R.id.vSmallIcon0);
        vOffline0 = view.findViewById(R.id.vOffline0);
        vName0 = view.findViewById(R.id.vName0);

        vLayout1 = view.findViewById(R.id.vLayout1);
        vIcon1 = view.findViewById(R.id.vIcon1);
        vSmallIcon1 = view.findViewById(R.id.vSmallIcon1);
        vOffline1 = view.findViewById(R.id.vOffline1);
        vName1 = view.findViewById(R.id.vName1);

        vLayout2 = view.findViewById(R.id.vLayout2);
        vIcon2 = view.findViewById(R.id.vIcon2);
        vSmallIcon2 = view.findViewById(R.id.vSmallIcon2);
        vOffline2 = view.findViewById(R.id.vOffline2);
        vName2 = view.findViewById(R.id.vName2);

        vLayout3 = view.findViewById(R.id.vLayout3);
        vIcon3 = view.findViewById(R.id.vIcon3);
        vSmallIcon3 = view.findViewById(R.id.vSmallIcon3);
        vOffline3 = view.findViewById(R.id.vOffline3);
        vName3 = view.findViewById(R.id.vName3);

        vPlayCtrl = view.findViewById(R.id.vPlayCtrl);
        vSettingContainer = view.findViewById(R.id.vSettingContainer);
    }
}
