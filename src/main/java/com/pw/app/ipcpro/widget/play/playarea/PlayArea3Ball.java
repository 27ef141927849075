/*
 * Shows live video for one multi-channel device by binding each TextureView to a player bind and a
 * device channel, then drawing lens labels, cover states, PTZ link marks, direction tips and an
 * optical zoom ruler over those surfaces. Setup goes through initView, which creates the view
 * holder that nearly every other method reads, and then bindDeviceToSurface, which attaches
 * surfaces and touch handlers, calls onUpdatePreviewMode and then updateFocusZoomView. Preview
 * mode 3 pairs a main and a float surface in each of two containers, and tapping a float swaps its
 * channel with the main one. Any other mode stacks three or four single surfaces in a nested
 * scroll view. The current channels of playBind1Main and playBind2Main are the shared state that
 * labels, covers, link marks and zoom containers are read from, so every refresh runs after the
 * binding step.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log2.AppLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.display.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.VhPlay3Ball;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;

/**
 * Extends PlayArea, whose fields mContext, mDevice, mView, mDelegate and deviceId are used
 * throughout without being declared here.
 */
@SuppressLint("ViewConstructor")
public class PlayArea3Ball extends PlayArea {
    /**
     * Created in initView and left null when initView returns early; almost every method
     * dereferences it, so initView must run before any of them.
     */
    public VhPlay3Ball viewHolder;

    /**
     * The value 3 selects the paired main-plus-float layout; any other value selects the stacked
     * layout with one surface per channel.
     */
    public int previewMode = 3; // 默认预览模式
    /**
     * Only 3 and 4 are handled; in mode 3 any other count binds no channels and draws no labels.
     */
    public int lensNum;
    public int dpToPx;
    public int onePlayViewHeight;
    /**
     * Channel whose surface carries the link focus mark and the direction tip, or -1 when none is
     * linked.
     */
    public int ptzLinkBall = -1; // 云台联动的球机通道
    /**
     * Holds the value ptzLinkBall had before the last setPtzLinkageBall, and decides whether old
     * link marks must be cleared first.
     */
    public int prevPtzLinkBall = -1; // 前一次云台联动的球机通道

    /**
     * Main surface of the first container; starts on channel 0, and in 4-lens mode 3 trades
     * channels 0 and 1 with playBind1Float. Its channel also decides which container shows the
     * zoom ruler.
     */
    @NonNull
    public PwSdkPlayerBind playBind1Main = new PwSdkPlayerBind();
    @NonNull
    public PwSdkPlayerBind playBind1Float = new PwSdkPlayerBind();
    /**
     * Main surface of the second container; in mode 3 it trades channels 1 and 2 with the float
     * for 3 lenses, or 2 and 3 for 4 lenses, and in stacked mode it stays on channel 1.
     */
    @NonNull
    public PwSdkPlayerBind playBind2Main = new PwSdkPlayerBind();
    @NonNull
    public PwSdkPlayerBind playBind2Float = new PwSdkPlayerBind();
    /**
     * Used only in stacked mode, always on channel 2.
     */
    @NonNull
    public PwSdkPlayerBind playBind3Main = new PwSdkPlayerBind();
    /**
     * Used only in stacked mode when lensNum is 4, on channel 3.
     */
    @NonNull
    public PwSdkPlayerBind playBind4Main = new PwSdkPlayerBind();

    /**
     * Channel ids whose state overlay is hidden; missing keys read as false, so overlays show by
     * default. Keys are channel ids rather than view slots, so a hidden cover follows its channel
     * across swaps.
     */
    public SparseBooleanArray hiddenCoverChannels = new SparseBooleanArray(5);

    public boolean supportPhysicalZoom = false; // 是否支持光学(多镜头)变焦
    /**
     * Set once the user finishes a ruler slide, after which setMultiLensZoomValue ignores device
     * reports unless forced; nothing in this class sets it back to false.
     */
    public boolean hasSetZoomRate = false; // 是否已经设置过变焦倍率

    public PlayArea3Ball(@NonNull Context context, @NonNull ViewGroup parentView, @NonNull PwDeviceBase pwDevice, int previewMode) {
        super(context, parentView, pwDevice);

        deviceId = pwDevice.getDeviceId();
        // Read from mDevice, not from the argument, so the base constructor must already have
        // stored the device.
        lensNum = mDevice.getLensNum();
        this.previewMode = previewMode;
        supportPhysicalZoom = pwDevice.isSupportPhysicalZoom();
        // The log casts the device to PwDevice, so the argument must be a PwDevice at runtime or
        // the constructor throws ClassCastException.
        AppLog.log("[PlayArea3Ball]constructor" +
                " - dev=" + pwDevice.getMac() +
                ", lensNum=" + lensNum +
                "\n, previewMode=" + previewMode +
                "\n, isSupportPhysicalZoom=" + supportPhysicalZoom +
                "\n, ZoomType=" + ((PwDevice) pwDevice).getZoomType() +
                ", ZoomRange=" + ((PwDevice) pwDevice).getZoomRange()
        );

        dpToPx = DensityUtil.dp2px(context, 2.0F);
        // Width times 9 is computed in int, then divided by 16.0 and truncated: a 1080 px wide
        // screen gives 9720 / 16.0 = 607.5, stored as 607.
        onePlayViewHeight = (int) (ScreenUtils.getAppScreenWidth() * 9 / 16.0);
        AppLog.log("[PlayArea3Ball]constructor" +
                " - i2dpToPx=" + dpToPx +
                ", onePlayViewHeight=" + onePlayViewHeight
        );
    }

