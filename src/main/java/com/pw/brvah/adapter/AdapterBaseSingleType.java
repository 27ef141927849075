package com.pw.brvah.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Base for single-layout lists built without a layout resource.
 */
public abstract class AdapterBaseSingleType<T, K extends BaseViewHolder> extends
														BaseQuickAdapter<T, K> {

	/**
	 * Layout id 0 means no default layout; subclasses must create their item views.
	 */
	protected AdapterBaseSingleType() {
		super(0);
	}

}
