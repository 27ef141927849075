/*
 * Shows landscape playback for a two-camera layout with two player surfaces and a focus-zoom area,
 * all driven by a GunBallLandPlayDelegate. The constructor inflates the layout, finds every view
 * through GunBallLandHolder and passes them to the delegate in one holder, so the delegate owns
 * both players. Device, control-visibility, ability-order, first-frame, scale and release calls
 * are forwarded to the delegate. Picture-in-picture is handled here by showing or hiding the
 * second player. updateTfState sends the shared abnormal-state views to the base class.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.playback.VhTfBase;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.GunBallLandPlayDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrControlViewChanged;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewTfPlayGunBallLand extends ViewTfPlayBase
        implements ItrControlViewChanged, ItrAbilityOrder {
    public GunBallLandHolder holder;
    public GunBallLandPlayDelegate playbackDelegate;

    public ViewTfPlayGunBallLand(@NonNull final Context context) {
        // Has no attributes, so it goes through the same setup as inflation from XML.
        this(context, null);
    }

    public ViewTfPlayGunBallLand(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        // An override must inflate a layout with every id that GunBallLandHolder looks up, because
        // the holder is built right after it.
        inflateLayout(context);
        holder = new GunBallLandHolder(this);

        // gun ball delegate
        playbackDelegate = new GunBallLandPlayDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View v, int eventType, Object extra) {
                callbackEvent(v, eventType, extra);
            }
        });
        // Bind views
        playbackDelegate.initViewHolder4(new GunBallLandPlayDelegate.GunBallViewHolder(this
                , holder.rootLayout
                , holder.player1Parent, holder.player1Surface, holder.player1State
                , holder.player2Parent, holder.player2Surface, holder.player2State
                , holder.focusZoomContainer, holder.focusZoomView, holder.focusZoomTipText
                , holder.focusZoomGuide));

        // Runs after the holder exists, since it sets the holder's subscribe button.
        bindSubscribeClick();
    }

    public void inflateLayout(@NonNull final Context context) {
        View.inflate(context, R.layout.layout_page_tf_play_gun_ball_land, this);
    }

    @Override
    public void onRelease() {
        playbackDelegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase dev) {
        super.setDevice(dev);
        // Runs after the base class has stored the device and refreshed the panel.
        playbackDelegate.bindDevice4(dev);
    }

    @Override
    public void updateTfState(int tfState, boolean cloudSupported, boolean cloudAvailable, boolean playbackExisted) {
        // Reads the fields that the base setters updated rather than the arguments.
        super.updateAbnormalStateUi(holder.vTfPlaybackAbnormalStateLayout
                , holder.vTfPlaybackAbnormalStateText, holder.vTfPlaybackAbnormalStateSubText
                , holder.vTfPlaybackAbnormalStateSubscribe);
    }

    public void bindSubscribeClick() {
        holder.vTfPlaybackAbnormalStateSubscribe.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onSubscribeClick();
            }
        });
    }

    @Override
    public void onControlViewChanged(boolean shown) {
        // Shows or hides the control views through the delegate.
        playbackDelegate.onControlViewChanged(shown);
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        // Unlike the three-lens views, the card state is left unchanged here and only the delegate
        // reacts to the frame size.
        playbackDelegate.onChannelStateChange(width, height);
    }

    @Override
    public void setPipEnabled(boolean pipEnabled) {
        super.setPipEnabled(pipEnabled);
        // Picture-in-picture maps directly to the second player's container: VISIBLE when enabled,
        // GONE when disabled.
        if (pipEnabled) {
            holder.player2Parent.setVisibility(VISIBLE);
        } else {
            holder.player2Parent.setVisibility(GONE);
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        // The base class keeps the scale type and the delegate applies it to its players.
        playbackDelegate.setScaleType(scaleType);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder order) {
        // The device's ability order goes straight to the delegate.
        playbackDelegate.updateAbilityOrder(order);
    }

    /**
     * Adds the root, the two player groups and the focus-zoom views to the shared abnormal-state
     * views of VhTfBase.
     */
    public static class GunBallLandHolder extends VhTfBase {
        public ConstraintLayout rootLayout;

        public FrameLayout player1Parent;
        public TextureView player1Surface;
        public IpcPlayStateView player1State;

        public FrameLayout player2Parent;
        public TextureView player2Surface;
        public IpcPlayStateView player2State;

        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;
        public AppCompatTextView focusZoomGuide;

        public GunBallLandHolder(@NonNull View itemView) {
            super(itemView);

            // The whole layout is looked up by the id vAll and passed to the delegate as its root.
            rootLayout = itemView.findViewById(R.id.vAll);

            player1Parent = itemView.findViewById(R.id.vPlayerParent1);
            player1Surface = itemView.findViewById(R.id.vPlayerSurface1);
            player1State = itemView.findViewById(R.id.vPlayerState1);

            player2Parent = itemView.findViewById(R.id.vPlayerParent2);
            player2Surface = itemView.findViewById(R.id.vPlayerSurface2);
            player2State = itemView.findViewById(R.id.vPlayerState2);

            focusZoomContainer = itemView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = itemView.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = itemView.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = itemView.findViewById(R.id.vFocusZoomGuide);
        }
    }

}
