/*
 * Drives a landscape playback layout with one large main view and up to three small float views,
 * each showing one lens channel of a multi-lens device through its own PwSdkPlayerBind. bindViews
 * must run first, because it stores the holder that every other method reads. bindDevice then
 * attaches surfaces and touch handlers and sets the default layout with channel 0 on main. Tapping
 * a float rebinds all players so that float's channel moves to main, and the other channels fill
 * the floats in ascending order. Cover images and state-view visibility follow the same mapping,
 * read back from mainBind's channel.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.display.DensityUtil;
import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.VhPlay3BallLand;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.widget.EmptyDragShadowBuilder;

/**
 * The type argument ties the base class to Holder, whose landViews supply every view this delegate
 * touches.
 */
public class PlayBack3BallLandDelegate extends BasePlayDelegate<PlayBack3BallLandDelegate.Holder> {

	/**
	 * Player for the large view; updatePlayCover and updateStateVisibility read its channel id to
	 * work out which channel each view shows.
	 */
	@NonNull
	public PwSdkPlayerBind mainBind = new PwSdkPlayerBind();
	/**
	 * Shows channel 1 when main is 0, and channel 0 in every other layout.
	 */
	@NonNull
	public PwSdkPlayerBind float1Bind = new PwSdkPlayerBind();
	/**
	 * Shows channel 2 when main is 0 or 1, and channel 1 when main is 2 or 3.
	 */
	@NonNull
	public PwSdkPlayerBind float2Bind = new PwSdkPlayerBind();
	/**
	 * Wired to a surface only when lensNum is 4; it shows channel 3 unless main is 3, in which
	 * case it shows channel 2.
	 */
	@NonNull
	public PwSdkPlayerBind float3Bind = new PwSdkPlayerBind();

	/**
	 * Read once from the device; 4 is the only value that enables the third float view and its
	 * player.
	 */
	public int lensNum;

	// channels whose state cover has been hidden
	public SparseBooleanArray coverHidden = new SparseBooleanArray(5);

	/**
	 * Copies scaleType into the inherited field without pushing it to any player; setScaleType is
	 * the path that reaches mainBind.
	 */
	public PlayBack3BallLandDelegate(@NonNull Context context,
	                                 @NonNull PwDeviceBase device,
	                                 int scaleType,
	                                 PlaybackEventListener eventListener) {
		super(context, device, eventListener);
		lensNum = device.getLensNum();
		this.scaleType = scaleType;
		Logger3.log("[PlayBack3BallLandDelegate]constructor - dev=" + device.getMac() + ", lensNum=" + lensNum
												+ ", previewMode=" + scaleType);
	}

	/**
	 * Null until bindViews runs; every method that touches views dereferences it, so calling them
	 * earlier throws a NullPointerException.
	 */
	public Holder holder;

	@Override
	public void onPrepare() {
		Logger3.log("[PlayBack3BallLandDelegate]unbind call");
		super.onPrepare();
	}

	/**
	 * Clearing coverHidden makes get() return false for every channel, so the following
	 * updateStateVisibility shows every state view again for the current mapping.
	 */
	@Override
	public void onRelease() {
		Logger3.log("[PlayBack3BallLandDelegate]showLoading - deviceId=" + deviceId);
		coverHidden.clear();
		updateStateVisibility();
	}

	/**
	 * The third float container is visible only when controls are shown and the device has four
	 * lenses; bindPlayChannels applies the same rule, so a rebind keeps it consistent.
	 */
	@Override
	public void setControlsShown(boolean show) {
		super.setControlsShown(show);
		holder.landViews.vPlayFloatContainer.setVisibility(show ? View.VISIBLE : View.GONE);
		holder.landViews.vPlayFloat3Container.setVisibility(show && lensNum == 4 ? View.VISIBLE : View.GONE);
	}

	/**
	 * bindPlayers runs first so each TextureView reports to its bind before resetPlayViews puts
	 * channel 0 on main. The method ends by calling the inherited onSingleTap and onSurfaceUp on
	 * the root view, the latter with 6000L.
	 */
	public void bindDevice(@NonNull PwDeviceBase device) {
		Logger3.log("[PlayBack3BallLandDelegate]bindDevice call");
		bindPlayers();
		setupTouchListeners();
		resetPlayViews();
		resetAllZoom();
		onSingleTap(holder.itemView);
		onSurfaceUp(holder.itemView, 6000L);
	}

