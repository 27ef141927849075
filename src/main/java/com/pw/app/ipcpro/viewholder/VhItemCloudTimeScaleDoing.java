/*
 * Caches the frame, a Lottie animation view and a text of an in-progress entry in the cloud
 * time-scale list. Each is looked up once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemCloudTimeScaleDoing extends BaseViewHolder {
    public FrameLayout vLayout;
    /**
     * LottieAnimationView comes from the Lottie library. Starting or stopping its animation is
     * left to the binding code.
     */
    public LottieAnimationView vLottie;
    public TextView vText;

    public VhItemCloudTimeScaleDoing(View v) {
        super(v);
        vLayout = v.findViewById(R.id.vLayout);
        vLottie = v.findViewById(R.id.vLottie);
        vText = v.findViewById(R.id.vText);

    }
}
