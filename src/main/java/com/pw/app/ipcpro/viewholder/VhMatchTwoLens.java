/*
 * Binds seven views of its layout: six LinearLayout rows named vBack, vLensMatching,
 * vMotionTracking, vTrack, vPtzDuty and vAutoCalibration, plus the TextView tvAutoCalibrationHint.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ipc360home.R;

public class VhMatchTwoLens {
    public static int LAYOUT_RES = R.layout.layout_page_match_two_lens;

    public LinearLayout vBack;
    public LinearLayout vLensMatching;
    public LinearLayout vMotionTracking;
    public LinearLayout vTrack;
    public LinearLayout vPtzDuty;
    public LinearLayout vAutoCalibration;
    /**
     * Typed as a plain TextView, unlike the AppCompat text fields in the other holders, so any
     * TextView subclass the layout uses, AppCompatTextView included, casts without error.
     */
    public TextView tvAutoCalibrationHint;

    public VhMatchTwoLens(View itemView) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vLensMatching = (LinearLayout) itemView.findViewById(R.id.vLensMatching);
        vMotionTracking = (LinearLayout) itemView.findViewById(R.id.vMotionTracking);
        vTrack = (LinearLayout) itemView.findViewById(R.id.vTrack);
        vPtzDuty = (LinearLayout) itemView.findViewById(R.id.vPtzDuty);
        vAutoCalibration = (LinearLayout) itemView.findViewById(R.id.vAutoCalibration);
        tvAutoCalibrationHint = (TextView) itemView.findViewById(R.id.tvAutoCalibrationHint);
    }
}