	/**
	 * Wraps the given bind in a PlayAreaSurfaceEventTouch whose callbacks close over playView. Tap
	 * and double tap pass playView to switchFloatChannel, which acts only on float views, so for
	 * the main view they change nothing. Press and release reach the inherited onDoubleTap2 and
	 * onSurfaceUp only when playView is the main view.
	 */
	@NonNull
	public PlayAreaSurfaceEventTouch createPlayEventTouch(@NonNull TextureView playView,
	                                                      @NonNull PwSdkPlayerBind playerBind) {
		Logger3.log("[PlayBack3BallLandDelegate]createPlayEventTouch - playView=" + playView + ", playerBind=" + playerBind);
		return new PlayAreaSurfaceEventTouch(context, playerBind, new SurfaceEventListener(playView) {
			@Override
			public void onSingleClickTap(View view, MotionEvent e) {
				Logger3.log("[PlayBack3BallLandDelegate]onSingleClickTap - playView=" + playView);
				switchFloatChannel(playView);
			}

			@Override
			public void onDoubleTap(View view, MotionEvent e) {
				Logger3.log("[PlayBack3BallLandDelegate]onDoubleTap - playView=" + playView);
				switchFloatChannel(playView);
			}

			@Override
			public void onActionDownEvent(View view, MotionEvent e) {
				Logger3.log("[PlayBack3BallLandDelegate]onActionUpEvent - playView=" + playView);
				if (playView.equals(holder.landViews.vPlayMainView)) {
					onDoubleTap2(view);
				}
			}

			@Override
			public void onActionUpEvent(View view, MotionEvent e) {
				Logger3.log("[PlayBack3BallLandDelegate]onActionUpEvent - playView=" + playView);
				if (playView.equals(holder.landViews.vPlayMainView)) {
					onSurfaceUp(view, 6000L);
				}
			}

			@Override
			public void onUpdateZoomTimes(int time, float zoom) {
				Logger3.log("[PlayBack3BallLandDelegate]onUpdateZoomTimes - channelId=" + time
														+ ", zoomTimes=" + zoom + "\n, playView=" + playView);
			}
		}) {
			// Zoom gestures reach the base handler only for the main view, so float views never
			// zoom.
			@Override
			public void onZoomEvent(View view, int action, int x, int y) {
				if (playView.equals(holder.landViews.vPlayMainView)) {
					super.onZoomEvent(view, action, x, y);
				}
			}
		};
	}

