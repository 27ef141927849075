/*
 * Linear layout that adds only constructors forwarding to OptionStateLinearLayout, so all of its
 * behavior comes from that parent class.
 */
package com.pw.app.ipcpro.widget.lis;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;

public class LisPressLinearLayout extends OptionStateLinearLayout {

    public LisPressLinearLayout(@NonNull Context context) {
        super(context);
    }

    public LisPressLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LisPressLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes defStyleRes through, so a style resource given in code reaches the parent.
     */
    public LisPressLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
