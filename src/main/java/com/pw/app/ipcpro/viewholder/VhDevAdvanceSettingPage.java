/*
 * Binds the advanced device setting page: a container and OptionBarView rows for status light,
 * flood light, background suppression, broadcast language with its group, device and sync time
 * zone, OnVif and media codec. Each field is filled by one findViewById on the given root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.option.OptionBarGroupLayout;

public class VhDevAdvanceSettingPage {

    public static int LAYOUT_RES = R.layout.layout_page_dev_advance_setting_page;

    //容器
    public LinearLayout vContainerLayout;

    //指示灯
    public OptionBarView vBarStatusLight;
    public OptionBarView vBarFloodLight;// 泛光灯

    public OptionBarView vBarBackgroundSuppress;

    /**
     * The group and its language row are separate fields, each with its own id, so either can be
     * reached without the other.
     */
    public OptionBarGroupLayout vBarBroadcastGroup;
    public OptionBarView vBarBroadcastLanguage;

    public OptionBarView vBarDevTmeZone;
    public OptionBarView vBarSyncTimeZone;

    public OptionBarView vBarOnVif;
    public OptionBarView vBarMediaCodec;


    public VhDevAdvanceSettingPage(View rootView) {

        vContainerLayout = rootView.findViewById(R.id.vContainerLayout);

        vBarStatusLight = rootView.findViewById(R.id.vBarStatusLight);

        vBarFloodLight = rootView.findViewById(R.id.vBarFloodLight);

        vBarBackgroundSuppress = rootView.findViewById(R.id.vBarBackgroundSuppress);

        vBarBroadcastGroup = rootView.findViewById(R.id.vBarBroadcastGroup);

        vBarBroadcastLanguage = rootView.findViewById(R.id.vBarBroadcastLanguage);

        vBarDevTmeZone = rootView.findViewById(R.id.vBarDevTmeZone);

        vBarSyncTimeZone = rootView.findViewById(R.id.vBarSyncTimeZone);

        vBarOnVif = rootView.findViewById(R.id.vBarOnVif);

        vBarMediaCodec = rootView.findViewById(R.id.vBarMediaCodec);

    }
}