	/**
	 * Turns touches on a float container into either a channel switch or a drag. onTouch feeds
	 * every event to the detector and always returns true, so the view consumes the whole gesture.
	 */
	@NonNull
	public View.OnTouchListener createDragTouchListener(@NonNull View view, @NonNull RegionOnDragListener dragListener) {
		return new View.OnTouchListener() {
			private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context,
					new GestureDetector.SimpleOnGestureListener() {
						// Reset on each down so that only one drag starts per gesture; without it,
						// every scroll event would call startDrag again.
						private boolean inDrag = false;

						@Override
						public boolean onDown(@NonNull MotionEvent e) {
							Logger3.log("[PlayBack3BallLandDelegate]vFloatLayout - onDown");
							inDrag = false;
							return true;
						}

						// GestureDetector fires this only after the double-tap timeout passes
						// without a second tap, so a double tap switches once through onDoubleTap
						// rather than twice.
						@Override
						public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
							switchFloatChannel(view);
							return true;
						}

						// The first scroll of a gesture points the shared drag listener at this
						// view, then starts a drag with no clip data, an empty shadow, and the
						// local state string that the container's drag listener checks for.
						@Override
						public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
							Logger3.log("[PlayBack3BallLandDelegate]createPlayEventTouchWithDrag - onScroll, inDrag=" + inDrag);
							if (!inDrag) {
								inDrag = true;
								dragListener.setTarget(view);
								view.startDrag(null, new EmptyDragShadowBuilder(view), "floatDragFlag", 0);
							}
							return true;
						}

						@Override
						public boolean onDoubleTap(@NonNull MotionEvent e) {
							switchFloatChannel(view);
							return true;
						}
					});

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return true;
			}
		};
	}

	/**
	 * Must be called before any other method. The 60 dp and 16 dp margins are converted to pixels
	 * for the screen density; the guide's layout params must be FrameLayout ones, or the cast
	 * throws.
	 */
	public void bindViews(@NonNull PlayBack3BallLandDelegate.Holder holder) {
		this.holder = holder;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.landViews.vPlayMainLenGuide.getLayoutParams();
		lp.leftMargin = DensityUtil.dpToPx(context, 60.0F);
		lp.topMargin = DensityUtil.dpToPx(context, 16.0F);
		holder.landViews.vPlayMainLenGuide.setLayoutParams(lp);
	}

	/**
	 * Reads the inherited scaleType, which this class sets only in its constructor; setScaleType
	 * here does not change it.
	 */
	public boolean isPreviewModeTwo() {
		return scaleType == 2;
	}

	/**
	 * Keys by channel rather than by view, so the hidden state follows a channel when it moves
	 * between main and a float.
	 */
	public void hideChannelCover(int deviceId, int channelId) {
		coverHidden.put(channelId, true);
		updateStateVisibility();
	}

	/**
	 * Matches the tapped container or its TextureView and moves that float's current channel onto
	 * main. Example: with main on 2, float1 holds 0, so a tap calls bindPlayChannels(0), and the
	 * floats return to 1, 2 and 3. A view that matches no branch, such as the main view, changes
	 * nothing.
	 */
	@SuppressLint("UseCompatLoadingForDrawables")
	public void switchFloatChannel(@NonNull View view) {
		if (view.equals(holder.landViews.vPlayFloat1Container) || view.equals(holder.landViews.vPlayFloat1View)) {
			int floatChn = float1Bind.getChannelId();
			Logger3.log("[PlayBack3BallLandDelegate]onSwitchPlayViewChn - vPlayFloat1View, floatChn=" + floatChn);
			// float1 holds 1 only when main is 0; in every other layout it holds 0, and the else
			// branch sends that channel to main.
			if (floatChn == 1) {
				bindPlayChannels(1);
			} else {
				bindPlayChannels(0);
			}
			// Zoom is cleared after each rebind, so the channel now on main starts unzoomed.
			resetAllZoom();
		} else if (view.equals(holder.landViews.vPlayFloat2Container) || view.equals(holder.landViews.vPlayFloat2View)) {
			int floatChn = float2Bind.getChannelId();
			Logger3.log("[PlayBack3BallLandDelegate]onSwitchPlayViewChn - vPlayFloat2View, floatChn=" + floatChn);
			// float2 holds 2 while main is 0 or 1, and 1 while main is 2 or 3; the else branch
			// handles any other channel id.
			if (floatChn == 1) {
				bindPlayChannels(1);
			} else if (floatChn == 2) {
				bindPlayChannels(2);
			} else {
				bindPlayChannels(0);
			}
			resetAllZoom();
		} else if (view.equals(holder.landViews.vPlayFloat3Container) || view == holder.landViews.vPlayFloat3View) {
			int floatChn = float3Bind.getChannelId();
			Logger3.log("[PlayBack3BallLandDelegate]onSwitchPlayViewChn - vPlayFloat3View, floatChn=" + floatChn);
			// Float3 shows 3, or shows 2 when main is 3. In that second case a tap puts channel 2
			// on main.
			if (floatChn == 3) {
				bindPlayChannels(3);
			} else if (floatChn == 2) {
				bindPlayChannels(2);
			} else {
				bindPlayChannels(0);
			}
			resetAllZoom();
		}
	}

	/**
	 * Empty hook that resetPlayViews runs last; an override can act once the default layout is
	 * bound.
	 */
	public void onBindFinished() {
	}

	/**
	 * Puts channel 0 on main first, because updateStateVisibility and updatePlayCover both read
	 * mainBind's channel and must see the new layout.
	 */
	public void resetPlayViews() {
		bindPlayChannels(0);
		updateStateVisibility();
		updatePlayCover();
		onBindFinished();
	}

	public void resetAllZoom() {
		mainBind.resetZoom();
		float1Bind.resetZoom();
		float2Bind.resetZoom();
		float3Bind.resetZoom();
	}

	/**
	 * Only the main view gets the zoom-capable surface handler. The three float containers share
	 * one RegionOnDragListener, and each drag sets which container it moves.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void setupTouchListeners() {
		TextureView mainView = holder.landViews.vPlayMainView;
		mainView.setOnTouchListener(createPlayEventTouch(mainView, mainBind));

		RegionOnDragListener dragListener = new RegionOnDragListener(null);
		holder.landViews.vPlayFloatContainer.setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View view, DragEvent dragEvent) {
				// Only drags started by the float views carry this local state; returning false
				// for any other drag declines it.
				if ("floatDragFlag".equals(dragEvent.getLocalState())) {
					return dragListener.onDrag(view, dragEvent);
				}
				return false;
			}
		});

		View floatView1 = holder.landViews.vPlayFloat1Container;
		floatView1.setOnTouchListener(createDragTouchListener(floatView1, dragListener));

		View floatView2 = holder.landViews.vPlayFloat2Container;
		floatView2.setOnTouchListener(createDragTouchListener(floatView2, dragListener));

		// Gets a listener even when lensNum is not 4; in that case the container stays hidden, so
		// it receives no touches.
		View floatView3 = holder.landViews.vPlayFloat3Container;
		floatView3.setOnTouchListener(createDragTouchListener(floatView3, dragListener));
	}

	/**
	 * Each bind becomes the SurfaceTextureListener of its TextureView; float3 is wired only for
	 * four lenses.
	 */
	public void bindPlayers() {
		holder.landViews.vPlayMainView.setSurfaceTextureListener(mainBind);
		holder.landViews.vPlayFloat1View.setSurfaceTextureListener(float1Bind);
		holder.landViews.vPlayFloat2View.setSurfaceTextureListener(float2Bind);
		if (lensNum == 4) {
			holder.landViews.vPlayFloat3View.setSurfaceTextureListener(float3Bind);
		}
	}

	/**
	 * Applies only to mainBind. The floats keep the scale type 1 from bindPlayChannels, and the
	 * next bindPlayChannels call sets main back to 0.
	 */
	public void setScaleType(int scaleType) {
		Logger3.log("[PlayBack3BallLandDelegate]setScaleType - scaleType=" + scaleType);
		mainBind.setScaleType(scaleType);
	}

	/**
	 * Ignores ids of other devices. showCoverOnly(true) is applied to all four state views,
	 * including float3 when lensNum isn't 4, before updatePlayCover reloads the images.
	 */
	public void updateCoverImage(int nvrId) {
		Logger3.log("[PlayBack3BallLandDelegate]updateCoverImage - deviceId=" + nvrId);
		if (nvrId != device.getDeviceId()) {
			return;
		}
		holder.landViews.vPlayMainState.showCoverOnly(true);
		holder.landViews.vPlayFloat1State.showCoverOnly(true);
		holder.landViews.vPlayFloat2State.showCoverOnly(true);
		holder.landViews.vPlayFloat3State.showCoverOnly(true);
		updatePlayCover();
	}

	/**
	 * Binds mainChannel to main with scale type 0 and the remaining channels to the floats in
	 * ascending order with scale type 1. Each guide is labelled with channel+1 and a ball icon, or
	 * a gun icon for channel 3. Example: mainChannel 2 gives main 2 ("3"), float1 0 ("1"), float2
	 * 1 ("2") and float3 3 ("4"). Values outside 0 to 3 only refresh container visibility.
	 */
	@SuppressLint("UseCompatLoadingForDrawables")
	public void bindPlayChannels(int mainChannel) {
		Logger3.log("[PlayBack3BallLandDelegate]updatePlayBindAndView - deviceId=" + deviceId + ", mainChn="
												+ mainChannel);
		// Container visibility is reapplied from controlsShown on every rebind, matching
		// setControlsShown.
		holder.landViews.vPlayFloatContainer.setVisibility(controlsShown ? View.VISIBLE : View.GONE);
		holder.landViews.vPlayFloat3Container.setVisibility(controlsShown && lensNum == 4 ? View.VISIBLE : View.GONE);
		if (mainChannel == 0) {
			mainBind.bindDevice(deviceId, 0);
			mainBind.setScaleType(0);
			holder.landViews.vPlayMainLenGuide.setText("1");
			holder.landViews.vPlayMainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

			float1Bind.bindDevice(deviceId, 1);
			float1Bind.setScaleType(1);
			holder.landViews.vPlayFloat1LenGuide.setText("2");
			holder.landViews.vPlayFloat1LenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

			float2Bind.bindDevice(deviceId, 2);
			float2Bind.setScaleType(1);
			holder.landViews.vPlayFloat2LenGuide.setText("3");
			holder.landViews.vPlayFloat2LenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

			if (lensNum == 4) {
				float3Bind.bindDevice(deviceId, 3);
				float3Bind.setScaleType(1);
				holder.landViews.vPlayFloat3LenGuide.setText("4");
				holder.landViews.vPlayFloat3LenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
			}
		} else if (mainChannel == 1) {
			mainBind.bindDevice(deviceId, 1);
			mainBind.setScaleType(0);
			holder.landViews.vPlayMainLenGuide.setText("2");
			holder.landViews.vPlayMainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

			float1Bind.bindDevice(deviceId, 0);
			float1Bind.setScaleType(1);
			holder.landViews.vPlayFloat1LenGuide.setText("1");
			holder.landViews.vPlayFloat1LenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

			float2Bind.bindDevice(deviceId, 2);
			float2Bind.setScaleType(1);
			holder.landViews.vPlayFloat2LenGuide.setText("3");
			holder.landViews.vPlayFloat2LenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

			if (lensNum == 4) {
				float3Bind.bindDevice(deviceId, 3);
				float3Bind.setScaleType(1);
				holder.landViews.vPlayFloat3LenGuide.setText("4");
				holder.landViews.vPlayFloat3LenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
			}
		} else if (mainChannel == 2) {
			mainBind.bindDevice(deviceId, 2);
			mainBind.setScaleType(0);
			holder.landViews.vPlayMainLenGuide.setText("3");
			holder.landViews.vPlayMainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

			float1Bind.bindDevice(deviceId, 0);
			float1Bind.setScaleType(1);
			holder.landViews.vPlayFloat1LenGuide.setText("1");
			holder.landViews.vPlayFloat1LenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

			float2Bind.bindDevice(deviceId, 1);
			float2Bind.setScaleType(1);
			holder.landViews.vPlayFloat2LenGuide.setText("2");
			holder.landViews.vPlayFloat2LenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

			if (lensNum == 4) {
				float3Bind.bindDevice(deviceId, 3);
				float3Bind.setScaleType(1);
				holder.landViews.vPlayFloat3LenGuide.setText("4");
				holder.landViews.vPlayFloat3LenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
			}
		} else if (mainChannel == 3) {
			mainBind.bindDevice(deviceId, 3);
			mainBind.setScaleType(0);
			holder.landViews.vPlayMainLenGuide.setText("4");
			holder.landViews.vPlayMainLenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);

			float1Bind.bindDevice(deviceId, 0);
			float1Bind.setScaleType(1);
			holder.landViews.vPlayFloat1LenGuide.setText("1");
			holder.landViews.vPlayFloat1LenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

			float2Bind.bindDevice(deviceId, 1);
			float2Bind.setScaleType(1);
			holder.landViews.vPlayFloat2LenGuide.setText("2");
			holder.landViews.vPlayFloat2LenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);

			float3Bind.bindDevice(deviceId, 2);
			float3Bind.setScaleType(1);
			holder.landViews.vPlayFloat3LenGuide.setText("3");
			holder.landViews.vPlayFloat3LenGuide.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
		}
	}

	/**
	 * Reapplies the bindPlayChannels mapping, read back from mainBind, to load each state view's
	 * cover for the channel it shows. An unknown main channel leaves the covers unchanged.
	 */
	public void updatePlayCover() {
		int mainChn = mainBind.getChannelId();
		Logger3.log("[PlayBack3BallLandDelegate]updatePlayCover - mainChn=" + mainChn);
		if (mainChn == 0) {
			holder.landViews.vPlayMainState.setCoverImage(deviceId, 0);
			holder.landViews.vPlayFloat1State.setCoverImage(deviceId, 1);
			holder.landViews.vPlayFloat2State.setCoverImage(deviceId, 2);
			if (lensNum == 4) {
				holder.landViews.vPlayFloat3State.setCoverImage(deviceId, 3);
			}
		} else if (mainChn == 1) {
			holder.landViews.vPlayMainState.setCoverImage(deviceId, 1);
			holder.landViews.vPlayFloat1State.setCoverImage(deviceId, 0);
			holder.landViews.vPlayFloat2State.setCoverImage(deviceId, 2);
			if (lensNum == 4) {
				holder.landViews.vPlayFloat3State.setCoverImage(deviceId, 3);
			}
		} else if (mainChn == 2) {
			holder.landViews.vPlayMainState.setCoverImage(deviceId, 2);
			holder.landViews.vPlayFloat1State.setCoverImage(deviceId, 0);
			holder.landViews.vPlayFloat2State.setCoverImage(deviceId, 1);
			if (lensNum == 4) {
				holder.landViews.vPlayFloat3State.setCoverImage(deviceId, 3);
			}
		} else if (mainChn == 3) {
			holder.landViews.vPlayMainState.setCoverImage(deviceId, 3);
			holder.landViews.vPlayFloat1State.setCoverImage(deviceId, 0);
			holder.landViews.vPlayFloat2State.setCoverImage(deviceId, 1);
			if (lensNum == 4) {
				holder.landViews.vPlayFloat3State.setCoverImage(deviceId, 2);
			}
		}
	}

	/**
	 * Hides a state view when the channel it shows is marked in coverHidden; absent keys read
	 * false, so unmarked channels stay visible. Example: with main on 1 and channel 0 hidden,
	 * float1's state view is gone.
	 */
	public void updateStateVisibility() {
		int mainChn = mainBind.getChannelId();
		if (mainChn == 0) {
			holder.landViews.vPlayMainState.setVisibility(coverHidden.get(0) ? View.GONE : View.VISIBLE);
			holder.landViews.vPlayFloat1State.setVisibility(coverHidden.get(1) ? View.GONE : View.VISIBLE);
			holder.landViews.vPlayFloat2State.setVisibility(coverHidden.get(2) ? View.GONE : View.VISIBLE);
			if (lensNum == 4) {
				holder.landViews.vPlayFloat3State.setVisibility(coverHidden.get(3) ? View.GONE : View.VISIBLE);
			}
		} else if (mainChn == 1) {
			holder.landViews.vPlayMainState.setVisibility(coverHidden.get(1) ? View.GONE : View.VISIBLE);
			holder.landViews.vPlayFloat1State.setVisibility(coverHidden.get(0) ? View.GONE : View.VISIBLE);
			holder.landViews.vPlayFloat2State.setVisibility(coverHidden.get(2) ? View.GONE : View.VISIBLE);
			if (lensNum == 4) {
				holder.landViews.vPlayFloat3State.setVisibility(coverHidden.get(3) ? View.GONE : View.VISIBLE);
			}
		} else if (mainChn == 2) {
			holder.landViews.vPlayMainState.setVisibility(coverHidden.get(2) ? View.GONE : View.VISIBLE);
			holder.landViews.vPlayFloat1State.setVisibility(coverHidden.get(0) ? View.GONE : View.VISIBLE);
			holder.landViews.vPlayFloat2State.setVisibility(coverHidden.get(1) ? View.GONE : View.VISIBLE);
			if (lensNum == 4) {
				holder.landViews.vPlayFloat3State.setVisibility(coverHidden.get(3) ? View.GONE : View.VISIBLE);
			}
		} else if (mainChn == 3) {
			holder.landViews.vPlayMainState.setVisibility(coverHidden.get(3) ? View.GONE : View.VISIBLE);
			holder.landViews.vPlayFloat1State.setVisibility(coverHidden.get(0) ? View.GONE : View.VISIBLE);
			holder.landViews.vPlayFloat2State.setVisibility(coverHidden.get(1) ? View.GONE : View.VISIBLE);
			if (lensNum == 4) {
				holder.landViews.vPlayFloat3State.setVisibility(coverHidden.get(2) ? View.GONE : View.VISIBLE);
			}
		}
	}

	/**
	 * Builds the landscape view set once from the root view; the delegate reaches every view
	 * through landViews.
	 */
	public static class Holder extends BaseViewHolder2 {
		public VhPlay3BallLand landViews;

		public Holder(@NonNull View itemView) {
			super(itemView);
			landViews = new VhPlay3BallLand(itemView);
		}
	}
}
