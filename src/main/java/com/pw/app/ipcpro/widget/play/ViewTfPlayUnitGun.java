/*
 * Hosts card-storage playback driven by UnitGunPlayDelegate. The constructor inflates the layout
 * and caches its views in UnitGunHolder. Those surfaces and state views are then handed to the
 * delegate's ViewHolder one by one, rather than letting the delegate look them up. Whether
 * playback is enabled is read from the delegate's split state. On the first video frame the
 * abnormal-state layout is hidden directly.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.playback.VhTfBase;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.UnitGunPlayDelegate;
import com.pw.app.ipcpro.widget.play.playarea.CenterTransparentOverlay;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewTfPlayUnitGun extends ViewTfPlayBase {

    public final UnitGunHolder viewHolder;

    public UnitGunPlayDelegate delegate;

    public ViewTfPlayUnitGun(@NonNull Context context) {
        this(context, null);
    }

    public ViewTfPlayUnitGun(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflation must run before UnitGunHolder is built, because the holder's lookups search
        // this view.
        inflateLayout(context);
        viewHolder = new UnitGunHolder(this);
        // Each delegate event is relayed through callbackEvent with the same view, id and payload.
        delegate = new UnitGunPlayDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View v, int eventId, Object obj) {
                ViewTfPlayUnitGun.this.callbackEvent(v, eventId, obj);
            }
        });
        // Views are matched to the delegate's ViewHolder by position, so this argument order must
        // follow that constructor's parameter order. The last argument is null. The drop-tip views
        // are not passed to the delegate.
        UnitGunPlayDelegate.ViewHolder holder = new UnitGunPlayDelegate.ViewHolder(this,
                viewHolder.gunTopSurface, viewHolder.gunTopPlayState, viewHolder.gunBottomSurface, viewHolder.gunBottomPlayState,
                viewHolder.unitGunBigSurface, viewHolder.unitGunBigPlayState, viewHolder.smallBorder, viewHolder.smallSurface,
                viewHolder.smallTransparentCover, viewHolder.smallPlayState, null
                );
        delegate.bindViewHolder(holder);
        // Called after viewHolder is assigned, because it attaches to the holder's subscribe
        // button.
        bindAbnormalClick();
    }

    @Override
    public void onRelease() {
        delegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        // The base class records the device before the delegate gets it.
        super.setDevice(device);

        delegate.setDevice(device);
    }

    @Override
    public void setPreviewMode(int mode) {
        super.setPreviewMode(mode);
        // The preview mode also sets the delegate's scale type.
        delegate.setScaleType2(mode);
    }

    @Override
    public boolean isPlaybackEnabled() {
        // Reports playback as enabled exactly when the delegate reports a split state, so anything
        // querying this follows the delegate's layout.
        return delegate.isSplit();
    }

    @Override
    public void updateTfState(int state, boolean isInServicePeriod, boolean hasSubscribed, boolean existed) {
        // Only existed decides the event id (26 or 25). The abnormal-state views are refreshed
        // afterwards through the base class.
        if (existed) {
            callbackEvent(ViewTfPlayUnitGun.this, 26, null);
        } else {
            callbackEvent(ViewTfPlayUnitGun.this, 25, null);
        }
        super.updateAbnormalStateUi(viewHolder.vTfPlaybackAbnormalStateLayout, viewHolder.vTfPlaybackAbnormalStateText, viewHolder.vTfPlaybackAbnormalStateSubText, viewHolder.vTfPlaybackAbnormalStateSubscribe);
    }

    public void inflateLayout(@NonNull Context context) {
        inflate(context, R.layout.layout_page_tf_play_unit_gun, this);
    }

    public void bindAbnormalClick() {
        // Throttling keeps rapid taps from calling onSubscribeClick repeatedly.
        viewHolder.vTfPlaybackAbnormalStateSubscribe.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                onSubscribeClick();
            }
        });
    }

    @Override
    public void onFirstVideoFrame(int decoder, int renderType) {
        // The delegate handles the frame first, and then the abnormal-state layout is removed from
        // layout with GONE. This variant does not call setTfState here.
        delegate.onFirstVideoFrame(decoder, renderType);
        viewHolder.vTfPlaybackAbnormalStateLayout.setVisibility(View.GONE);
    }

    /**
     * Caches views from layout_page_tf_play_unit_gun: a top/bottom TextureView pair, a large
     * TextureView, a small SurfaceView with its border, overlay and state view, and the drop-tip
     * views. Each is found by ID and stays null if the ID is missing.
     */
    public static class UnitGunHolder extends VhTfBase {

        public TextureView gunTopSurface;
        public IpcPlayStateView gunTopPlayState;
        public TextureView gunBottomSurface;
        public IpcPlayStateView gunBottomPlayState;

        public TextureView unitGunBigSurface;
        public IpcPlayStateView unitGunBigPlayState;

        public View smallBorder;
        public SurfaceView smallSurface;
        public CenterTransparentOverlay smallTransparentCover;
        public IpcPlayStateView smallPlayState;
        public FrameLayout dropTipLayout;
        public AppCompatImageView dropIcon;
        public AppCompatTextView dropText;

        public UnitGunHolder(@NonNull View itemView) {
            super(itemView);

            gunTopSurface = itemView.findViewById(R.id.svGunTop);
            gunTopPlayState = itemView.findViewById(R.id.vGunTop);
            gunBottomSurface = itemView.findViewById(R.id.svGunBottom);
            gunBottomPlayState = itemView.findViewById(R.id.vGunBottom);

            unitGunBigSurface = itemView.findViewById(R.id.svUnitGunBig);
            unitGunBigPlayState = itemView.findViewById(R.id.vUnitGunBig);

            smallBorder = itemView.findViewById(R.id.vUnitGunSmallBorder);
            smallSurface = itemView.findViewById(R.id.svUnitGunSmall);
            smallTransparentCover = itemView.findViewById(R.id.transparentCoverForSmall);
            smallPlayState = itemView.findViewById(R.id.vUnitGunSmall);
            dropTipLayout = itemView.findViewById(R.id.vDropTipLayout);
            dropIcon = itemView.findViewById(R.id.vDropIcon);
            dropText = itemView.findViewById(R.id.vDropText);
        }
    }
}
