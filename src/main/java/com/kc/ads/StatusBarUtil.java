/*
 * Switches an activity between a normal white status bar and a translucent one with a white filler
 * view on top. applyStatusBarPadding makes the bar translucent, adds a tagged white view of
 * status-bar height to the decor view, and pushes the content's first child down by that height
 * once. restoreStatusBar clears translucency and sets a white bar colour. Both methods turn off
 * fitsSystemWindows on the content's first child.
 */
package com.kc.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class StatusBarUtil
{
  public static void restoreStatusBar(Activity activity) {
    if (activity == null) return; 
    Window window = activity.getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.WHITE);
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    // The first child of the content frame is the root view set by the activity; insets are
    // reapplied to it after fitsSystemWindows is turned off.
    View decorChild = ((ViewGroup)window.findViewById(android.R.id.content)).getChildAt(0);
    if (decorChild != null) {
      ViewCompat.setFitsSystemWindows(decorChild, false);
      ViewCompat.requestApplyInsets(decorChild);
    } 
  }
  
  public static void applyStatusBarPadding(Activity activity) {
    if (activity == null) {
      return;
    } 
    Window window = activity.getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    View decorChild = ((ViewGroup)window.findViewById(android.R.id.content)).getChildAt(0);
    int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    // Falls back to 0 when the platform dimension is not found, giving a zero-height filler view
    // and no added margin.
    int statusBarHeight = (resourceId > 0) ? activity.getResources().getDimensionPixelOffset(resourceId) : 0;
    ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
    View existingStatusBarView = decorView.findViewWithTag("statusBarView");
    // Removing an earlier filler first keeps repeated calls from stacking several views.
    if (existingStatusBarView != null)
    {
      decorView.removeView(existingStatusBarView);
    }
    decorView = (ViewGroup)activity.getWindow().getDecorView();
    View statusBarView = new View(activity);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
    layoutParams.gravity = Gravity.TOP;
    statusBarView.setLayoutParams(layoutParams);
    statusBarView.setBackgroundColor(Color.WHITE);
    statusBarView.setTag("statusBarView");
    decorView.addView(statusBarView);
    // The tag keeps the top margin from being added more than once
    if (decorChild != null && !"marginAdded".equals(decorChild.getTag()))
    {
      // The cast assumes a FrameLayout parent, as the content frame provides. For example, with a
      // 72-pixel status bar and a top margin of 0, the margin becomes 72.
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
