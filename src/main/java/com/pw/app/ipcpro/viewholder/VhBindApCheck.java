/*
 * Caches four widgets of its page, resolved once from the given view when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindApCheck {
    public static int LAYOUT_RES = R.layout.layout_page_bind_ap_check;
    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public AppCompatImageView vGifConnecting;
    public AppCompatTextView vTimeCount;
    /**
     * A view lacking one of these ids yields a null field rather than an error.
     */
    public VhBindApCheck(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        vGifConnecting = view.findViewById(R.id.vGifConnecting);
        vTimeCount = view.findViewById(R.id.vTimeCount);
    }
}
