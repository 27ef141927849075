/*
 * Turns an image load result into a progress value. Success reports 100 and failure reports 0,
 * both through the wrapped listener's onSuccess method, and nothing is reported when that listener
 * is null.
 */
package com.kc.ads;

import android.graphics.Bitmap;

import com.kc.gw.base.image.ImageCallback;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 图片加载适配
 */
@Keep
public final class ImageProgressAdapter implements ImageCallback {
  public final Callback3 progressListener;

  public ImageProgressAdapter(Callback3 progressListener) {
    this.progressListener = progressListener;
  }

  @Override
  public final void onSuccess(Object result) {
    Bitmap bitmap = (Bitmap) result;
    if (progressListener != null) {
      progressListener.onSuccess(100);
    }
  }

  @Override
  public final void onFailure(int errorCode, String errorMessage) {
    if (progressListener != null) {
      progressListener.onSuccess(0);
    }
  }
}
