package com.kc.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class StatusBarUtil
{
  /**
   * Clears the window flag that applyStatusBarPadding adds and resets the system UI flags. The
   * content's first child stops fitting system windows. A null activity is ignored.
   */
  public static void restoreStatusBar(Activity activity) {
    if (activity == null) return; 
    Window window = activity.getWindow();
    window.clearFlags(67108864);
    window.addFlags(Integer.MIN_VALUE);
    window.setStatusBarColor(-1);
    window.getDecorView().setSystemUiVisibility(0);
    View decorChild = ((ViewGroup)window.findViewById(16908290)).getChildAt(0);
    if (decorChild != null) {
      ViewCompat.setFitsSystemWindows(decorChild, false);
      ViewCompat.requestApplyInsets(decorChild);
    } 
  }
  
  /**
   * Adds a view the height of the status bar at the top of the decor view and pushes the content's
   * first child down by the same height.
   */
  public static void applyStatusBarPadding(Activity activity) {
    if (activity == null) {
      return;
    } 
    Window window = activity.getWindow();
    window.addFlags(67108864);
    View decorChild = ((ViewGroup)window.findViewById(16908290)).getChildAt(0);
    int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    // The height is 0 when the platform dimension is missing, so the added view and the margin are
    // both empty.
    int statusBarHeight = (resourceId > 0) ? activity.getResources().getDimensionPixelOffset(resourceId) : 0;
    ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
    View existingStatusBarView = decorView.findViewWithTag("statusBarView");
    // Removing the earlier tagged view keeps repeated calls from stacking several bars.
    if (existingStatusBarView != null)
    {
      decorView.removeView(existingStatusBarView);
    }
    decorView = (ViewGroup)activity.getWindow().getDecorView();
    View statusBarView = new View(activity);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, statusBarHeight);
    layoutParams.gravity = 48;
    statusBarView.setLayoutParams(layoutParams);
    statusBarView.setBackgroundColor(-1);
    statusBarView.setTag("statusBarView");
    decorView.addView(statusBarView);
    // The tag keeps the top margin from being added more than once
    if (decorChild != null && !"marginAdded".equals(decorChild.getTag()))
    {
      // The cast throws unless the child's layout params are FrameLayout params.
      FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams)decorChild.getLayoutParams();
      layoutParams1.topMargin += statusBarHeight;
      decorChild.setLayoutParams(layoutParams1);
      decorChild.setTag("marginAdded");
    } 
    if (decorChild != null)
    {
      ViewCompat.setFitsSystemWindows(decorChild, false);
    }
  }
}
