/*
 * Custom LinearLayout subclass whose three constructors only pass their arguments to the matching
 * LinearLayout constructors, so it lays out and draws exactly like a plain LinearLayout.
 */
package com.un.componentax.widget.compose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LayoutUpIconDownText extends LinearLayout {

    public LayoutUpIconDownText(Context context) {
        super(context);
    }

    public LayoutUpIconDownText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutUpIconDownText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
