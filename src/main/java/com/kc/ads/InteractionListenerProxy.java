/*
 * Wraps a CommonInteractionListener and relays every ad and video event to it. Each event is
 * logged first, and any Throwable the listener throws is swallowed, so callers never see its
 * failures. A null listener turns every event into a no-op. Reward-verify and time-over events
 * reach the listener only when it also implements the matching interface, so the proxy can be
 * passed where those listener types are expected without forcing them on the wrapped object.
 */
package com.kc.ads;

import android.os.Bundle;

import com.kc.gw.core.scene.base.CommonInteractionListener;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 监听事件代理
 */
@Keep
public final class InteractionListenerProxy
    implements CommonInteractionListener, TimeOutListener, RewardVerifyListener {
  /**
   * Public and replaceable through setListener, so the target may change between events;
   * AdInfoUtil.hasListener checks it for null.
   */
  public CommonInteractionListener listener;

  public InteractionListenerProxy(CommonInteractionListener listener) {
    setListener(listener);
  }

  public final void setListener(CommonInteractionListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onAdShowed() {
    if (listener != null) {
      Logger3.debug("", new Object[]{"回调onAdShowed"});
      // The empty catch keeps a listener exception from reaching the caller, and the same pattern
      // repeats in every relay method below.
      try {
        listener.onAdShowed();
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public final void onAdShowFail(int errorCode, String errorMessage) {
    if (listener != null) {
      Logger3.error("", new Object[]{"回调onAdShowFail：code=", Integer.valueOf(errorCode), ", msg=",
          errorMessage});
      try {
        listener.onAdShowFail(errorCode, errorMessage);
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public final void onAdClicked() {
    if (listener != null) {
      Logger3.debug("", new Object[]{"回调onAdClicked"});
      try {
        listener.onAdClicked();
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public final void onAdClosed() {
    if (listener != null) {
      Logger3.debug("", new Object[]{"回调onAdClosed"});
      try {
        listener.onAdClosed();
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public final void onAdAction(int actionType, int actionStatus) {
    if (listener != null) {
      Logger3.debug("", new Object[]{"回调onAdAction：type=", Integer.valueOf(actionType), ", status=",
          Integer.valueOf(actionStatus)});
      try {
        listener.onAdAction(actionType, actionStatus);
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public final void onVideoStart() {
    if (listener != null) {
      Logger3.debug("", new Object[]{"回调onVideoStart"});
      try {
        listener.onVideoStart();
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public final void onVideoComplete() {
    if (listener != null) {
      Logger3.debug("", new Object[]{"回调onVideoComplete"});
      try {
        listener.onVideoComplete();
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public final void onVideoSkipped() {
    if (listener != null) {
      Logger3.debug("", new Object[]{"回调onVideoSkipped"});
      try {
        listener.onVideoSkipped();
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public final void onVideoError(int errorCode, String errorMessage) {
    if (listener != null) {
      Logger3.error("", new Object[]{"回调onVideoError：code=", Integer.valueOf(errorCode), ", msg=",
          errorMessage});
      try {
        listener.onVideoError(errorCode, errorMessage);
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public final void onRewardVerify(boolean isRewardValid, Bundle extraData) {
    // Listeners that do not implement RewardVerifyListener get no call and no log line.
    if (listener != null && (listener instanceof RewardVerifyListener)) {
      Logger3.debug("", new Object[]{"回调onRewardVerify：isRewardValid=", isRewardValid});
      try {
        ((RewardVerifyListener) listener).onRewardVerify(isRewardValid, extraData);
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public final void onTimeOver() {
    // Likewise, only a listener that also implements TimeOutListener is told that time is over.
    if (listener != null && (listener instanceof TimeOutListener)) {
      Logger3.debug("", new Object[]{"回调onTimeOver"});
      try {
        ((TimeOutListener) listener).onTimeOver();
      } catch (Throwable e) {
      }
    }
  }
}
