/*
 * Frame layout that inflates the VhInternetDisconnected layout into itself and wraps the inflated
 * children in that holder. Callers then reach the children only through the setters: back and
 * retry click handlers, and showing or hiding the title layout.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhInternetDisconnected;

import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

public class InternetDisconnectedView extends FrameLayout {

    public final Context context;

    public VhInternetDisconnected viewHolder;

    public InternetDisconnectedView(@NonNull Context context) {
        this(context, null);
    }

    public InternetDisconnectedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation must come before the holder is built, because the holder is constructed from
        // this view and needs the children to be attached already.
        inflate(context, VhInternetDisconnected.LAYOUT_RES, this);
        viewHolder = new VhInternetDisconnected(this);
        // The corner radius comes from the current theme's attribute, so the retry view's rounded
        // outline follows the theme.
        int radius = ResourceUtils.resolveAttrDimension(context, R.attr.dimen_radius_middle);
        ViewOutlines.setRoundedCorners(viewHolder.vTryAgain, radius);
    }

    public void setBackClickListener(OnClickListener l) {
        viewHolder.vWebBack.setOnClickListener(l);
    }

    public void setRetryClickListener(OnClickListener l) {
        viewHolder.vTryAgain.setOnClickListener(l);
    }

    public void setTitleLayoutVisible(boolean show) {
        viewHolder.vWebTitleLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitleVisible(boolean show) {
        viewHolder.vWebTitleLayout.setVisibility(show ? VISIBLE : GONE);
    }
}
