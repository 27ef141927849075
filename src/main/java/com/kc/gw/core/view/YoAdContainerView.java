/*
 * A FrameLayout subclass that adds no behaviour of its own. Each constructor forwards its
 * arguments unchanged to the matching FrameLayout constructor, so the view can be inflated from
 * XML or built in code.
 */
package com.kc.gw.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public class YoAdContainerView extends FrameLayout {

    public YoAdContainerView(Context context) {
        super(context);
    }

    public YoAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoAdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YoAdContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
