package com.pw.brvah.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Base for single-layout lists, with or without a layout resource.
 */
public abstract class AdapterBaseSingleType<T, K extends BaseViewHolder> extends
														BaseQuickAdapter<T, K> {

	/**
	 * Layout id 0 means no default layout; subclasses must create their item views.
	 */
	protected AdapterBaseSingleType() {
		super(0);
	}

	/**
	 * Every row is inflated from layoutResId.
	 */
	protected AdapterBaseSingleType(@LayoutRes int layoutResId) {
		super(layoutResId);
	}

	protected AdapterBaseSingleType(@LayoutRes int layoutResId, @Nullable List<T> data) {
		super(layoutResId, data);
	}

}
