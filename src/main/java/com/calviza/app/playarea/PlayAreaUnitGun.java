/*
 * Shows one device's video in one of two layouts and keeps the views, players and one-time hints
 * in step with that choice. In split mode (previewMode 1) two textures play channels 0 and 1.
 * Otherwise a big texture plays channel 2, with a small picture-in-picture surface on channel 3.
 * Dragging on the overlay above the small picture moves the big surface's viewport through the
 * SDK. The SDK's display-change callback then reads that viewport back and draws it on the
 * overlay. initView must run before any other method, because every method reads the view holder
 * it creates.
 */
package com.calviza.app.playarea;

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

import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwModViewPort;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 联动系列
 */
public class PlayAreaUnitGun extends PlayArea implements DragFocusListener, DragFocusCallback, PlayAreaTouchCallback, PwSdkCb.PwSurfaceSubscriber {

    public static final String TAG = "PlayAreaUnitGun";
    /**
     * True only when previewMode is 1. It decides which player pair rebindPlayer binds, which
     * covers are set, and which views updateViewState shows.
     */
    private boolean isSplit;
    /**
     * Top and bottom are bound to channels 0 and 1 in split mode. In the other mode, unit-big is
     * bound to channel 2 and unit-small to channel 3.
     */
    protected PwSdkPlayerBind mPlayerTop;
    protected PwSdkPlayerBind mPlayerBottom;
    protected PwSdkPlayerBind mPlayerUnitBig;
    protected PwSdkPlayerBind mPlayerUnitSmall;
    /**
     * When true, the united layout hides the small picture, its border, its overlay and its state
     * view, and checkShowDragTip returns early.
     */
    private boolean mPipDisabled = false;
    private OnSwitchPreviewModeListener mOnSwitchPreviewModeListener;

    /**
     * Only stores the flag; views change on the next updateViewState call from
     * bindDeviceToSurface, setVisibility or switchPreviewMode.
     */
    public void setPipDisabled(boolean disabled) {
        mPipDisabled = disabled;
    }

    public boolean isPipDisabled() {
        return mPipDisabled;
    }

    //松开屏幕 3 秒后发送清屏消息
    public void sendCleanMsg(){
        // With a null handler nothing is queued. Each call posts a new message without removing
        // earlier ones, so several touches in a row leave several pending messages.
        if(handlerCleanScreen!=null){
            Message msg = Message.obtain();
            msg.what = 1;
            long duration = 3000;
            handlerCleanScreen.sendMessageDelayed(msg, duration);
        }
    }


