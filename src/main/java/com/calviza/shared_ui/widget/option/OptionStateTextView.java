/*
 * Gives a text view normal, pressed and disabled looks by changing its own view alpha and its
 * background drawable's alpha. setPressed toggles the pressed look unless isDisable is set.
 * setEnable, setDisable and setNormal change the enabled and clickable flags together with the
 * look.
 */
package com.calviza.shared_ui.widget.option;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class OptionStateTextView extends AppCompatTextView {

    public boolean isDisable;

    public OptionStateTextView(@NonNull Context context) {
        super(context);
    }

    public OptionStateTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionStateTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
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

    public void setAlpha(int alpha) {
        float textAlpha;
        int bgAlpha;
        switch (alpha) {
            case 0:
            // Unknown codes fall through to the normal, fully opaque look.
            default:
                textAlpha = 1.f;
                bgAlpha = 255;
                break;
            case 1:
                textAlpha = 0.5f;
                bgAlpha = 127;
                break;
            // Disabled uses 0.6 view alpha and background 153 of 255, so it is less dimmed than
            // the pressed values of 0.5 and 127.
            case 2:
                textAlpha = 0.6f;
                bgAlpha = 153;
        }
        // super.setAlpha fades the whole view, background included, and the drawable's own alpha
        // below is applied on top of that.
        super.setAlpha(textAlpha);
        Drawable background = getBackground();
        if (background != null) {
            background.mutate().setAlpha(bgAlpha);
        }
    }
}
