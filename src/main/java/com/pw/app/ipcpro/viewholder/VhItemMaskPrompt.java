/*
 * Caches a loading layer and a failure layer, each with its own text, plus a retry label, so
 * callers can bind either layer without searching again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemMaskPrompt extends BaseViewHolder {
    public LinearLayout vLayerLoading;
    public AppCompatTextView vInfoText;
    public LinearLayout vLayerFail;
    public AppCompatTextView vFailPrompt;
    public AppCompatTextView vRetry;

    /**
     * Each lookup searches only the given view's subtree, and an id absent from the inflated
     * layout leaves its field null rather than throwing.
     */
    public VhItemMaskPrompt(View view) {
        super(view);
        vLayerLoading = view.findViewById(R.id.vLayerLoading);
        vInfoText = view.findViewById(R.id.vInfoText);
        vLayerFail = view.findViewById(R.id.vLayerFail);
        vFailPrompt = view.findViewById(R.id.vFailPrompt);
        vRetry = view.findViewById(R.id.vRetry);
    }
}
