/*
 * Caches a back control, an image, two text views and a text-based button inside its container.
 * Each is found once by id in the View inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhAppSettingAlexa {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_alexa;
    public LinearLayout vBack;
    public AppCompatImageView vImg;
    public AppCompatTextView vContent;
    public AppCompatTextView vVideoCodeContent;
    public LinearLayout vFunLayout;
    /**
     * An AppCompatTextView rather than a Button. It reacts to taps only if a caller sets a click
     * listener on it or on vFunLayout.
     */
    public AppCompatTextView vFuncButton;
    public VhAppSettingAlexa(View v) {

        vBack = v.findViewById(R.id.vBack);

        vImg = v.findViewById(R.id.vImg);
        vContent = v.findViewById(R.id.vContent);
        vVideoCodeContent = v.findViewById(R.id.vVideoCodeContent);

        vFunLayout = v.findViewById(R.id.vFunLayout);
        vFuncButton = v.findViewById(R.id.vFuncButton);
    }
}
