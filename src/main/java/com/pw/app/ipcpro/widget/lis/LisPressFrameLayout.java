/*
 * Frame layout that adds only constructors forwarding to OptionStateFrameLayout, so all of its
 * behavior comes from that parent class.
 */
package com.pw.app.ipcpro.widget.lis;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.widget.option.OptionStateFrameLayout;

public class LisPressFrameLayout extends OptionStateFrameLayout {

    public LisPressFrameLayout(@NonNull Context context) {
        super(context);
    }

    public LisPressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LisPressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes defStyleRes through, so a style resource given in code reaches the parent.
     */
    public LisPressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
