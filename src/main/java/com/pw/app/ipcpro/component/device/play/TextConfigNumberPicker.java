/*
 * A NumberPicker that restyles each child as it is added: any EditText child, which NumberPicker
 * uses to show the selected value, gets black text at size 21. All three addView overloads call
 * updateView after the super call, so the styling applies whichever overload adds the child.
 */
package com.pw.app.ipcpro.component.device.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.ipc360home.R;

public class TextConfigNumberPicker extends NumberPicker {

    public TextConfigNumberPicker(Context context) {
        super(context);
    }

    public TextConfigNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextConfigNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写addView方法，设置显示值的屬性
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    /**
     * 设置显示值的屬性
     */
    private void updateView(View view) {
        // Children that are not EditText are left unchanged.
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black));
            // setTextSize(float) uses scaled pixels, so 21 follows the user's font scale.
            editText.setTextSize(21f);
        }
    }
}
