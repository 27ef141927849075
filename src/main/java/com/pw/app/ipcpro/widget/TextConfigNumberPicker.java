/*
 * Restyles any EditText child added through the three overridden addView overloads, such as
 * NumberPicker's input field, to black text at 21 sp.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ipc360home.R;

/**
 * 自定义文字样式 NumberPicker
 */
public class TextConfigNumberPicker extends NumberPicker {

    public TextConfigNumberPicker(Context context) {
        super(context);
    }

    public TextConfigNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextConfigNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void styleEditText(View view) {
        // setTextSize with one argument uses sp units. Other children, such as buttons, are left
        // alone.
        if (view instanceof EditText) {
            TextView editText = (EditText) view;
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black));
            editText.setTextSize(21);
        }
    }

    /**
     * These overrides can run from NumberPicker's own constructor while it builds its children, so
     * styleEditText must rely only on state available then, such as getContext().
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }
}
