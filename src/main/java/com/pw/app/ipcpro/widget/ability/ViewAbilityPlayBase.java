/*
 * Base frame for live-play views that show one or more device channels, each in its own slot of
 * container, state overlay, texture surface and player. The constructor creates the shared maps
 * and then calls the subclass's inflateView, which registers slots through addSlot. setDevice
 * stores the device and rebinds every slot's player to it, with a loading overlay until that
 * channel reports a first frame. onFirstVideoFrame records that frame so the overlay is hidden,
 * and the record survives rebinds to the same device. onRelease unbinds every player from the
 * current device id.
 */
package com.pw.app.ipcpro.widget.ability;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.check.BooleanUtil;

import com.pw.app.ipcpro.widget.play.ItrIpcPlayView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Slot and frame-state maps are concurrent because player callbacks may arrive off the UI thread;
 * structural snapshots of slots are also taken under this object's lock.
 */
public abstract class ViewAbilityPlayBase extends FrameLayout implements ItrIpcPlayView {
    public final Context context;
    public PwDeviceBase device;

    public int deviceId;
    /**
     * Channel to whether a first frame arrived for the current deviceId; it is cleared whenever
     * setDevice switches to another device id.
     */
    public final ConcurrentHashMap<Integer, Boolean> firstFrameShown;

    /**
     * Channel to slot. A second addSlot for the same channel replaces the earlier slot.
     */
    public ConcurrentHashMap<Integer, PlaySlot> slots;
    public CopyOnWriteArraySet<Integer> playingChannels;

    public ViewAbilityPlayBase(@NonNull Context context) {
        this(context, null);
    }

    public ViewAbilityPlayBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        slots = new ConcurrentHashMap<>();
        firstFrameShown = new ConcurrentHashMap<>();
        playingChannels = new CopyOnWriteArraySet<>();
        // Runs before any subclass field initializer, so subclasses must not depend on their own
        // initialized fields inside inflateView.
        inflateView(context);
    }

    public abstract void inflateView(@NonNull Context context);

    public void setDevice(@NonNull PwDeviceBase device) {
        Objects.requireNonNull(device);
        int deviceId = device.getDeviceId();

        synchronized (this) {
            // deviceId starts at 0, so the first setDevice with a nonzero id also clears the frame
            // map.
            if (deviceId != this.deviceId) {
                // 设备变了,画面配置清空重来
                firstFrameShown.clear();
            }
            this.deviceId = deviceId;
            this.device = device;
        }
        // Called outside the lock so rebinding and view updates do not hold it.
        onBindDevice(device);
    }

    public PlaySlot addSlot(
            int channel,
            @NonNull ViewGroup container,
            @NonNull IpcPlayStateView stateView,
            @NonNull TextureView surface,
            int rotateDegree
    ) {
        Objects.requireNonNull(container);
        Objects.requireNonNull(stateView);
        Objects.requireNonNull(surface);

        // Creating the slot also makes its player the surface's texture listener and applies the
        // rotation.
        PlaySlot slot = new PlaySlot (container, stateView, surface, rotateDegree);
        synchronized (this) {
            slots.put(channel, slot);
        }
        // The set only ever grows here, so a channel stays listed even after its slot is replaced.
        playingChannels.add(channel);

        return slot;
    }

    public boolean isFirstFrameShown(int channel) {
        return BooleanUtil.isTrue(
                firstFrameShown.get(channel));
    }

    public void bindSlots(int deviceId,
                          HashMap<Integer, PlaySlot> slots) {
        for (Map.Entry<Integer, PlaySlot> channelSlot : slots.entrySet()) {
            bindSlot(deviceId,
                    channelSlot.getKey(),
                    channelSlot.getValue(),
                    isFirstFrameShown(channelSlot.getKey())
            );
        }
    }

    /**
     * Binds the slot's player to the device and channel, then hides the overlay if a frame was
     * already seen; otherwise it shows the tiny loading state.
     */
    public void bindSlot(int deviceId, int channel, @NonNull PlaySlot slot, boolean isFirstFrameShown) {
        slot.getPlayer().bindDevice(deviceId, channel);
        if (isFirstFrameShown) {
            PlaySlot.getStateView(slot).setVisibility(GONE);
        } else {
            PlaySlot.getStateView(slot).setVisibility(VISIBLE);
            PlaySlot.getStateView(slot).setLoadingStateTiny();
        }
    }

    public PwDeviceBase getDevice() {
        return this.device;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    @Override
    public void onBindDevice(@NonNull PwDeviceBase device) {
        HashMap<Integer, PlaySlot> slotCp;
        synchronized (this) {
            // Copying under the lock lets binding run over a stable map even if addSlot runs at
            // the same time.
            slotCp = new HashMap<>(slots);
        }
        bindSlots(deviceId, slotCp);
    }

    @Override
    public void onFirstVideoFrame(int deviceId, int channel) {
        // Frames reported for a device other than the current one are dropped, so a late callback
        // after switching devices cannot hide an overlay.
        if (deviceId == this.deviceId) {
            firstFrameShown.put(channel, true);
            PlaySlot slot = slots.get(channel);
            if (null != slot) {
                // Passing true rebinds the player and hides the loading overlay for this channel
                // only.
                bindSlot(deviceId, channel, slot, true);
            }
        }
    }

    /**
     * The page is closing: every channel's player lets go of the device.
     */
    @Override
    public void onRelease() {
        HashMap<Integer, PlaySlot> slotCp;
        synchronized (this) {
            // Snapshot taken as in onBindDevice, so unbinding happens outside the lock.
            slotCp = new HashMap<>(slots);
        }
        for (PlaySlot slot : slotCp.values()) {
            slot.getPlayer().unbindDevice(deviceId);
        }
    }

    /**
     * Owns one player per slot; the player receives the surface's texture events and draws with
     * the given rotation.
     */
    public static class PlaySlot {
        public ViewGroup container;
        public IpcPlayStateView stateView;
        public TextureView surface;
        public PwSdkPlayerBind player;
        public PlaySlot(ViewGroup container,
                        IpcPlayStateView stateView,
                        TextureView surface,
                        int rotationDegree
        ) {
            player = new PwSdkPlayerBind();
            this.container = container;
            this.stateView = stateView;
            this.surface = surface;
            surface.setSurfaceTextureListener(player);
            player.setRotation(rotationDegree);
        }

        public static IpcPlayStateView getStateView(PlaySlot slot) {
            return slot.stateView;
        }

        public PwSdkPlayerBind getPlayer() {
            return player;
        }
    }
}
