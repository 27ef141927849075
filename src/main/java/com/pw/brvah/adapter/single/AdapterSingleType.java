/*
 * Concrete BaseQuickAdapter built with layout id 0. Its convert binds nothing, so any row binding
 * must come from a subclass override.
 */
package com.pw.brvah.adapter.single;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdapterSingleType<T, K extends BaseViewHolder>
		extends BaseQuickAdapter<T, K> {

	protected AdapterSingleType() {
		super(0);
	}

	@Override
	public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return super.onCreateDefViewHolder(parent, viewType);
	}

	@Override
	public void convert(K helper, T item) {

	}
}
