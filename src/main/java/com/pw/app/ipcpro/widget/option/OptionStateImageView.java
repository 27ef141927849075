/*
 * Image view that maps state codes to a view alpha and a background alpha: 0 normal, 1 pressed, 2
 * disabled. setNormal and setDisable change the enabled and clickable flags and apply codes 0 and
 * 2. setPressed toggles codes 0 and 1 unless the disabled flag is set.
 */
package com.pw.app.ipcpro.widget.option;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class OptionStateImageView extends AppCompatImageView {

    public boolean disabled;

    public OptionStateImageView(@NonNull Context context) {
        super(context);
    }

    public OptionStateImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionStateImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides ImageView's int setAlpha and gives it state-code meaning; unknown codes keep the
     * defaults of 1.0 and 255.
     */
    @Override
    public void setAlpha(int alpha) {
        float viewAlpha = 1.0f;
        int bgA = 255;
        switch (alpha) {
            case 0: {
                viewAlpha = 1.0f;
            }
            break;
            case 2: {
                viewAlpha = 0.6f;
                bgA = 153;
            }
            break;
            case 1: {
                viewAlpha = 0.5f;
                bgA = 127;
            }
            break;
        }
        // view
        super.setAlpha(viewAlpha);
        // bg
        final Drawable background = getBackground();
        if (null != background) {
            // mutate() keeps the changed alpha on this view's copy of the drawable rather than on
            // shared state.
            background.mutate().setAlpha(bgA);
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
        super.setPressed(pressed);
        // A disabled view ignores press changes, so the code-2 look stays until setNormal is
        // called.
        if (disabled) {
            // do nothing
            return;
        }
        setAlpha(pressed ? 1 : 0);
    }
}
