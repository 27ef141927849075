/*
 * Shows a live view that combines three device video channels: a main ball view, a gun view and a
 * small ball inset, each bound to its own player and surface. bindDeviceToSurface wires the
 * players, surfaces and cover views to channels 0, 1 and 2. It then sends the display sizes for
 * those channels and works out whether gun-ball linkage is available. A drag marker and aim line
 * on the gun view send PTZ position targets through the delegate. A 3-second message timer on
 * cleanHandler, restarted after touches and drags, hands later visibility changes to
 * TipVisibilityHandler. The zoom slider and inset clicks change scaleRate, which is applied as the
 * ball player's zoom grade.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import threading.ThreadExecUtil;

import app.display.DensityUtil;
import app.log2.AppLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * Play area for full-time-zoom gun-ball devices. initView must run before any method that touches
 * views, the three players or cleanHandler, since all of them are created there.
 */
@SuppressLint("ViewConstructor")
public class PlayAreaFullTimeZoomGunBall extends PlayArea implements PlayAreaSurfaceEventTouchDelegate, PtzDragFocusListenerDelegate {

	/**
	 * Bound in bindDeviceToSurface to channels 0 (ballPlayer), 2 (ballSmallPlayer) and 1
	 * (gunPlayer); rebindPlayer reuses those stored bindings.
	 */
	public PwSdkPlayerBind ballPlayer, ballSmallPlayer, gunPlayer;
	public GunBallViews views;
	public TipVisibilityHandler cleanHandler;

	/**
	 * Upper limit on how many entries of a zone list initAlarmZoneLayout reads; any entries past
	 * the second are ignored.
	 */
	public final int maxAlarmZones = 2;
	/**
	 * Current zoom grade chosen by the slider or the inset click; starts at 1 and is kept in step
	 * with focusZoomView by setScaleRate.
	 */
	public int scaleRate;
	/**
	 * Holds only the zones that were enabled and passed checkPoints, in the order they were drawn.
	 */
	public List<PwModAlarmZone> alarmZones = new ArrayList<>();
	/**
	 * Computed by updateLinkageAbility; when true, cleanHandler forces the drag marker and aim
	 * line hidden and updateDropTipLayout shows nothing.
	 */
	public boolean linkageDisabled = false;
	public boolean scaleChanged = false;

	public PlayAreaFullTimeZoomGunBall(@NonNull Context context, ViewGroup parent, PwDeviceBase device) {
		super(context, parent, device);
		scaleRate = 1;
	}

