/*
 * Abstract base for BRVAH list adapters whose items implement MultiItemEntity, leaving each
 * subclass to bind a row in convert.
 */
package com.pw.brvah.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class AdapterBaseMultiType<T extends MultiItemEntity, K extends BaseViewHolder> extends
														BaseMultiItemQuickAdapter<T, K> {

	protected AdapterBaseMultiType() {
		// The adapter starts with a null initial list, so items must be supplied later.
		super(null);
	}

	@Override
	public abstract void convert(K helper, T item);
}