    @Override
    public void onSurfaceDisplayChanged(int surfaceCode, int deviceId, int channelId) {
        // Drops callbacks for no device, for another device, or for any surface other than the big
        // one, since only the big surface's viewport feeds the overlay.
        if (mDevice == null) return;
        if (deviceId != mDevice.getDeviceId()) return;
        if (surfaceCode != mPlayerUnitBig.getSurfaceCode()) return;
        PlayAreaLog.Logger.w("[PlayAreaUnitGun]onSurfaceDisplayChanged() surfaceCode = ["
                + surfaceCode + "], deviceId = [" + deviceId + "], channelId = [" + channelId + "]");

        // The callback may arrive off the UI thread, and onViewportChanged touches views, so it is
        // moved onto the UI thread.
        ThreadExeUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onViewportChanged();
            }
        });
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onViewportChanged() {
        if (mDevice == null) return;
        PwModViewPort viewPort = PwSdk.PwModuleMedia.getViewPort(deviceId, mPlayerUnitBig.getSurfaceCode());
        // A zero width or height means no usable viewport yet, so the overlay is left as it was.
        if (viewPort.getWidth() == 0 || viewPort.getHeight() == 0) return;
        // Only fractional sizes pass. For example, width 0.5 and height 0.4 reach the overlay,
        // while width 1.2 with any height returns here.
        if (viewPort.getWidth() > 1 || viewPort.getHeight() > 1) return;

        Logs.Logger.i(String.format("unitGun onViewportChanged, viewPort:(%f, %f, %f, %f)",
                viewPort.getX(), viewPort.getY(), viewPort.getWidth(), viewPort.getHeight()));
        mPlayAreaVh.smallTransparentCover.setDistViewPort(viewPort);
        afterViewPortChanged(viewPort);
    }

    /**
     * Empty hook called after the overlay has been given a viewport that passed both checks;
     * subclasses can override it to react.
     */
    public void afterViewPortChanged(@NonNull PwModViewPort viewPort) {
    }

    /**
     * Looks every view up once by id. findViewById returns null for ids missing from the layout,
     * which is why several callers null-check dropTipLayout.
     */
    public static class GunViewHolder {
        public TextureView textureTop;
        public TextureView textureBottom;
        public TextureView textureUnitBig;
        public LinearLayout dragTipContainer;
        public LinearLayout zoomTipContainer;
        public SurfaceView surfaceUnitSmall;
        public View unitSmallBorder;

        public CenterTransparentOverlay smallTransparentCover;
        public View switchLayout;
        public AppCompatImageView switchIcon;
        public AppCompatTextView switchText;
        public IpcPlayStateView stateTop;
        public IpcPlayStateView stateBottom;
        public IpcPlayStateView stateUnitBig;
        public IpcPlayStateView stateUnitSmall;
        public FrameLayout dropTipLayout;
        public FrameLayout zoomTipLayout;

        public GunViewHolder(View view) {
            textureTop = view.findViewById(R.id.svGunTop);
            textureBottom = view.findViewById(R.id.svGunBottom);
            textureUnitBig = view.findViewById(R.id.svUnitGunBig);
            dragTipContainer = view.findViewById(R.id.lnrDragTip);
            zoomTipContainer = view.findViewById(R.id.lnrZoomTip);
            surfaceUnitSmall = view.findViewById(R.id.svUnitGunSmall);
            unitSmallBorder = view.findViewById(R.id.vUnitGunSmallBorder);
            smallTransparentCover = view.findViewById(R.id.transparentCoverForSmall);
            dropTipLayout = view.findViewById(R.id.vDropTipLayout);
            zoomTipLayout = view.findViewById(R.id.vZoomTipLayout);
            stateTop = view.findViewById(R.id.vGunTop);
            stateBottom = view.findViewById(R.id.vGunBottom);
            stateUnitBig = view.findViewById(R.id.vUnitGunBig);
            stateUnitSmall = view.findViewById(R.id.vUnitGunSmall);
            switchLayout = view.findViewById(R.id.llSwitch);
            switchIcon = view.findViewById(R.id.ivSwitch);
            switchText = view.findViewById(R.id.tvSwitch);
        }
    }

    /**
     * Assigned in initView; all later methods dereference it without checking, so they depend on
     * initView having run.
     */
    protected GunViewHolder mPlayAreaVh;

    @Override
    public void bindDeviceToSurface(PwDeviceBase deviceBase) {
        super.bindDeviceToSurface(deviceBase);
        // Unit scale type 0 is set per device after the base binding, and the views are refreshed
        // before covers are set for the current mode.
        PwSdk.PwModuleMedia.setUnitScaleType(deviceBase.getDeviceId(), 0);
        updateViewState(isSplit, isPipDisabled());
        setCoverImage(deviceBase.getDeviceId());
        this.setChnDisplayPixel();
    }

    /**
     * Split mode gives the two state views covers for channels 0 and 1. The united mode gives both
     * big and small the channel 2 cover, although the small player binds channel 3.
     */
    protected void setCoverImage(int deviceId) {
        if (isSplit) {
            mPlayAreaVh.stateTop.setCoverImage(deviceId, 0);
            mPlayAreaVh.stateBottom.setCoverImage(deviceId, 1);
        } else {
            mPlayAreaVh.stateUnitBig.setCoverImage(deviceId, 2);
            mPlayAreaVh.stateUnitSmall.setCoverImage(deviceId, 2);
        }
    }

    /**
     * Called at the end of switchPreviewMode with the device id and the new split flag.
     */
    public interface OnSwitchPreviewModeListener {
        void onSwitchPreviewMode(int deviceId, boolean isSplit);
    }

    public void setOnSwitchPreviewModeListener(OnSwitchPreviewModeListener listener) {
        mOnSwitchPreviewModeListener = listener;
    }

    /**
     * Height is the screen width scaled to 16:9 with integer division. A width of 1080 gives
     * 1080*9/16 = 607, since 607.5 is truncated. Channels 0 and 1 are both reported with that same
     * size.
     */
    void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int displayHei = dm.widthPixels * 9 / 16;
                PlayAreaLog.Logger.d("PlayAreaUnitGun [ChnDisplayPixel]"+
                        "setChnDisplayPixel - deviceId: " + PlayAreaUnitGun.this.deviceId + " displayMetrics: " + dm + " displayHei: " + displayHei);
                PwModChnDisplayPixel pixel = new PwModChnDisplayPixel();
                pixel.addChnPixel(0, dm.widthPixels, displayHei);
                pixel.addChnPixel(1, dm.widthPixels, displayHei);
                PwSdk.PwModuleDevice.setChnDisplayPixel(PlayAreaUnitGun.this.userId, PlayAreaUnitGun.this.deviceId, pixel);
            }
        });
    }

    public PlayAreaUnitGun(@NonNull Context context, ViewGroup rootLayout, PwDevice device) {
        super(context, rootLayout, device);
    }

    /**
     * Shows the drag hint at most once per user, and only in the united layout with
     * picture-in-picture enabled.
     */
    public void checkShowDragTip() {
        if (mPlayAreaVh.dropTipLayout == null) return;
        if (isSplit()) {
            return;
        }
        if (isPipDisabled()) {
            return;
        }
        int userId = AppClient.getInstance().getUserId();
        boolean postShow = BizSpConfig.isUnitGunLinkageDragTipShowed(getContext(), userId);

        Logs.Logger.d("showDragTip, postShow: %b, vDropTipLayout: %s", postShow, mPlayAreaVh.dropTipLayout);
        if (postShow) {
            return;
        }
        mPlayAreaVh.dropTipLayout.setVisibility(View.VISIBLE);
        // The shown flag is saved when the hint appears, not when it is dismissed, so a hint
        // cleared by a mode switch is not offered again.
        BizSpConfig.setUnitGunLinkageDragTipShowed(getContext(), true, userId);

        // The throttled listener only hides the hint; any later drag also hides it in
        // selectedAreaChanged.
        mPlayAreaVh.dropTipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mPlayAreaVh.dropTipLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The zoom hint also appears at most once per user. It waits while the drag hint is on screen,
     * so the two are never shown together.
     */
    private void checkShouldShowZoomTip() {
        if (isSplit()) {
            return;
        }
        if (mPlayAreaVh.dropTipLayout != null
                && mPlayAreaVh.dropTipLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        int userId = AppClient.getInstance().getUserId();
        boolean postShow = BizSpConfig.isUnitGunZoomTipShowed(getContext(), userId);

        if (postShow) {
            return;
        }
        // Unlike dropTipLayout, zoomTipLayout is used without a null check here.
        mPlayAreaVh.zoomTipLayout.setVisibility(View.VISIBLE);
        BizSpConfig.setUnitGunZoomTipShowed(getContext(), true, userId);

        // Dismissing the zoom hint leads straight into the drag hint check, so the hints appear in
        // the order zoom then drag.
        mPlayAreaVh.zoomTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayAreaVh.zoomTipLayout.setVisibility(View.GONE);
                checkShowDragTip();
            }
        });
    }

    /**
     * Called when channel 2's cover is hidden, that is, once the united stream is showing.
     */
    public void checkShowUnitTips() {
        if (isSplit()) {
            return;
        }
        checkShouldShowZoomTip();
    }

    @Override
    public boolean isSplit() {
        return isSplit;
    }

    @Override
    public void rebindPlayer() {
        // In split mode only the top and bottom players are rebound; the unit players keep
        // whatever binding they had.
        if (isSplit) {
            mPlayerTop.bindDevice(deviceId,0);
            mPlayerBottom.bindDevice(deviceId,1);
        } else {
            Logs.Logger.d("rebindPlayer in PlayAreaUnitGun, mPlayerUnitSmall.getSurfaceCode:%d, mPlayerUnitBig.getSurfaceCode:%d",
                    mPlayerUnitSmall.getSurfaceCode(), mPlayerUnitBig.getSurfaceCode());
            mPlayerUnitSmall.bindDevice(deviceId,3);
            mPlayerUnitBig.bindDevice(deviceId,2);
            // Scale type 1 and the background colour components (34 each) are applied again on
            // every rebind, not only once in initView.
            mPlayerUnitBig.setScaleType(1);
            PwSdk.PwModuleMedia.setSurfaceBgColor(mPlayerUnitBig.getSurfaceCode(), 34, 34, 34);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected View initView(Context context, ViewGroup rootLayout) {
        // Any previewMode other than 1 starts in the united layout.
        isSplit = previewMode == 1;
        PlayAreaLog.Logger.d("PlayAreaUnitGun[previewScreenMode] initView - sp, isSplit: " + isSplit);
        mPlayerTop = new PwSdkPlayerBind();
        mPlayerBottom = new PwSdkPlayerBind();
        mPlayerUnitBig = new PwSdkPlayerBind();
        mPlayerUnitSmall = new PwSdkPlayerBind();
        mPlayerUnitBig.setScaleType(1);
        // The layout is inflated without attaching, then replaces everything previously in
        // rootLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_unit_gun, rootLayout, false);
        rootLayout.removeAllViews();
        rootLayout.addView(view);
        mPlayAreaVh = new GunViewHolder(view);
        // The override first sends the zoom to this class so the zoom hint can be dismissed, then
        // keeps the base touch handling.
        PlayAreaSurfaceEventTouch surfaceEventTouch = new PlayAreaSurfaceEventTouch(mContext,
                mPlayerUnitBig, 0,this) {
            @Override
            public void onZoomEvent(View v, int distance, int startDistance, int endDistance) {
                PlayAreaUnitGun.this.onZoomEvent(distance, startDistance, endDistance);
                super.onZoomEvent(v, distance, startDistance, endDistance);
            }
        };
        mPlayAreaVh.textureUnitBig.setOnTouchListener(surfaceEventTouch);
        // Each player listens to its own surface's lifecycle. The small view is a SurfaceView, so
        // its player is registered through the holder callback instead.
        mPlayAreaVh.textureUnitBig.setSurfaceTextureListener(mPlayerUnitBig);
        mPlayAreaVh.surfaceUnitSmall.getHolder().addCallback(mPlayerUnitSmall);

        mPlayAreaVh.textureTop.setSurfaceTextureListener(mPlayerTop);
        mPlayAreaVh.textureBottom.setSurfaceTextureListener(mPlayerBottom);

        // Drags on the overlay come back here as selectedAreaChanged and dragFocusFinished calls.
        mPlayAreaVh.smallTransparentCover.setDelegate(this);

        mPlayAreaVh.stateUnitSmall.setLoadingStateGunBall();
        // The switch starts hidden. A tap flips the mode, so with isSplit true the previewMode
        // becomes 0, and otherwise 1.
        mPlayAreaVh.switchLayout.setVisibility(View.GONE);
        mPlayAreaVh.switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewMode = !isSplit ? 1 : 0;
                switchPreviewMode(previewMode);
            }
        });

        return view;
    }

    /**
     * Nothing happens at drag end, because selectedAreaChanged already moved the viewport during
     * the drag.
     */
    @Override
    public void dragFocusFinished(View v, PwModGPoint pressedPoint, PwModGPoint endPoint) {

    }

    //小变大 拖动事件分发
    @Override
    public void selectedAreaChanged(float v, float v2, float v3, float v4) {
        // The first drag clears the drag hint if it is still showing.
        if (mPlayAreaVh.dropTipLayout != null && mPlayAreaVh.dropTipLayout.getVisibility() == View.VISIBLE) {
            mPlayAreaVh.dropTipLayout.setVisibility(View.GONE);
        }
        Logs.Logger.d("selectedAreaChanged, x:%f, y:%f, width:%f, height:%f", v, v2, v3, v4);
        // Only the x and y values reach setViewPort; width and height are only logged, so a drag
        // moves the big view's region without changing its size.
        PwSdk.PwModuleMedia.setViewPort(mPlayerUnitBig.getSurfaceCode(), v, v2);
    }

    /**
     * 手指抬起时
     */
    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        sendCleanMsg();
    }


    /**
     * The argument is not read; which covers appear depends only on the mode and the
     * picture-in-picture flag.
     */
    @Override
    public void showVideoCoverByChannelId(int channelCount) {
        if (isSplit) {
            mPlayAreaVh.stateTop.setVisibility(View.VISIBLE);
            mPlayAreaVh.stateBottom.setVisibility(View.VISIBLE);
        } else {
            if (!isPipDisabled()) {
                mPlayAreaVh.stateUnitSmall.setVisibility(View.VISIBLE);
            }
            mPlayAreaVh.stateUnitBig.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideVideoCoverByChannelId(int channelCount) {
        Logs.Logger.d("hideVideoCoverByChannelId in PlayAreaUnitGun, channelId:%d", channelCount);
        super.hideVideoCoverByChannelId(channelCount);
        // The argument is treated as a channel id: 0 clears the top cover, 1 clears the bottom
        // one, and 2 clears both unit covers. Any other value only reaches the base class.
        if (channelCount == 0) {
            mPlayAreaVh.stateTop.setVisibility(View.INVISIBLE);
        } else if (channelCount == 1) {
            mPlayAreaVh.stateBottom.setVisibility(View.INVISIBLE);
        } else if (channelCount == 2) {
            mPlayAreaVh.stateUnitSmall.setVisibility(View.INVISIBLE);
            mPlayAreaVh.stateUnitBig.setVisibility(View.INVISIBLE);
            checkShowUnitTips();
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. The viewport is read again 200 ms later to refresh the overlay.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    PlayAreaUnitGun.this.onViewportChanged();
                }
            }, 200);
        }
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        // Returns the top texture whichever layout is active.
        return mPlayAreaVh.textureTop;
    }

    @Override
    public void hideDropTipLayout() {
        super.hideDropTipLayout();
        if (mPlayAreaVh.dropTipLayout != null) {
            mPlayAreaVh.dropTipLayout.setVisibility(View.GONE);
        }

    }

    public boolean isLand() {
        return false;
    }

    public void onZoomEvent(int distance, int startDistance, int endDistance) {
        // Only zooms with an absolute distance above 5 count. For example, -8 hides the zoom hint
        // and moves on to the drag hint, while 3 does nothing.
        if (Math.abs(distance) > 5 && mPlayAreaVh.zoomTipLayout != null) {
            mPlayAreaVh.zoomTipLayout.setVisibility(View.GONE);
            checkShowDragTip();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding sets all four video views GONE. Showing does not simply reverse this;
        // updateViewState shows only the views the current mode and picture-in-picture flag allow.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            mPlayAreaVh.textureTop.setVisibility(View.GONE);
            mPlayAreaVh.textureBottom.setVisibility(View.GONE);
            mPlayAreaVh.textureUnitBig.setVisibility(View.GONE);
            mPlayAreaVh.surfaceUnitSmall.setVisibility(View.GONE);
        } else {
            updateViewState(isSplit, isPipDisabled());
        }

    }

    /**
     * Video views are set GONE while state views are set INVISIBLE, so the state views keep their
     * place in the layout.
     */
    protected void updateViewState(boolean isSplit, boolean pipDisabled) {
        if (isSplit) {
            mPlayAreaVh.textureTop.setVisibility(View.VISIBLE);
            mPlayAreaVh.textureBottom.setVisibility(View.VISIBLE);
            mPlayAreaVh.stateTop.setVisibility(View.VISIBLE);
            mPlayAreaVh.stateBottom.setVisibility(View.VISIBLE);

            mPlayAreaVh.textureUnitBig.setVisibility(View.GONE);
            mPlayAreaVh.stateUnitBig.setVisibility(View.INVISIBLE);
            mPlayAreaVh.surfaceUnitSmall.setVisibility(View.GONE);
            mPlayAreaVh.stateUnitSmall.setVisibility(View.INVISIBLE);
            mPlayAreaVh.smallTransparentCover.setVisibility(View.INVISIBLE);
            mPlayAreaVh.unitSmallBorder.setVisibility(View.INVISIBLE);
        } else {
            mPlayAreaVh.textureTop.setVisibility(View.GONE);
            mPlayAreaVh.textureBottom.setVisibility(View.GONE);
            mPlayAreaVh.stateTop.setVisibility(View.INVISIBLE);
            mPlayAreaVh.stateBottom.setVisibility(View.INVISIBLE);
            mPlayAreaVh.textureUnitBig.setVisibility(View.VISIBLE);
            mPlayAreaVh.stateUnitBig.setVisibility(View.VISIBLE);
            updatePipVisibility(pipDisabled);
        }
    }

    @Override
    public void switchPreviewMode(int previewMode) {
        super.switchPreviewMode(previewMode);
        // The base class is updated before the local flag, and the layout, covers and hints follow
        // from the new value.
        this.isSplit = previewMode == 1;
        PlayAreaLog.Logger.d("PlayAreaUnitGun[previewScreenMode] switchPreviewMode - previewMode: "
                + previewMode + ", isSplit: " + isSplit);
        if (mPlayAreaVh.switchIcon != null && mPlayAreaVh.switchText != null) {
            mPlayAreaVh.switchIcon.setImageResource(isSplit ? R.drawable.vector_lens_split : R.drawable.vector_lens_union);
            mPlayAreaVh.switchText.setText(isSplit ?
                    StringUtil.ResourceStrings.getString(AppContext.getContext(), R.string.str_separate) :
                    StringUtil.ResourceStrings.getString(AppContext.getContext(), R.string.str_merge));
        }
        updateViewState(isSplit, isPipDisabled());
        setCoverImage(deviceId);
        if (mPlayAreaVh.dropTipLayout != null) {
            mPlayAreaVh.dropTipLayout.setVisibility(View.GONE);
        }
        // The stream state is announced after the views are rearranged, and the listener is told
        // last, apart from the zoom hint cleanup.
        DataRepoPlay.getInstance().notifyStreamState();
        if (mOnSwitchPreviewModeListener != null) {
            mOnSwitchPreviewModeListener.onSwitchPreviewMode(deviceId, isSplit);
        }
        // A zoom hint still on screen when entering split mode is hidden, since it belongs to the
        // united layout.
        if (isSplit() && mPlayAreaVh.zoomTipLayout.getVisibility() == View.VISIBLE) {
            mPlayAreaVh.zoomTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * All four picture-in-picture views are shown or hidden together, so the border and overlay
     * never outlive the small picture.
     */
    protected void updatePipVisibility(boolean pipDisabled) {
        if (pipDisabled) {
            mPlayAreaVh.surfaceUnitSmall.setVisibility(View.GONE);
            mPlayAreaVh.unitSmallBorder.setVisibility(View.INVISIBLE);
            mPlayAreaVh.smallTransparentCover.setVisibility(View.INVISIBLE);
            mPlayAreaVh.stateUnitSmall.setVisibility(View.INVISIBLE);
        } else {
            mPlayAreaVh.surfaceUnitSmall.setVisibility(View.VISIBLE);
            mPlayAreaVh.unitSmallBorder.setVisibility(View.VISIBLE);
            mPlayAreaVh.smallTransparentCover.setVisibility(View.VISIBLE);
            mPlayAreaVh.stateUnitSmall.setVisibility(View.VISIBLE);
        }
    }
}
