/*
 * Holds the views of a settings row with a switch header and two sections below it. The header has
 * a title, a hint, an arrow image, a switch and a content text. Each section is a LinearLayout
 * with a subtitle, a CheckBoxNoWatch and a content text. The constructor resolves all of them by
 * id once, so binding code reads the public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.CheckBoxNoWatch;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingHumanAi extends BaseViewHolder {
    public AppCompatTextView vTitleName;
    public AppCompatTextView vHint;
    public AppCompatImageView vArrowImage;
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vContent;

    /**
     * llAiDetection and llAuto have the same three-part shape, but each part has its own id, so
     * the two checkboxes and their texts are separate views.
     */
    public LinearLayout llAiDetection;
    public AppCompatTextView vSubTitleName;
    public CheckBoxNoWatch vCheckBox;
    public AppCompatTextView vAiContent;

    public LinearLayout llAuto;
    public AppCompatTextView vAutoSubTitleName;
    public CheckBoxNoWatch vAutoCheckBox;
    public AppCompatTextView vAutoContent;

    /**
     * A wrong view type under any of these ids throws ClassCastException here.
     */
    public VhItemAppSettingHumanAi(View itemView) {
        super(itemView);
        vTitleName = (AppCompatTextView) itemView.findViewById(R.id.vTitleName);
        vHint = (AppCompatTextView) itemView.findViewById(R.id.vHint);
        vArrowImage = (AppCompatImageView) itemView.findViewById(R.id.vArrowImage);
        vSwitch = (SwitchNoWatch) itemView.findViewById(R.id.vSwitch);
        vContent = (AppCompatTextView) itemView.findViewById(R.id.vContent);

        llAiDetection = (LinearLayout) itemView.findViewById(R.id.llAiDetection);
        vSubTitleName = (AppCompatTextView) itemView.findViewById(R.id.vSubTitleName);
        vCheckBox = (CheckBoxNoWatch) itemView.findViewById(R.id.vCheckBox);
        vAiContent = (AppCompatTextView) itemView.findViewById(R.id.vAiContent);

        llAuto = (LinearLayout) itemView.findViewById(R.id.llAuto);
        vAutoSubTitleName = (AppCompatTextView) itemView.findViewById(R.id.vAutoSubTitleName);
        vAutoCheckBox = (CheckBoxNoWatch) itemView.findViewById(R.id.vAutoCheckBox);
        vAutoContent = (AppCompatTextView) itemView.findViewById(R.id.vAutoContent);
    }

}
