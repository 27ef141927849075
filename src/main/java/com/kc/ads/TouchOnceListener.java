/*
 * Treats the first ACTION_DOWN (action 0) as a click of type 4 while the controller's clickState
 * is 0, then removes the touch listener from targetView so it fires once.
 */
package com.kc.ads;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class TouchOnceListener implements View.OnTouchListener {
    public final AdViewController controller;
    public final View targetView;

    public TouchOnceListener(AdViewController adViewController, View view) {
        this.controller = adViewController;
        this.targetView = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.controller.clickState.get() == 0 && motionEvent.getAction() == 0) {
            AdViewController.handleClick(this.controller, this.targetView, 4, null);
            View view2 = this.targetView;
            if (view2 != null) {
                view2.setOnTouchListener(null);
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        return false;
    }
}
