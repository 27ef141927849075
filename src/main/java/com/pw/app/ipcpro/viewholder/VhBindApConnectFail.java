/*
 * Collects the five widgets of its page into public fields, each found once by id under the view
 * handed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindApConnectFail {
    /**
     * Static and shared by every instance, so it names the layout rather than holding any per-page
     * state.
     */
    public static int LAYOUT_RES = R.layout.layout_page_bind_ap_connect_fail;
    public LinearLayout vBack;
    public AppCompatImageView vImg;
    public AppCompatTextView vPromptFail;
    public AppCompatTextView vManual;
    public AppCompatTextView vRetry;
    public VhBindApConnectFail(View view) {
        vBack = view.findViewById(R.id.vBack);
        vImg = view.findViewById(R.id.vImg);
        vPromptFail = view.findViewById(R.id.vPromptFail);
        vManual = view.findViewById(R.id.vManual);
        vRetry = view.findViewById(R.id.vRetry);
    }
}
