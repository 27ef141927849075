/*
 * Holds a popup window and a dismiss listener. The static getPopupWindow returns the field as it
 * stands, and the $3, $6 and $9 listeners use it.
 */
package com.calviza.shared_ui;

import android.widget.PopupWindow;

public class RealPlayVerGuideHelper2 {
    public PopupWindow mPopupWindow;
    public OnGuideDismissListener mOnGuideDismissListener;

    /**
     * Declares no methods, so setting it only stores a reference.
     */
    public interface OnGuideDismissListener {
    }

    public void setOnGuideDismissListener(OnGuideDismissListener listener) {
        mOnGuideDismissListener = listener;
    }

    public static PopupWindow getPopupWindow(RealPlayVerGuideHelper2 helper) {
        return helper.mPopupWindow;
    }
}
