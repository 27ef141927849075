/*
 * Scroll container whose touch handling can be switched off at runtime. While interceptTouchEvent
 * is true, it neither intercepts nor consumes touch events, so they stay with whatever would
 * otherwise handle them. setInterceptTouchEvent also turns nested scrolling off for as long as the
 * flag is set.
 */
package com.pw.app.ipcpro.widget.scroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {

	public boolean interceptTouchEvent = false;

	public CustomNestedScrollView(@NonNull Context context) {
		super(context);
	}

	public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
		// Returning false here keeps the gesture with the child, instead of letting the scroll
		// view take it over once a drag starts.
		if (interceptTouchEvent) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(@NonNull MotionEvent ev) {
		// Returning false also means this view does not claim touches that reach it directly, so
		// it cannot scroll by touch while the flag is set.
		if (interceptTouchEvent) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Use this setter instead of writing the public field. Writing the field alone changes touch
	 * handling but leaves nested scrolling unchanged.
	 */
	public void setInterceptTouchEvent(boolean interceptTouchEvent) {
		this.interceptTouchEvent = interceptTouchEvent;
		setNestedScrollingEnabled(!interceptTouchEvent);
	}
}
