/*
 * Loads an ad waterfall one layer at a time for a PriceCompare. run starts the layer held in
 * priceCompare.waterfallStream, which must be a non-null AdGroup, and passes it a callback that is
 * reused for every later layer. A failure moves waterfallStream to the next layer. Success ends in
 * runPriceCompare with code 11, a null stream with 14, and running out of layers with 12.
 */
package com.kc.ads;

import android.content.Context;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

@Keep
public final class WaterfallLoadTask implements Runnable {
	public final PriceCompare priceCompare;
	public final AdRequest request;
	public final AdLoadCallback callback;
	public final Context context;

	public WaterfallLoadTask(PriceCompare priceCompare, AdRequest request, AdLoadCallback callback, Context context) {
		this.priceCompare = priceCompare;
		this.request = request;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void run() {
		AdLoadCallback layerCallback = new AdLoadCallback() {
			// Starts as the current waterfall's group id, or -1 when there is none, and is
			// reassigned when moving to the next layer. It is used only in log lines.
			public int groupId = PriceCompare.getWaterfall(priceCompare) != null ? ((AdGroup) PriceCompare.getWaterfall(priceCompare)).getGroupId() : -1;

			@Override
			public final void onStart() {
				Logger2.log(request, "(瀑布流", groupId, ")回调结束");
				PriceCompare.cacheIfIdle(priceCompare, request);
			}

			@Override
			public final void onRefresh(List<AdItem> items) {
				Logger2.log(request, "(瀑布流", groupId, ")回调超时");
				PriceCompare.dispatchResults(priceCompare, items);
			}

			@Override
			public final void onComplete(List<AdItem> items) {
				Logger2.log(request, "(瀑布流", groupId, ")当前层加载成功");
				PriceCompare.runPriceCompare(priceCompare, request, 11, callback, items);
			}

			@Override
			public final void onFailure(int errorCode, String msg) {
				Logger2.log(request, "(瀑布流", groupId, ")当前层加载失败");
				// Any state other than 1 means a result was already delivered, so no further layer
				// is tried.
				if (priceCompare.state.get() != 1) {
					Logger2.log(request, "(瀑布流", groupId, ")已回调，无需加载下一层");
					return;
				}
				AdMarker currentLayer = priceCompare.waterfallStream;
				if (currentLayer == null) {
					PriceCompare.runPriceCompare(priceCompare, request, 14, callback, null);
					return;
				}
				AdMarker nextLayer = ((AdGroup) currentLayer).nextLayer;
				if (nextLayer != null) {
					Logger2.log(request, "(瀑布流", groupId, ")开始加载下一层");
					priceCompare.waterfallStream = nextLayer;
					AdGroup nextGroup = (AdGroup) nextLayer;
					groupId = nextGroup.groupId;
					// Passing this same callback keeps the failure chain going, so a failure in
					// the next layer continues the walk.
					nextGroup.load(context, this);
					return;
				}
				Logger2.log(request, "(瀑布流", groupId, ")已是最后一层，回调失败");
				priceCompare.waterfallStream = null;
				PriceCompare.runPriceCompare(priceCompare, request, 12, callback, null);
			}

			@Override
			public final void onLoaded(List<AdItem> items) {
				PriceCompare.dispatchResults(priceCompare, items);
			}
		};
		((AdGroup) priceCompare.waterfallStream).load(context, layerCallback);
	}
}