	/**
	 * Synchronized so that two showAlarmZone calls cannot interleave clearing and refilling the
	 * zone view and list. Both are cleared first, so a null list leaves no zones drawn.
	 */
	private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> zones) {
		views.alarmZoneView.clearZones();
		alarmZones.clear();
		if (zones == null) return;
		for (int i = 0; i < maxAlarmZones && i < zones.size(); i++) {
			PwModAlarmZone zoneData = zones.get(i);
			AppLog.log(zoneData.toString());
			if (zoneData.isEnable() && zoneData.checkPoints()) {
				alarmZones.add(zoneData);
				PointF[] points = transferPoints(zoneData.getPoints(), zoneData.getImgWidth(), zoneData.getImgHeight(), true);
				views.alarmZoneView.addZone(points);
			}
			if (alarmZones.size() == 0) {
				AppLog.log("no alarm zone enabled");
			}
		}
	}

	/**
	 * Scales points between source image space and alarm-zone view space; foot2View true maps
	 * image to view. Example: a 1920x1080 source, a 960x540 view and the point (960, 540) give x =
	 * 960/1920*960 = 480 and y = 540 - (1080-540)/1080*540 = 270. The y form reduces to plain
	 * proportional scaling, and the division is done in float, so a zero size yields Infinity or
	 * NaN and does not throw.
	 */
	private PointF[] transferPoints(PointF[] srcPoints, int widthSrc, int heightSrc, boolean foot2View) {
		PointF[] dstPoints = new PointF[srcPoints.length];
		int index = 0;
		int widthDsc = views.alarmZoneView.getWidth();
		int heightDsc = views.alarmZoneView.getHeight();
		AppLog.log("transferPoints1 " + widthDsc + " " + heightDsc);
		for (PointF pt : srcPoints) {
			float x = pt.x;
			float y = pt.y;
			if (foot2View) {
				x = x / widthSrc * widthDsc;
				y = heightDsc - (heightSrc - y) / heightSrc * heightDsc;
			} else {
				x = x / widthDsc * widthSrc;
				y = heightSrc - (heightDsc - y) / heightDsc * heightSrc;
			}
			AppLog.log("transferPoints1 " + x + " " + y);
			PointF dstPoint = new PointF(x, y);
			dstPoints[index++] = dstPoint;
		}
		return dstPoints;
	}

	/**
	 * Removes any pending what=1 message before posting a new one, so at most one stays queued.
	 * Repeated calls keep pushing the message 3 seconds past the latest call.
	 */
	public void restartCleanTimer() {
		if (cleanHandler != null) {
			cleanHandler.removeMessages(1);
			Message delayedMsg = Message.obtain();
			delayedMsg.what = 1;
			cleanHandler.sendMessageDelayed(delayedMsg, 3000L);
		}
	}

	@Override
	public void bindDeviceToSurface(PwDeviceBase device) {
		// The base binding runs first; the three players are then attached to channels 0, 2 and 1
		// of the same device.
		super.bindDeviceToSurface(device);
		ballPlayer.bindDevice(device.getDeviceId(), 0);
		ballSmallPlayer.bindDevice(device.getDeviceId(), 2);
		// Lets the small inset surface draw over the full-size surfaces that share its area.
		views.ballSmallSurface.setZOrderMediaOverlay(true);
		gunPlayer.bindDevice(device.getDeviceId(), 1);

		ballPlayer.getBindInfo().setDeviceId(device.getDeviceId());

		this.views.ballSmallPlayState.setCoverImage(device.getDeviceId(), 2);
		this.views.ballPlayState.setCoverImage(device.getDeviceId(), 0);
		this.views.gunPlayState.setCoverImage(device.getDeviceId(), 1);

		// Registering each player as a SurfaceHolder callback lets it follow the creation and
		// destruction of its own surface.
		this.views.ballSurface.getHolder().addCallback(this.ballPlayer);
		this.views.ballSmallSurface.getHolder().addCallback(this.ballSmallPlayer);
		this.views.gunSurface.getHolder().addCallback(this.gunPlayer);

		this.setChnDisplayPixel();

		// The zoom ruler shows only for physical-zoom devices; its mode depends on whether the
		// device supports twenty-times physical zoom.
		this.views.focusZoomContainer.setVisibility(mDevice.isSupportPhysicalZoom() ? View.VISIBLE : View.GONE);
		if (mDevice.isSupportPhysicalZoom()) {
			if (this.mDevice.isSupportTwentyPhysicZoom()) {
				this.views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
			} else {
				this.views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
			}
		}

		// Runs last so linkage is worked out from the current device and the ability order held so
		// far.
		this.updateLinkageAbility(mDevice, getAbilityOrder());
	}

	@Override
	public void dragFocusFinished(View draggedView, PwModGPoint centerPos, PwModGPoint dragPos) {
		// Sends a PTZ target only for drags of the marker layout and only when a delegate exists.
		// The timer below is restarted in every case.
		if (mDelegate != null && draggedView == views.dragLayout) {
			// The target is built for channel 1, the gun channel, from the drag's center and drop
			// points.
			PtzPositionTarget target = PtzPositionTarget.newCmdChannel(mDevice.getDeviceId(), 1, centerPos.getX(), centerPos.getY(), dragPos.getX(), dragPos.getY());
			mDelegate.dragSetPosition(mDevice.getDeviceId(), target);
		}
		restartCleanTimer();
	}

	@Override
	public void dragFocusMoved(View draggedView) {
		if (draggedView == views.dragLayout) {
			// Keeps the aim line following the marker's position and size while it is dragged.
			views.aimLine.setPoint(draggedView.getX(), draggedView.getWidth(), draggedView.getY(), draggedView.getHeight());
		}
	}

	@Override
	public View getViewForDisplayEncryptInto() {
		return views.gunSurface;
	}

	@Override
	public void hideAlarmZone() {
		super.hideAlarmZone();
		views.alarmZoneView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void hideDropTipLayout() {
		super.hideDropTipLayout();
		if (views.dropTipLayout != null) {
			views.dropTipLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void hideGunZoomTimes() {
		views.zoomTimesLayout.setVisibility(View.GONE);
	}

	@Override
	public void hideVideoCoverByChannelId(int channelId) {
		super.hideVideoCoverByChannelId(channelId);
		// Channel 1 is the gun view; any channel other than 0 and 1 hides the small inset's cover.
		if (channelId == 1) {
			views.gunPlayState.setVisibility(View.INVISIBLE);
			// Redraws the aim line at the marker's current place only when the play workflow
			// reports state 1, then restarts the timer.
			if (DataRepoPlay.getInstance().getWorkFlowPlay().getState() == 1) {
				views.aimLine.setPoint(views.dragLayout.getX(), views.dragLayout.getWidth(), views.dragLayout.getY(), views.dragLayout.getHeight());
			}
			restartCleanTimer();
		} else if (channelId == 0) {
			views.ballPlayState.setVisibility(View.INVISIBLE);
		} else {
			views.ballSmallPlayState.setVisibility(View.INVISIBLE);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View initView(Context context, ViewGroup parent) {
		// The players are created before inflating because the touch and drag listeners below take
		// them as arguments.
		ballSmallPlayer = new PwSdkPlayerBind();
		ballPlayer = new PwSdkPlayerBind();
		gunPlayer = new PwSdkPlayerBind();
		View ret = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_full_time_zoom_gun_ball, parent, false);
		// The parent is emptied so this inflated layout is its only child.
		parent.removeAllViews();
		parent.addView(ret);
		views = new GunBallViews(ret);
		views.ballSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, ballPlayer, 0, this));

		// Gun-surface pinch zoom hides the drag marker and aim line after the base zoom handling
		// runs.
		PlayAreaSurfaceEventTouch unitySurfaceOnTouch = new PlayAreaSurfaceEventTouch(mContext, gunPlayer, 0, this) {
			@Override
			public void onZoomEvent(View view, int oldDist, int newDist, int zoomRate) {
				super.onZoomEvent(view, oldDist, newDist, zoomRate);
				views.dragLayout.setVisibility(View.INVISIBLE);
				views.aimLine.setVisibility(View.INVISIBLE);
			}
		};
		views.gunSurface.setOnTouchListener(unitySurfaceOnTouch);
		views.gunSurface.setOnDragListener(new PtzDragFocusListener(this, views.dragLayout, views.dragIcon, views.clickAnim));
		// Touching the drag icon starts a drag of the whole marker layout with an empty shadow, so
		// only the layout itself appears to move. Returning false leaves the event unconsumed.
		views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EmptyDragShadowBuilder shadow = new EmptyDragShadowBuilder(views.dragLayout);
				views.dragLayout.startDrag(null, shadow, null, 0);
				return false;
			}
		});
		// After the base handling of each message, the marker and aim line are hidden again when
		// linkage is disabled, whatever the base handler did.
		cleanHandler = new TipVisibilityHandler(new TipVisibilityHandler.CleanHandlerCallbacks(views.dragLayout, views.aimLine, this) {
			@Override
			public boolean handleMessage(@NonNull Message msg) {
				boolean result = super.handleMessage(msg);
				if (isLinkageDisabled()) {
					views.dragLayout.setVisibility(View.INVISIBLE);
					views.aimLine.setVisibility(View.INVISIBLE);
				}
				return result;
			}
		});
		sendCleanMsg();
		// Toggles between grades 1 and 5: scaleRate 5 or more goes to 1, and anything lower (for
		// example 3) goes to 5. The channel-2 zoom update that follows goes to the base class.
		views.ballSmallLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppLog.log("PlayAreaFullTimeZoomGunBall [FocusZoomView]clBallS.setOnClick - currentScaleRate: " + scaleRate);
				if (scaleRate >= 5) setScaleRate(1, false);
				else setScaleRate(5, false);
				onUpdateZoomTimes(2, 1f);
			}
		});

		// loading state
		views.ballSmallPlayState.setLoadingStateGunBall();
		views.ballPlayState.setLoadingStateGunBall();
		views.gunPlayState.setLoadingStateGunBall();

		views.focusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
			@Override
			public void onHandDownSlide() {
				AppLog.log("PlayAreaFullTimeZoomGunBall [FocusZoomView] onHandDownSlide");
				checkHideFocusZoomSlideVerGuide(views.focusZoomGuide);
			}

			@Override
			public void onHandUpSlideZoom(boolean isChange, int zoomVal) {
				AppLog.log("PlayAreaFullTimeZoomGunBall [FocusZoomView] onHandUpZoom - isChange: " + isChange + " zoomVal: " + zoomVal);
				if (isChange) {
					scaleChanged = true;
					if (mDelegate != null && mDevice != null && mDevice.isAppFullTimeZoomGunBall()) {
						setScaleRate(zoomVal, false);
					}
				}
			}

			@SuppressLint("SetTextI18n")
			@Override
			public void onSlidingZoomChange(int zoomVal) {
				AppLog.log("PlayAreaFullTimeZoomGunBall [FocusZoomView] onSlidingZoomChange - zoomVal: " + zoomVal);
				// The hide is scheduled only when the tip first appears, so the tip disappears 1
				// second after it is shown. Later changes inside that second only update the text.
				if (views.focusZoomTipText.getVisibility() != View.VISIBLE) {
					views.focusZoomTipText.setVisibility(View.VISIBLE);
					views.focusZoomTipText.postDelayed(new Runnable() {
						@Override
						public void run() {
							views.focusZoomTipText.setVisibility(View.GONE);
						}
					}, 1000);
				}
				views.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
			}

			@Override
			public void onZoomRulerStateChange(boolean isExpand) {
				AppLog.log("PlayAreaFullTimeZoomGunBall [FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand);
				views.focusZoomTipText.setVisibility(View.GONE);
				// A folded ruler checks whether to show the guide. An expanded ruler shows the
				// guide only while the slider is at its starting position, and otherwise hides it.
				if (!isExpand) {
					checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.focusZoomGuide);
				} else {
					// 滑块仍在初始位置时显示引导
					if (views.focusZoomView.isSliderOriPosition()) {
						checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.focusZoomGuide);
					} else if (views.focusZoomGuide.getVisibility() == View.VISIBLE) {
						views.focusZoomGuide.setVisibility(View.GONE);
					}
				}
			}
		});

		return ret;
	}

	public boolean isLinkageDisabled() {
		return linkageDisabled;
	}

	@Override
	public void onActionDownEvent(View view, MotionEvent ev) {
		// Cancels the pending what=1 message so it cannot fire while a finger is down;
		// onActionUpEvent posts it again.
		if (cleanHandler != null) {
			cleanHandler.removeMessages(1);
		}
	}

	@Override
	public void onActionUpEvent(View view, MotionEvent ev) {
		if (view == views.ballSurface) {
			sendCleanMsg();
		} else if (view == views.gunSurface) {
			restartCleanTimer();
		}
	}

	@Override
	public void onSingleClickTap(View view, MotionEvent ev) {
		Log.i("PwLog", "onSingleClickTap: message");
		Handler handler = null;
		// A ball-surface tap folds the zoom ruler on physical-zoom devices and sends no message.
		if (view == views.ballSurface) {
			handler = null;
			if (mDevice.isSupportPhysicalZoom()) this.views.focusZoomView.foldZoomRuler();
		} else if (view == views.gunSurface) {
			// Gun taps are ignored while the zoom-times badge is visible; otherwise a what=4
			// message goes to cleanHandler at once.
			if (views.zoomTimesLayout.getVisibility() == View.VISIBLE) return;
			handler = cleanHandler;
		}
		if (handler != null) {
			Message message = Message.obtain();
			message.what = 4;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onUpdateZoomTimes(int channelId, float zoomTimes) {
		// Ball channels 0 and 2 use the base behavior; any other channel drives this class's
		// zoom-times badge.
		if (channelId == 0 || channelId == 2) {
			super.onUpdateZoomTimes(channelId, zoomTimes);
			return;
		}

		// Below 1.1 the badge is hidden. Example: 1.05 hides it, while 2.0 shows it with the text
		// from BizDevice.toSurfaceZoomText.
		if (zoomTimes < 1.1f) {
			if (views.zoomTimesLayout.getVisibility() == View.VISIBLE) {
				views.zoomTimesLayout.setVisibility(View.GONE);
			}
		} else {
			if (views.zoomTimesLayout.getVisibility() != View.VISIBLE) {
				views.zoomTimesLayout.setVisibility(View.VISIBLE);
			}
			views.zoomTimesText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
		}
	}

	@Override
	public void rebindPlayer() {
		// Each player is bound again to the device and channel it stored at its last binding.
		PwSdkPlayer.PlayerBindInfo info = ballSmallPlayer.getBindInfo();
		ballSmallPlayer.bindDevice(info.getDeviceId(), info.getChannelId());

		info = ballPlayer.getBindInfo();
		ballPlayer.bindDevice(info.getDeviceId(), info.getChannelId());
		// The overlay order of the inset surface is set again after rebinding, as in
		// bindDeviceToSurface.
		views.ballSmallSurface.setZOrderMediaOverlay(true);

		info = gunPlayer.getBindInfo();
		gunPlayer.bindDevice(info.getDeviceId(), info.getChannelId());
	}

	@Override
	public void resetZoom() {
		// Only the ball and gun players are reset; the small inset keeps its zoom.
		ballPlayer.resetZoom();
		gunPlayer.resetZoom();
		views.zoomTimesLayout.setVisibility(View.GONE);
	}

	@Override
	public void sendCleanMsg() {
	}

	@Override
	public void setAbilityOrder(PwDevOrder abilityOrder) {
		super.setAbilityOrder(abilityOrder);
		updateLinkageAbility(mDevice, abilityOrder);
	}

	public void setChnDisplayPixel() {
		// Channels 0 and 1 are both sized to the screen width at 16:9, and channel 2 to a 150 dp
		// wide 16:9 box. Example: a 1080 px wide screen gives 1080*9/16 = 607 after integer
		// division. At density 3 the inset is 450x253.
		super.setChnDisplayPixelAsync(new Runnable() {
			@Override
			public void run() {
				DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
				int mainHeight = dm.widthPixels * 9 / 16;
				int smallWidth = DensityUtil.dpToPx(mContext, 150.0F);
				int smallHeight = smallWidth * 9 / 16;
				AppLog.log("PlayAreaFullTimeZoomGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + dm + "\n mainHei: " + mainHeight + " smallWinWid: " + smallWidth + " smallWinHei: " + smallHeight);
				PwModChnDisplayPixel pixel = new PwModChnDisplayPixel();
				pixel.addChnPixel(0, dm.widthPixels, mainHeight);
				pixel.addChnPixel(1, dm.widthPixels, mainHeight);
				pixel.addChnPixel(2, smallWidth, smallHeight);
				PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pixel);
			}
		});
	}

	public void setScaleRate(int newScale, boolean isRecoveredZoom) {
		AppLog.log("PlayAreaFullTimeZoomGunBall [FocusZoomView]currentScaleRate - scaleRate: " + newScale + " reset: " + isRecoveredZoom);
		// A recovered zoom sends grade 0 to the ball player, while the zoom view still shows
		// newScale. The grade is aimed at the small inset's surface through its surface code.
		scaleRate = newScale;
		ballPlayer.setZoomGrade(isRecoveredZoom ? 0 : newScale, ballSmallPlayer.getSurfaceCode());
		views.focusZoomView.setZoomValue(newScale);
	}



	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		// GONE and INVISIBLE both leave the surfaces INVISIBLE. Showing also brings back all three
		// play-state covers.
		if (visibility == View.INVISIBLE || visibility == View.GONE) {
			views.ballSurface.setVisibility(View.INVISIBLE);
			views.gunSurface.setVisibility(View.INVISIBLE);
			views.ballSmallSurface.setVisibility(View.INVISIBLE);
		} else {
			views.ballSurface.setVisibility(View.VISIBLE);
			views.gunSurface.setVisibility(View.VISIBLE);
			views.ballSmallSurface.setVisibility(View.VISIBLE);
			views.gunPlayState.setVisibility(View.VISIBLE);
			views.ballPlayState.setVisibility(View.VISIBLE);
			views.ballSmallPlayState.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showAlarmZone(List<PwModAlarmZone> zones) {
		super.showAlarmZone(zones);
		// The zone view is made visible before the zones are rebuilt, since point mapping reads
		// that view's size.
		views.alarmZoneView.setVisibility(View.VISIBLE);
		initAlarmZoneLayout(zones);
	}

	@Override
	public void showVideoCoverByChannelId(int showVideoCoverByChannelId) {
		views.gunPlayState.setVisibility(View.VISIBLE);
		views.ballPlayState.setVisibility(View.VISIBLE);
		views.ballSmallPlayState.setVisibility(View.VISIBLE);
	}

	@Override
	public void updateDropTipLayout() {
		super.updateDropTipLayout();
		// With linkage disabled the tip's current visibility is left unchanged.
		if (isLinkageDisabled()) {
			AppLog.log("[PlayAreaFullTimeZoomGunBall]updateDropTipLayout() isLinkageDisabled.");
			return;
		}
		// The shown flag is saved before the tip appears, so the tip is shown only on the first
		// call that gets here. Any later call hides it.
		if (!BizSpConfig.isGunBallLinkageDragMoveTipShowed(getContext())) {
			BizSpConfig.setGunBallLinkageDragMoveTipShowed(getContext(), true);
			views.dropTipLayout.setVisibility(View.VISIBLE);
			views.dropTipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
				@Override
				public void onThrottleClick(View v) {
					views.dropTipLayout.setVisibility(View.GONE);
				}
			});
		} else {
			views.dropTipLayout.setVisibility(View.GONE);
		}
	}

	private void updateLinkageAbility(PwDeviceBase device, PwDevOrder ability) {
		if (device != null) {
			// Starts from the device's own flag. Only a device-disabled linkage with a known
			// ability order can be re-enabled, and only when ability order 3 is valid at the
			// current time.
			linkageDisabled = device.isLinkageDisabled();
			if (ability != null && linkageDisabled) {
				// ability 可用
				linkageDisabled = !PwDevOrder.isAbilityOrderValid(3,
						ability, System.currentTimeMillis());
				AppLog.log("[PlayAreaFullTimeZoomGunBall]updateLinkageAbility() dev = ["
						+ device.getDeviceId() + "], disabled = [" + linkageDisabled + "]");
				if (!linkageDisabled) {
					// postOrRun is used because this can be reached from setAbilityOrder as well
					// as from bindDeviceToSurface.
					ThreadExecUtil.postOrRun(new Runnable() {
						@Override
						public void run() {
							views.dragLayout.setVisibility(VISIBLE);
							views.aimLine.setVisibility(VISIBLE);
						}
					});
				}
			}
		}
	}

	/**
	 * Holds the views looked up once from the inflated layout. The inset surface's overlay order
	 * is set here as soon as it is found.
	 */
	public static class GunBallViews {
		//views
		public SurfaceView ballSurface, gunSurface, ballSmallSurface;
		public IpcPlayStateView ballSmallPlayState, ballPlayState;
		public IpcPlayStateView gunPlayState;
		public FrameLayout dragLayout;
		public AppCompatImageView dragIcon;
		public LottieAnimationView clickAnim;
		public AimLineView aimLine;
		public ConstraintLayout zoomTimesLayout, ballSmallLayout;
		public AppCompatImageView physicalZoomIcon;
		public AppCompatTextView zoomTimesText;
		public FrameLayout dropTipLayout;
		public AlarmZoneView alarmZoneView;
		public FrameLayout focusZoomContainer;
		public FocusZoomView focusZoomView;
		public AppCompatTextView focusZoomGuide, focusZoomTipText;

		public GunBallViews(View layout) {
			ballSmallSurface = layout.findViewById(R.id.svBallS);
			ballSurface = layout.findViewById(R.id.svBall);
			ballSmallSurface.setZOrderMediaOverlay(true);
			gunSurface = layout.findViewById(R.id.svGun);

			ballSmallPlayState = layout.findViewById(R.id.vPlayStateBallS);
			ballPlayState = layout.findViewById(R.id.vPlayStateBall);
			gunPlayState = layout.findViewById(R.id.vPlayStateGun);

			dragLayout = layout.findViewById(R.id.vDragLayout);
			dragIcon = layout.findViewById(R.id.vDragIcon);
			clickAnim = layout.findViewById(R.id.vClickAnim);
			aimLine = layout.findViewById(R.id.aimLineView);

			zoomTimesLayout = layout.findViewById(R.id.clZoomTimes);
			physicalZoomIcon = layout.findViewById(R.id.vPhysicalZoom);
			zoomTimesText = layout.findViewById(R.id.vZoomTimes);
			dropTipLayout = layout.findViewById(R.id.vDropTipLayout);
			ballSmallLayout = layout.findViewById(R.id.clBallS);

			alarmZoneView = layout.findViewById(R.id.vAlarmZone);

			focusZoomContainer = layout.findViewById(R.id.vFocusZoomContainer);
			focusZoomView = layout.findViewById(R.id.vFocusZoomView);
			focusZoomTipText = layout.findViewById(R.id.vFocusZoomTipText);
			focusZoomGuide = layout.findViewById(R.id.vFocusZoomGuide);
		}
	}
}
