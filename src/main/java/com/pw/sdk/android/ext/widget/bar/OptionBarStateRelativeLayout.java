/*
 * Adds normal, pressed and disabled looks to a RelativeLayout by fading its background drawable
 * and each direct child; the layout's own alpha is never changed. The int overload setAlpha takes
 * a state code, 0 for normal, 1 for pressed and 2 for disabled, and the other methods all call it.
 * setDisable sets the isDisable flag and setNormal clears it, while setPressed checks that flag
 * before fading so a press cannot override the disabled look.
 */
package com.pw.sdk.android.ext.widget.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OptionBarStateRelativeLayout extends RelativeLayout {
    static final String TAG = "OptionBarFrameLayout";
    boolean isDisable;

    public OptionBarStateRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public OptionBarStateRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionBarStateRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OptionBarStateRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 状态：0 正常，1 按下，2 禁用
    public void setAlpha(int alpha) {
        // Without mutate the alpha would land on drawable state that other views using the same
        // background resource may share.
        Drawable bg = getBackground() != null ? getBackground().mutate() : null;
        switch (alpha) {
            case 1:
                if (bg != null) {
                    bg.setAlpha(127);
                }
                // Pressed sets the background to 127 of 255 and each child to 0.5, roughly half
                // opacity for both.
                for (int i = 0, count = getChildCount(); i < count; i++) {
                    View child = getChildAt(i);
                    if (child != null) {
                        child.setAlpha(0.5f);
                    }
                }
                break;
            // Disabled is a little lighter than pressed for the background, 153/255 = 0.6, while
            // the children drop further, to 0.46.
            case 2:
                if (bg != null) {
                    bg.setAlpha(153);
                }
                for (int i = 0, count = getChildCount(); i < count; i++) {
                    View child = getChildAt(i);
                    if (child != null) {
                        child.setAlpha(0.46f);
                    }
                }
                break;
            // Any code but 1 or 2 takes this branch and restores full opacity.
            case 0:
            default:
                if (bg != null) {
                    bg.setAlpha(255);
                }
                for (int i = 0, count = getChildCount(); i < count; i++) {
                    View child = getChildAt(i);
                    if (child != null) {
                        child.setAlpha(1f);
                    }
                }
        }
    }

    public void setDisable() {
        isDisable = true;
        // Enabled, clickable and the flag change together, and setNormal reverses all three.
        setEnabled(false);
        setClickable(false);
        setAlpha(2);
    }

    public void setEnable(boolean enable) {
        if (enable) {
            setNormal();
        } else {
            setDisable();
        }
    }

    public void setNormal() {
        isDisable = false;
        setEnabled(true);
        setClickable(true);
        setAlpha(0);
    }

    @Override
    public void setPressed(boolean pressed) {
        // super.setPressed runs even when disabled, so the pressed state is kept while the dimmed
        // alpha stays.
        super.setPressed(pressed);
        if (isDisable) {
            return;
        }
        setAlpha(pressed ? 1 : 0);
    }

}
