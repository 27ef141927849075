/*
 * LinearLayout subclass whose constructors and measure step only pass through to LinearLayout, so
 * it lays out its children exactly like its parent class.
 */
package com.pw.app.ipcpro.widget.theme.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LinearLayoutClipable extends LinearLayout {

	public LinearLayoutClipable(Context context) {
		super(context);
	}

	public LinearLayoutClipable(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutClipable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Declaring this public widens the inherited protected method, so callers outside the class
	 * hierarchy can trigger measurement directly.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
