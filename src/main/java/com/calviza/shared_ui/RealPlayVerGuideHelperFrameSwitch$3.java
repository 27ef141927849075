/*
 * Click listener that holds a RealPlayVerGuideFrameSwitch. On each click it dismisses that
 * object's popup window, obtained through the class's static accessor.
 */
package com.calviza.shared_ui;

import android.view.View;

class RealPlayVerGuideHelperFrameSwitch$3 implements View.OnClickListener {
    private final RealPlayVerGuideFrameSwitch realPlayVerGuideFrameSwitch;

    public RealPlayVerGuideHelperFrameSwitch$3(RealPlayVerGuideFrameSwitch realPlayVerGuideFrameSwitch) {
        this.realPlayVerGuideFrameSwitch = realPlayVerGuideFrameSwitch;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View it) {
        // The popup is looked up at click time through the static accessor.
        RealPlayVerGuideFrameSwitch.getPopupWindow(this.realPlayVerGuideFrameSwitch).dismiss();
    }
}
