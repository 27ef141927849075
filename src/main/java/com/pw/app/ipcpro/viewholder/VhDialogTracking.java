/*
 * Binds a title, a cancel text and two parallel option rows (open and close) from one root view
 * into public fields. Each row has a label, an icon, a hint text and a plain View; a separator
 * line and a calibration tip are also bound.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogTracking {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_tracking;

    public AppCompatTextView tvTitle;

    public AppCompatTextView tvCancel;

    public AppCompatTextView tvOpenTrace;

    public AppCompatImageView ivOpenTrace;

    public AppCompatTextView tvOpenTraceHint;

    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    public View viewOpenTrace;

    public View viewLine;

    public AppCompatTextView tvCloseTrace;

    public AppCompatImageView ivCloseTrace;

    public AppCompatTextView tvCloseTraceHint;

    public View viewCloseTrace;

    /**
     * Typed as TextView rather than AppCompatTextView. The generic findViewById infers the field's
     * type at each assignment, so a ClassCastException arises only if the view with that id is not
     * of the declared type, and this holds for every field here.
     */
    public TextView vPtzCalibrateTip;

    public VhDialogTracking(View rootView) {
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvCancel = rootView.findViewById(R.id.tvCancel);
        tvOpenTrace = rootView.findViewById(R.id.tvOpenTrace);
        ivOpenTrace = rootView.findViewById(R.id.ivOpenTrace);
        tvOpenTraceHint = rootView.findViewById(R.id.tvOpenTraceHint);
        viewOpenTrace = rootView.findViewById(R.id.viewOpenTrace);
        viewLine = rootView.findViewById(R.id.viewLine);
        tvCloseTrace = rootView.findViewById(R.id.tvCloseTrace);
        ivCloseTrace = rootView.findViewById(R.id.ivCloseTrace);
        tvCloseTraceHint = rootView.findViewById(R.id.tvCloseTraceHint);
        viewCloseTrace = rootView.findViewById(R.id.viewCloseTrace);
        vPtzCalibrateTip = rootView.findViewById(R.id.vPtzCalibrateTip);
    }
}
