/*
 * Gives a LinearLayout three visual states (normal, pressed and disabled) by fading its background
 * and each child rather than the layout itself. setPressed switches between the pressed and normal
 * looks. setEnable, setDisable and setNormal change the enabled and clickable flags together with
 * the look. isDisable keeps press changes from overriding the disabled look.
 */
package com.calviza.shared_ui.widget.option;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OptionStateLinearLayout extends LinearLayout {

    public boolean isDisable;

    public OptionStateLinearLayout(@NonNull Context context) {
        super(context);
    }

    public OptionStateLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionStateLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OptionStateLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // While disabled, press changes leave the dimmed look in place.
        if (isDisable) {
            return;
        }
        setAlpha(pressed ? 1 : 0);
    }

    public void setEnable(boolean enable) {
        if (enable) {
            setNormal();
        } else {
            setDisable();
        }
    }

    public void setDisable() {
        isDisable = true;
        setEnabled(false);
        setClickable(false);
        setAlpha(2);
    }

    public void setNormal() {
        isDisable = false;
        setEnabled(true);
        setClickable(true);
        setAlpha(0);
    }

    /**
     * 手动设置背景和所有children的alpha值：0 正常，1 按下，2 禁用
     */
    public void setAlpha(int alpha) {
        Drawable background = getBackground();
        if (background != null) {
            // mutate() gives this view its own drawable state, so changing alpha does not fade
            // other views that share the same background resource. Any value other than 1 or 2
            // restores full opacity.
            background.mutate().setAlpha(alpha == 1 ? 127 : alpha == 2 ? 102 : 255);
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            if (childAt != null) {
                childAt.setAlpha(alpha == 1 ? 0.5f : alpha == 2 ? 0.4f : 1.f);
            }
        }
    }
}
