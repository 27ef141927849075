/*
 * Holds the child views of a settings row that shows a title and a hint over two sections. The
 * first section is a clickable-looking group with a subtitle, a beep-type label and an arrow. The
 * second is a subtitle with a switch. A cover frame sits over the row. Every field is filled once
 * in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingTitleHintSelectionBox2 extends BaseViewHolder {
    public AppCompatTextView vTitle;
    public AppCompatTextView vHint;

    /**
     * Group that wraps the first section. The subtitle, beep-type text and arrow below are looked
     * up inside the row as a whole, not inside this group.
     */
    public LinearLayout llBeep;

    public AppCompatTextView vSubTitle1;
    public AppCompatTextView vBeepType;
    public AppCompatImageView vArrow;

    public FrameLayout flSplit;
    public LinearLayout vSecond;
    public AppCompatTextView vSubTitle2;
    public SwitchNoWatch vSwitch2;

    /**
     * A field that stays null for a layout without this id would throw when the binder touches it,
     * so layouts shared with this holder need every id.
     */
    public FrameLayout flCover;
    public VhItemAppSettingTitleHintSelectionBox2(View v) {
        super(v);
        vTitle = v.findViewById(R.id.vTitle);
        vHint = v.findViewById(R.id.vHint);
        llBeep = v.findViewById(R.id.llBeep);
        vSubTitle1 = v.findViewById(R.id.vSubTitle1);
        vBeepType = v.findViewById(R.id.vBeepType);
        vArrow = v.findViewById(R.id.vArrow);
        flSplit = v.findViewById(R.id.flSplit);
        vSecond = v.findViewById(R.id.vSecond);
        vSubTitle2 = v.findViewById(R.id.vSubTitle2);
        vSwitch2 = v.findViewById(R.id.vSwitch2);
        flCover = v.findViewById(R.id.flCover);
    }
}
