/*
 * Caches six views of a settings row holding a title, a SwitchNoWatch, a LinearLayout, a
 * brightness text and a seek bar. Binding code then reads these public fields instead of calling
 * findViewById on every bind.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingScreenBrightness extends BaseViewHolder {


    public LinearLayout vRootLayout;//ID_VH -> vRootLayout
    public AppCompatTextView vTitle;//ID_VH -> vTitle
    public SwitchNoWatch vSwitch;//ID_VH -> vSwitch
    public LinearLayout vSeekBarLayout;//ID_VH -> vSeekBarLayout
    public AppCompatTextView vBrightness;//ID_VH -> vBrightness
    public AppCompatSeekBar vSeekBar;//ID_VH -> vSeekBar

    /**
     * super(view) must run first. Each lookup then searches this row's view hierarchy. An id that
     * the layout lacks leaves its field null, so the layout used here must define all six ids.
     */
    public VhItemAppSettingScreenBrightness(@NonNull View view) {
        super(view);
        vRootLayout = view.findViewById(R.id.vRootLayout);
        vTitle = view.findViewById(R.id.vTitle);
        vSwitch = view.findViewById(R.id.vSwitch);
        vSeekBarLayout = view.findViewById(R.id.vSeekBarLayout);
        vBrightness = view.findViewById(R.id.vBrightness);
        vSeekBar = view.findViewById(R.id.vSeekBar);
    }
}
