/*
 * Splash ad that wraps a container created when bidding is ready and forwards display and
 * lifecycle calls to it. onBidReady builds the delegate through TaskFactory; until then getAdView
 * returns null and show, pause, resume and destroy do nothing. Bid win and loss go to the base
 * loader's notifications, and the ad always reports that it can show and that its price is real.
 */
package com.kc.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kc.gw.core.scene.AdInfo;
import com.kc.gw.core.scene.SplashAd;
import com.kc.gw.core.scene.SplashInteractionListener;
import com.kc.gw.core.scene.base.BaseInteractionListener;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class SplashAdImpl2
  extends BaseAdLoader<SplashInteractionListener, SplashAd>
  implements SplashAd
{
  public AdContainer delegate;
  
  @Override
  public final void onBidReady(final int event, final AdRuntimeData data) {
    // The factory result is cast to AdContainer, so any other type throws ClassCastException here;
    // a later call replaces the earlier delegate.
    this.delegate = (AdContainer) TaskFactory.create(event, data);
  }
  
  @Override
  public final void bidLoss(final int errorCode, final String errorMessage, final int price) {
    notifyBidFailure(errorCode, errorMessage, price);
  }
  
  @Override
  public final void bidWin(String sourceId, int price) {
    notifyBidSuccess(sourceId, price);
  }
  
  @Override
  public final void destroy() {
    if (this.delegate != null) {
      this.delegate.destroy();
    }
  }
  
  @Override
  public final AdInfo getAdInfo() {
    return this.reportData;
  }
  
  @Override
  public final View getAdView(Context context, ViewGroup contentView) {
    return (this.delegate != null) ? this.delegate.createView(context, contentView) : null;
  }
  
  @Override
  public final int getPrice() {
    return AdInfoUtil.getAdFormat(this.request);
  }
  
  @Override
  public final boolean isCanShow() {
    return true;
  }
  
  @Override
  public final boolean isRealPrice() {
    return true;
  }
  
  @Override
  public final void pause() {
    if (this.delegate != null) {
      this.delegate.pause();
    }
  }
  
  @Override
  public final void resume() {
    if (this.delegate != null) {
      this.delegate.resume();
    }
  }
  
  @Override
  public final void setInteractionListener(BaseInteractionListener listener) {
    // The cast requires a SplashInteractionListener; any other listener type throws
    // ClassCastException.
    setListener((SplashInteractionListener)listener);
  }
  
  @Override
  public final void show(Activity host, ViewGroup container) {
    if (this.delegate != null)
      this.delegate.show(host, container); 
  }
}
