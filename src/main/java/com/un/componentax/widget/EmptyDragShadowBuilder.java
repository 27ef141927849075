/*
 * A drag shadow builder that keeps the base class's shadow size but draws nothing, so a drag shows
 * no shadow image.
 */
package com.un.componentax.widget;

import android.graphics.Canvas;
import android.view.View;

/**
 * 不绘制拖动阴影
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class EmptyDragShadowBuilder extends View.DragShadowBuilder {
    public EmptyDragShadowBuilder(View v) { super(v); }

    @Override
    public void onDrawShadow(Canvas canvas) {}
}
