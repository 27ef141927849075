/*
 * A vertical-or-horizontal LinearLayout that reserves the status bar height as top padding in
 * every constructor, so its content starts below a transparent status bar.
 */
package com.un.componentax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.un.componentax.utils.StatusBarUtil;

@SuppressWarnings(value = {"unused", "WeakerAccess"})
public class LinearLayoutFitWindow extends LinearLayout {
	public LinearLayoutFitWindow(@NonNull Context context) {
		super(context);
		applyStatusBarPadding(context);
	}

	public LinearLayoutFitWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		applyStatusBarPadding(context);
	}

	public LinearLayoutFitWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyStatusBarPadding(context);
	}

	// 顶部留出状态栏高度
	public final void applyStatusBarPadding(Context context) {
		int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
		// Overwrites all padding, including any set through XML attributes in the super
		// constructor. Left, right and bottom become 0; top is 0 when the height lookup fails.
		this.setPadding(0, statusBarHeight, 0, 0);
	}
}
