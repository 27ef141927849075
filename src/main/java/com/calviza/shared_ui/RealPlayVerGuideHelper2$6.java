/*
 * Click listener that closes the RealPlayVerGuideHelper2 popup it was given. It reads mPopupWindow
 * at click time, so that field must not be null then.
 */
package com.calviza.shared_ui;

import android.view.View;

class RealPlayVerGuideHelper2$6 implements View.OnClickListener {
    public final RealPlayVerGuideHelper2 helper;

    public RealPlayVerGuideHelper2$6(RealPlayVerGuideHelper2 helper) {
        this.helper = helper;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View it) {
        RealPlayVerGuideHelper2.getPopupWindow(this.helper).dismiss();
    }
}
