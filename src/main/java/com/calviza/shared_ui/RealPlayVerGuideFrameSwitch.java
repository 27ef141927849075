/*
 * Static accessor for a RealPlayVerGuideFrameSwitch's popup window, which its click listener
 * dismisses.
 */
package com.calviza.shared_ui;

import android.widget.PopupWindow;

public class RealPlayVerGuideFrameSwitch {
    public static PopupWindow getPopupWindow(RealPlayVerGuideFrameSwitch realPlayVerGuideFrameSwitch) {
        throw null;
    }
}