    /**
     * Picks the tip view that belongs to the surface currently showing ptzLinkBall, then sets its
     * arrow. The argument is only a fallback and is kept when no branch assigns, for example when
     * ptzLinkBall is -1. Only the chosen view changes; the other tip views keep their state.
     */
    private void setDirectionView(AppCompatImageView imageView, Integer direction) {
        AppLog.log("[PlayArea3Ball] setDirectionView() "
                        + " ptzLinkBall: " + ptzLinkBall
                        + " previewMode : " + previewMode
                        + " playBind1Main.getChannelId() : " + playBind1Main.getChannelId()
        );
        // In mode 3 a linked channel on a main surface gets the full-size tip and one on a float
        // gets the small tip. Example: 3 lenses, ptzLinkBall 2, playBind2Main on channel 1, so
        // channel 2 sits in the float and vTipPtzSmall2 is used.
        if (previewMode == 3) {
            if (lensNum == 3) {
                if (ptzLinkBall == 0) {
                    if (playBind1Main.getChannelId() == 0) {
                        imageView = viewHolder.vTipPtz;
                    }

                } else if (ptzLinkBall == 1) {
                    if (playBind2Main.getChannelId() == 1) {
                        imageView = viewHolder.vTipPtz2;
                    } else {
                        imageView = viewHolder.vTipPtzSmall2;
                    }

                } else if (ptzLinkBall == 2) {
                    if (playBind2Main.getChannelId() == 2) {
                        imageView = viewHolder.vTipPtz2;
                    } else {
                        imageView = viewHolder.vTipPtzSmall2;
                    }
                }

            } else {
                // Four-lens pairing: channels 0 and 1 share the first container and channel 2 is
                // in the second; channel 3 has no branch and keeps the fallback view.
                if (ptzLinkBall == 0) {
                    if (playBind1Main.getChannelId() == 0) {
                        imageView = viewHolder.vTipPtz;
                    } else {
                        imageView = viewHolder.vTipPtzSmall1;
                    }

                } else if (ptzLinkBall == 1) {
                    if (playBind1Main.getChannelId() == 1) {
                        imageView = viewHolder.vTipPtz;
                    } else {
                        imageView = viewHolder.vTipPtzSmall1;
                    }

                } else if (ptzLinkBall == 2) {
                    if (playBind2Main.getChannelId() == 2) {
                        imageView = viewHolder.vTipPtz2;
                    } else {
                        imageView = viewHolder.vTipPtzSmall2;
                    }
                }

            }

        } else {
            // Stacked mode has one tip per surface, and the surface index equals the channel, 0 to
            // 3.
            if (ptzLinkBall == 0) {
                imageView = viewHolder.vTipPtz;

            } else if (ptzLinkBall == 1) {
                imageView = viewHolder.vTipPtz2;

            } else if (ptzLinkBall == 2) {
                imageView = viewHolder.vTipPtz3;

            } else if (ptzLinkBall == 3) {
                imageView = viewHolder.vTipPtz4;

            }
        }
        // Only a holder field that is still null can reach this; a null view is logged and
        // skipped.
        if (imageView == null) {
            AppLog.log("[PlayArea3Ball] setDirectionView vTipPtz == null"
                    + " ptzLinkBall: " + ptzLinkBall
            );
            return;
        }

        // 方向以角度表示
        switch (direction) {
            // Angles map as 45 to down, 270 to left, 90 to right and 135 to up; any other value,
            // such as 0 or 180, hides the tip. The switch unboxes the Integer, so direction must
            // not be null.
            case 45: {
                imageView.setImageResource(R.drawable.vector_ptz_down_tip);
                imageView.setVisibility(View.VISIBLE);
                break;
            }

            case 270: {
                imageView.setImageResource(R.drawable.vector_ptz_left_tip);
                imageView.setVisibility(View.VISIBLE);
                break;
            }

            case 90: {
                imageView.setImageResource(R.drawable.vector_ptz_right_tip);
                imageView.setVisibility(View.VISIBLE);
                break;
            }

            case 135: {
                imageView.setImageResource(R.drawable.vector_ptz_up_tip);
                imageView.setVisibility(View.VISIBLE);
                break;
            }

            default:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Wires one ruler's callbacks: nested scrolling is turned off while a finger drags the ruler,
     * the final zoom goes to the delegate, and every value change is echoed in the tip texts.
     */
    private void setZoomViewClickEvent(FocusZoomView zoomView,
                                       AppCompatTextView zoomText) {
        zoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onHandDownSlide() {
                AppLog.log("[PlayArea3Ball] [FocusZoomView] onHandDownSlide");
                // Turned off on hand-down and back on at hand-up, so scrolling is off only for the
                // length of the drag.
                setNestedScrollEnable(false);
            }

            @Override
            public void onHandUpSlideZoom(boolean zoomRulerExpand, int zoom) {
                AppLog.log("[PlayArea3Ball] [FocusZoomView] onHandUpZoom"
                        + " - isChange: " + zoomRulerExpand
                        + " zoomVal: " + zoom
                );

                setNestedScrollEnable(true);
                // 设备多镜头变焦回调
                if (zoomRulerExpand) {
                    // Only a release with the ruler expanded counts as a user zoom; the flag stops
                    // later device reports from overwriting it. The surface code always comes from
                    // playBind1Main, whichever channel it currently shows, and nothing is sent
                    // when no delegate is set.
                    hasSetZoomRate = true;
                    PlayAreaDelegate delegate = mDelegate;
                    if (delegate != null) {
                        delegate.onMultiLensZoomChanged(deviceId, zoom,
                                playBind1Main.getSurfaceCode()
                        );
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoom) {
                AppLog.log("[PlayArea3Ball] [FocusZoomView] onSlidingZoomChange"
                        + " - zoomVal: " + zoom
                );

                // The hide is scheduled only when the text becomes visible, so during a long slide
                // it disappears 1000 ms after the first change, not the last; later changes only
                // replace the text.
                if (zoomText.getVisibility() != View.VISIBLE) {
                    zoomText.setVisibility(View.VISIBLE);
                    zoomText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            zoomText.setVisibility(View.GONE);
                        }
                    }, 1000L);
                }
                zoomText.setText(PwMultiLensZoom.toDisplayZoomValue(zoom) + "x");

                // The second container's tip text is kept in step even though only the first
                // container's ruler reports here.
                viewHolder.vPlay2FocusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoom) + "x");
            }

