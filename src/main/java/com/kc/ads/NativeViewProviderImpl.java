/*
 * Exposes a NativeViewHolder's click and close view lists to the native ad framework. The getters
 * return the holder's own list fields, so later changes to those lists show up here.
 */
package com.kc.ads;

import android.view.View;

import com.kc.gw.core.scene.NativeViewProviderSimple;
import com.kc.gw.core.view.NativeViewHolder;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

@Keep
public final class NativeViewProviderImpl extends NativeViewProviderSimple {
	public final NativeViewHolder viewHolder;

	 public NativeViewProviderImpl(NativeViewHolder viewHolder) {
		this.viewHolder = viewHolder;
	}

	@Override
	public final List<View> getClickViewList() {
		return viewHolder.clickViews;
	}

	@Override
	public final List<View> getCloseViewList() {
		return viewHolder.closeViews;
	}
}
