/*
 * Caches the back control and three entry layouts of this page, each found once by id in the View
 * inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ipc360home.R;

public class VhAppSettingVoiceAccess {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_voice_access;

    public LinearLayout vBack;

    public LinearLayout vAmazon;
    public FrameLayout fl_Amazon;

    public LinearLayout vGoogle;
    public FrameLayout fl_Google;

    /**
     * Has no paired FrameLayout field, unlike vAmazon and vGoogle.
     */
    public LinearLayout vTmall;
    public VhAppSettingVoiceAccess(View v) {
        vBack = v.findViewById(R.id.vBack);

        vAmazon = v.findViewById(R.id.vAmazon);
        fl_Amazon = v.findViewById(R.id.fl_Amazon);

        vGoogle = v.findViewById(R.id.vGoogle);
        fl_Google = v.findViewById(R.id.fl_Google);

        vTmall = v.findViewById(R.id.vTmall);
    }
}
