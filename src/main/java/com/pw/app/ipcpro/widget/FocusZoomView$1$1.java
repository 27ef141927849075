/*
 * A View.OnTouchListener created with a GlobalLayoutWatcher; the constructor keeps no reference to
 * that argument, so the listener holds no state of its own.
 */
package com.pw.app.ipcpro.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class FocusZoomView$1$1 implements View.OnTouchListener {

    public FocusZoomView$1$1(GlobalLayoutWatcher globalLayoutWatcher) {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        throw null;
    }
}
