package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

/**
 * The views of DialogCloudServerNotify's layout: its text and the cancel, "no more" and confirm
 * buttons.
 */
public class VhDialogCloudServerNotify {
    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vNoMore;
    public AppCompatTextView vConfirm;

    public VhDialogCloudServerNotify(View itemView) {
        vContent = itemView.findViewById(R.id.vContent);
        vCancel = itemView.findViewById(R.id.vCancel);
        vNoMore = itemView.findViewById(R.id.vNoMore);
        vConfirm = itemView.findViewById(R.id.vConfirm);
    }
}
