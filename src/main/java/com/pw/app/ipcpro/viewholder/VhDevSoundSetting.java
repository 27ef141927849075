/*
 * Binds the six views of the sound setting layout, one group layout and five option bars, into
 * public fields in a single constructor pass. It uses the same layout resource and the same ids as
 * VhDevSoundSettingPage, so either holder can be built on a view inflated from that layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.option.OptionBarGroupLayout;

public class VhDevSoundSetting {

    public static int LAYOUT_RES = R.layout.layout_page_dev_sound_setting_page;

    public OptionBarGroupLayout vBarBroadcastGroup;
    public OptionBarView vBarBroadcastHead;
    public OptionBarView vBarBroadcastInternet;
    public OptionBarView vBarBroadcastVideo;
    public OptionBarView vBarTalkVolume;
    public OptionBarView vBarDevMicrophone;

    /**
     * Each lookup is independent. A missing id gives a null field rather than an error, while a
     * view of another type throws ClassCastException.
     */
    public VhDevSoundSetting(View root) {
        vBarBroadcastGroup = root.findViewById(R.id.vBarBroadcastGroup);
        vBarBroadcastHead = root.findViewById(R.id.vBarBroadcastHead);
        vBarBroadcastInternet = root.findViewById(R.id.vBarBroadcastInternet);
        vBarBroadcastVideo = root.findViewById(R.id.vBarBroadcastVideo);
        vBarTalkVolume = root.findViewById(R.id.vBarTalkVolume);
        vBarDevMicrophone = root.findViewById(R.id.vBarDevMicrophone);
    }
}
