/*
 * Runs the controls around a cloud-recording playback view for one device in the normal
 * (non-portrait) layout. The constructor creates a ViewCloudPlayNormal inside the view holder's
 * display parent. initViewEvent then turns each button tap, and several display-view events, into
 * numeric codes passed to callbackEvent from ViewPagePlayBase. Player callbacks such as
 * onPlayStarted, onPlayPaused and onPlayCompleted switch the completion overlay, control bar,
 * progress bar and icons between states. bind must run before handleControllerEvent or
 * updatePreviewUi, because both read mDevice. For devices that can switch modes, a guide is
 * offered until the user taps the mode button, and is then suppressed for 30 days for that user
 * through an MMKV timestamp.
 */
package com.pw.app.ipcpro.widget.play;

import app.log2.Logger3;
import app.datetime.CalendarUtils;
import app.storage.MmkvUtil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.helper.PlayPreviewHelper;
import com.pw.app.ipcpro.viewholder.VhCloudPlaybackNormal;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Objects;

public class ViewPageCloudPlayNormal extends ViewPagePlayBase {
    private static final String TAG = "ViewPageCloudPlayNormal";

    final Context mContext;

    int mDeviceId;
    PwDeviceBase mDevice;
    VhCloudPlaybackNormal vh;
    ViewCloudPlayBase mViewPlaybackDisplay;

    /**
     * True only while the mode guide may be shown. checkShowPlaybackModeGuide sets it, a tap on
     * the mode button clears it, and handleControllerEvent reads it each time the control group is
     * shown or hidden.
     */
    boolean isPlaybackModeGuideShowEnable;


    public ViewPageCloudPlayNormal(@NonNull Context context, VhCloudPlaybackNormal vh) {
        mContext = context;
        this.vh = vh;

        // The display view must exist before initViewEvent runs, because initViewEvent registers
        // listeners on it.
        mViewPlaybackDisplay = initDisplayView(vh.vPlayerDisplayParent);

        Logger3.debug(TAG + "[setupPlayArea]initDisplayView - mViewPlaybackDisplay: " + mViewPlaybackDisplay);
        // Fails at once with a NullPointerException carrying this message if no display view was
        // created, rather than failing later inside initViewEvent.
        Objects.requireNonNull(mViewPlaybackDisplay, "ViewPlaybackDisplay not create.");

        // The progress bar runs on a 0 to 1000 scale, the same range updateTimeAndProgress
        // computes.
        this.vh.vPlayerProgress.setMax(1000);

        initViewEvent();
    }


