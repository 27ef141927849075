/*
 * Caches the child views of one RecyclerView row built on BaseViewHolder: a header made of title,
 * hint, arrow image, switch and content text, a container holding four category entries, and a
 * frame over them. The constructor looks up every view by id once, so code that binds the row
 * later reads the public fields instead of searching the view tree on each bind. Every lookup runs
 * against the itemView passed in, so the layout inflated for this row must supply each id with a
 * view of a compatible type.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingAdvanceAiCapSetting extends BaseViewHolder {
    public AppCompatTextView vTitleName;
    public AppCompatTextView vHint;
    public AppCompatImageView vArrowImage;
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vContent;

    /**
     * llAiSet wraps the four category entries below. Each entry is a LinearLayout, its label and
     * its checkbox, kept as three separate fields.
     */
    public LinearLayout llAiSet;
    public LinearLayout vPerson;
    public AppCompatTextView vPersonText;
    public AppCompatCheckBox cbPerson;
    public LinearLayout vCar;
    public AppCompatTextView vCarText;
    public AppCompatCheckBox cbCar;
    public LinearLayout vPet;
    public AppCompatTextView vPetText;
    public AppCompatCheckBox cbPet;
    public LinearLayout vOther;
    public AppCompatTextView vOtherText;
    public AppCompatCheckBox cbOther;

    public FrameLayout flCover;

    /**
     * A missing id leaves its field null rather than failing here. A view of another type under an
     * id makes the cast throw ClassCastException while the holder is being built.
     */
    public VhItemAppSettingAdvanceAiCapSetting(View itemView) {
        super(itemView);
        vTitleName = (AppCompatTextView) itemView.findViewById(R.id.vTitleName);
        vHint = (AppCompatTextView) itemView.findViewById(R.id.vHint);
        vArrowImage = (AppCompatImageView) itemView.findViewById(R.id.vArrowImage);
        vSwitch = (SwitchNoWatch) itemView.findViewById(R.id.vSwitch);
        vContent = (AppCompatTextView) itemView.findViewById(R.id.vContent);

        llAiSet = (LinearLayout) itemView.findViewById(R.id.llAiSet);
        vPerson = (LinearLayout) itemView.findViewById(R.id.vPerson);
        vPersonText = (AppCompatTextView) itemView.findViewById(R.id.vPersonText);
        cbPerson = (AppCompatCheckBox) itemView.findViewById(R.id.cbPerson);

        vCar = (LinearLayout) itemView.findViewById(R.id.vCar);
        vCarText = (AppCompatTextView) itemView.findViewById(R.id.vCarText);
        cbCar = (AppCompatCheckBox) itemView.findViewById(R.id.cbCar);
        vPet = (LinearLayout) itemView.findViewById(R.id.vPet);
        vPetText = (AppCompatTextView) itemView.findViewById(R.id.vPetText);
        cbPet = (AppCompatCheckBox) itemView.findViewById(R.id.cbPet);
        vOther = (LinearLayout) itemView.findViewById(R.id.vOther);
        vOtherText = (AppCompatTextView) itemView.findViewById(R.id.vOtherText);
        cbOther = (AppCompatCheckBox) itemView.findViewById(R.id.cbOther);

        flCover = (FrameLayout) itemView.findViewById(R.id.flCover);

    }

}
