/*
 * Caches the widgets of one inflated page in public fields: the constructor looks each one up once
 * in the view it receives, and LAYOUT_RES names the layout that view should be inflated from.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhBeepSettings {
    public static int LAYOUT_RES = R.layout.layout_page_beep_settings;
    public LinearLayout vBack;
    public SwitchNoWatch vSwitch;
    public RecyclerView vBeepList;
    public LinearLayout llVolume;
    public LinearLayout llAlarmVoice;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vVolume;
    public AppCompatSeekBar vSeek;
    /**
     * Pass the root inflated from LAYOUT_RES; any id not found under it leaves its field null for
     * the life of this holder.
     */
    public VhBeepSettings(View view) {
        vBack = view.findViewById(R.id.vBack);
        vSwitch = view.findViewById(R.id.vSwitch);
        vBeepList = view.findViewById(R.id.vBeepList);
        llVolume = view.findViewById(R.id.llVolume);
        llAlarmVoice = view.findViewById(R.id.llAlarmVoice);
        vSettingName = view.findViewById(R.id.vSettingName);
        vVolume = view.findViewById(R.id.vVolume);
        vSeek = view.findViewById(R.id.vSeek);
    }
}
