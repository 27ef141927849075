/*
 * Caches the views of a RecyclerView row that pairs a switch header with four category entries.
 * The header has a title, a red-dot text, a hint, a switch and a content text. Each entry has a
 * container, a label, an Off text and a checkbox. Unlike VhItemAppSettingAdvanceAiCapSetting,
 * there is no arrow image and no wrapping LinearLayout around the entries, so each entry is
 * reached only through its own fields. All references are resolved once in the constructor and
 * then read through the public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingAiCapSetting extends BaseViewHolder {
    public AppCompatTextView vTitleName;
    public AppCompatTextView vRedDot;
    public AppCompatTextView vHint;
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vContent;

    /**
     * Each category keeps the same four-field order: container, label, Off text, checkbox. Adding
     * a category means adding four fields and four matching ids in the row layout.
     */
    public LinearLayout vPerson;
    public AppCompatTextView vPersonText;
    public AppCompatTextView vPersonOff;
    public AppCompatCheckBox cbPerson;
    public LinearLayout vCar;
    public AppCompatTextView vCarText;
    public AppCompatTextView vCarOff;
    public AppCompatCheckBox cbCar;
    public LinearLayout vPet;
    public AppCompatTextView vPetText;
    public AppCompatTextView vPetOff;
    public AppCompatCheckBox cbPet;
    public LinearLayout vOther;
    public AppCompatTextView vOtherText;
    public AppCompatTextView vOtherOff;
    public AppCompatCheckBox cbOther;

    public FrameLayout flCover;

    /**
     * findViewById searches only itemView's subtree, so ids that exist elsewhere on screen are not
     * found. An absent id yields null for that field.
     */
    public VhItemAppSettingAiCapSetting(View itemView) {
        super(itemView);
        vTitleName = (AppCompatTextView) itemView.findViewById(R.id.vTitleName);
        vRedDot = (AppCompatTextView) itemView.findViewById(R.id.vRedDot);
        vHint = (AppCompatTextView) itemView.findViewById(R.id.vHint);
        vSwitch = (SwitchNoWatch) itemView.findViewById(R.id.vSwitch);
        vContent = (AppCompatTextView) itemView.findViewById(R.id.vContent);

        vPerson = (LinearLayout) itemView.findViewById(R.id.vPerson);
        vPersonText = (AppCompatTextView) itemView.findViewById(R.id.vPersonText);
        vPersonOff = (AppCompatTextView) itemView.findViewById(R.id.vPersonOff);
        cbPerson = (AppCompatCheckBox) itemView.findViewById(R.id.cbPerson);

        vCar = (LinearLayout) itemView.findViewById(R.id.vCar);
        vCarText = (AppCompatTextView) itemView.findViewById(R.id.vCarText);
        vCarOff = (AppCompatTextView) itemView.findViewById(R.id.vCarOff);
        cbCar = (AppCompatCheckBox) itemView.findViewById(R.id.cbCar);
        vPet = (LinearLayout) itemView.findViewById(R.id.vPet);
        vPetText = (AppCompatTextView) itemView.findViewById(R.id.vPetText);
        vPetOff = (AppCompatTextView) itemView.findViewById(R.id.vPetOff);
        cbPet = (AppCompatCheckBox) itemView.findViewById(R.id.cbPet);
        vOther = (LinearLayout) itemView.findViewById(R.id.vOther);
        vOtherText = (AppCompatTextView) itemView.findViewById(R.id.vOtherText);
        vOtherOff = (AppCompatTextView) itemView.findViewById(R.id.vOtherOff);
        cbOther = (AppCompatCheckBox) itemView.findViewById(R.id.cbOther);

        flCover = (FrameLayout) itemView.findViewById(R.id.flCover);
    }

}
