/*
 * Wraps an AdCore built for the native format and forwards loading, win and loss notices, and
 * slot, channel and request-ID settings to it. The constructor creates the core and hands it the
 * NativeAdListener, so load results are delivered through the core rather than by this class. All
 * seven lifecycle hooks are empty.
 */
package com.kc.cw.ad;

import android.content.Context;

import com.kc.cw.ad.internal.AdFormat;
import com.kc.cw.ad.internal.AdSdkContext;
import com.kc.cw.ad.internal.core.AdCore;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class NativeAd implements AdLifeControl, IBidding {
  /**
   * Assigned once in the constructor; the methods that do work delegate to it.
   */
  private final AdCore adCore;

  public NativeAd(
      Context context, String adSlotId, NativeAdListener nativeAdListener, String requestId) {
    // Fall back to the SDK's own context when none is given
    context = (context == null) ? AdSdkContext.getInstance().getContext() : context;
    // A null context from the caller has already been replaced by the SDK-wide context at this
    // point.
    adCore = new AdCore(context, adSlotId, AdFormat.NATIVE, requestId);
    adCore.setAdListener(nativeAdListener);
  }

  public NativeAd(Context context, String adSlotId, NativeAdListener nativeAdListener) {
    // Delegates with an empty string as the request ID.
    this(context, adSlotId, nativeAdListener, "");
  }

  @Override
  public void cancel() {
    if (adCore != null) {
      // Cancels the core's pending load first, then also cancels the loader the core holds.
      adCore.cancelLoad();
      adCore.adLoader.cancel();
    }
  }

  @Override
  public void destroy() {
    // Destroying only cancels; adCore is neither released nor cleared.
    cancel();
  }

  public String getAdSlotId() {
    return adCore.getAdSlotId();
  }

  /**
   * 获取广告价格
   */
  public int getPrice() {
    // Returns 0 without a core instead of delegating.
    if (adCore == null) {
      return 0;
    }
    return adCore.getPrice();
  }

  public String getRequestId() {
    return adCore.getRequestId();
  }

  /**
   * 获取返回广告的渠道tagid
   */
  public String getTagId() {
    // Returns null without a core instead of delegating.
    if (adCore == null) {
      return null;
    }
    return adCore.getTagId();
  }

  public boolean isLoaded() {
    return adCore.isLoaded();
  }

  public boolean isValid() {
    // Short-circuits, so adCore.isValid is consulted only after isLoaded returns true.
    return isLoaded() && adCore.isValid();
  }

  public void loadAd() {
    // Builds a request with no builder options set and passes only its parameters to the core.
    AdRequest adRequest = new AdRequest.Builder().build();
    this.adCore.loadAd(adRequest.getParams());
  }

  @Override
  public void onCreateLifeCycle() {}

  @Override
  public void onDestroyLifeCycle() {}

  @Override
  public void onPauseLifeCycle() {}

  @Override
  public void onRestartLifeCycle() {}

  @Override
  public void onResumeLifeCycle() {}

  @Override
  public void onStartLifeCycle() {}

  @Override
  public void onStopLifeCycle() {}

  /**
   * Passes the flag to the core unchanged.
   */
  public void openAdInNativeBrowser(boolean isOpen) {
    this.adCore.setOpenInNativeBrowser(isOpen);
  }

  @Override
  public void sendLossNotice(int lossPrice, String lossReason, String winnerAdvertiser) {
    // Silently ignores the notice without a core.
    if (adCore == null) {
      return;
    }
    adCore.sendLossNotice(lossPrice, lossReason, winnerAdvertiser);
  }

  @Override
  public void sendWinNotice(int price) {
    // Silently ignores the notice without a core.
    if (adCore == null) {
      return;
    }
    adCore.sendWinNotice(price);
  }

  /**
   * 设置广告位置ID。
   *
   * @param adSlotId 广告位置ID
   */
  public void setAdSlotId(String adSlotId) {
    adCore.setAdSlotId(adSlotId);
  }

  /**
   * 设置channel
   */
  public void setChannel(String channel) {
    adCore.setChannel(channel);
  }

  /**
   * 设置返回广告的渠道的requestid
   */
  public void setRequestId(String requestId) {
    adCore.setRequestId(requestId);
  }
}
