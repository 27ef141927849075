/*
 * Shows a device's live video in one of two layouts and keeps the views around the video in step
 * with the layout. Split mode (previewMode 2) stacks two textures bound to channels 0 and 1.
 * Merged mode shows a large texture on channel 2 and a small picture-in-picture surface on channel
 * 3. initView creates the players and the ViewHolder that every other method dereferences.
 * switchPreviewMode then drives updateViewState, cover images, listeners and the AI colorize
 * reminder configuration from the shared isSplit flag. SDK viewport changes flow back to the small
 * overlay, and one-time zoom and drag tips are chained per user.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.check.BooleanUtil;
import app.calviza.util.callback.ICallbackP1;
import app.resource.ResourceUtils;

import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.ai.AiColorizeRemindView;
import com.pw.app.ipcpro.widget.play.playarea.feature.CenterTransparentOverlayDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorize;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorizeCallback;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwModViewPort;
import com.un.componentax.utils.AppContext;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PlayAreaUnitGun extends PlayArea
        implements PlayAreaSurfaceEventTouchDelegate, PtzDragFocusListenerDelegate, CenterTransparentOverlayDelegate, PwSdkCb.PwSurfaceSubscriber, ItfAbilityAiColorize {
    public static final String TAG = "PlayAreaUnitGun";
    /**
     * Mirrors previewMode == 2 and is the single flag every layout method branches on; it is set
     * in initView and switchPreviewMode only.
     */
    private boolean isSplit;
    /**
     * When true, merged mode hides the picture-in-picture surface, its border, overlay and cover,
     * and the drag tip is never offered.
     */
    private boolean mPipDisabled = false;
    private OnSwitchPreviewModeListener mOnSwitchPreviewModeListener;
    /**
     * One player binding per video view: top/bottom serve split mode, big/small serve merged mode,
     * and each is registered as its view's surface listener in initView.
     */
    protected PwSdkPlayerBind mPlayerBottom;
    protected PwSdkPlayerBind mPlayerTop;
    protected PwSdkPlayerBind mPlayerUnitBig;
    protected PwSdkPlayerBind mPlayerUnitSmall;
    /**
     * Holds every view looked up from the inflated layout; it is null until initView runs.
     */
    protected ViewHolder mPlayAreaVh;
    private AiColorizeRemindController mAiColorizeRemindController;

    public interface OnSwitchPreviewModeListener {
        /**
         * Fired at the end of switchPreviewMode with the new split state.
         */
        void onSwitchPreviewMode(int deviceId, boolean isSplit);
    }

    public PlayAreaUnitGun(@NonNull Context context, ViewGroup parent, PwDeviceBase pwDeviceBase) {
        super(context, parent, pwDeviceBase);
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        // Returns the split-mode top texture, even while merged mode is showing.
        return this.mPlayAreaVh.textureTop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View initView(Context context, ViewGroup parent) {
        // Anything other than 2, including 1, starts in merged layout.
        this.isSplit = this.previewMode == 2;
        Logger3.debug("PlayAreaUnitGun[previewScreenMode] initView - sp, isSplit: " + this.isSplit);
        this.mPlayerTop = new PwSdkPlayerBind();
        this.mPlayerBottom = new PwSdkPlayerBind();
        this.mPlayerUnitBig = new PwSdkPlayerBind();
        this.mPlayerUnitSmall = new PwSdkPlayerBind();
        // The big player's scale type is set here and set again on every merged rebind in
        // rebindPlayer.
        this.mPlayerUnitBig.setScaleType(1);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_unit_gun, parent, false);
        // Clears the container first, so only this layout remains inside the parent.
        parent.removeAllViews();
        parent.addView(v);
        this.mPlayAreaVh = new ViewHolder(v);
        // Touch on the big texture is routed through PlayAreaSurfaceEventTouch with the big
        // player; zoom events reach this class's onZoomEvent before the default handling so the
        // zoom tip can close.
        this.mPlayAreaVh.textureBig.setOnTouchListener(new PlayAreaSurfaceEventTouch(this.mContext, this.mPlayerUnitBig, 0, this) {
            @Override
            public void onZoomEvent(View v, int delta, int touchType, int sectionID) {
                PlayAreaUnitGun.this.onZoomEvent(delta, touchType, sectionID);
                super.onZoomEvent(v, delta, touchType, sectionID);
            }
        });
        this.mPlayAreaVh.textureBig.setSurfaceTextureListener(this.mPlayerUnitBig);
        // The small view is a SurfaceView, so its player attaches as a holder callback rather than
        // a texture listener.
        this.mPlayAreaVh.surfaceSmall.getHolder().addCallback(this.mPlayerUnitSmall);
        this.mPlayAreaVh.textureTop.setSurfaceTextureListener(this.mPlayerTop);
        this.mPlayAreaVh.textureBottom.setSurfaceTextureListener(this.mPlayerBottom);
        // The overlay reports selection changes back to this class through selectedAreaChanged.
        this.mPlayAreaVh.smallCoverOverlay.setDelegate(this);
        this.mPlayAreaVh.stateSmall.setLoadingStateGunBall();
        // The mode switch button starts hidden; its click toggles 1 and 2, for example split (2)
        // becomes merged (1).
        this.mPlayAreaVh.switchButton.setVisibility(View.GONE);
        this.mPlayAreaVh.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayAreaUnitGun.this.previewMode = PlayAreaUnitGun.this.isSplit ? 1 : 2;
                PlayAreaUnitGun.this.switchPreviewMode(previewMode);
            }
        });
        // Must follow ViewHolder creation, because the reminder configuration reads the aiRemind
        // views.
        this.initAiColorizeRemnindController(context);
        return v;
    }

    /**
     * Creates the AI colorize reminder controller and gives it the view set for the current mode
     * without refreshing view state (forceRefresh false). Clicks on a reminder go to mDelegate
     * only when one is set.
     */
    public void initAiColorizeRemnindController(Context context) {
        // 初始化 AiColorizeRemindController
        mAiColorizeRemindController = new AiColorizeRemindController(context);
        // 更新配置
        updateAiColorizeViewHolder(previewMode, false);
        // 点击提醒时转发给委托
        mAiColorizeRemindController.setCallback(new ItfAbilityAiColorizeCallback() {
            @Override
            public void onClickAiColorizeRemind() {
                if (null != mDelegate) {
                    mDelegate.onClickAiColorizeRemind();
                }
            }
        });
    }

    /**
     * Shows the drag tip at most once per user. The shown flag is saved as soon as the tip
     * appears, so a tip closed without a click still counts as seen. It is skipped in split mode,
     * when PiP is disabled, or when the layout has no drop tip view.
     */
    public void checkShowDragTip() {
        if (this.mPlayAreaVh.dropTipLayout == null || isSplit() || isPipDisabled()) {
            return;
        }
        int userId = AppClient.getInstance().getUserId();
        // The flag is stored per user id, so another account on the same device sees the tip
        // again.
        boolean dragTipShowed = BizSpConfig.isUnitGunLinkageDragMoveTipShowed(getContext(), userId);
        LogUtil.infoFormat("showDragTip, postShow: %b, vDropTipLayout: %s", Boolean.valueOf(dragTipShowed), this.mPlayAreaVh.dropTipLayout);
        if (!dragTipShowed) {
            this.mPlayAreaVh.dropTipLayout.setVisibility(View.VISIBLE);
            BizSpConfig.setUnitGunLinkageDragMoveTipShowed(getContext(), true, userId);
            // Dismissing only hides the tip; the saved flag already prevents a second showing.
            this.mPlayAreaVh.dropTipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    PlayAreaUnitGun.this.mPlayAreaVh.dropTipLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows the zoom tip once per user in merged mode, unless the drag tip is on screen. Closing
     * it by click moves on to the drag tip, so the two tips appear one after another, zoom first.
     */
    private void checkShouldShowZoomTip() {
        if (!this.isSplit()) {
            if ((this.mPlayAreaVh.dropTipLayout == null || this.mPlayAreaVh.dropTipLayout.getVisibility() != View.VISIBLE)) {
                int userId = AppClient.getInstance().getUserId();
                boolean unitGunZoomTipShowed = BizSpConfig.isUnitGunZoomTipShowed(getContext(), userId);
                if (!unitGunZoomTipShowed) {
                    this.mPlayAreaVh.zoomTipLayout.setVisibility(View.VISIBLE);
                    BizSpConfig.setUnitGunZoomTipShowed(getContext(), true, userId);
                    this.mPlayAreaVh.zoomTipLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PlayAreaUnitGun.this.mPlayAreaVh.zoomTipLayout.setVisibility(View.GONE);
                            PlayAreaUnitGun.this.checkShowDragTip();
                        }
                    });
                }
            }
        }
    }

    /**
     * Entry point for the tip chain, called after the merged-mode cover is hidden; it does nothing
     * in split mode.
     */
    public void checkShowUnitTips() {
        if (this.isSplit()) {
            return;
        }
        this.checkShouldShowZoomTip();
    }

    @Override
    public void selectedAreaChanged(float x, float y, float screenWidth, float screenHeight) {
        // Any drag of the selected area counts as the drag tip being learned, so the tip is
        // hidden.
        if (this.mPlayAreaVh.dropTipLayout != null && this.mPlayAreaVh.dropTipLayout.getVisibility() == View.VISIBLE) {
            this.mPlayAreaVh.dropTipLayout.setVisibility(View.GONE);
        }
        LogUtil.infoFormat("selectedAreaChanged, x:%f, y:%f, width:%f, height:%f", x, y, screenWidth, screenHeight);
        // Only x and y go to the SDK for the big surface; the screen size values are logged but
        // unused.
        PwSdk.PwModuleMedia.setViewPort(this.mPlayerUnitBig.getSurfaceCode(), x, y);
    }

    public boolean isPipDisabled() {
        return mPipDisabled;
    }

    @Override
    public boolean isSplit() {
        return this.isSplit;
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        // Each finger release schedules the delayed clean-screen message through sendCleanMsg.
        this.sendCleanMsg();
    }

    @Override
    public void dragFocusFinished(View dragView, PwModGPoint point, PwModGPoint screenSize) {
    }

    @Override
    public void onSurfaceDisplayChanged(int surfaceID, int deviceID, int channelID) {
        // Ignores events for other devices or other surfaces; only the big surface's display
        // changes update the overlay.
        PwDeviceBase device = this.mDevice;
        if (device == null || deviceID != device.getDeviceId() || surfaceID != this.mPlayerUnitBig.getSurfaceCode()) {
            return;
        }
        Logger3.info("[PlayAreaUnitGun]onSurfaceDisplayChanged() surfaceCode = [" + surfaceID + "], deviceId = [" + deviceID + "], channelId = [" + channelID + "]");
        // The viewport read and overlay update run through ThreadExecUtil.postOrRun rather than
        // directly in this callback.
        ThreadExecUtil.postOrRun(() -> {
            onViewportChanged();
        });
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewportChanged() {
        if (mDevice != null) {
            PwModViewPort viewPort = PwSdk.PwModuleMedia.getViewPort(deviceId, mPlayerUnitBig.getSurfaceCode());
            if (viewPort.getWidth() != 0 && viewPort.getHeight() != 0) {
                if (viewPort.getWidth() > 1 || viewPort.getHeight() > 1)
                    return;

                LogUtil.verbose(String.format("unitGun onViewportChanged, viewPort:(%f, %f, %f, %f)",
                        viewPort.getX(), viewPort.getY(), viewPort.getWidth(), viewPort.getHeight()));

                mPlayAreaVh.smallCoverOverlay.setDistViewPort(viewPort);
                afterViewPortChanged(viewPort);
            }
        }
    }

    /**
     * Empty hook called after each accepted viewport, with the same values that were given to the
     * overlay.
     */
    public void afterViewPortChanged(@NonNull PwModViewPort viewport) {

    }

    /**
     * Changes of 5 or less are ignored. For example, delta -8 closes the zoom tip and then checks
     * the drag tip, while delta 3 leaves it shown.
     */
    public void onZoomEvent(int delta, int touchType, int sectionID) {
        if (Math.abs(delta) > 5 && this.mPlayAreaVh.zoomTipLayout != null) {
            this.mPlayAreaVh.zoomTipLayout.setVisibility(View.GONE);
            this.checkShowDragTip();
        }
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDeviceBase) {
        super.bindDeviceToSurface(pwDeviceBase);
        // Sets the SDK unit scale type to 0 for the device, while the big player itself uses scale
        // type 1.
        PwSdk.PwModuleMedia.setUnitScaleType(pwDeviceBase.getDeviceId(), 0);
        // Binding also restores view visibility, cover images and the display pixel request for
        // the current mode.
        this.updateViewState(this.isSplit, this.isPipDisabled());
        setCoverImage(pwDeviceBase.getDeviceId());
        setChnDisplayPixel();
    }

    /**
     * Binds only the players for the current layout. Split binds top to channel 0 and bottom to
     * channel 1. Merged binds small to 3 and big to 2, then reapplies the big surface's scale type
     * and background color.
     */
    @Override
    public void rebindPlayer() {
        if (this.isSplit) {
            this.mPlayerTop.bindDevice(this.deviceId, 0);
            this.mPlayerBottom.bindDevice(this.deviceId, 1);
        } else {
            LogUtil.infoFormat("rebindPlayer in PlayAreaUnitGun, mPlayerUnitSmall.getSurfaceCode:%d, mPlayerUnitBig.getSurfaceCode:%d", this.mPlayerUnitSmall.getSurfaceCode(), this.mPlayerUnitBig.getSurfaceCode());
            this.mPlayerUnitSmall.bindDevice(this.deviceId, 3);
            this.mPlayerUnitBig.bindDevice(this.deviceId, 2);
            this.mPlayerUnitBig.setScaleType(1);
            PwSdk.PwModuleMedia.setSurfaceBgColor(this.mPlayerUnitBig.getSurfaceCode(), 34, 34, 34);
        }
    }

    @Override
    public void sendCleanMsg() {
        // No-op when the inherited handler is absent; otherwise posts message what 1 after 3000
        // ms, and each call adds another message.
        if (this.handlerCleanScreen != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            this.handlerCleanScreen.sendMessageDelayed(msg, 3000L);
        }
    }

    /**
     * Tells the device the pixel size each split channel is drawn at. The size is screen width by
     * a 16:9 height using integer division: width 1080 gives 1080*9/16 = 607. Channels 0 and 1 get
     * the same size, and the work runs through the inherited async helper.
     */
    void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = PlayAreaUnitGun.this.mContext.getResources().getDisplayMetrics();
                int hei = metrics.widthPixels * 9 / 16;
                Logger3.debug("PlayAreaUnitGun [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + PlayAreaUnitGun.this.deviceId + " displayMetrics: " + metrics + " displayHei: " + hei);
                PwModChnDisplayPixel pwModChnDisplayPixel = new PwModChnDisplayPixel();
                pwModChnDisplayPixel.addChnPixel(0, metrics.widthPixels, hei);
                pwModChnDisplayPixel.addChnPixel(1, metrics.widthPixels, hei);

                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pwModChnDisplayPixel);
            }
        });
    }

    /**
     * Split shows channel 0 and 1 covers. Merged uses channel 2's cover for both the big and the
     * small state views.
     */
    public void setCoverImage(int deviceId) {
        if (this.isSplit) {
            this.mPlayAreaVh.stateTop.setCoverImage(deviceId, 0);
            this.mPlayAreaVh.stateBottom.setCoverImage(deviceId, 1);
        } else {
            this.mPlayAreaVh.stateBig.setCoverImage(deviceId, 2);
            this.mPlayAreaVh.stateSmall.setCoverImage(deviceId, 2);
        }
    }

    public void setOnSwitchPreviewModeListener(OnSwitchPreviewModeListener l) {
        this.mOnSwitchPreviewModeListener = l;
    }

    public void setPipDisabled(boolean disabled) {
        this.mPipDisabled = disabled;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding removes all four video views with GONE. Showing rebuilds visibility from the mode
        // through updateViewState, so PiP settings are reapplied.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            this.mPlayAreaVh.textureTop.setVisibility(View.GONE);
            this.mPlayAreaVh.textureBottom.setVisibility(View.GONE);
            this.mPlayAreaVh.textureBig.setVisibility(View.GONE);
            this.mPlayAreaVh.surfaceSmall.setVisibility(View.GONE);
        } else {
            this.updateViewState(this.isSplit, this.isPipDisabled());
        }
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        LogUtil.infoFormat("hideVideoCoverByChannelId in PlayAreaUnitGun, channelId:%d", channelId);
        super.hideVideoCoverByChannelId(channelId);
        // Channel ids match the bindings: 0 top, 1 bottom, 2 both merged views. Channel 3 hides no
        // cover here.
        if (channelId == 0) {
            this.mPlayAreaVh.stateTop.setVisibility(View.INVISIBLE);
        } else if (channelId == 1) {
            this.mPlayAreaVh.stateBottom.setVisibility(View.INVISIBLE);
        } else if (channelId == 2) {
            this.mPlayAreaVh.stateSmall.setVisibility(View.INVISIBLE);
            this.mPlayAreaVh.stateBig.setVisibility(View.INVISIBLE);
            // Once merged video is visible, the tip chain starts and the viewport is read again
            // after 200 ms. The Handler is created on the calling thread's looper.
            checkShowUnitTips();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onViewportChanged();
                }
            }, 200L);
        }
    }

    @Override
    public void hideDropTipLayout() {
        super.hideDropTipLayout();
        // The layout may have no drop tip view, hence the null check.
        if (this.mPlayAreaVh.dropTipLayout != null) {
            this.mPlayAreaVh.dropTipLayout.setVisibility(View.GONE);
        }
    }

    public boolean isLand() {
        return false;
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        if (this.isSplit) {
            this.mPlayAreaVh.stateTop.setVisibility(View.VISIBLE);
            this.mPlayAreaVh.stateBottom.setVisibility(View.VISIBLE);
        } else {
            if (!this.isPipDisabled()) {
                this.mPlayAreaVh.stateSmall.setVisibility(View.VISIBLE);
            }
            this.mPlayAreaVh.stateBig.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void switchPreviewMode(int previewMode) {
        super.switchPreviewMode(previewMode);
        this.isSplit = previewMode == 2;
        Logger3.debug("PlayAreaUnitGun[previewScreenMode] switchPreviewMode - previewMode: " + previewMode + ", isSplit: " + this.isSplit);
        if (this.mPlayAreaVh.switchIcon != null && this.mPlayAreaVh.switchLabel != null) {
            this.mPlayAreaVh.switchIcon.setImageResource(this.isSplit ? R.drawable.vector_preview_split_white : R.drawable.vector_preview_unit_white);
            // The label names the current mode rather than the target mode.
            this.mPlayAreaVh.switchLabel.setText(this.isSplit ? ResourceUtils.readString(AppContext.getAppContext(), R.string.str_separate) : ResourceUtils.readString(AppContext.getAppContext(), R.string.str_merge));
        }
        this.updateViewState(this.isSplit, this.isPipDisabled());
        this.setCoverImage(this.deviceId);
        if (this.mPlayAreaVh.dropTipLayout != null) {
            this.mPlayAreaVh.dropTipLayout.setVisibility(View.GONE);
        }
        // Lets stream state observers know the visible channels changed.
        DataRepoPlay.getInstance().notifyStreamState();
        if (this.mOnSwitchPreviewModeListener != null) {
            this.mOnSwitchPreviewModeListener.onSwitchPreviewMode(this.deviceId, this.isSplit);
        }
        // forceRefresh true here, unlike initView, so the new reminder views take the controller's
        // current state.
        updateAiColorizeViewHolder(previewMode, true);
        if (this.isSplit() && this.mPlayAreaVh.zoomTipLayout.getVisibility() == View.VISIBLE) {
            this.mPlayAreaVh.zoomTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles all four picture-in-picture pieces together. The surface uses GONE while the border,
     * overlay and cover use INVISIBLE.
     */
    public void updatePipVisibility(boolean disabledPip) {
        if (disabledPip) {
            this.mPlayAreaVh.surfaceSmall.setVisibility(View.GONE);
            this.mPlayAreaVh.smallBorder.setVisibility(View.INVISIBLE);
            this.mPlayAreaVh.smallCoverOverlay.setVisibility(View.INVISIBLE);
            this.mPlayAreaVh.stateSmall.setVisibility(View.INVISIBLE);
        } else {
            this.mPlayAreaVh.surfaceSmall.setVisibility(View.VISIBLE);
            this.mPlayAreaVh.smallBorder.setVisibility(View.VISIBLE);
            this.mPlayAreaVh.smallCoverOverlay.setVisibility(View.VISIBLE);
            this.mPlayAreaVh.stateSmall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets visibility for both layouts at once so views from the other mode never stay on screen.
     * Video views use GONE and cover views use INVISIBLE; the merged small views follow
     * disablePip.
     */
    public void updateViewState(boolean isSplit, boolean disablePip) {
        if (isSplit) {
            this.mPlayAreaVh.textureTop.setVisibility(View.VISIBLE);
            this.mPlayAreaVh.textureBottom.setVisibility(View.VISIBLE);
            this.mPlayAreaVh.stateTop.setVisibility(View.VISIBLE);
            this.mPlayAreaVh.stateBottom.setVisibility(View.VISIBLE);

            this.mPlayAreaVh.textureBig.setVisibility(View.GONE);
            this.mPlayAreaVh.stateBig.setVisibility(View.INVISIBLE);
            this.mPlayAreaVh.surfaceSmall.setVisibility(View.GONE);
            this.mPlayAreaVh.stateSmall.setVisibility(View.INVISIBLE);
            this.mPlayAreaVh.smallCoverOverlay.setVisibility(View.INVISIBLE);
            this.mPlayAreaVh.smallBorder.setVisibility(View.INVISIBLE);
        } else {
            this.mPlayAreaVh.textureTop.setVisibility(View.GONE);
            this.mPlayAreaVh.textureBottom.setVisibility(View.GONE);
            this.mPlayAreaVh.stateTop.setVisibility(View.INVISIBLE);
            this.mPlayAreaVh.stateBottom.setVisibility(View.INVISIBLE);

            this.mPlayAreaVh.textureBig.setVisibility(View.VISIBLE);
            this.mPlayAreaVh.stateBig.setVisibility(View.VISIBLE);

            this.updatePipVisibility(disablePip);
        }
    }

    /**
     * 按预览模式更新 AI 上色提醒视图的配置
     *
     * @param previewMode  预览模式，1 为 Merge，其余为 Split
     * @param forceRefresh 是否刷新提醒视图
     */
    private void updateAiColorizeViewHolder(int previewMode, boolean forceRefresh) {
        // ai 先判断控制器是否存在
        if (null == mAiColorizeRemindController) {
            LogUtil.info("[PlayAreaUnitGun]updateAiColorizeViewHolder() failed, mAiColorizeRemindController is null.");
            return;
        }
        // 获取当前tag
        String currentTag = mAiColorizeRemindController.getTag();
        // previewMode 为 1 时是 Merge 模式
        boolean isMerge = previewMode == 1;
        String newTag = isMerge ? "Merge" : "Split";
        Logger3.debug("[PlayAreaUnitGun]updateAiColorizeViewHolder newTag=[" + newTag + "], currentTag=[" + currentTag + "], previewMode=[" + previewMode + "], refreshUiState=[" + forceRefresh + "].");
        // 如果未变化返回
        if (newTag.equals(currentTag)) {
            return;
        }
        // ai_colorize回执
        ICallbackP1<Boolean> callbackAfterAiRemindDoneFromClose = new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean bool) {
                if (BooleanUtil.isTrue(bool)) {
                    mAiColorizeRemindController.updateAllViewsState();
                }
            }
        };
        // Split 模式：顶部与底部
        if (!isMerge) {
            AiColorizeRemindController.AiColorizeConfig newConfig = new AiColorizeRemindController.AiColorizeConfig(newTag);
            // Keys 0 and 1 match the split channels the top and bottom players are bound to.
            newConfig.addView(0, mPlayAreaVh.aiRemindTop);// 顶部
            newConfig.addView(1, mPlayAreaVh.aiRemindBottom);// 底部
            mAiColorizeRemindController.setConfig(newConfig);
            callbackAfterAiRemindDoneFromClose.onCallback(forceRefresh);
        } else { // Merge 模式：大画面
            AiColorizeRemindController.AiColorizeConfig newConfig = new AiColorizeRemindController.AiColorizeConfig(newTag);
            // Key 2 matches the merged big player's channel; the small PiP surface gets no
            // reminder view.
            newConfig.addView(2, mPlayAreaVh.aiRemindBig);// 大画面
            mAiColorizeRemindController.setConfig(newConfig);
            callbackAfterAiRemindDoneFromClose.onCallback(forceRefresh);
        }
    }

    /**
     * 设置 AI 上色开关
     */
    @Override
    public void setAiColorizeEnabled(boolean enabled) {
        // The controller exists only after initView, so earlier calls are logged and dropped.
        if (null == mAiColorizeRemindController) {
            LogUtil.info("[PlayAreaUnitGun]setAiColorizeEnabled() failed, mAiColorizeRemindController is null.");
            return;
        }
        mAiColorizeRemindController.setAiColorizeEnabled(enabled);
    }

    /**
     * 将视频帧的 AI 上色状态转发给控制器
     */
    @Override
    public void setVideoFrameAiColorize(int percent, boolean isColorizeFrom) {
        // Forwards the frame's colorize percentage and source flag unchanged; before initView the
        // call is logged and dropped.
        if (null == mAiColorizeRemindController) {
            LogUtil.info("[PlayAreaUnitGun]setVideoFrameAiColorize() failed, mAiColorizeRemindController is null.");
            return;
        }
        mAiColorizeRemindController.setVideoFrameAiColorize(percent, isColorizeFrom);
    }

    /**
     * 设置提醒视图的折叠状态
     */
    @Override
    public void setAiRemindViewFoldState(boolean isExpand) {
        // Same guard as the other AI forwarders; the fold state goes straight to the controller.
        if (null == mAiColorizeRemindController) {
            LogUtil.info("[PlayAreaUnitGun]setAiRemindViewFoldState() failed, mAiColorizeRemindController is null.");
            return;
        }
        mAiColorizeRemindController.setAiRemindViewFoldState(isExpand);
    }


    /**
     * Looks up every view once from the unit gun layout. Fields stay null for ids the layout
     * lacks, which is why some callers null-check the tip and switch views.
     */
    public static class ViewHolder {
        public TextureView textureTop;
        public TextureView textureBottom;
        public TextureView textureBig;
        public LinearLayout dragTipContainer;
        public LinearLayout zoomTipContainer;
        public SurfaceView surfaceSmall;
        public View smallBorder;
        public CenterTransparentOverlay smallCoverOverlay;
        public FrameLayout dropTipLayout;
        public FrameLayout zoomTipLayout;
        public IpcPlayStateView stateTop;
        public IpcPlayStateView stateBottom;
        public IpcPlayStateView stateBig;
        public IpcPlayStateView stateSmall;
        public View switchButton;
        public AppCompatImageView switchIcon;
        public AppCompatTextView switchLabel;
        public AiColorizeRemindView aiRemindTop;
        public AiColorizeRemindView aiRemindBottom;
        public AiColorizeRemindView aiRemindBig;

        public ViewHolder(View root) {
            this.textureTop = (TextureView) root.findViewById(R.id.svGunTop);
            this.textureBottom = (TextureView) root.findViewById(R.id.svGunBottom);
            this.textureBig = (TextureView) root.findViewById(R.id.svUnitGunBig);
            this.dragTipContainer = (LinearLayout) root.findViewById(R.id.lnrDragTip);
            this.zoomTipContainer = (LinearLayout) root.findViewById(R.id.lnrZoomTip);
            // The only SurfaceView in the layout; the other three video views are TextureViews.
            this.surfaceSmall = (SurfaceView) root.findViewById(R.id.svUnitGunSmall);
            this.smallBorder = root.findViewById(R.id.vUnitGunSmallBorder);
            // Drawn over the small view to mark the region that the big view shows, and fed by
            // onViewportChanged.
            this.smallCoverOverlay = (CenterTransparentOverlay) root.findViewById(R.id.transparentCoverForSmall);
            this.dropTipLayout = (FrameLayout) root.findViewById(R.id.vDropTipLayout);
            this.zoomTipLayout = (FrameLayout) root.findViewById(R.id.vZoomTipLayout);
            this.stateTop = (IpcPlayStateView) root.findViewById(R.id.vGunTop);
            this.stateBottom = (IpcPlayStateView) root.findViewById(R.id.vGunBottom);
            this.stateBig = (IpcPlayStateView) root.findViewById(R.id.vUnitGunBig);
            this.stateSmall = (IpcPlayStateView) root.findViewById(R.id.vUnitGunSmall);
            this.switchButton = root.findViewById(R.id.llSwitch);
            this.switchIcon = (AppCompatImageView) root.findViewById(R.id.ivSwitch);
            this.switchLabel = (AppCompatTextView) root.findViewById(R.id.tvSwitch);
            this.aiRemindTop = (AiColorizeRemindView) root.findViewById(R.id.vAiColorizeRemindTop);//顶部
            this.aiRemindBottom = (AiColorizeRemindView) root.findViewById(R.id.vAiColorizeRemindBottom);//底部
            this.aiRemindBig = (AiColorizeRemindView) root.findViewById(R.id.vAiColorizeRemindBig);//大画面
        }
    }

}
