/*
 * Drives playback of a multi-lens device across six TextureViews from VhPlay3Ball, each drawn by
 * its own PwSdkPlayerBind. The layout mode (scaleType) and the lens count choose which channel
 * each player shows. In mode 3, main and float views are paired: with three lenses, pair one shows
 * channel 0 alone and pair two shows 1 and 2; with four lenses, pair one shows 0 and 1 and pair
 * two shows 2 and 3. Any other mode gives channels 0 to 2, plus 3 for four lenses, a view each.
 * refreshViews rebinds channels first, then redraws labels, state overlays and covers, which read
 * the bound channel ids back from the players. Tapping a float view swaps its pair, and first
 * frames mark channels in hiddenChannels so their overlays go away.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.display.DensityUtil;
import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.VhPlay3Ball;
import com.pw.app.ipcpro.widget.play.ItrIpcPlayView;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class PlayBack3BallDelegate extends BasePlayDelegate<PlayBack3BallDelegate.PlayBack3BallViewHolder> implements ItrIpcPlayView {

    /**
     * Lens count read from the device. Only the values 3 and 4 are branched on: in mode 3 any
     * other count binds no player, while other modes always bind channels 0 to 2 and add channel 3
     * only for 4.
     */
    public int lensNum;
    /**
     * Set by bindViewHolder. Nearly every method here dereferences it, so that call must come
     * before refreshDevice, setScaleType2, refreshViews or any frame and touch event.
     */
    public PlayBack3BallViewHolder viewHolder;

    /**
     * One player per TextureView, and each is also that view's SurfaceTextureListener. The play1
     * and play2 main and float players trade channels when swapped, so a player's current channel
     * id, not its field name, tells which lens it shows.
     */
    @NonNull
    public PwSdkPlayerBind play1MainPlayer  = new PwSdkPlayerBind();
    @NonNull
    public PwSdkPlayerBind play1FloatPlayer = new PwSdkPlayerBind();
    @NonNull
    public PwSdkPlayerBind play2MainPlayer  = new PwSdkPlayerBind();
    @NonNull
    public PwSdkPlayerBind play2FloatPlayer = new PwSdkPlayerBind();
    @NonNull
    public PwSdkPlayerBind play3MainPlayer  = new PwSdkPlayerBind();
    @NonNull
    public PwSdkPlayerBind play4MainPlayer  = new PwSdkPlayerBind();

    /**
     * Channel ids whose first frame has arrived. The key is the channel, not the view, so after a
     * swap the hidden overlay follows the lens to its new view. A missing key reads false, which
     * keeps that channel's state view visible.
     */
    public SparseBooleanArray hiddenChannels = new SparseBooleanArray(5);

    /**
     * 2 dp converted to pixels for this context's density through DensityUtil.
     */
    public int spacingPx;

    /**
     * previewMode becomes scaleType here; no view is touched, because no view holder is bound
     * until bindViewHolder.
     */
    public PlayBack3BallDelegate(@NonNull Context context, @NonNull PwDeviceBase device, int previewMode, PlaybackEventListener callback) {
        super(context, device, callback);
        this.lensNum = device.getLensNum();
        this.scaleType = previewMode;

        Logger3.log("[PlayBack3BallDelegate]constructor - dev=" + device.getMac() + ", lensNum=" + lensNum + ", previewMode=" + previewMode);

        spacingPx = DensityUtil.dpToPx(context, 2f);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void onRelease() {
        // Forgetting every first frame makes each state overlay in the current layout visible
        // again, as at the start of a playback.
        hiddenChannels.clear();
        updateStateVisibility();
    }

    @Override
    public void setScaleType2(int scaleType) {
        Logger3.log("[PlayBack3BallDelegate]setPreviewMode - mode=" + scaleType);
        // The base class stores the new mode first, because every refresh step below branches on
        // scaleType.
        super.setScaleType2(scaleType);
        // Rebinding through refreshViews moves players onto the new layout's views and also
        // returns any swapped pair to its default channels.
        refreshViews();
    }

    /**
     * The device argument is not read. The call reinstalls surface and touch listeners on all six
     * views and then rebuilds the layout for the current mode and lens count.
     */
    public void refreshDevice(@NonNull PwDeviceBase device) {
        Logger3.log("[PlayBack3BallDelegate]bindDevice call");
        bindSurfaceListeners();
        bindTouchListeners();
        refreshViews();
    }

    /**
     * Builds the touch handler for one view and its player. Gestures go through a
     * PlayBack3BallSurfaceListener for that same view, which is passed as both view and surface.
     */
    @NonNull
    public PlayAreaSurfaceEventTouch createSurfaceTouch(@NonNull TextureView view, @NonNull PwSdkPlayerBind playBind) {
        return new PlayAreaSurfaceEventTouch(context, playBind, new PlayBack3BallSurfaceListener(this, view, view)) {
            @Override
            public void onZoomEvent(View zoomScaleView, int zoomScaleStart, int zoomScaleCurrent, int zoomScaleDiff) {
                // The check runs against viewHolder at event time. Pinch zoom reaches the base
                // handler only for main views, so the two float views never zoom.
                if (!view.equals(viewHolder.views.vPlay1FloatView) && !view.equals(viewHolder.views.vPlay2FloatView)) {
                    super.onZoomEvent(zoomScaleView, zoomScaleStart, zoomScaleCurrent, zoomScaleDiff);
                }
            }
        };
    }

    public void bindViewHolder(@NonNull PlayBack3BallViewHolder viewHolder) {
        this.viewHolder = viewHolder;

        // The cast requires the label's parent to be a ConstraintLayout; any other parent would
        // throw ClassCastException here.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) viewHolder.views.vPlay1MainLenGuide.getLayoutParams();
        // Moves the first main label 60 dp right and 16 dp down. setLayoutParams below is what
        // applies the new margins to the layout.
        lp.leftMargin = DensityUtil.dpToPx(context, 60f);
        lp.topMargin = DensityUtil.dpToPx(context, 16f);

        viewHolder.views.vPlay1MainLenGuide.setLayoutParams(lp);
    }

    /**
     * A channel's first frame arrived: its cover and state view are hidden.
     */
    @Override
    public void onFirstVideoFrame(int deviceId, int channel) {
        // hideChannel records the channel alone, so an arriving frame is matched to an overlay by
        // channel id.
        hideChannel(deviceId, channel);
    }

    public boolean isSplitMode() {
        // Mode 2 gets no branch of its own anywhere in this class. Like every mode other than 3,
        // it uses the one-channel-per-view layout.
        return scaleType == 2;
    }

    public void hideChannel(int devId, int channelId) {
        // Putting true again for a channel that is already hidden changes nothing. The recompute
        // then hides whichever state view currently shows that channel.
        hiddenChannels.put(channelId, true);
        updateStateVisibility();
    }

    // Swaps the channels shown in the main and float views of the tapped pair
    @SuppressLint("UseCompatLoadingForDrawables")
    public void switchSurface(@NonNull TextureView surface) {
        // Acts only in mode 3, and only when the tapped view is a float view; taps on main views
        // make no change. The main player's current channel sets the direction, e.g. with four
        // lenses and play1 main on channel 0, the pair becomes main 1, float 0, labelled 2 and 1.
        if (scaleType == 3) {
            if (lensNum == 3) {
                // With three lenses only pair two has a float view, so channels 1 and 2 trade
                // places there.
                if (surface.equals(viewHolder.views.vPlay2FloatView)) {
                    if (play2MainPlayer.getChannelId() == 1) {
                        play2MainPlayer.bindDevice(deviceId, 2);
                        play2FloatPlayer.bindDevice(deviceId, 1);
                        viewHolder.views.vPlay2MainLenGuide.setText("3");
                        viewHolder.views.vPlay2FloatLenGuide.setText("2");
                    } else {
                        play2MainPlayer.bindDevice(deviceId, 1);
                        play2FloatPlayer.bindDevice(deviceId, 2);
                        viewHolder.views.vPlay2MainLenGuide.setText("2");
                        viewHolder.views.vPlay2FloatLenGuide.setText("3");
                    }

                    // Both zooms are reset because each view now shows a different lens from the
                    // one its zoom was set on.
                    play2MainPlayer.resetZoom();
                    play2FloatPlayer.resetZoom();
                }
            } else if (lensNum == 4) {
                if (surface.equals(viewHolder.views.vPlay1FloatView)) {
                    if (play1MainPlayer.getChannelId() == 0) {
                        play1MainPlayer.bindDevice(deviceId, 1);
                        play1FloatPlayer.bindDevice(deviceId, 0);
                        viewHolder.views.vPlay1MainLenGuide.setText("2");
                        viewHolder.views.vPlay1FloatLenGuide.setText("1");
                    } else {
                        play1MainPlayer.bindDevice(deviceId, 0);
                        play1FloatPlayer.bindDevice(deviceId, 1);
                        viewHolder.views.vPlay1MainLenGuide.setText("1");
                        viewHolder.views.vPlay1FloatLenGuide.setText("2");
                    }

                    play1MainPlayer.resetZoom();
                    play1FloatPlayer.resetZoom();

                } else if (surface.equals(viewHolder.views.vPlay2FloatView)) {
                    // For four lenses, channel 3 carries the gun icon and channel 2 the ball icon,
                    // so the icons move with the channels in both directions.
                    if (play2MainPlayer.getChannelId() == 2) {
                        play2MainPlayer.bindDevice(deviceId, 3);
                        play2FloatPlayer.bindDevice(deviceId, 2);
                        viewHolder.views.vPlay2MainLenGuide.setText("4");
                        viewHolder.views.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                        viewHolder.views.vPlay2FloatLenGuide.setText("3");
                        viewHolder.views.vPlay2FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                    } else {
                        play2MainPlayer.bindDevice(deviceId, 2);
                        play2FloatPlayer.bindDevice(deviceId, 3);
                        viewHolder.views.vPlay2MainLenGuide.setText("3");
                        viewHolder.views.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                        viewHolder.views.vPlay2FloatLenGuide.setText("4");
                        viewHolder.views.vPlay2FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                    }

                    play2MainPlayer.resetZoom();
                    play2FloatPlayer.resetZoom();
                }
            }
        }
    }

    public void refreshViews() {
        // Order matters. updatePlayBind sets every pair back to its default channels, and the
        // three later steps read the play1 and play2 main players' channel ids to choose labels,
        // overlays and covers.
        updatePlayBind();
        updatePlayView();
        updateStateVisibility();
        updateCoverImages();
    }


    @SuppressLint("ClickableViewAccessibility")
    public void bindTouchListeners() {
        // Each view gets a new handler tied to the player field drawing on it. The handler reads
        // viewHolder later, so it must stay bound.
        viewHolder.views.vPlay1MainView.setOnTouchListener(createSurfaceTouch(viewHolder.views.vPlay1MainView, play1MainPlayer));
        viewHolder.views.vPlay1FloatView.setOnTouchListener(createSurfaceTouch(viewHolder.views.vPlay1FloatView, play1FloatPlayer));
        viewHolder.views.vPlay2MainView.setOnTouchListener(createSurfaceTouch(viewHolder.views.vPlay2MainView, play2MainPlayer));
        viewHolder.views.vPlay2FloatView.setOnTouchListener(createSurfaceTouch(viewHolder.views.vPlay2FloatView, play2FloatPlayer));
        viewHolder.views.vPlay3MainView.setOnTouchListener(createSurfaceTouch(viewHolder.views.vPlay3MainView, play3MainPlayer));
        viewHolder.views.vPlay4MainView.setOnTouchListener(createSurfaceTouch(viewHolder.views.vPlay4MainView, play4MainPlayer));
    }

    public void bindSurfaceListeners() {
        // Each player receives its own view's SurfaceTexture callbacks. updatePlayBind sets these
        // again for the views it uses.
        viewHolder.views.vPlay1MainView.setSurfaceTextureListener(play1MainPlayer);
        viewHolder.views.vPlay1FloatView.setSurfaceTextureListener(play1FloatPlayer);
        viewHolder.views.vPlay2MainView.setSurfaceTextureListener(play2MainPlayer);
        viewHolder.views.vPlay2FloatView.setSurfaceTextureListener(play2FloatPlayer);
        viewHolder.views.vPlay3MainView.setSurfaceTextureListener(play3MainPlayer);
        viewHolder.views.vPlay4MainView.setSurfaceTextureListener(play4MainPlayer);
    }

    public void updateCoverImage(int deviceId) {
        Logger3.log("[PlayBack3BallDelegate]updateCoverImage - deviceId=" + deviceId);
        // Calls for any other device id are ignored.
        if (deviceId != device.getDeviceId()) {
            return;
        }

        // All six state views switch to cover-only display, including views hidden in the current
        // layout, before covers are reloaded for the current channel map.
        viewHolder.views.vPlay1MainState.showCoverOnly(true);
        viewHolder.views.vPlay1FloatState.showCoverOnly(true);
        viewHolder.views.vPlay2MainState.showCoverOnly(true);
        viewHolder.views.vPlay2FloatState.showCoverOnly(true);
        viewHolder.views.vPlay3MainState.showCoverOnly(true);
        viewHolder.views.vPlay4MainState.showCoverOnly(true);

        updateCoverImages();
    }

    public void updatePlayBind() {
        Logger3.log("[PlayBack3BallDelegate]updatePlayBind - previewMode=" + scaleType);
        // Assigns channels for the current mode, with setScaleType(1) on each player bound. In
        // mode 3, three lenses leave play1 float, play3 and play4 unbound here, and four lenses
        // leave play3 and play4 unbound. Other modes give play1 to play3 main channels 0 to 2, and
        // play4 channel 3 only for four lenses.
        if (scaleType == 3) {
            if (lensNum == 3) {
                viewHolder.views.vPlay1MainView.setSurfaceTextureListener(play1MainPlayer);
                play1MainPlayer.bindDevice(deviceId, 0);
                play1MainPlayer.setScaleType(1);

                viewHolder.views.vPlay2MainView.setSurfaceTextureListener(play2MainPlayer);
                play2MainPlayer.bindDevice(deviceId, 1);
                play2MainPlayer.setScaleType(1);

                viewHolder.views.vPlay2FloatView.setSurfaceTextureListener(play2FloatPlayer);
                play2FloatPlayer.bindDevice(deviceId, 2);
                play2FloatPlayer.setScaleType(1);
            } else if (lensNum == 4) {
                viewHolder.views.vPlay1MainView.setSurfaceTextureListener(play1MainPlayer);
                play1MainPlayer.bindDevice(deviceId, 0);
                play1MainPlayer.setScaleType(1);

                viewHolder.views.vPlay1FloatView.setSurfaceTextureListener(play1FloatPlayer);
                play1FloatPlayer.bindDevice(deviceId, 1);
                play1FloatPlayer.setScaleType(1);

                viewHolder.views.vPlay2MainView.setSurfaceTextureListener(play2MainPlayer);
                play2MainPlayer.bindDevice(deviceId, 2);
                play2MainPlayer.setScaleType(1);

                viewHolder.views.vPlay2FloatView.setSurfaceTextureListener(play2FloatPlayer);
                play2FloatPlayer.bindDevice(deviceId, 3);
                play2FloatPlayer.setScaleType(1);
            }
        } else {
            viewHolder.views.vPlay1MainView.setSurfaceTextureListener(play1MainPlayer);
            play1MainPlayer.bindDevice(deviceId, 0);
            play1MainPlayer.setScaleType(1);

            viewHolder.views.vPlay2MainView.setSurfaceTextureListener(play2MainPlayer);
            play2MainPlayer.bindDevice(deviceId, 1);
            play2MainPlayer.setScaleType(1);

            viewHolder.views.vPlay3MainView.setSurfaceTextureListener(play3MainPlayer);
            play3MainPlayer.bindDevice(deviceId, 2);
            play3MainPlayer.setScaleType(1);

            if (lensNum == 4) {
                viewHolder.views.vPlay4MainView.setSurfaceTextureListener(play4MainPlayer);
                play4MainPlayer.bindDevice(deviceId, 3);
                play4MainPlayer.setScaleType(1);
            }
        }
    }

    public void updateCoverImages() {
        // Follows the live channel map so each state view loads the cover of the channel its
        // player shows. e.g. after a three-lens swap play2 main is on channel 2, so the main state
        // gets cover 2 and the float state cover 1.
        if (scaleType == 3) {
            if (lensNum == 3) {
                viewHolder.views.vPlay1MainState.setCoverImage(deviceId, 0);
                if (play2MainPlayer.getChannelId() == 1) {
                    viewHolder.views.vPlay2MainState.setCoverImage(deviceId, 1);
                    viewHolder.views.vPlay2FloatState.setCoverImage(deviceId, 2);
                } else {
                    viewHolder.views.vPlay2MainState.setCoverImage(deviceId, 2);
                    viewHolder.views.vPlay2FloatState.setCoverImage(deviceId, 1);
                }
            } else if (lensNum == 4) {
                if (play1MainPlayer.getChannelId() == 0) {
                    viewHolder.views.vPlay1MainState.setCoverImage(deviceId, 0);
                    viewHolder.views.vPlay1FloatState.setCoverImage(deviceId, 1);
                } else {
                    viewHolder.views.vPlay1MainState.setCoverImage(deviceId, 1);
                    viewHolder.views.vPlay1FloatState.setCoverImage(deviceId, 0);
                }

                if (play2MainPlayer.getChannelId() == 2) {
                    viewHolder.views.vPlay2MainState.setCoverImage(deviceId, 2);
                    viewHolder.views.vPlay2FloatState.setCoverImage(deviceId, 3);
                } else {
                    viewHolder.views.vPlay2MainState.setCoverImage(deviceId, 3);
                    viewHolder.views.vPlay2FloatState.setCoverImage(deviceId, 2);
                }
            }
        } else {
            // All four covers are set even with three lenses; with three lenses updatePlayView
            // hides the fourth container in this layout.
            viewHolder.views.vPlay1MainState.setCoverImage(deviceId, 0);
            viewHolder.views.vPlay2MainState.setCoverImage(deviceId, 1);
            viewHolder.views.vPlay3MainState.setCoverImage(deviceId, 2);
            viewHolder.views.vPlay4MainState.setCoverImage(deviceId, 3);
        }
    }

    public void updateStateVisibility() {
        // A state view is GONE once the first frame of its current channel has arrived, and
        // VISIBLE otherwise. The main player's channel decides which flag each main and float view
        // reads.
        if (scaleType == 3) {
            if (lensNum == 3) {
                viewHolder.views.vPlay1MainState.setVisibility(hiddenChannels.get(0) ? View.GONE : View.VISIBLE);
                if (play2MainPlayer.getChannelId() == 1) {
                    viewHolder.views.vPlay2MainState.setVisibility(hiddenChannels.get(1) ? View.GONE : View.VISIBLE);
                    viewHolder.views.vPlay2FloatState.setVisibility(hiddenChannels.get(2) ? View.GONE : View.VISIBLE);
                } else {
                    // Swapped three-lens pair two: the main view shows channel 2 and the float
                    // view shows channel 1, so the flags are read crosswise.
                    viewHolder.views.vPlay2MainState.setVisibility(hiddenChannels.get(2) ? View.GONE : View.VISIBLE);
                    viewHolder.views.vPlay2FloatState.setVisibility(hiddenChannels.get(1) ? View.GONE : View.VISIBLE);
                }
            } else if (lensNum == 4) {
                // Pairs are judged separately, so pair one can be swapped while pair two is not.
                if (play1MainPlayer.getChannelId() == 0) {
                    viewHolder.views.vPlay1MainState.setVisibility(hiddenChannels.get(0) ? View.GONE : View.VISIBLE);
                    viewHolder.views.vPlay1FloatState.setVisibility(hiddenChannels.get(1) ? View.GONE : View.VISIBLE);
                } else {
                    viewHolder.views.vPlay1MainState.setVisibility(hiddenChannels.get(1) ? View.GONE : View.VISIBLE);
                    viewHolder.views.vPlay1FloatState.setVisibility(hiddenChannels.get(0) ? View.GONE : View.VISIBLE);
                }

                if (play2MainPlayer.getChannelId() == 2) {
                    viewHolder.views.vPlay2MainState.setVisibility(hiddenChannels.get(2) ? View.GONE : View.VISIBLE);
                    viewHolder.views.vPlay2FloatState.setVisibility(hiddenChannels.get(3) ? View.GONE : View.VISIBLE);
                } else {
                    viewHolder.views.vPlay2MainState.setVisibility(hiddenChannels.get(3) ? View.GONE : View.VISIBLE);
                    viewHolder.views.vPlay2FloatState.setVisibility(hiddenChannels.get(2) ? View.GONE : View.VISIBLE);
                }
            }
        } else {
            viewHolder.views.vPlay1MainState.setVisibility(hiddenChannels.get(0) ? View.GONE : View.VISIBLE);
            viewHolder.views.vPlay2MainState.setVisibility(hiddenChannels.get(1) ? View.GONE : View.VISIBLE);
            viewHolder.views.vPlay3MainState.setVisibility(hiddenChannels.get(2) ? View.GONE : View.VISIBLE);
            viewHolder.views.vPlay4MainState.setVisibility(hiddenChannels.get(3) ? View.GONE : View.VISIBLE);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void updatePlayView() {
        Logger3.log("[PlayBack3BallDelegate]updatePlayView - previewMode=" + scaleType);
        // Shows the containers the layout needs and writes each lens label as channel plus one,
        // with an icon. Channel 3 is the only channel given the gun icon; every other channel gets
        // the ball icon.
        if (scaleType == 3) {
            // Mode 3 never uses views 3 and 4, whatever the lens count.
            viewHolder.views.vPlay3Container.setVisibility(View.GONE);
            viewHolder.views.vPlay4Container.setVisibility(View.GONE);

            if (lensNum == 3) {
                // Three lenses need one float view only, on pair two.
                viewHolder.views.vPlay1FloatContainer.setVisibility(View.GONE);
                viewHolder.views.vPlay2FloatContainer.setVisibility(View.VISIBLE);

                viewHolder.views.vPlay1MainLenGuide.setText("1");
                viewHolder.views.vPlay1MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                if (play2MainPlayer.getChannelId() == 1) {
                    viewHolder.views.vPlay2MainLenGuide.setText("2");
                    viewHolder.views.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                    viewHolder.views.vPlay2FloatLenGuide.setText("3");
                    viewHolder.views.vPlay2FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    viewHolder.views.vPlay2MainLenGuide.setText("3");
                    viewHolder.views.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                    viewHolder.views.vPlay2FloatLenGuide.setText("2");
                    viewHolder.views.vPlay2FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                }
            } else if (lensNum == 4) {
                viewHolder.views.vPlay1FloatContainer.setVisibility(View.VISIBLE);
                viewHolder.views.vPlay2FloatContainer.setVisibility(View.VISIBLE);

                // Labels follow the bound channel, so a swapped pair keeps matching text. When
                // reached through refreshViews, the players are already back on their default
                // channels.
                if (play1MainPlayer.getChannelId() == 0) {
                    viewHolder.views.vPlay1MainLenGuide.setText("1");
                    viewHolder.views.vPlay1MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                    viewHolder.views.vPlay1FloatLenGuide.setText("2");
                    viewHolder.views.vPlay1FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    viewHolder.views.vPlay1MainLenGuide.setText("2");
                    viewHolder.views.vPlay1MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                    viewHolder.views.vPlay1FloatLenGuide.setText("1");
                    viewHolder.views.vPlay1FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                }

                if (play2MainPlayer.getChannelId() == 2) {
                    viewHolder.views.vPlay2MainLenGuide.setText("3");
                    viewHolder.views.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                    viewHolder.views.vPlay2FloatLenGuide.setText("4");
                    viewHolder.views.vPlay2FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                } else {
                    viewHolder.views.vPlay2MainLenGuide.setText("4");
                    viewHolder.views.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                    viewHolder.views.vPlay2FloatLenGuide.setText("3");
                    viewHolder.views.vPlay2FloatLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                }
            }
        } else {
            // The grid hides both float views, and the fourth container appears only for four
            // lenses.
            viewHolder.views.vPlay1FloatContainer.setVisibility(View.GONE);
            viewHolder.views.vPlay2FloatContainer.setVisibility(View.GONE);

            viewHolder.views.vPlay3Container.setVisibility(View.VISIBLE);
            viewHolder.views.vPlay4Container.setVisibility(lensNum == 4 ? View.VISIBLE : View.GONE);

            viewHolder.views.vPlay1MainLenGuide.setText("1");
            viewHolder.views.vPlay1MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            viewHolder.views.vPlay2MainLenGuide.setText("2");
            viewHolder.views.vPlay2MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            viewHolder.views.vPlay3MainLenGuide.setText("3");
            viewHolder.views.vPlay3MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            if (lensNum == 4) {
                viewHolder.views.vPlay4MainLenGuide.setText("4");
                viewHolder.views.vPlay4MainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
            }
        }
    }

    /**
     * Wraps the container in a VhPlay3Ball, which supplies every view, label, state and container
     * that the delegate reads through views.
     */
    public static class PlayBack3BallViewHolder extends BasePlayDelegate.BaseViewHolder2 {
        public VhPlay3Ball views;

        public PlayBack3BallViewHolder(@NonNull View container) {
            super(container);
            views = new VhPlay3Ball(container);
        }
    }

}
