/*
 * RelativeLayout using the same three state codes as the other option views: 0 normal, 1 pressed,
 * 2 disabled. The enable helpers set the enabled and clickable flags together with the look. Press
 * changes only switch between the normal and pressed looks while the disabled flag is clear.
 */
package com.pw.app.ipcpro.widget.option;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OptionStateRelativeLayout extends RelativeLayout {

    /**
     * Changes only through setNormal and setDisable; setPressed reads it to decide whether to
     * restyle.
     */
    public boolean disabled;

    public OptionStateRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public OptionStateRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionStateRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OptionStateRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Takes a state code, not an alpha value: code 1 gives background 127 and children 0.5, and
     * every code other than 1 and 2 restores 255 and 1.0.
     */
    public void setAlpha(int alpha) {
        // bg
        final Drawable background = getBackground();
        if (null != background) {
            // mutate() so that changing the alpha does not affect other views that draw the same
            // background resource.
            background.mutate().setAlpha(alpha == 1 ? 127 : alpha == 2 ? 153 : 255);
        }

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (null != child) {
                // Each direct child is faded separately; nested descendants follow through their
                // parent's alpha.
                child.setAlpha(alpha == 1 ? 0.5f : alpha == 2 ? 0.46f : 1.0f);
            }
        }
    }

    public void setEnable(boolean enable) {
        if (enable) {
            setNormal();
        } else {
            setDisable();
        }
    }

    public void setNormal() {
        disabled = false;
        setEnabled(true);
        setClickable(true);
        setAlpha(0);
    }

    public void setDisable() {
        disabled = true;
        setEnabled(false);
        setClickable(false);
        setAlpha(2);
    }

    @Override
    public void setPressed(boolean pressed) {
        // super keeps the platform pressed state in sync before any early return for disabled
        // views.
        super.setPressed(pressed);
        if (disabled) {
            // do nothing
            return;
        }
        setAlpha(pressed ? 1 : 0);
    }
}
