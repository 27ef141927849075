package com.pw.app.ipcpro.presenter.device.play;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import app.display.DensityUtil;

import app.storage.MmkvUtil;

import app.convert.CollectUtil;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.net.camera4g.Data4GTraffic;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.dialog.base.DialogFuncSort;
import com.pw.app.ipcpro.helper.PlayUiHelper;
import com.pw.app.ipcpro.model.base.item.ModelFunctionItem;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.utils.ShareExpireUtils;
import com.pw.app.ipcpro.viewholder.VhRealPlaySplit;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaBallBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaGroup;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaUnUnitGunBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaUnitGunBall;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayZoomTimesChangedListener;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaDelegate, PlayAreaGroupDelegate,
        PlayZoomTimesChangedListener {

    int mPlayAreaDefaultMarginTop;
    int mPlayAreaMarginTop;
    boolean isRefreshPlayFunList;

    /**
     * 分屏或全屏模式标识
     */
    boolean isSplit = false;

    private PwDeviceBase device;

    VhRealPlaySplit vh;
    private AdapterPlayFunction mFunctionAdapter;
    PlayArea playAreaGroup;
    List<ModelFunctionItem> mFunctionList;

    private Boolean cloudAvailable = false;
    DialogFuncSort dialog = DialogFuncSort.newInstance6();

    private void toCloudVideoListPage(int cloudVideoType, long videoTime, boolean isNoli){
        vm.liveDataToCloudVideoList.postValue(new VmPlay.ToCloudOrderList(cloudVideoType,videoTime,isNoli));
    }

    private void update4GTrafficBalance(Data4GTraffic gTraffic) {
       String  expirationTime = gTraffic.getExpirationTime();
        String pattern = "yyyy-MM-dd HH:mm:ss.S";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date dateFinal = null;
        try {
            // The pattern has to match the server string exactly. On a parse failure the method
            // returns before touching any view, so the previous traffic labels stay as they were.
            dateFinal = sdf.parse(expirationTime);
        } catch (ParseException e) {
            Logger3.error("[[PresenterRealPlaySplit]]update4GTrafficBalance expirationTime parse fail." + "expirationTime=[" + expirationTime + "]", e);
            return;
        }
        Date dateNow = Calendar.getInstance().getTime();
        if (dateFinal != null) {
            // Whole days until expiry, rounded up. For example, 36 hours ahead gives 1.5 and then
            // 2, and 12 hours past gives -0.5, which ceil turns into 0. So the traffic only counts
            // as expired once it is more than 24 hours overdue.
            double intDay = ((dateFinal.getTime() - dateNow.getTime()) / (double) (3600 * 1000 * 24));
            long v1 = (long) Math.ceil(intDay);

            // 剩余流量，小于1024M的，并且到期时间大于等于0天，没有后续流量,则显示剩余流量

            if (gTraffic.getBalance() != -1) {
                if ((gTraffic.getBalance() < 1024) && gTraffic.getFollowUp() == 0 && v1 >= 0) {
                    if (vh.vRestTraffic != null) {
                        vh.vRestTraffic.setVisibility(View.VISIBLE);
                        String traffic = ResourceUtils.readString(mFragmentActivity, R.string.str_remain_share_new) + gTraffic.getBalance() + "M";

                        vh.vRestTraffic.setText(traffic);
                        vh.vRestTraffic.setTextColor(Color.parseColor("#FFFA5455"));
                    }
                } else if (((gTraffic.getBalance() >= 1024) && v1 > 15) || (gTraffic.getFollowUp() > 0)) {
                    String traffic3 = ResourceUtils.readString(mFragmentActivity, R.string.str_in_service);
                    vh.vRestTraffic.setVisibility(View.VISIBLE);
                    vh.vRestTrafficTime.setVisibility(View.GONE);

                    vh.vRestTraffic.setText(traffic3);
                    vh.vRestTraffic.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    vh.vRestTraffic.setVisibility(View.GONE);
                }
            }

            //  倒计时，小于等于15天，并且剩余天数为正整数，或者为0，不包括后续流量
            if (vh.vRestTrafficTime != null) {
                // A balance of 0 hides the countdown even when the expiry is within 15 days.
                if (v1 <= 15 && gTraffic.getFollowUp() == 0 && v1 >= 0 && gTraffic.getBalance() != 0) {
                    vh.vRestTrafficTime.setVisibility(View.VISIBLE);

                    String day;
                    if (v1 == 1) {
                        day = " " + v1 + " " + ResourceUtils.readString(mFragmentActivity, R.string.str_remaining_day);
                    } else {
                        day = " " + v1 + " " + ResourceUtils.readString(mFragmentActivity, R.string.str_remaining_days);
                    }
                    String timeStr = String.format(ResourceUtils.readString(mFragmentActivity, R.string.str_input_date_new_share), day);
                    vh.vRestTrafficTime.setText(timeStr);
                    vh.vRestTrafficTime.setTextColor(Color.parseColor("#FFFA5455"));
                } else {
                    vh.vRestTrafficTime.setVisibility(View.GONE);
                }
            }
            // 已过期
            if (gTraffic.getFollowUp() == 0 && v1 < 0) {
                String traffic2 = ResourceUtils.readString(mFragmentActivity, R.string.str_traffic_expired);
                vh.vRestTrafficTime.setVisibility(View.GONE);

                vh.vRestTraffic.setText(traffic2);
                vh.vRestTrafficTime.setTextColor(Color.parseColor("#FFFA5455"));
            }
        }
    }

    private void updateExtraViewState(PwDeviceBase pwDevice, boolean currSplitMode) {
        if (pwDevice == null) {
            Logger3.warn("[[PresenterRealPlaySplit]]updateExtraViewState() called. with: device is null. "
                    + " currSplitMode = [" + currSplitMode + "]");
            return;
        }

        int newState;

        if (currSplitMode) {
            // Split mode always uses state 4. Single mode uses 1 only for these device kinds.
            newState = 4;
        } else {
            if (pwDevice.isSupportGunBall() || pwDevice.isUnitGun() || pwDevice.isVer()) {
                newState = 1;
            } else {
                newState = 4;
            }
        }
        postExtraStateDelay(newState);

        //然后再根据条件设置状态变更
        if (currSplitMode) {
            // The drop tip is hidden only in split mode, after the state change has been posted.
            if (playArea != null) {
                playArea.hideDropTipLayout();
            }
        }
    }

    private void updateFuncItemState(int currentSelectGroupId) {
        // Without a device the list is left untouched.
        if (device == null) {
            return;
        }

        // A fresh list is built and then swapped in. Every item is kept exactly once, in its
        // original order; only statuses change.
        List<ModelFunctionItem> temp = new ArrayList<>();
        PwModShareParamInfo permissionInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(currentSelectGroupId, vm.getDeviceId());
        for (ModelFunctionItem item : mFunctionList) {
            if (item.getFuncId() == 14) {
                item.setStatus(vm.previewHelper.getPreviewFuncStatus());
            }
            if (device.isShared()) {
                if (item.getFuncId() == 0) {
                    // For shared devices these items depend on a permission flag. A missing cached
                    // permission entry gives status 2, the same as an unset flag.
                    if (permissionInfo != null && ShareExpireUtils.isFlagSet(permissionInfo.getPermission(), 3)) {
                        item.setStatus(1);
                    } else {
                        item.setStatus(2);
                    }
                    temp.add(item);
                    continue;
                }

                if (item.getFuncId() == 2) {
                    if (permissionInfo != null && ShareExpireUtils.isFlagSet(permissionInfo.getPermission(), 4)) {
                        item.setStatus(1);
                    } else {
                        item.setStatus(2);
                    }
                    temp.add(item);
                    continue;
                }

                if (item.getFuncId() == 4) {
                    if (permissionInfo != null && ShareExpireUtils.isFlagSet(permissionInfo.getPermission(), 0)) {
                        item.setStatus(1);
                    } else {
                        item.setStatus(2);
                    }
                    temp.add(item);
                    continue;
                }
                temp.add(item);
                continue;
            }
            temp.add(item);
        }

        this.mFunctionList = temp;
    }

    private void updateFuncPreviewUi() {
        AdapterPlayFunction adapter = (AdapterPlayFunction) vh.vFunBarRecyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Only the one item with this id is refreshed, and only when the adapter holds it.
        int targetItemIndex = adapter.getItemPositionById(14);
        if (targetItemIndex < 0) {
            Logger3.info("[PresenterRealPlaySplit] [previewMode]updateFuncPreviewUi - can not find target item " + targetItemIndex);
            return;
        }
        ModelFunctionItem item = adapter.getItem(targetItemIndex);
        if (item == null) {
            return;
        }
        int newStatus = vm.previewHelper.getPreviewFuncStatus();
        item.setStatus(newStatus);
        adapter.notifyItemChanged(targetItemIndex);
    }

    private void updateLocalModeUI() {
        if (vm.isLocalMode()) {
            // This only hides these views; nothing here shows them again when local mode is off.
            vh.vSkillStoreLayout.setVisibility(View.GONE);
            vh.vSetting.setVisibility(View.GONE);
        }
    }

    private void updatePlayLayoutAfterSwitchPreview() {
        if (isSplit) {
            return;
        }
        if (this.device == null) {
            return;
        }
        // Only these device types move the play area when the preview changes. Split mode was
        // already excluded above.
        if (this.device.isTriplePtzGunBall() || this.device.isSupportUnitGunBall()) {
            boolean is3ScreenPreview = vm.previewHelper.is3ScreenPreview();
            int marginTop = is3ScreenPreview ? 0 : mPlayAreaDefaultMarginTop;
            PwDeviceBase pwDeviceNew = vm.getDevice();
            // If the view model has no device, the simpler margin above is kept: 0 in three-screen
            // preview, otherwise the default.
            if (pwDeviceNew != null) {
                marginTop = PlayUiHelper.computePlayAreaMarginTop2(mFragmentActivity, pwDeviceNew, isSplit, is3ScreenPreview, mPlayAreaDefaultMarginTop);
            }
            mPlayAreaMarginTop = marginTop;
            Logger3.info("[PresenterRealPlaySplit] [playAreaMarginTop]updatePlayLayoutAfterSwitchPreview"
                    + " - top=[" + marginTop + "]"
                    + ", is3ScreenPreview=[" + is3ScreenPreview + "]");
            WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(mFragmentActivity.getWindow().getDecorView());
            int statusBarHeight = 0;
            if (rootWindowInsets != null) {
                Insets systemBarsInsets = rootWindowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                statusBarHeight = systemBarsInsets.top;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.vPlayAreaLayout.getLayoutParams();
            // The status-bar inset is added on top of the computed margin. When no insets are
            // available yet, it counts as 0.
            layoutParams.setMargins(layoutParams.leftMargin, marginTop + statusBarHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
            vh.vPlayAreaLayout.setLayoutParams(layoutParams);
        }
    }

    private void updateSplitStateUi(boolean isSplit) {
        int iconRes = isSplit ? R.drawable.vector_play_multi_devs : R.drawable.vector_play_single_dev;
        AppCompatImageView imgView = (AppCompatImageView) findViewById(R.id.vSplitSwitchIcon);
        // The icon view may be absent from the layout, in which case nothing changes.
        if (imgView != null) {
            imgView.setImageResource(iconRes);
        }
    }

    private void updateTipPtzPosition() {
        int width = vh.vPlayAreaLayout.getWidth();
        // Height is derived from width at a fixed 16:18 ratio with integer division. Width 1080
        // gives 1215; channel 0 then puts the tip at 303 minus half of 48dp, and other channels at
        // 911 minus half of 48dp.
        int height = width * 18 / 16;
        int left;
        if (vm.getLastPtzChannelId() == 0) {
            int quarterH = height / 4;
            int actualFixedSize = DensityUtil.dp2px(mFragmentActivity, 48.0F);
            left = quarterH - actualFixedSize / 2;
            if ((playArea instanceof PlayAreaUnitGunBall || playArea instanceof PlayAreaUnUnitGunBall)
                    && !vm.previewHelper.is3ScreenPreview()) {
                // The margin is added only for these two play-area types outside three-screen
                // preview, where the play area is pushed down by mPlayAreaMarginTop.
                left += mPlayAreaMarginTop;
            }
        } else {
            int quarterH = (height * 3 / 4);
            int actualFixedSize = DensityUtil.dp2px(mFragmentActivity, 48.0F);
            left = quarterH - actualFixedSize / 2;
            if (playArea instanceof PlayAreaBallBall) {
                ((PlayAreaBallBall) playArea).sendCleanMessageNow();
            }
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vh.vTipPtz.getLayoutParams();
        params.setMargins(0, left, 0, 0);
        vh.vTipPtz.setLayoutParams(params);
    }

    @Override public void cancelCleanMsg() {
        if (playArea != null) {
            playArea.emptyCleanMsg();
        }
    }

    public void checkShowFuncSwipeGesturesGuide() {
        int userId = vm.getUserId();
        // The key includes the user id, so each account on the device keeps its own 30-day timer.
        String key_funcSwipeGesturesGuideTime = "key_funcSwipeGesturesGuideTime_" + userId;
        long funcSwipeGesturesGuideTime = MmkvUtil.getLong2(key_funcSwipeGesturesGuideTime, 0L);
        // 30 天
        long dvs = System.currentTimeMillis() - funcSwipeGesturesGuideTime - 2592000000L;
        // A stored 0 means the guide was never dismissed for this user, so it is shown.
        if (funcSwipeGesturesGuideTime == 0 || dvs >= 0) {
            LottieAnimationView lottieAnimationView = new LottieAnimationView(mFragmentActivity);
            lottieAnimationView.setAnimation("lottie/realplay_split_function2_tip.json");
            ViewGroup.LayoutParams layoutParams = vh.vFunBarRecyclerView.getLayoutParams();
            // This reuses the recycler view's LayoutParams object, so the overlay takes the same
            // size as the function bar.
            lottieAnimationView.setLayoutParams(layoutParams);
            vh.vFunBarLayout.addView(lottieAnimationView);
            // 无限循环播放
            lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            lottieAnimationView.A5410();
            lottieAnimationView.setClickable(false);
            lottieAnimationView.setEnabled(false);

            vh.vFunBarRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // The first drag stores the time and hides the guide. After that it stays
                        // hidden for 30 days. The unit-gun tip waits for this drag instead of
                        // appearing together with the guide.
                        MmkvUtil.putLong2(key_funcSwipeGesturesGuideTime, System.currentTimeMillis());
                        lottieAnimationView.A5408();
                        lottieAnimationView.setVisibility(View.GONE);
                        if (playArea != null && !isSplit && device.isUnitGun()) {
                            showUnitGunFullscreenTip();
                        }
                    }
                }
            });
        } else {
            if (playArea != null && !isSplit && device.isUnitGun()) {
                showUnitGunFullscreenTip();
            }
        }
    }

    @Override public void dragSetPosition(int channelId, PtzPositionTarget ptzPositionTarget) {
        vm.requestLensLinkagePtzMove(channelId, ptzPositionTarget);
    }

    // 关闭弹窗
    public void functionCloseSortDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                // The showing flag is cleared before dismiss so the dialog's own state matches
                // before it goes away.
                dialog.setShowing(false);
                dialog.dismiss();
            }
        }
    }

    public void gotoBuyCloudPage() {
        if (vm.getDevice() == null) return;
        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        // The cloud check runs off the main thread. The progress dialog is closed on the UI thread
        // in both outcomes.
        ThreadExecUtil.executeBackground("gotoBuyCloudPage", new Runnable() {
            @Override public void run() {
                // This local shadows the cloudAvailable field; the field is not updated here.
                boolean cloudAvailable = PwSdkManager.getInstance().isCloudValidity(vm.getDeviceId());
                Logger3.info("[PresenterRealPlaySplit] gotoBuyCloudPage" + " - checkCloudPlanAvailable: "
                        + cloudAvailable);

                mFragmentActivity.runOnUiThread(new Runnable() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override public void run() {
                        DialogProgressModal.getInstance().postClose();
                        if (CollectUtil.isTrue(cloudAvailable)) {
                            mFunctionAdapter.notifyDataSetChanged();
                        } else {
                            // Set before opening settings, so the function list can be refreshed
                            // on return.
                            isRefreshPlayFunList = true;
                            ActivityDevSetting.startAct(mFragmentActivity, vm.getDeviceId(), 1, 1);
                        }
                    }
                });
            }
        });
    }

    @Override public void groupCreated(PwDeviceGroup group) {
    }

    @Override public void groupDeviceClicked(int deviceId) {
        Logger3.info("[PresenterRealPlaySplit] groupDeviceClicked" + " - deviceId: " + deviceId);
        changeSelectedDevice(Integer.valueOf(deviceId));
    }

    @Override public void groupDeviceDoubleClicked(int deviceId) {
        Logger3.info("[PresenterRealPlaySplit] groupDeviceDoubleClicked" + " - deviceId: " + deviceId);
        onSplitClick();
    }

    @Override
    public void groupSelected(@NonNull PwDeviceGroup group) {
        // The play devices change even for an empty group; the selection logic below is skipped in
        // that case.
        vm.changePlayDevices(group.getDeviceIds());

        LogUtil.infoFormat("groupSelected, group.getDeviceIds:%s", group.getDeviceIds());
        if (!group.getDeviceIds().isEmpty()) {
            // 当前组内设备，在设备列表中是否存在且在线
            boolean hasOnlineDevice = false;
            int idD = DataRepoPlay.getInstance().getSelectDeviceId();
            // Selection order: the previously selected device if it is in this group and online,
            // then the first online device in group order, and otherwise the first device of the
            // group.
            if (group.getDeviceIds().contains(idD) && DeviceManager.getDataSource().isOnline(idD)) {
                LogUtil.infoFormat("groupSelected, group contains original selected device: %d", idD);
                hasOnlineDevice = true;

                changeSelectedDevice(Integer.valueOf(idD));
            } else {
                for (Integer deviceId : group.getDeviceIds()) {
                    if (DeviceManager.getDataSource().isOnline(deviceId)) {
                        changeSelectedDevice(deviceId);
                        LogUtil.infoFormat("groupSelected, new selected device: %d, device online", deviceId);
                        hasOnlineDevice = true;
                        break;
                    }
                }
            }

            if (!hasOnlineDevice) {
                // The offline fallback sets the selection directly and reinitialises the view
                // model and cloud views instead of going through changeSelectedDevice.
                int deviceId = group.getDeviceIds().get(0);
                PwDeviceBase pwDevice = DataRepoDevice.getInstance().getDevice(deviceId);
                if (pwDevice != null) {
                    DataRepoPlay.getInstance().setSelectDeviceId(deviceId);
                    DataRepoPlay.getInstance().notifyPlayStateChange();
                    setTitleText(pwDevice.getDeviceName());
                    vm.initData(deviceId, isSplit);
                    resetCloudView();
                    initCloudView();
                    LogUtil.infoFormat("groupSelected, new selected device: %d, device offline", deviceId);
                }
            }

            LogUtil.infoFormat("groupSelected, original selected deviceID: %d, hasOnlineDevice:%b", idD,
                    hasOnlineDevice);
        }
    }

    /**
     * 群组设备开启播放时, 回调该方法
     */
    public void groupSelectedDeviceStartedPlay(int deviceId) {
        // 设置声音状态
        vm.setAudioEnabled(vm.isAudioEnabled());
    }

    public void hideGroupSurfaceView() {
        LogUtil.infoFormat("hideGroupSurfaceView, playAreaGroup:%s", playAreaGroup);
        if (playAreaGroup != null) {
            // Texture views are removed only when the group area is a PlayAreaGroup; other types
            // are left alone.
            if (playAreaGroup instanceof PlayAreaGroup) {
                ((PlayAreaGroup) playAreaGroup).removeTextureViews2();
            }
        }
    }

    @Override public void initData(Fragment fm) {
        super.initData(fm);

        // 设备不存在的话，直接关闭当前 Activity
        device = DataRepoDevice.getInstance().getDevice(vm.getDeviceId());
        // Nothing else in initData runs for a missing device; the activity is closed instead.
        if (device == null) {
            mFragmentActivity.finish();
            return;
        }
        isSplit = vm.isSplitMode();
        LogUtil.info("[PresenterRealPlaySplit] initData isSplit: " + isSplit);
        if (!isSplit) {
            //单路进来，根据设备id去获取选中设备
            vm.initData(DataRepoPlay.getInstance().getSelectDeviceId(), false);
        }
        isDark = vm.isDark(device);
    }
}