    /**
     * Each button sends its own fixed code with null data. The display-view listeners at the end
     * instead forward whatever status and data the display reports.
     */
    private void initViewEvent() {
        vh.vPlayerClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 1, null);
            }
        });
        vh.vUnitGunMode.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug(TAG + " vPlaybackModeGuide : enter");

                // Tapping the mode button dismisses the guide. The flag is cleared so
                // handleControllerEvent will not bring it back, and the tap time is stored under a
                // per-user key so checkShowPlaybackModeGuide hides it for the next 30 days.
                if (vh.vPlaybackModeGuide != null) {
                    int userId = AppClient.getInstance().getUserId();
                    isPlaybackModeGuideShowEnable = false;
                    vh.vPlaybackModeGuide.setVisibility(View.GONE);

                    MmkvUtil.putLong("key_cloudPlaybackModeGuideTime" + "_" + userId, System.currentTimeMillis());
                    Logger3.debug(TAG +" vPlaybackModeGuide : " + isPlaybackModeGuideShowEnable);
                }
                // The mode event is sent whether or not the guide view exists.
                callbackEvent(v, 24, null);
            }
        });
        vh.vFuncSwitchVoice.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 3, null);
            }
        });
        vh.vFuncPlayCtrl.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 4, null);
            }
        });
        vh.vFuncSpeed.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 5, null);
            }
        });
        vh.vFuncCapture.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 6, null);
            }
        });
        vh.vFuncDownload.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 7, null);
            }
        });
        vh.vFuncFullScreen.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 8, null);
            }
        });
        // The empty listener makes the completion overlay clickable, so taps on it are consumed
        // instead of reaching the views beneath it.
        vh.vPlayerCompleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        vh.vReplayLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 10, null);
            }
        });

        // Each registration forwards the display's status and data unchanged, without mapping them
        // to new codes.
        mViewPlaybackDisplay.addViewListener(17, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int status, Object data) {
                callbackEvent(view, status, data);
            }
        });
        mViewPlaybackDisplay.addViewListener(18, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int status, Object data) {
                callbackEvent(view, status, data);
            }
        });
        mViewPlaybackDisplay.addViewListener(19, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int status, Object data) {
                callbackEvent(view, status, data);
            }
        });
        mViewPlaybackDisplay.addViewListener(20, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int status, Object data) {
                callbackEvent(view, status, data);
            }
        });
        mViewPlaybackDisplay.addViewListener(14, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int status, Object data) {
                callbackEvent(view, status, data);
            }
        });
        mViewPlaybackDisplay.addViewListener(16, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int status, Object data) {
                callbackEvent(view, status, data);
            }
        });
    }


    /**
     * Tint and enabled state always change together: grey and disabled, or white and enabled, so
     * the look matches whether taps are accepted.
     */
    private void setFuncDownloadEnabled(boolean enabled) {
        ColorStateList colorStateList = ColorStateList.valueOf(enabled ? Color.WHITE : Color.GRAY);
        ImageViewCompat.setImageTintList(vh.vFuncDownload, colorStateList);
        vh.vFuncDownload.setEnabled(enabled);
    }


    // *******************************************************
    // lifecycle
    // *******************************************************

    @Override
    public void bind(@NonNull PwDeviceBase device) {
        mDevice = device;
        mDeviceId = device.getDeviceId();

        mViewPlaybackDisplay.setDevice(device);
        // The mode button's visibility must be set before checkShowPlaybackModeGuide runs, because
        // that method returns early unless vUnitGunMode is visible.
        if (mDevice.isUnitGun() || mDevice.isSupportUnitGunBall() || mDevice.isTriplePtzGunBall()) {
            // unitGun 的设备才可以切换模式
            vh.vUnitGunMode.setVisibility(View.VISIBLE);
            checkShowPlaybackModeGuide();
        } else {
            vh.vUnitGunMode.setVisibility(View.GONE);
        }
        // Only unit-gun devices change the speed button here: hidden when the unit is enabled,
        // shown otherwise. For other devices its visibility is left unchanged.
        if (device.isUnitGun()) {
            // unitGun 设备启用时不显示倍速按钮
            vh.vFuncSpeed.setVisibility(device.isUnitEnabled() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean isSplit() {
        return mViewPlaybackDisplay.isPipEnabled();
    }


    @Override
    public void onFirstVideoFrame(int deviceId, int channelId) {
        Logger3.debug("[" + TAG + "]onFirstVideoFrame() deviceId = [" + deviceId + "], channelId = [" + channelId + "]");
        mViewPlaybackDisplay.onFirstVideoFrame(deviceId, channelId);
    }

    @Override
    public void handleControllerEvent(int status) {
        // Status 17 shows the control group and 18 hides it, with INVISIBLE keeping its space.
        // Status 19 toggles it. Any other status leaves vGroup alone but still resyncs the mode
        // button and guide below.
        if (status == 17) {
            vh.vGroup.setVisibility(View.VISIBLE);

        } else if (status == 18) {
            vh.vGroup.setVisibility(View.INVISIBLE);

        } else if (status == 19) {
            if (vh.vGroup.getVisibility() == View.VISIBLE) {
                vh.vGroup.setVisibility(View.INVISIBLE);
            } else {
                vh.vGroup.setVisibility(View.VISIBLE);
            }
        }

        // The mode button and guide follow vGroup, so they disappear with the rest of the
        // controls. This reads mDevice, so bind must have run first.
        if (mDevice.isUnitGun() || mDevice.isSupportUnitGunBall() || mDevice.isTriplePtzGunBall()) {
            // unitGun 的设备才可以切换模式
            vh.vUnitGunMode.setVisibility(vh.vGroup.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        } else {
            vh.vUnitGunMode.setVisibility(View.GONE);
        }

        if (isPlaybackModeGuideShowEnable) {
            vh.vPlaybackModeGuide.setVisibility(vh.vGroup.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        } else {
            vh.vPlaybackModeGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether the mode guide may appear, leaving isPlaybackModeGuideShowEnable true only
     * when it is shown.
     */
    public void checkShowPlaybackModeGuide() {
        // 默认不显示
        isPlaybackModeGuideShowEnable = false;

        if (vh.vUnitGunMode.getVisibility() != View.VISIBLE) {
            Logger3.debug(TAG + " checkShowPlaybackModeGuide vUnitGunMode no VISIBLE");
            vh.vPlaybackModeGuide.setVisibility(View.GONE);
            return;    // 设备模式(vUnitGunMode)入口按钮如果没显示的话, 就先不显示引导
        }

        int userId = AppClient.getInstance().getUserId();
        long showTime = MmkvUtil.getLong("key_cloudPlaybackModeGuideTime"+"_"+userId,  0L);
        // Elapsed time minus 30 days in milliseconds (2,592,000,000). Example: a guide dismissed
        // 10 days ago gives -20 days, so it stays hidden; one dismissed 40 days ago gives +10
        // days, so it shows again.
        long curDiffTime = System.currentTimeMillis() -showTime-  (60L*60*1000*24*30);
        // A stored 0 means this user never dismissed the guide, so it is shown. On this early
        // return the flag stays false, and the next handleControllerEvent call hides the guide.
        if (showTime > 0 && curDiffTime<0) {
            Logger3.debug(TAG + " checkShowPlaybackModeGuide - in one month not postShow again");
            return;    // 一个月内出现过一次就一个月不再出现了
        }

        Logger3.debug(TAG + " checkShowPlaybackModeGuide - can postShow the guide");
        // show it
        isPlaybackModeGuideShowEnable = true;
        vh.vPlaybackModeGuide.setVisibility(View.VISIBLE);
    }

    public void unbind() {
        // Releases the display view created in the constructor.
        mViewPlaybackDisplay.onRelease();
    }

    // *******************************************************
    // update UI
    // *******************************************************
    /**
     * 录制状态为 2 时禁用下载按钮, 其他状态启用
     *
     * @param state 录制状态
     */
    @Override
    public void updateRecordState(int state) {
        setFuncDownloadEnabled(state != 2);
    }


    // *******************************************************
    // player call back
    // *******************************************************
    @Override
    public void onPlaySpeedChanged(float speedMultiple) {
        // Exact float comparisons work here because 0.5, 1 and 2 are exactly representable. Any
        // other speed leaves the current icon in place.
        if (speedMultiple == 0.5) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_0_5);
        } else if (speedMultiple == 1) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_1_0);
        } else if (speedMultiple == 2) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_2_0);
        }
    }

    @Override
    public void onPlayStarted() {
        // Resets the UI for a fresh start: overlay hidden, controls and progress shown at 0, and
        // time text cleared until the first updateTimeAndProgress. The display view is prepared,
        // and the pause icon is shown while playback runs.
        vh.vPlayerCompleteLayout.setVisibility(View.GONE);
        vh.vPlayerFuncParent.setVisibility(View.VISIBLE);
        vh.vPlayerProgress.setVisibility(View.VISIBLE);
        vh.vPlayerProgress.setProgress(0);

        mViewPlaybackDisplay.onPrepare();

        vh.vPlayerTime.setText("");
        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
    }

    @Override
    public void onPlayPaused() {
        vh.vPlayerCompleteLayout.setVisibility(View.GONE);
        vh.vPlayerFuncParent.setVisibility(View.VISIBLE);
        vh.vPlayerProgress.setVisibility(View.VISIBLE);

        // Shows the resume icon while paused. onPlayResumed and onPlayStarted switch it back to
        // pause.
        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_resume);
    }

    @Override
    public void onPlayResumed() {
        vh.vPlayerCompleteLayout.setVisibility(View.GONE);
        vh.vPlayerFuncParent.setVisibility(View.VISIBLE);
        vh.vPlayerProgress.setVisibility(View.VISIBLE);

        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
    }

    @Override
    public void onPlayCompleted() {
        // INVISIBLE rather than GONE keeps the progress bar's space, so the layout does not shift
        // when playback ends.
        vh.vPlayerCompleteLayout.setVisibility(View.VISIBLE);
        vh.vPlayerFuncParent.setVisibility(View.GONE);
        vh.vPlayerProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVoiceSwitchChanged(boolean enabled) {
        if (enabled) {
            vh.vFuncSwitchVoice.setImageResource(R.drawable.vector_func_voice_on);
        }else {
            vh.vFuncSwitchVoice.setImageResource(R.drawable.vector_voice_off);
        }
    }

    // *******************************************************
    // update views
    // *******************************************************

    @Override
    public void updateTimeAndProgress(long timeStamp, long currentTimeS, int totalTimeS) {
        // The time text comes from the absolute timestamp, while the bar uses seconds into the
        // clip.
        final String timeText = CalendarUtils.formatDateTime(timeStamp);
        vh.vPlayerTime.setText(timeText);

        // Progress is per mille of the clip. Example: 30 s of 120 s gives 0.25, so 250. Once
        // currentTimeS reaches or passes totalTimeS, including a total of 0, the bar is pinned at
        // 1000 and no division happens.
        int progress = 1000;
        if (currentTimeS < totalTimeS) {
            double ratio = ((double) currentTimeS) / totalTimeS;
            progress = (int) (1000 * ratio);
        }
        vh.vPlayerProgress.setProgress(progress);
    }


    // *******************************************************
    // PLAYBACK Display
    // *******************************************************

    @Override
    public ViewCloudPlayBase getViewPlaybackDisplay() {
        return mViewPlaybackDisplay;
    }

    @Override
    public void updateCoverImage(int coverRid) {
        mViewPlaybackDisplay.setCoverImage(coverRid);
    }

    /**
     * Builds the display view in code and attaches it to rootView, returning it for the
     * constructor to keep.
     */
    public ViewCloudPlayBase initDisplayView(@NonNull ConstraintLayout rootView) {
        ViewCloudPlayNormal view = new ViewCloudPlayNormal(rootView.getContext());

        final ConstraintLayout.LayoutParams cParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        // A generated id is needed because ConstraintLayout resolves constraints by view id.
        view.setId(View.generateViewId());
        cParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        cParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        cParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // Width spans the parent and height is derived from it at 16:9, with the view pinned to
        // the top. For example, a 1080 px wide parent gives a view 607.5 px tall before rounding.
        cParams.dimensionRatio = "h,16:9";
        view.setLayoutParams(cParams);
        rootView.addView(view);

        return view;
    }

    @Override
    public void updatePreviewUi(int currentPreviewMode, boolean isLandscape) {
        // Only the mode button's icon changes here; switchPreviewMode updates the display view
        // itself.
        vh.vUnitGunMode.setImageResource(PlayPreviewHelper.getPreviewModeIcon(mDevice, currentPreviewMode, isLandscape, true));
    }

    @Override
    public void switchPreviewMode(int currentPreviewMode, boolean isLandscape) {
        // The base class handles the mode first; then the display view and the mode icon are
        // brought in line with it.
        super.switchPreviewMode(currentPreviewMode, isLandscape);
        Logger3.debug(TAG + "[PreviewMode]switchPreviewMode - mode: " + currentPreviewMode + ", isLand: " + isLandscape + "\n" +
                ", mViewPlaybackDisplay: " + mViewPlaybackDisplay);
        if (mViewPlaybackDisplay != null) {
            mViewPlaybackDisplay.setPreviewMode(currentPreviewMode);
        }
        updatePreviewUi(currentPreviewMode, isLandscape);
    }


}
