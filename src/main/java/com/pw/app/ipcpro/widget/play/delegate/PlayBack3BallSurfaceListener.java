/*
 * Routes gestures on one of the delegate's TextureViews back to PlayBack3BallDelegate. Press and
 * release are forwarded only for the four main views. A tap on any view asks the owner to swap,
 * but the owner acts only for float views in mode 3.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

public class PlayBack3BallSurfaceListener extends BasePlayDelegate<PlayBack3BallDelegate.PlayBack3BallViewHolder>.SurfaceEventListener {
    public final PlayBack3BallDelegate owner;
    public final TextureView surface;

    public PlayBack3BallSurfaceListener(PlayBack3BallDelegate delegate, View view, TextureView surface) {
        // Registers as an inner listener of this delegate instance.
        delegate.super(view);
        this.owner = delegate;
        this.surface = surface;
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
        if (surface.equals(owner.viewHolder.views.vPlay1MainView)
                || surface.equals(owner.viewHolder.views.vPlay2MainView)
                || surface.equals(owner.viewHolder.views.vPlay3MainView)
                || surface.equals(owner.viewHolder.views.vPlay4MainView)) {
            owner.onDoubleTap2(view);
        }
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        if (surface.equals(owner.viewHolder.views.vPlay1MainView)
                || surface.equals(owner.viewHolder.views.vPlay2MainView)
                || surface.equals(owner.viewHolder.views.vPlay3MainView)
                || surface.equals(owner.viewHolder.views.vPlay4MainView)) {
            // Passes a fixed 6000L to onSurfaceUp.
            owner.onSurfaceUp(view, 6000L);
        }
    }

    @Override
    public void onUpdateZoomTimes(int zoomTimes, float zoomUsable) {

    }
    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        // Single and double taps act alike; the owner decides whether this surface can swap.
        owner.switchSurface(surface);
    }
    @Override
    public void onDoubleTap(View view, MotionEvent event) {
        owner.switchSurface(surface);
    }

}