            @Override
            public void onZoomRulerStateChange(boolean expand) {
                AppLog.log("[PlayArea3Ball] [FocusZoomView] onZoomRulerStateChange"
                        + " - isExpand: " + expand
                );

                // Expanding or folding the ruler hides the floating value text right away.
                zoomText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the touch handler for one surface and its player bind. Single and double taps both
     * call onSwitchPlayViewChn for that surface, and a single tap on the first main view also
     * folds the zoom ruler when physical zoom is supported.
     */
    @NonNull
    public PlayAreaSurfaceEventTouch createSurfaceTouchListener(@NonNull TextureView textureView,
                                                                @NonNull PwSdkPlayerBind playerBind) {
        return new PlayAreaSurfaceEventTouch(mContext, playerBind,
                new PlayAreaSurfaceEventTouchDelegate() {
                    @Override
                    public void onSingleClickTap(View v, MotionEvent e) {
                        onSwitchPlayViewChn(textureView);

                        if (textureView.equals(viewHolder.vPlay1MainView)) {
                            if (supportPhysicalZoom) {
                                viewHolder.vPlay1FocusZoomView.foldZoomRuler();
                            }
                        }
                    }

                    @Override
                    public void onDoubleTap(View v, MotionEvent e) {
                        onSwitchPlayViewChn(textureView);
                    }

                    @Override
                    public void onUpdateZoomTimes(int oldPercent, float curPercent) {
                    }
                }) {
            // Both float surfaces drop pinch-zoom events; every other surface passes them to the
            // base handler with the same arguments.
            @Override
            public void onZoomEvent(View v, int curPercent, int x, int y) {
                // 画中画小窗不响应缩放
                if (textureView.equals(viewHolder.vPlay1FloatView)
                        || textureView.equals(viewHolder.vPlay2FloatView)) {
                    return;
                }
                super.onZoomEvent(v, curPercent, x, y);
            }
        };
    }

    /**
     * Puts the ruler container beside the first container when playBind1Main shows channel 0,
     * otherwise beside the second, and hides both when physical zoom is unsupported. Returns early
     * without touching views when there is no device.
     */
    public void updateFocusZoomView() {
        if (mDevice == null) return;
        AppLog.log("[PlayArea3Ball]setFocusZoomView"
                + " - isSupportPhysicalZoom: " + supportPhysicalZoom
                + "\n, ZoomType: " + ((PwDevice) mDevice).getZoomType()
                + "\n, ZoomRange: " + ((PwDevice) mDevice).getZoomRange()
        );
        if (playBind1Main.getChannelId() == 0) {
            viewHolder.vPlay1FocusZoomContainer.setVisibility(supportPhysicalZoom ? View.VISIBLE : View.GONE);
            viewHolder.vPlay2FocusZoomContainer.setVisibility(View.GONE);
        } else {
            viewHolder.vPlay2FocusZoomContainer.setVisibility(supportPhysicalZoom ? View.VISIBLE : View.GONE);
            viewHolder.vPlay1FocusZoomContainer.setVisibility(View.GONE);
        }

        // 设置焦距变倍
        if (supportPhysicalZoom) {
            // 设置变焦模式
            if (mDevice.isSupportTwentyPhysicZoom()) {
                // A device that reports twenty-times physical zoom gets TripleLensZoomMax20; every
                // other device with physical zoom gets DoubleLensZoomMax10.
                viewHolder.vPlay1FocusZoomView.setLensZoomMode(
                        FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20
                );
            } else {
                viewHolder.vPlay1FocusZoomView.setLensZoomMode(
                        FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10
                );
            }

            // Only the first container's ruler gets a zoom mode and a listener; the second
            // container only ever has its tip text written.
            setZoomViewClickEvent(viewHolder.vPlay1FocusZoomView, viewHolder.vPlay1FocusZoomTipText);
            viewHolder.vPlay1FocusZoomView.foldZoomRuler();
        }
    }

    /**
     * Sets the default channel for each surface in use. Mode 3 with 4 lenses gives 1Main=0,
     * 1Float=1, 2Main=2, 2Float=3; with 3 lenses the first float is left out and 2Main=1,
     * 2Float=2. Because it rebinds from scratch, any channels swapped earlier by taps go back to
     * these defaults.
     */
    public void bindSurfaceListeners() {
        if (previewMode == 3) {
            if (lensNum == 3) {
                viewHolder.vPlay1MainView.setSurfaceTextureListener(playBind1Main);
                playBind1Main.bindDevice(deviceId, 0);
                playBind1Main.setScaleType(1);
                viewHolder.vPlay2MainView.setSurfaceTextureListener(playBind2Main);
                playBind2Main.bindDevice(deviceId, 1);
                playBind2Main.setScaleType(1);
                viewHolder.vPlay2FloatView.setSurfaceTextureListener(playBind2Float);
                playBind2Float.bindDevice(deviceId, 2);
                playBind2Float.setScaleType(1);

            } else if (lensNum == 4) {
                viewHolder.vPlay1MainView.setSurfaceTextureListener(playBind1Main);
                playBind1Main.bindDevice(deviceId, 0);
                playBind1Main.setScaleType(1);
                viewHolder.vPlay1FloatView.setSurfaceTextureListener(playBind1Float);
                playBind1Float.bindDevice(deviceId, 1);
                playBind1Float.setScaleType(1);

                viewHolder.vPlay2MainView.setSurfaceTextureListener(playBind2Main);
                playBind2Main.bindDevice(deviceId, 2);
                playBind2Main.setScaleType(1);
                viewHolder.vPlay2FloatView.setSurfaceTextureListener(playBind2Float);
                playBind2Float.bindDevice(deviceId, 3);
                playBind2Float.setScaleType(1);
            }

        } else {
            // Stacked mode binds channels 0, 1 and 2 in order, and channel 3 only for four lenses.
            viewHolder.vPlay1MainView.setSurfaceTextureListener(playBind1Main);
            playBind1Main.bindDevice(deviceId, 0);
            playBind1Main.setScaleType(1);
            viewHolder.vPlay2MainView.setSurfaceTextureListener(playBind2Main);
            playBind2Main.bindDevice(deviceId, 1);
            playBind2Main.setScaleType(1);
            viewHolder.vPlay3MainView.setSurfaceTextureListener(playBind3Main);
            playBind3Main.bindDevice(deviceId, 2);
            playBind3Main.setScaleType(1);

            if (lensNum == 4) {
                viewHolder.vPlay4MainView.setSurfaceTextureListener(playBind4Main);
                playBind4Main.bindDevice(deviceId, 3);
                playBind4Main.setScaleType(1);
            }
        }
    }

    /**
     * Each state overlay gets the cover of the channel its surface shows now, so after a swap the
     * main and float overlays trade covers. Run it after any change to the binds.
     */
    public void updateCoverImages() {
        if (previewMode == 3) {
            if (lensNum == 3) {
                viewHolder.vPlay1MainState.setCoverImage(deviceId, 0);
                // With 3 lenses the first main view is fixed on channel 0, so only the second
                // container's pair depends on the swap.
                if (playBind2Main.getChannelId() == 1) {
                    viewHolder.vPlay2MainState.setCoverImage(deviceId, 1);
                    viewHolder.vPlay2FloatState.setCoverImage(deviceId, 2);
                } else {
                    viewHolder.vPlay2MainState.setCoverImage(deviceId, 2);
                    viewHolder.vPlay2FloatState.setCoverImage(deviceId, 1);
                }

            } else if (lensNum == 4) {
                if (playBind1Main.getChannelId() == 0) {
                    viewHolder.vPlay1MainState.setCoverImage(deviceId, 0);
                    viewHolder.vPlay1FloatState.setCoverImage(deviceId, 1);
                } else {
                    viewHolder.vPlay1MainState.setCoverImage(deviceId, 1);
                    viewHolder.vPlay1FloatState.setCoverImage(deviceId, 0);
                }

                if (playBind2Main.getChannelId() == 2) {
                    viewHolder.vPlay2MainState.setCoverImage(deviceId, 2);
                    viewHolder.vPlay2FloatState.setCoverImage(deviceId, 3);
                } else {
                    viewHolder.vPlay2MainState.setCoverImage(deviceId, 3);
                    viewHolder.vPlay2FloatState.setCoverImage(deviceId, 2);
                }
            }

        } else {
            viewHolder.vPlay1MainState.setCoverImage(deviceId, 0);
            viewHolder.vPlay2MainState.setCoverImage(deviceId, 1);
            viewHolder.vPlay3MainState.setCoverImage(deviceId, 2);

            if (lensNum == 4) {
                viewHolder.vPlay4MainState.setCoverImage(deviceId, 3);
            }
        }
    }

    /**
     * Each overlay is hidden exactly when its current channel is in hiddenCoverChannels. Example:
     * 3 lenses after a swap (2Main=2, 2Float=1); hiding channel 1 hides the float overlay and
     * leaves the main one showing.
     */
    public void updateStateVisibility() {
        if (previewMode == 3) {
            if (lensNum == 3) {
                viewHolder.vPlay1MainState.setVisibility(hiddenCoverChannels.get(0) ? View.GONE : View.VISIBLE);
                if (playBind2Main.getChannelId() == 1) {
                    viewHolder.vPlay2MainState.setVisibility(hiddenCoverChannels.get(1) ? View.GONE : View.VISIBLE);
                    viewHolder.vPlay2FloatState.setVisibility(hiddenCoverChannels.get(2) ? View.GONE : View.VISIBLE);
                } else {
                    viewHolder.vPlay2MainState.setVisibility(hiddenCoverChannels.get(2) ? View.GONE : View.VISIBLE);
                    viewHolder.vPlay2FloatState.setVisibility(hiddenCoverChannels.get(1) ? View.GONE : View.VISIBLE);
                }

            } else if (lensNum == 4) {
                if (playBind1Main.getChannelId() == 0) {
                    viewHolder.vPlay1MainState.setVisibility(hiddenCoverChannels.get(0) ? View.GONE : View.VISIBLE);
                    viewHolder.vPlay1FloatState.setVisibility(hiddenCoverChannels.get(1) ? View.GONE : View.VISIBLE);
                } else {
                    viewHolder.vPlay1MainState.setVisibility(hiddenCoverChannels.get(1) ? View.GONE : View.VISIBLE);
                    viewHolder.vPlay1FloatState.setVisibility(hiddenCoverChannels.get(0) ? View.GONE : View.VISIBLE);
                }

                if (playBind2Main.getChannelId() == 2) {
                    viewHolder.vPlay2MainState.setVisibility(hiddenCoverChannels.get(2) ? View.GONE : View.VISIBLE);
                    viewHolder.vPlay2FloatState.setVisibility(hiddenCoverChannels.get(3) ? View.GONE : View.VISIBLE);
                } else {
                    viewHolder.vPlay2MainState.setVisibility(hiddenCoverChannels.get(3) ? View.GONE : View.VISIBLE);
                    viewHolder.vPlay2FloatState.setVisibility(hiddenCoverChannels.get(2) ? View.GONE : View.VISIBLE);
                }
            }

        } else {
            viewHolder.vPlay1MainState.setVisibility(hiddenCoverChannels.get(0) ? View.GONE : View.VISIBLE);
            viewHolder.vPlay2MainState.setVisibility(hiddenCoverChannels.get(1) ? View.GONE : View.VISIBLE);
            viewHolder.vPlay3MainState.setVisibility(hiddenCoverChannels.get(2) ? View.GONE : View.VISIBLE);

            if (lensNum == 4) {
                viewHolder.vPlay4MainState.setVisibility(hiddenCoverChannels.get(3) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Sets which containers are visible and labels each surface with its channel plus one, using
     * the gun drawable for channel 3 and the ball drawable for all others. Mode 3 hides the third
     * and fourth containers, and also the first float for 3 lenses.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void updatePlayViewGuides() {
        AppLog.log("[PlayArea3Ball]updatePlayView"
                + " - previewMode=" + previewMode
        );

        if (previewMode == 3) {
            viewHolder.vPlay3Container.setVisibility(View.GONE);
            viewHolder.vPlay4Container.setVisibility(View.GONE);

            if (lensNum == 3) {
                viewHolder.vPlay1FloatContainer.setVisibility(View.GONE);
                viewHolder.vPlay2FloatContainer.setVisibility(View.VISIBLE);

                viewHolder.vPlay1MainLenGuide.setText("1");
                viewHolder.vPlay1MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                if (playBind2Main.getChannelId() == 1) {
                    viewHolder.vPlay2MainLenGuide.setText("2");
                    viewHolder.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                    viewHolder.vPlay2FloatLenGuide.setText("3");
                    viewHolder.vPlay2FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    viewHolder.vPlay2MainLenGuide.setText("3");
                    viewHolder.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                    viewHolder.vPlay2FloatLenGuide.setText("2");
                    viewHolder.vPlay2FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                }

            } else if (lensNum == 4) {
                viewHolder.vPlay1FloatContainer.setVisibility(View.VISIBLE);
                viewHolder.vPlay2FloatContainer.setVisibility(View.VISIBLE);
                if (playBind1Main.getChannelId() == 0) {
                    viewHolder.vPlay1MainLenGuide.setText("1");
                    viewHolder.vPlay1MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                    viewHolder.vPlay1FloatLenGuide.setText("2");
                    viewHolder.vPlay1FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    viewHolder.vPlay1MainLenGuide.setText("2");
                    viewHolder.vPlay1MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                    viewHolder.vPlay1FloatLenGuide.setText("1");
                    viewHolder.vPlay1FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                }

                // Label and drawable both follow the channel: when channel 3 is on the main view
                // it shows "4" with the gun drawable, and the float shows "3" with the ball
                // drawable.
                if (playBind2Main.getChannelId() == 2) {
                    viewHolder.vPlay2MainLenGuide.setText("3");
                    viewHolder.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                    viewHolder.vPlay2FloatLenGuide.setText("4");
                    viewHolder.vPlay2FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                } else {
                    viewHolder.vPlay2MainLenGuide.setText("4");
                    viewHolder.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                    viewHolder.vPlay2FloatLenGuide.setText("3");
                    viewHolder.vPlay2FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                }
            }

        } else {
            // Stacked mode hides both floats, always shows the third container, and shows the
            // fourth only for four lenses.
            viewHolder.vPlay1FloatContainer.setVisibility(View.GONE);
            viewHolder.vPlay2FloatContainer.setVisibility(View.GONE);
            viewHolder.vPlay3Container.setVisibility(View.VISIBLE);
            viewHolder.vPlay4Container.setVisibility(lensNum == 4 ? View.VISIBLE : View.GONE);

            viewHolder.vPlay1MainLenGuide.setText("1");
            viewHolder.vPlay1MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
            viewHolder.vPlay2MainLenGuide.setText("2");
            viewHolder.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
            viewHolder.vPlay3MainLenGuide.setText("3");
            viewHolder.vPlay3MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
            if (lensNum == 4) {
                viewHolder.vPlay4MainLenGuide.setText("4");
                viewHolder.vPlay4MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
            }
        }
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDevice) {
        AppLog.log("[PlayArea3Ball]bindDeviceToSurface call");
        // A null device leaves every surface and handler as it was.
        if (pwDevice == null) {
            return;
        }

        // Attaches all six surfaces first; onUpdatePreviewMode then binds channels for the ones in
        // use, and updateFocusZoomView runs last because it reads the channel just bound to
        // playBind1Main.
        setPlaySurface();
        setPlayEvent();
        onUpdatePreviewMode();
        updateFocusZoomView();
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        AppLog.log("[PlayArea3Ball] hideVideoCoverByChannelId" +
                " channelId: " + channelId
        );
        // Records the channel, not the view, so the overlay stays hidden if that channel later
        // moves to another surface.
        hiddenCoverChannels.put(channelId, true);
        updateStateVisibility();
    }

    @Override
    public View initView(Context context, ViewGroup parentView) {
        AppLog.log("[PlayArea3Ball] initView call");

        // Without a context nothing is inflated and the existing view, possibly null, is returned.
        if (mContext == null) {
            AppLog.log("[PlayArea3Ball] initView mContext is null");
            return mView;
        }

        mView = LayoutInflater.from(context).inflate(R.layout.layout_play_3_ball,
                parentView, false);
        // Clearing the parent first leaves this layout as its only child, even when initView runs
        // more than once.
        parentView.removeAllViews();
        parentView.addView(mView);

        // The layout is already attached here, but with no device the view holder is never
        // created.
        if (mDevice == null) {
            AppLog.log("[PlayArea3Ball] initView pwDevice is null");
            return mView;
        }
        viewHolder = new VhPlay3Ball(mView);

        return mView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLog.log("[PlayArea3Ball] onDetachedFromWindow call");
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void onSwitchPlayViewChn(@NonNull TextureView curTextureView) {
        if (previewMode == 3) {
            if (lensNum == 3) {
                if (curTextureView.equals(viewHolder.vPlay2FloatView)) {
                    if (playBind2Main.getChannelId() == 1) {
                        playBind2Main.bindDevice(deviceId, 2);
                        playBind2Float.bindDevice(deviceId, 1);
                        viewHolder.vPlay2MainLenGuide.setText("3");
                        viewHolder.vPlay2FloatLenGuide.setText("2");

                    } else {
                        playBind2Main.bindDevice(deviceId, 1);
                        playBind2Float.bindDevice(deviceId, 2);
                        viewHolder.vPlay2MainLenGuide.setText("2");
                        viewHolder.vPlay2FloatLenGuide.setText("3");
                    }

                    // Both surfaces now show different channels, so their old zoom would carry
                    // over to the wrong picture unless it is reset.
                    playBind2Main.resetZoom();
                    playBind2Float.resetZoom();
                }

            } else if (lensNum == 4) {
                if (curTextureView.equals(viewHolder.vPlay1FloatView)) {
                    if (playBind1Main.getChannelId() == 0) {
                        playBind1Main.bindDevice(deviceId, 1);
                        playBind1Float.bindDevice(deviceId, 0);
                        viewHolder.vPlay1MainLenGuide.setText("2");
                        viewHolder.vPlay1FloatLenGuide.setText("1");
                    } else {
                        playBind1Main.bindDevice(deviceId, 0);
                        playBind1Float.bindDevice(deviceId, 1);
                        viewHolder.vPlay1MainLenGuide.setText("1");
                        viewHolder.vPlay1FloatLenGuide.setText("2");
                    }
                    // Decided after the rebind, so the ruler container moves with channel 0: on
                    // the first container while channel 0 is on its main view, on the second
                    // otherwise.
                    if (playBind1Main.getChannelId() == 0) {
                        viewHolder.vPlay1FocusZoomContainer.setVisibility(supportPhysicalZoom ? View.VISIBLE : View.GONE);
                        viewHolder.vPlay2FocusZoomContainer.setVisibility(View.GONE);
                    } else {
                        viewHolder.vPlay2FocusZoomContainer.setVisibility(supportPhysicalZoom ? View.VISIBLE : View.GONE);
                        viewHolder.vPlay1FocusZoomContainer.setVisibility(View.GONE);
                    }

                    playBind1Main.resetZoom();
                    playBind1Float.resetZoom();

                } else if (curTextureView.equals(viewHolder.vPlay2FloatView)) {
                    if (playBind2Main.getChannelId() == 2) {
                        playBind2Main.bindDevice(deviceId, 3);
                        playBind2Float.bindDevice(deviceId, 2);
                        viewHolder.vPlay2MainLenGuide.setText("4");
                        viewHolder.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                        viewHolder.vPlay2FloatLenGuide.setText("3");
                        viewHolder.vPlay2FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                    } else {
                        playBind2Main.bindDevice(deviceId, 2);
                        playBind2Float.bindDevice(deviceId, 3);
                        viewHolder.vPlay2MainLenGuide.setText("3");
                        viewHolder.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                        viewHolder.vPlay2FloatLenGuide.setText("4");
                        viewHolder.vPlay2FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                    }

                    playBind2Main.resetZoom();
                    playBind2Float.resetZoom();
                }
            }

            // Run after every rebind in mode 3, because overlays and covers are keyed to the
            // channels the binds now hold.
            updateStateVisibility();
            updateCoverImages();

            // Link marks are redrawn only when a link channel is set, since their position may
            // have moved with the swap.
            if (ptzLinkBall > -1) {
                onUpdatePtzLinBall();
            }
        }
    }

    /**
     * Binding comes first because the label, overlay, cover and link-mark steps all read the
     * binds' current channels. It also resets any tap swaps back to the default channels.
     */
    public void onUpdatePreviewMode() {
        bindSurfaceListeners();
        updatePlayViewGuides();
        updateStateVisibility();
        updateCoverImages();
        onUpdatePtzLinBall();
    }

    /**
     * Redraws the link focus mark for ptzLinkBall, clearing old marks first when needed; in
     * stacked mode it also scrolls so the linked surface comes into view.
     */
    public void onUpdatePtzLinBall() {
        AppLog.log("[PlayArea3Ball]onUpdatePtzLinBall"
                + " - previewMode=" + previewMode
                + "\n, prev=" + prevPtzLinkBall
                + ", cur=" + ptzLinkBall
        );
        if (previewMode == 3) {
            // Clears when a channel was linked before, or when a new channel differs from the old
            // one. Example: prev -1 and cur -1 clears nothing; prev -1 and cur 2 clears; prev 1
            // and cur -1 clears, and nothing is marked afterwards.
            if (prevPtzLinkBall > -1
                    || (ptzLinkBall != prevPtzLinkBall && ptzLinkBall != -1)) {
                viewHolder.vPlay1MainPtzLinkFocus.setVisibility(View.GONE);
                viewHolder.vPlay1FloatPtzLinkFocus.setVisibility(View.GONE);
                viewHolder.vPlay2MainPtzLinkFocus.setVisibility(View.GONE);
                viewHolder.vPlay2FloatPtzLinkFocus.setVisibility(View.GONE);
            }
            // This first ladder chooses main or float by the current channels of playBind1Main and
            // playBind2Main; the lens-count ladder below can then set further marks for the same
            // link.
            if (ptzLinkBall == 0) {
                if (playBind1Main.getChannelId() == 0) {
                    viewHolder.vPlay1MainPtzLinkFocus.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vPlay1FloatPtzLinkFocus.setVisibility(View.VISIBLE);
                }

            } else if (ptzLinkBall == 1) {
                if (playBind1Main.getChannelId() == 1) {
                    viewHolder.vPlay1MainPtzLinkFocus.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vPlay1FloatPtzLinkFocus.setVisibility(View.VISIBLE);
                }

            } else if (ptzLinkBall == 2) {
                if (playBind2Main.getChannelId() == 2) {
                    viewHolder.vPlay2MainPtzLinkFocus.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vPlay2FloatPtzLinkFocus.setVisibility(View.VISIBLE);
                }
            }
            if (lensNum == 3) {
                // With 3 lenses the first container has no float, so a link to channel 0 always
                // marks its main view.
                if (ptzLinkBall == 0) {
                    viewHolder.vPlay1MainPtzLinkFocus.setVisibility(View.VISIBLE);

                } else if (ptzLinkBall == 1) {
                    if (playBind2Main.getChannelId() == 1) {
                        viewHolder.vPlay2MainPtzLinkFocus.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.vPlay2FloatPtzLinkFocus.setVisibility(View.VISIBLE);
                    }
                } else if (ptzLinkBall == 2) {
                    if (playBind2Main.getChannelId() == 2) {
                        viewHolder.vPlay2MainPtzLinkFocus.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.vPlay2FloatPtzLinkFocus.setVisibility(View.VISIBLE);
                    }
                }

            } else if (lensNum == 4) {
                if (ptzLinkBall == 0) {
                    if (playBind1Main.getChannelId() == 0) {
                        viewHolder.vPlay1MainPtzLinkFocus.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.vPlay1FloatPtzLinkFocus.setVisibility(View.VISIBLE);
                    }

                } else if (ptzLinkBall == 1) {
                    if (playBind1Main.getChannelId() == 1) {
                        viewHolder.vPlay1MainPtzLinkFocus.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.vPlay1FloatPtzLinkFocus.setVisibility(View.VISIBLE);
                    }
                } else if (ptzLinkBall == 2) {
                    if (playBind2Main.getChannelId() == 2) {
                        viewHolder.vPlay2MainPtzLinkFocus.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.vPlay2FloatPtzLinkFocus.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            if (prevPtzLinkBall > -1
                    || (ptzLinkBall != prevPtzLinkBall && ptzLinkBall != -1)) {
                viewHolder.vPlay1MainPtzLinkFocus.setVisibility(View.GONE);
                viewHolder.vPlay2MainPtzLinkFocus.setVisibility(View.GONE);
                viewHolder.vPlay3MainPtzLinkFocus.setVisibility(View.GONE);
                viewHolder.vPlay4MainPtzLinkFocus.setVisibility(View.GONE);
            }

            // Channel 0 is the top surface, so a list scrolled away from the top is smoothly
            // scrolled back to 0.
            if (ptzLinkBall == 0) {
                viewHolder.vPlay1MainPtzLinkFocus.setVisibility(View.VISIBLE);
                // 自动滚动
                int curScrollY = viewHolder.vNestedScrollView.getScrollY();
                AppLog.log("[PlayArea3Ball]onUpdatePtzLinBall"
                        + " - curScrollY=" + curScrollY
                );
                if (Math.abs(curScrollY) > 0) {
                    viewHolder.vNestedScrollView.smoothScrollTo(0, 0);
                }

            } else if (ptzLinkBall == 1) {
                viewHolder.vPlay2MainPtzLinkFocus.setVisibility(View.VISIBLE);

            } else if (ptzLinkBall == 2) {
                viewHolder.vPlay3MainPtzLinkFocus.setVisibility(View.VISIBLE);
                // 自动滚动
                int scrollMax = viewHolder.vNestedScrollView.getChildAt(0).getHeight()
                        - viewHolder.vNestedScrollView.getHeight();
                if (scrollMax > 0) {
                    viewHolder.vNestedScrollView.smoothScrollTo(0, scrollMax);
                }

            } else if (ptzLinkBall == 3) {
                viewHolder.vPlay4MainPtzLinkFocus.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void rebindPlayer() {
        AppLog.log("[PlayArea3Ball]rebindPlayer call");
        // Goes back through the whole preview refresh, which also restores the default channels
        // undone by earlier taps.
        onUpdatePreviewMode();
    }

    @Override
    public void resetZoom() {
        AppLog.log("[PlayArea3Ball] resetZoom call");
        // Resets all six binds whatever the mode, including ones not bound in the current layout.
        playBind1Main.resetZoom();
        playBind1Float.resetZoom();
        playBind2Main.resetZoom();
        playBind2Float.resetZoom();
        playBind3Main.resetZoom();
        playBind4Main.resetZoom();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setMultiLensZoomValue(int zoom, boolean force) {
        AppLog.log("[PlayArea3Ball][FocusZoomView]setMultiLensZoomValue"
                + " - zoomValue: " + zoom
                + " force: " + force
                + "\n hasSetZoomRate: " + hasSetZoomRate
        );
        if (supportPhysicalZoom) {
            if ((!hasSetZoomRate || force) && zoom > 0) {
                // The ruler and its tip are only moved while the first container is showing; the
                // second container's tip text is written in either case.
                if (viewHolder.vPlay1FocusZoomContainer.getVisibility() == View.VISIBLE) {
                    viewHolder.vPlay1FocusZoomView.setZoomValue(zoom);
                    viewHolder.vPlay1FocusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoom) + "x");
                }
                viewHolder.vPlay2FocusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoom) + "x");
            }
        }
    }

    public void setNestedScrollEnable(boolean isEnable) {
        // The flag is passed inverted: disabling scroll sets intercept to true and enabling it
        // sets intercept to false.
        viewHolder.vNestedScrollView.setInterceptTouchEvent(!isEnable);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setPlayEvent() {
        // Handlers go on all six surfaces in every mode; views that are hidden or unbound just
        // never receive taps.
        viewHolder.vPlay1MainView.setOnTouchListener(
                createSurfaceTouchListener(viewHolder.vPlay1MainView, playBind1Main));
        viewHolder.vPlay1FloatView.setOnTouchListener(
                createSurfaceTouchListener(viewHolder.vPlay1FloatView, playBind1Float));
        viewHolder.vPlay2MainView.setOnTouchListener(
                createSurfaceTouchListener(viewHolder.vPlay2MainView, playBind2Main));
        viewHolder.vPlay2FloatView.setOnTouchListener(
                createSurfaceTouchListener(viewHolder.vPlay2FloatView, playBind2Float));
        viewHolder.vPlay3MainView.setOnTouchListener(
                createSurfaceTouchListener(viewHolder.vPlay3MainView, playBind3Main));
        viewHolder.vPlay4MainView.setOnTouchListener(
                createSurfaceTouchListener(viewHolder.vPlay4MainView, playBind4Main));
    }

    public void setPlaySurface() {
        // Attaches every bind to its view with no channel set; channels are assigned later in
        // bindSurfaceListeners.
        viewHolder.vPlay1MainView.setSurfaceTextureListener(playBind1Main);
        viewHolder.vPlay1FloatView.setSurfaceTextureListener(playBind1Float);
        viewHolder.vPlay2MainView.setSurfaceTextureListener(playBind2Main);
        viewHolder.vPlay2FloatView.setSurfaceTextureListener(playBind2Float);
        viewHolder.vPlay3MainView.setSurfaceTextureListener(playBind3Main);
        viewHolder.vPlay4MainView.setSurfaceTextureListener(playBind4Main);
    }

    @Override
    public void setPtzDirection(Integer direction) {
        super.setPtzDirection(direction);
        // vTipPtz is passed only as the fallback when setDirectionView cannot work out which tip
        // the linked channel uses.
        setDirectionView(viewHolder.vTipPtz, direction);
    }


    public void setPtzLinkageBall(int selectedChn) {
        AppLog.log("[PlayArea3Ball]setPtzLinkageBall"
                + " - ballChn=" + selectedChn
                + "\n, prev=" + prevPtzLinkBall
                + ", cur=" + ptzLinkBall
        );
        // The old value has to be saved before it is overwritten, because onUpdatePtzLinBall uses
        // both values to decide whether to clear. Selecting the same linked channel twice still
        // clears and redraws, since prev is then above -1.
        prevPtzLinkBall = ptzLinkBall;
        this.ptzLinkBall = selectedChn;
        onUpdatePtzLinBall();
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        AppLog.log("[PlayArea3Ball] showVideoCoverByChannelId" +
                " channelId: " + channelId);
        // Clears every hidden channel, not only channelId, so all overlays come back together.
        hiddenCoverChannels.clear();
        updateStateVisibility();
    }

    @Override
    public void switchPreviewMode(int selectedMode) {
        super.switchPreviewMode(selectedMode);
        AppLog.log("[PlayArea3Ball]switchPreviewMode"
                + " - mode=" + selectedMode
        );
        // Stored before the refresh, since every step of onUpdatePreviewMode branches on
        // previewMode. The zoom ruler's placement is not recomputed here.
        previewMode = selectedMode;

        onUpdatePreviewMode();
    }
}
