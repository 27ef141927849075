/*
 * Binds the guide page's website text, the vExp frame and the logo image. Each is looked up once
 * by id from the view inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhGuide {
    public static int LAYOUT_RES = R.layout.layout_page_guide;

    public AppCompatTextView vWebSite;

    public FrameLayout vExp;

    public AppCompatImageView vLogo;

    public VhGuide(View view) {
        vWebSite = view.findViewById(R.id.vWebSite);
        vExp = view.findViewById(R.id.vExp);
        vLogo = view.findViewById(R.id.vLogo);
    }
}
