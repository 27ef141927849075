/*
 * Window insets listener that pads a view by the navigation bar's size. In landscape it sets the
 * right padding, otherwise the bottom. The other three sides come from paddingRect when it is set,
 * or else from the view's current padding. The caller sets targetView, paddingRect and
 * noClipToOutline before the listener runs.
 */
package com.un.componentax.component;

import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.log.LogUtil;

class NavigationBarInsetsListener implements OnApplyWindowInsetsListener {
    public Rect paddingRect;
    public View targetView;
    public boolean noClipToOutline;

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        // toPlatformInsets returns android.graphics.Insets, which needs API 29, hence the Q
        // requirement.
        Insets naviBars = insets
                .getInsets(WindowInsetsCompat.Type.navigationBars())
                .toPlatformInsets();
        // Orientation is read from targetView, not from the view being padded, so targetView must
        // be set or this line throws.
        int orientation = targetView.getResources().getConfiguration().orientation;
        LogUtil.info("WindowUtil: fitSysWindowWithNaviBars-orientation=" + orientation + ", insets=" + naviBars);
        if (paddingRect != null) {
            //in landscape pad the right side for the navigation bar, otherwise pad the bottom
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Example: paddingRect (16, 8, 16, 8) and a navigation bar inset of right 48 give
                // padding (16, 8, 48, 8); paddingRect.right is ignored.
                view.setPadding(paddingRect.left, paddingRect.top, naviBars.right, paddingRect.bottom);
            } else {
                view.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, naviBars.bottom);
            }
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view.setPadding(view.getPaddingStart(), view.getPaddingTop(), naviBars.right, view.getPaddingBottom());
            } else {
                view.setPadding(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), naviBars.bottom);
            }
        }
        // With the default noClipToOutline of false, clipping to the outline is on.
        view.setClipToOutline(!noClipToOutline);
        // consume the insets so they are not dispatched to child views
        return WindowInsetsCompat.CONSUMED;
    }
}
