/*
 * Adds no behaviour of its own: each constructor forwards to OptionStateTextView, so instances get
 * its alpha changes for the pressed, normal and disabled states.
 */
package com.calviza.shared_ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calviza.shared_ui.widget.option.OptionStateTextView;

public class LisPressTextView extends OptionStateTextView {

    public LisPressTextView(@NonNull Context context) {
        super(context);
    }

    public LisPressTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LisPressTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
