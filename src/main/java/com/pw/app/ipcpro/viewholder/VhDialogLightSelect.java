/*
 * Binds three mode text views, the two FrameLayout fields between them and tvCancel of an inflated
 * page by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogLightSelect {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_light_select;

    public AppCompatTextView vBlackWhiteMode;
    /**
     * vBCSplitLine and vCSSplitLine are typed as FrameLayout, so their layout entries must be
     * FrameLayouts for the implicit cast to succeed.
     */
    public FrameLayout vBCSplitLine;
    public AppCompatTextView vColorMode;
    public FrameLayout vCSSplitLine;
    public AppCompatTextView vSmartMode;
    public AppCompatTextView tvCancel;

    public VhDialogLightSelect(View pageContentView) {
        vBlackWhiteMode = pageContentView.findViewById(R.id.vBlackWhiteMode);
        vBCSplitLine = pageContentView.findViewById(R.id.vBCSplitLine);
        vColorMode = pageContentView.findViewById(R.id.vColorMode);
        vCSSplitLine = pageContentView.findViewById(R.id.vCSSplitLine);
        vSmartMode = pageContentView.findViewById(R.id.vSmartMode);
        // tvCancel uses the tv prefix, unlike the other fields. Callers must refer to it by this
        // exact name.
        tvCancel = pageContentView.findViewById(R.id.tvCancel);
    }

}
