/*
 * Attach-state listener whose constructor takes a RealPlayVerGuideFrameSwitch but keeps no
 * reference to it. Both callbacks have empty bodies.
 */
package com.calviza.shared_ui;

import android.view.View;

import androidx.annotation.NonNull;

class RealPlayVerGuideHelperFrameSwitch$4 implements View.OnAttachStateChangeListener {
    public RealPlayVerGuideHelperFrameSwitch$4(RealPlayVerGuideFrameSwitch realPlayVerGuideFrameSwitch) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(@NonNull View v) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(@NonNull View v) {
    }
}
