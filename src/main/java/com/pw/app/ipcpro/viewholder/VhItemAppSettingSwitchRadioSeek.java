/*
 * Caches ten views of a settings row that combines a SwitchNoWatch, a radio group with two
 * buttons, and a seek bar with a level text, with titles for the row, the radio group and the seek
 * bar. All are looked up once in the constructor and exposed as public fields. The holder attaches
 * no listeners and sets no state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingSwitchRadioSeek extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public SwitchNoWatch vSwitch;//ID_VH -> vSwitch
    public AppCompatTextView vRadioGroupTitle;//ID_VH -> vRadioGroupTitle
    public RadioGroup vRadioGroup;//ID_VH -> vRadioGroup
    /**
     * The two buttons are fetched by their own ids as well as the group, so callers can check or
     * read either button without searching the group's children.
     */
    public RadioButton vRadioButton1;//ID_VH -> vRadioButton1
    public RadioButton vRadioButton2;//ID_VH -> vRadioButton2
    public AppCompatTextView vSeekTitle;//ID_VH -> vSeekTitle
    public AppCompatTextView vLevel;//ID_VH -> vLevel
    public AppCompatSeekBar vSeek;//ID_VH -> vSeek


    public VhItemAppSettingSwitchRadioSeek(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSwitch = view.findViewById(R.id.vSwitch);
        vRadioGroupTitle = view.findViewById(R.id.vRadioGroupTitle);
        vRadioGroup = view.findViewById(R.id.vRadioGroup);
        vRadioButton1 = view.findViewById(R.id.vRadioButton1);
        vRadioButton2 = view.findViewById(R.id.vRadioButton2);
        vSeekTitle = view.findViewById(R.id.vSeekTitle);
        vLevel = view.findViewById(R.id.vLevel);
        vSeek = view.findViewById(R.id.vSeek);
    }
}
