/*
 * Lets a LinearLayout's whole subtree be made unresponsive to touch by setting touchable to false,
 * either directly or through setTouchable; it starts true.
 */
package com.calviza.shared_ui.widget.option;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LinearLayoutTouchable extends LinearLayout {

    public boolean touchable = true;

    public LinearLayoutTouchable(Context context) {
        super(context);
    }

    public LinearLayoutTouchable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutTouchable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinearLayoutTouchable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchable) {
            // Returning true without calling super claims the event, so this layout and all its
            // children ignore it and it does not fall through to views behind.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
