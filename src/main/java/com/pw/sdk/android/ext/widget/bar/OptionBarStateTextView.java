/*
 * Shows normal, pressed and disabled states on a text view by setting its view alpha and its
 * background's alpha together. setPressed, setNormal and setDisable all go through the int
 * setAlpha, and the isDisable flag stops setPressed from undoing the disabled fade.
 */
package com.pw.sdk.android.ext.widget.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class OptionBarStateTextView extends AppCompatTextView {
    static final String TAG = "OptionBarStateTextView";

    boolean isDisable;

    public OptionBarStateTextView(@NonNull Context context) {
        super(context);
    }

    public OptionBarStateTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionBarStateTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 状态：0 正常，1 按下，2 禁用
    public void setAlpha(int alpha) {
        // An overload beside View's float setAlpha that takes a state code; any value other than 1
        // or 2 gives full opacity.
        float newAlpha;
        int drawableAlpha;
        switch (alpha) {
            case 1:
                newAlpha = 0.5f;
                drawableAlpha = 127;
                break;
            case 2:
                newAlpha = 0.6f;
                drawableAlpha = 153;
                break;
            case 0:
            default:
                newAlpha = 1.0f;
                drawableAlpha = 255;
        }
        // View alpha also scales the background and the text, so a disabled background shows at
        // 0.6 × 153/255 = 0.36.
        super.setAlpha(newAlpha);
        Drawable bg = getBackground() != null ? getBackground().mutate() : null;
        if (bg != null) {
            bg.setAlpha(drawableAlpha);
        }
    }

    public void setDisable() {
        isDisable = true;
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
        super.setPressed(pressed);
        if (isDisable) {
            return;
        }
        setAlpha(pressed ? 1 : 0);
    }

}
