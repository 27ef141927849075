/*
 * Holds sixteen views of one page in public fields, all looked up by id once in the constructor;
 * the fields include two container layouts, ll_connecting and ll_connect_fail, alongside the text,
 * image and progress views that callers update.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindStartBind {

    public static int LAYOUT_RES = R.layout.layout_page_bind_start_bind;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public LinearLayout ll_connecting;
    public AppCompatImageView vDeviceType;
    /**
     * Only a reference to the ProgressBar; its progress values and range are set by callers, not
     * here.
     */
    public ProgressBar vProgressBar;
    public LinearLayout vShowCount;
    public AppCompatTextView vCount;
    public AppCompatTextView vPrompt;

    public LinearLayout ll_connect_fail;
    /**
     * Two fields share one declaration; the constructor assigns each from its own id.
     */
    public LinearLayout  vLayoutDetailReason, vLayoutLegacyReason;
    public AppCompatTextView vBindFailReason, vBindFailDetails, vLegacyPrompt, vContactUs, vRetry;

    /**
     * Each field gets the first view with its id in rootView's subtree, so if a page repeats an
     * id, later copies are not reached.
     */
    public VhBindStartBind(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        ll_connecting = rootView.findViewById(R.id.ll_connecting);
        vDeviceType = rootView.findViewById(R.id.vDeviceType);
        vProgressBar = rootView.findViewById(R.id.vProgressBar);
        vShowCount = rootView.findViewById(R.id.vShowCount);
        vCount = rootView.findViewById(R.id.vCount);
        vPrompt = rootView.findViewById(R.id.vPrompt);
        ll_connect_fail = rootView.findViewById(R.id.ll_connect_fail);
        vLayoutDetailReason = rootView.findViewById(R.id.vLayoutDetailReason);
        vLayoutLegacyReason = rootView.findViewById(R.id.vLayoutLegacyReason);
        vBindFailReason = rootView.findViewById(R.id.vBindFailReason);
        vBindFailDetails = rootView.findViewById(R.id.vBindFailDetails);
        vLegacyPrompt = rootView.findViewById(R.id.vLegacyPrompt);
        vContactUs = rootView.findViewById(R.id.vContactUs);
        vRetry = rootView.findViewById(R.id.vRetry);
    }
}
