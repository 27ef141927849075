/*
 * Adds one floating icon to a FloatingMotionView and hands it to the host's startFloating. When
 * run, it first drops itself from the host's pending list. Unless the host is released, it then
 * picks a random icon and size, adds the icon to the host's container, and measures the floating
 * area from its own parent view.
 */
package com.kc.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kc.gw.base.utils.DeviceUtil;
import com.kc.gw.base.utils.ViewUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public final class FloatingItem implements Runnable {
  public final FloatingMotionView host;
  public final Context context;
  public final ViewGroup container;
  public final int[] iconResIds;
  public final Random random;
  public final View.OnClickListener clickListener;
  public final int iconCount;

  public FloatingItem(FloatingMotionView host, Context ctx, ViewGroup parent, int[] icons, Random rng, View.OnClickListener clickListener, int count) {
    this.host = host;
    this.context = ctx;
    this.container = parent;
    this.iconResIds = icons;
    this.random = rng;
    this.clickListener = clickListener;
    this.iconCount = count;
  }

  @Override
  public final void run() {
    CopyOnWriteArrayList<Runnable> pending = host.pendingRunnables;
    if (pending != null) {
      pending.remove(this);
    }
    if (!host.released) {
      View parent = container;
      ViewGroup layer = host.container;
      int resId = iconResIds[random.nextInt(iconResIds.length)];
      // Nothing is added if the host is released or the context or either view is missing.
      if (!host.released && context != null && parent != null && layer != null) {
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(resId);
        // 图标尺寸在 40dp 到 60dp 之间随机
        int minSize = ViewUtil.dpToPx(context, 40.0F);
        // Size is 40dp plus nextInt(20dp), so at density 2 it falls between 80 and 119 px.
        int size = random.nextInt(ViewUtil.dpToPx(context, 20.0F)) + minSize;
        layer.addView(iconView, new FrameLayout.LayoutParams(size, size));
        int width = parent.getWidth();
        // Before layout the parent reports 0, so the display size stands in for the floating area.
        int areaWidth = width < 1 ? DeviceUtil.getDisplayWidth(context) : width;
        int height = parent.getHeight();
        int areaHeight = height < 1 ? DeviceUtil.getDisplayHeight(context) : height;
        iconView.setOnClickListener(new FloatingIconClickListener(iconView, clickListener));
        host.startFloating(context, iconView, random, areaWidth, areaHeight, iconCount);
      }
    }
  }
}
