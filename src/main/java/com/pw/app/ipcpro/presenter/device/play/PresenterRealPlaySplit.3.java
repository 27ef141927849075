package com.pw.app.ipcpro.presenter.device.play;

import app.log.LogUtil;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ImageViewCompat;
import com.blankj.utilcode.util.ScreenUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.helper.PlayUiHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.utils.ShareExpireUtils;
import com.pw.app.ipcpro.viewholder.VhRealPlaySplit;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea3Ball;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaCommonCamera;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaCommonGunBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaFishEyeBallCamera;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaFullTimeZoomGunBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaGroup;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaMonoGunBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaMulGunBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaUnUnitGun;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaUnUnitGunBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaUnitGun;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaUnitGunBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaVerticalCamera;
import com.pw.app.ipcpro.widget.play.playarea.feature.OnChangeSensorListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.OnSensorChangedListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayZoomTimesChangedListener;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;

/**
 * Switches the real-play page between one play area in vh.flSingle and a grouped area in
 * vh.flGroup.
 */
public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaDelegate, PlayAreaGroupDelegate, PlayZoomTimesChangedListener {

    private AdapterPlayFunction mFunctionAdapter;

    PlayArea playAreaGroup;

    VhRealPlaySplit vh;

    private PwDeviceBase device;

    int mPlayAreaMarginTop;
    /**
     * Pixel height of one 16:9 lens view. It is set only by setPlay3BallAreaHeight in preview mode
     * 0.
     */
    int onePlayViewHeight;
    int mPlayAreaDefaultMarginTop;

    boolean isSplit = false;
    /**
     * When true, the next switch to single mode builds a new play area instead of reusing the old
     * one.
     */
    boolean deviceHasChangedInGroup;
    // 是否折叠
    private boolean isFold;


    private void setPageTheme(boolean isDark) {
        Logger3.debug("setPageTheme() called with: isDark = [" + isDark + "]");
        int backgroundColor;
        ColorStateList tintList;
        // Icons and the definition text are white in both themes. Only the background colors
        // change.
        if (isDark) {
            backgroundColor = ResourceUtils.getColor(mFragmentActivity, R.color.color_primary_black);
            tintList = ColorStateList.valueOf(Color.WHITE);
            vh.vFuncContainer.setBackgroundColor(ResourceUtils.getAttrColor(mFragmentActivity, R.attr.color_default_content_primary));
        } else {
            backgroundColor = ResourceUtils.getAttrColor(mFragmentActivity, R.attr.color_default_content_primary);
            tintList = ColorStateList.valueOf(Color.WHITE);
            vh.vFuncContainer.setBackgroundColor(Color.WHITE);
        }
        if (playArea != null) {
            playArea.updateUIByTheme(isDark);
        }
        if (playAreaGroup != null) {
            playAreaGroup.updateUIByTheme(isDark);
        }
        vh.vAll.setBackgroundColor(backgroundColor);
        ImageViewCompat.setImageTintList(vh.vIconBack, tintList);
        ImageViewCompat.setImageTintList(vh.vSettingIconMore, tintList);
        ImageViewCompat.setImageTintList(vh.vSplitSwitchIcon, tintList);
        ImageViewCompat.setImageTintList(vh.vIconSwitchVoice, tintList);
        ImageViewCompat.setImageTintList(vh.vFullScreenIcon, tintList);
        vh.vDefinition.setTextColor(Color.WHITE);
    }

    private void setPageViewData(int removeAlarmCount) {
        // Without a device the page cannot be filled, so the activity is closed.
        if (device == null) {
            mFragmentActivity.finish();
            return;
        }
        // The skill store is shown only in test mode and only for devices that are not shared.
        if (!GlobalBuildConfig.isTestMode() || device.isShared()) {
            vh.vSkillStoreLayout.setVisibility(View.GONE);
        } else {
            vh.vSkillStoreLayout.setVisibility(View.VISIBLE);
        }
        setLiveSettingView(device);
        setTitleText(device.getDeviceName());
    }

    private void setPlay3BallAreaHeight() {
        if (!device.isTriplePtzGunBall()) {
            Logger3.info("[PresenterRealPlaySplit] setPlay3BallAreaHeight - device is not TriplePtzGunBall");
            return;
        }
        // Deferred with post() so the decor view has been laid out and has root insets. Run
        // directly, the height can still be 0 and the insets null, which would leave both bar
        // heights at 0.
        vh.vPlayAreaLayout.post(() -> {
            View decorView = mFragmentActivity.getWindow().getDecorView();
            int statusHeight = 0;
            int navBarHeight = 0;
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
            if (null != insets) {
                Insets navigationBar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                statusHeight = navigationBar.top;
                navBarHeight = navigationBar.bottom;
            }
            // Height left between the system bars. For example, a decor height of 2400 with bars
            // of 80 and 48 gives 2272.
            int contentHeight = decorView.getHeight() - statusHeight - navBarHeight;
            int marginTop = PlayUiHelper.computePlayAreaMarginTop2(mFragmentActivity, device, isSplit, vm.previewHelper.isThreeScreenMode(), mPlayAreaDefaultMarginTop);
            if (vm.previewHelper.getPreviewMode() == 0) {
                // Preview mode 0 adds one and a half status bar heights with integer math. For
                // example, a status bar of 80 adds 120.
                marginTop = PlayUiHelper.computePlayAreaMarginTop2(mFragmentActivity, device, isSplit, vm.previewHelper.isThreeScreenMode(), mPlayAreaDefaultMarginTop) + statusHeight * 3 / 2;
            }
            mPlayAreaMarginTop = marginTop;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(0, marginTop, 0, 0);
            if (vm.previewHelper.getPreviewMode() == 0) {
                // The height of one 16:9 view at full screen width. For example, a width of 1080
                // gives 9720 / 16.0 = 607.5, truncated to 607. setPlayAreaLayout reads this value,
                // and it stays 0 until this runs in preview mode 0.
                onePlayViewHeight = (int) (ScreenUtils.getScreenWidth() * 9 / 16.);
                int lensNum = device.getLensNum();
                // A fixed height is forced only when the lenses cannot all fit. Four lenses need
                // four stacked views. Three lenses need three views plus the top margin and the
                // navigation bar. Otherwise the height stays wrap-content.
                if ((contentHeight < 4 * onePlayViewHeight && lensNum == 4) || (lensNum == 3 && contentHeight < 3 * onePlayViewHeight + marginTop + navBarHeight)) {
                    int diffDp = 220;
                    int diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, diffDp, mFragmentActivity.getResources().getDisplayMetrics());
                    // Worked example: at density 3.0, 220 dp is 660 px, so a content height of
                    // 2272 gives a target of 1612 px.
                    int targetHeight = contentHeight - diff;
                    layoutParams.height = targetHeight;
                    Logger3.info("[PresenterRealPlaySplit] setPlay3BallAreaHeight targetHeight : "+targetHeight);
                }
                Logger3.info("[PresenterRealPlaySplit] setPlay3BallAreaHeight setLayoutParams : onePlayViewHeight : " + onePlayViewHeight + " contentHeight : " + contentHeight + " marginTop: " + marginTop + " navBarHeight : " + navBarHeight);
            } else {
                layoutParams.height = -2;
            }
            vh.vPlayAreaLayout.setLayoutParams(layoutParams);
        });
    }

    private void setPlayAreaLayout(boolean isShowDlg) {
        Logger3.info("[PresenterRealPlaySplit] [playAreaMarginTop]setPlayAreaLayout - isShowDlg=" + isShowDlg);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.vPlayAreaLayout.getLayoutParams();
        // Only the top margin is reset. The left, right and bottom margins are kept.
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);

        if (device != null && device.isTriplePtzGunBall()) {
            int screenHeight = ScreenUtils.getScreenHeight();
            if (isShowDlg && vm.previewHelper.isThreeScreenMode()) {
                // Worked example: a screen of 2400 with views of 607 leaves 1186, which is at
                // least one view. The height then becomes 2 × 607 + 202 = 1416. A smaller
                // remainder drops to one view plus a third.
                if (screenHeight - onePlayViewHeight * 2 < onePlayViewHeight) {
                    layoutParams.height = onePlayViewHeight + (onePlayViewHeight / 3);
                } else {
                    layoutParams.height = onePlayViewHeight * 2 + (onePlayViewHeight / 3);
                }
            } else {
                // Outside three-screen dialog mode, the triple lens area is always two views tall.
                layoutParams.height = onePlayViewHeight * 2;
            }
        } else {
            layoutParams.height = -2;
        }

        vh.vPlayAreaLayout.setLayoutParams(layoutParams);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setSplitPlay(boolean isSplit) {
        LogUtil.info("[PresenterRealPlaySplit]setSplitPlay  isSplit: " + isSplit);
        updateSplitStateUi(isSplit);
        if (isSplit) {
            if (isFold) {
                // Unfolding happens only when the fold control is visible. Otherwise isFold stays
                // true.
                if (vh.vFold.getVisibility() == View.VISIBLE) {
                    isFold = false;
                    vh.vFoldIcon.setImageResource(R.drawable.vector_play_fold);
                }
            }
            if (vh.vFoldTip.getVisibility() == View.VISIBLE) {
                // The tip is dismissed through its own click handler, so its normal dismissal
                // logic runs.
                vh.vFoldTip.performClick();
            }
        }
        checkShowFoldIcon();
        if (isSplit) {
            // State 4 is posted only when no extra state exists, so a pending state is not
            // overwritten.
            if (!vm.extraState.hasExtraState()) {
                vm.extraState.postValue(4);
            }
        }
        DataRepoPlay.getInstance().notifyStreamState();

        if (mFunctionAdapter != null) {
            mFunctionAdapter.setGroupMode(isSplit);
            // A full refresh is used because group mode changes which functions the adapter lists.
            // That is why the lint warning is suppressed.
            mFunctionAdapter.notifyDataSetChanged();
        }
    }

    private void setupPlayArea(boolean isSplitMode) {
        // The cast fails with ClassCastException if the view model holds a device that is not a
        // PwDevice.
        PwDevice dev = (PwDevice) vm.getDevice();
        if (dev == null) {
            Logger3.info("[[PresenterRealPlaySplit]]setupPlayArea() dev info is null return.");
            return;
        }
        int marginTop = PlayUiHelper.computePlayAreaMarginTop2(mFragmentActivity, dev, isSplitMode, vm.previewHelper.isThreeScreenMode(), mPlayAreaDefaultMarginTop);
        mPlayAreaMarginTop = marginTop;
        Logger3.info("[[PresenterRealPlaySplit]][playAreaMarginTop]setupPlayArea split=[" + isSplitMode + "]," +
                "isSupportUnitGunBall=[" + dev.isSupportUnitGunBall() + "], isTriplePtzGunBall=[" + dev.isTriplePtzGunBall() + "], " +
                "marginTop=[" + mPlayAreaMarginTop + "], threeScreenMode=[" + vm.previewHelper.isThreeScreenMode() + "], previewHelper=[" + vm.previewHelper + "]");

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        // The top margin is applied before branching. Vertical cameras reset it to 0 afterwards.
        layoutParams.setMargins(0, mPlayAreaMarginTop, 0, 0);
        layoutParams.height = -2;
        vh.vPlayAreaLayout.setLayoutParams(layoutParams);
        if (isSplitMode) {
            playAreaGroup = new PlayAreaGroup(mFragmentActivity, vh.flGroup, mFragment);
            playAreaGroup.setDelegate(this);
            ((PlayAreaGroup) playAreaGroup).setGroupDelegate(this);
            playAreaGroup.bindDeviceToSurface(dev);
            if (playAreaGroup != null) {
                playAreaGroup.setVisibility(View.VISIBLE);
            }
            showGroupSurfaceView();
            if (playArea != null) {
                playArea.setVisibility(View.GONE);
                // Zoom is reset to 1 whenever the single area is hidden for group mode.
                vm.setZoomTimes(1f);
            }
            Logger3.info("[PresenterRealPlaySplit] setupPlayArea - 1 playArea: " + playArea + " playAreaGroup: " + playAreaGroup);
            return;
        }

        // The existing single area is reused unless the device changed while in group mode. In
        // that case a new area is built for the new device below.
        if (playArea != null && !deviceHasChangedInGroup) {
            if (playAreaGroup != null) {
                playAreaGroup.setVisibility(View.GONE);
                hideGroupSurfaceView();
            }
            if (dev.isVer()) {
                layoutParams.setMargins(0, 0, 0, 0);
                vh.vPlayAreaLayout.setLayoutParams(layoutParams);
            }
            playArea.setVisibility(View.VISIBLE);
            playArea.bindDeviceToSurface(dev);
            Logger3.info("[PresenterRealPlaySplit] setupPlayArea - 2 playArea: " + playArea + " playAreaGroup: " + playAreaGroup);
            return;
        }

        // 单画面模式下按设备类型创建播放区域
        if (dev.isUnitGun()) {
            if (dev.isUnitEnabled()) {
                playArea = new PlayAreaUnitGun(mFragmentActivity, vh.flSingle, dev);
            } else {
                playArea = new PlayAreaUnUnitGun(mFragmentActivity, vh.flSingle, dev);
            }
        } else if (dev.isSupportUnitGunBall()) {
            if (dev.isUnitEnabled()) {
                playArea = new PlayAreaUnitGunBall(mFragmentActivity, vh.flSingle, dev);
                playArea.setOnZoomTimesChangedListener(this);
                ((PlayAreaUnitGunBall) playArea).setOnDragLensMatchViewListener3(new PlayAreaUnitGunBall.OnDragLensMatchViewListener() {
                    @Override
                    public void onDragLensMatchView(View view) {
                        // Dragging a lens match view folds the panel only in single mode, while
                        // unfolded and with the fold control visible.
                        if (!isSplit && !isFold && vh.vFold.getVisibility() == View.VISIBLE) {
                            vh.vFold.performClick();
                        }
                    }
                });
            } else {
                playArea = new PlayAreaUnUnitGunBall(mFragmentActivity, vh.flSingle, dev);
                playArea.setOnZoomTimesChangedListener(this);
                ((PlayAreaUnUnitGunBall) playArea).setOnDragLensMatchViewListener(new PlayAreaUnUnitGunBall.OnDragLensMatchViewListener() {
                    @Override
                    public void onDragLensMatchView(View view) {
                        if (!isSplit && !isFold && vh.vFold.getVisibility() == View.VISIBLE) {
                            vh.vFold.performClick();
                        }
                    }
                });
            }
        } else if (dev.isTriplePtzGunBall()) {
            // Only schedules the height change. The posted layout runs after PlayArea3Ball is
            // built.
            setPlay3BallAreaHeight();
            playArea = new PlayArea3Ball(mFragmentActivity, vh.flSingle, dev, vm.previewHelper.getPreviewMode());
            checkPlay3BallTipLinear();
        } else if (dev.isSupportMulGunBall()) {
            playArea = new PlayAreaMulGunBall(mFragmentActivity, vh.flSingle, dev);
        } else if (dev.isAppFullTimeZoomGunBall()) {
            playArea = new PlayAreaFullTimeZoomGunBall(mFragmentActivity, vh.flSingle, dev);
            playArea.setOnZoomTimesChangedListener(this);
        } else if (dev.isSupportMonoGunBall()) {
            playArea = new PlayAreaMonoGunBall(mFragmentActivity, vh.flSingle, dev);
            ((PlayAreaMonoGunBall) playArea).setOnChangeSensorListener(new OnChangeSensorListener() {
                @Override
                public void onChangeSensorClick(View view, int channel, int value, int index) {
                    vm.liveDataSensorSet.postValue(new VmPlay.IpcSensorSet(channel, value, index));
                }
            });
            ((PlayAreaMonoGunBall) playArea).setOnSensorChangedListener(new OnSensorChangedListener() {
                @Override
                public void onSensorChanged(int channel, int value, int index) {
                    // Only sensor index 0 shows function 2. Status 1 is used for owned devices or
                    // for shares whose permission has flag 4. Every other share gets status 2.
                    if (index == 0) {
                        int loginId = vm.getUserId();
                        PwModShareParamInfo permissionInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(loginId, vm.getDeviceId());
                        if (!dev.isShared() || (permissionInfo != null && ShareExpireUtils.isFlagSet(permissionInfo.getPermission(), 4))) {
                            mFunctionAdapter.displayFunctionByFuncIdWithStatus(2, 1);
                        } else {
                            mFunctionAdapter.displayFunctionByFuncIdWithStatus(2, 2);
                        }
                    } else {
                        mFunctionAdapter.hideFunctionByFuncId(2);
                    }
                }
            });
            playArea.setOnZoomTimesChangedListener(this);
            vm.liveDataSensorGet.setValue(dev.getDeviceId());
        } else if (dev.isCommonOrScaleGunBall() || dev.isSupportGunBall() && dev.getDeviceLensType() == 13) {
            playArea = new PlayAreaCommonGunBall(mFragmentActivity, vh.flSingle, dev);
            playArea.setOnZoomTimesChangedListener(this);
        } else if (dev.isVer()) {
            layoutParams.setMargins(0, 0, 0, 0);
            vh.vPlayAreaLayout.setLayoutParams(layoutParams);
            playArea = new PlayAreaVerticalCamera(mFragmentActivity, vh.flSingle, dev);
            playArea.setOnZoomTimesChangedListener(this);
        } else if (dev.isSupportFishEye()) {
            playArea = new PlayAreaFishEyeBallCamera(mFragmentActivity, vh.flSingle, dev);
            playArea.setOnZoomTimesChangedListener(this);
        } else {
            playArea = new PlayAreaCommonCamera(mFragmentActivity, vh.flSingle, dev);
            playArea.setOnZoomTimesChangedListener(this);
        }

        // 需要将三鹰画面模式传给组件处理
        playArea.initPreviewMode(vm.previewHelper.getPreviewMode());
        // The delegate, zoom scaling and events are set before bindDeviceToSurface, so the area is
        // fully wired when the device is bound.
        playArea.setDelegate(this);
        setZoomAndScreenScaled(false);
        setPlayAreaEvent();

        playArea.bindDeviceToSurface(dev);

        playArea.updateDropTipLayout();
        updateMultiLensZoomUi();


        if (vm.getAlarmZoneShow()) {
            // Posted 50 ms later on vh.vAll, so the alarm zone is shown only after this setup has
            // returned.
            vh.vAll.postDelayed(() -> vm.mLiveDataAlarmShow.postValue(true), 50);
        }

        if (playAreaGroup != null) {
            playAreaGroup.setVisibility(View.GONE);
            hideGroupSurfaceView();
        }
        // The flag is cleared here, so the next switch to single mode reuses this area.
        deviceHasChangedInGroup = false;
        Logger3.info("[PresenterRealPlaySplit] setupPlayArea - end playArea: " + playArea + " playAreaGroup: " + playAreaGroup);

    }


}
