/*
 * Caches the views of the monitor identification page as public fields so callers avoid repeated
 * id lookups. The constructor takes an already inflated root and resolves each field once with
 * findViewById. It inflates nothing, attaches no listeners and keeps no state beyond these
 * references. findViewById returns null for an id absent from the given root, so a field is set
 * only when that root declares its id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.un.componentax.widget.cardview.CardView;

public class VhMonitorIdentify {
    /**
     * Layout resource id kept beside the holder; the constructor does not inflate it, so the
     * caller must inflate it first.
     */
    public static int LAYOUT_RES = R.layout.layout_page_monitor_identify;

    public LinearLayout vBack;
    public CardView cvDevice;
    public RecyclerView rvDeviceList;
    public LinearLayout llSingleDevice;
    public AppCompatTextView tvDeviceName;
    public ConstraintLayout clContainer;
    public SurfaceView vSurface;
    public IpcPlayStateView vPlayState;
    public LinearLayout llScreenshot;
    public AppCompatTextView tvScreenshot;
    public TextView tvDescription;
    public FrameLayout flEmpty;

    /**
     * Each assignment casts the generic findViewById result to the field's type, so an id declared
     * on another widget class throws ClassCastException here.
     */
    public VhMonitorIdentify(View v) {
        vBack = v.findViewById(R.id.vBack);
        cvDevice = v.findViewById(R.id.cvDevice);
        rvDeviceList = v.findViewById(R.id.rvDeviceList);
        llSingleDevice = v.findViewById(R.id.llSingleDevice);
        tvDeviceName = v.findViewById(R.id.tvDeviceName);
        clContainer = v.findViewById(R.id.clContainer);
        vSurface = v.findViewById(R.id.vSurface);
        vPlayState = v.findViewById(R.id.vPlayState);
        llScreenshot = v.findViewById(R.id.llScreenshot);
        tvScreenshot = v.findViewById(R.id.tvScreenshot);
        tvDescription = v.findViewById(R.id.tvDescription);
        flEmpty = v.findViewById(R.id.flEmpty);
    }
}
