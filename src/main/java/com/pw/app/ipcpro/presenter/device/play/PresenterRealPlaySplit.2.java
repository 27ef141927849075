package com.pw.app.ipcpro.presenter.device.play;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.display.DensityUtil;

import app.display.DensityUtils;

import app.display.ScreenUtils2;

import app.check.BooleanUtil;

import app.check.TextUtil2;

import app.timeline.item.RecordItem;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.calviza.util.callback.ICallbackP1;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.CloudOrderBiz;
import com.pw.app.ipcpro.component.device.play.AdapterCloudVideoList;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.model.base.item.ModelFunctionItem;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.app.ipcpro.utils.CloudSupportUtils;
import com.pw.app.ipcpro.viewholder.VhRealPlaySplit;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaCommonCamera;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayZoomTimesChangedListener;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModRecordItem;
import com.un.componentax.utils.StatusBarUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaDelegate, PlayAreaGroupDelegate, PlayZoomTimesChangedListener {


    private PwDeviceBase device;

    List<ModelFunctionItem> mFunctionList;
    private AdapterPlayFunction mFunctionAdapter;
    private AdapterCloudVideoList cloudVideoAdapter;

    VhRealPlaySplit vh;

    private Handler handlerCloudVideo;

    int onePlayViewHeight; // 预览区域高
    //预览区域top外边距
    int mPlayAreaMarginTop;
    //需要隐藏的view容器的高度
    private int mControlAreaDialogHeightGunBall = 0;
    private int mControlAreaHeightForCommonBall = 0;
    PlayArea playAreaGroup;//子母机

    boolean isSplit = false;// 是否在横屏竖屏界面横屏状态
    private long mTime; // 当前时间戳
    private boolean showRetry = false; // 是否显示重试
    private Boolean cloudAvailable = false;
    private volatile boolean loadCloudAvailableCompleted;



    /************************************视图处理*****************************************************/


    /**
     * 获取列表数据
     */
    private void refreshCloudAdapterData() {
        ThreadExecUtil.executeBackground("RefreshPlayback", () -> {
            // mTime is written here on the background thread. onListDataLoaded later uses it as
            // the date base for every record's time.
            mTime = System.currentTimeMillis();
            int tempDevId = vm.getDeviceId();
            PwModAlarmIndex pwModAlarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndexServerFirst(tempDevId, mTime);
            // The result is dropped if the activity is gone, or if the user switched device while
            // the fetch ran, so one device's list is never shown for another.
            if (mFragmentActivity.isDestroyed()) return;
            if (tempDevId != vm.getDeviceId()) {
                Logger3.debug("refreshCloudAdapterData() device already changed.");
                return;
            }
            // Adapter and view changes must run on the UI thread.
            mFragmentActivity.runOnUiThread(() -> onListDataLoaded(tempDevId, pwModAlarmIndex));
        });
    }

    /**
     * 加载回放视图
     */
    private void loadView() {
        // cloudAvailable starts false, so building the view before the availability check finishes
        // would wrongly show the purchase panel.
        if (!loadCloudAvailableCompleted) {
            return;
        }
        // 点击云回放按钮，跳转到云视频主页
        if (BooleanUtil.isTrue(cloudAvailable)) {
            vh.llCloudVideo.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    int deviceId1 = vm.getDeviceId();
                    long time = System.currentTimeMillis();
                    toCloudVideoListPage(deviceId1, time, false);
                }
            });
        } else {
            vh.llCloudVideo.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    // 跳转到购买页面
                    CloudOrderBiz.toBuyCloud(mFragmentActivity, 1, vm.getDeviceId());
                }
            });
        }
        // The retry layout is only shown when cloud is available. In every other case the network
        // error panel is hidden.
        if (showRetry && BooleanUtil.isTrue(cloudAvailable)) {
            showRetryLayout();
        } else {
            vh.flInvalidNetwork.setVisibility(View.GONE);
            if (BooleanUtil.isTrue(cloudAvailable)) {
                vh.vCloudVideoList.setVisibility(View.VISIBLE);
                vh.llCloudNotActivate.setVisibility(View.GONE);
            } else {
                vh.llCloudNotActivate.setVisibility(View.VISIBLE);
                vh.vCloudVideoList.setVisibility(View.GONE);
                vm.getUserId();
                AppClient.getInstance().getSdkConnectedServerCode();

                // Subscription state 0 shows the free-offer text; any other value shows
                // subscribe-now.
                if (PwMkvHelper.getUserCloudSubsState() == 0) {
                    //没有订阅 显示免费抢购文案
                    vh.vCloudActivateHint.setText(R.string.str_detected_free);
                } else {
                    vh.vCloudActivateHint.setText(R.string.str_detected_subscribe_now);
                }
            }
        }
    }

    /**
     * Synchronized, because mFunctionList is replaced as a whole and then sorted, filtered and
     * handed to the adapter.
     */
    private synchronized void initFunctionBarData() {
        mFunctionList = new ArrayList<>();
        int userId = vm.getUserId();
        String cacheFunListStr = BizSpConfig.getFunctionList(mFragmentActivity, userId, vm.getDeviceId());
        Logger3.debug("[PresenterRealPlaySplit] initFunctionBarData " + "cacheFunListStr: " + cacheFunListStr);
        // A cached JSON list takes precedence over the default order. updateFuncItemState runs in
        // either case.
        if (!TextUtils.isEmpty(cacheFunListStr)) {
            mFunctionList = GsonUtils.fromJson(cacheFunListStr, new TypeToken<List<ModelFunctionItem>>() {
            }.getType());
        } else {
            initDefaultFunctionListOrder(userId);
        }
        updateFuncItemState(userId);
        // 重新排序
        mFunctionList.sort(new Comparator<ModelFunctionItem>() {
            @Override
            public int compare(ModelFunctionItem o1, ModelFunctionItem o2) {
                if (o1.getOrder() > o2.getOrder()) {
                    return 1; //按order字段升序排列
                }
                return -1;
            }
        });
        Logger3.debugFormat("[PresenterRealPlaySplit] [FunctionBar]initFunctionBarData after sort. list size: %d, device.isSupportMonoGunBall:%b", mFunctionList.size(), device.isSupportMonoGunBall());
        // 单球未开启枪球时去掉二焦模式
        if (device.isSupportMonoGunBall()) {
            Integer ipcSensorId = vm.getIpcSensorId(vm.getDeviceId());
            // A null or 1 sensor id removes every entry with func id 2, and any null entries too.
            if (ipcSensorId == null || ipcSensorId == 1) {
                //移除二焦入口
                mFunctionList.removeIf(item -> item == null || item.getFuncId() == 2);
            }
        }
        Logger3.debug("[PresenterRealPlaySplit] [FunctionBar]initFunctionBarData - mFunctionList: " + mFunctionList);

        mFunctionAdapter.replaceData(mFunctionList);

    }

    /**
     * True when the content fills the whole screen, or the screen minus the navigation bar. For
     * example, screen 2340, navigation 126 and content 2214 match the second case.
     */
    private boolean isHuaWei(int screenHeight, int contentHeight, int navigationHeight) {
        return screenHeight == contentHeight || screenHeight == contentHeight + navigationHeight;
    }


    private boolean isCurrentCommonBallOrGroup() {
        // A common camera, or a visible group area, uses the fixed common-ball control height
        // instead of a per-device one.
        return playArea instanceof PlayAreaCommonCamera || (playAreaGroup != null && playAreaGroup.getVisibility() == View.VISIBLE);
    }


    /**
     * 设置iv_setting设置按钮显示
     */
    private void setLiveSettingView(PwDeviceBase device) {
        // Settings stay INVISIBLE, not GONE, so the toolbar layout does not shift.
        if (device.isOnline() && !device.isShared() && !vm.isLocalMode()) {
            vh.vSetting.setVisibility(View.VISIBLE);
        } else {
            vh.vSetting.setVisibility(View.INVISIBLE);
        }
    }

    private void postExtraStateDelay(int extraState) {
        // setValue is always posted to the main looper after 17 ms, so it never runs on the
        // caller's stack, even when the caller is on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vm.extraState.setValue(extraState);
            }
        }, 17L);
    }


    final void onUserCapture() {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("UserCapture", new Runnable() {
            @Override
            public void run() {
                boolean isUnitPreview = false;
                if (device != null) {
                    // Unit preview needs a unit gun that is enabled and preview state 1. Multi
                    // gun-ball devices always force it off.
                    isUnitPreview = device.isUnitGun()
                            && device.isUnitEnabled()
                            && vm.previewHelper.getPreviewState() == 1;
                    if (device.isSupportMulGunBall()) {
                        isUnitPreview = false;
                    }
                }
                capture(isUnitPreview);
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onListDataLoaded(int tempDevId, PwModAlarmIndex pwModAlarmIndex
    ) {
        LogUtil.info("[[PresenterRealPlaySplit]]onListDataLoaded() called with: dev = [" + tempDevId + "]");
        // A null index empties the list but still sends the load message, so the panels are
        // refreshed.
        if (pwModAlarmIndex == null) {
            showRetry = false;
            LogUtil.infoFormat("[%s]initCloudAdapterView: pwModAlarmIndex null.", "[PresenterRealPlaySplit]");
            cloudVideoAdapter.getData().clear();
            cloudVideoAdapter.notifyDataSetChanged();
            sendLoadCloudViewMsg();
            return;
        }


        showRetry = false;
        cloudVideoAdapter.setDeviceId(vm.getDeviceId());
        cloudVideoAdapter.setDateTime(mTime);
        List<MultiItemEntity> cloudRecordList = new ArrayList<>();
        List<PwModRecordItem> pwModRecordItems = AlarmExtendIndexUtil.toDefaultCombindRecordList(pwModAlarmIndex);
        LogUtil.infoFormat("[%s]initCloudAdapterView: count = %d.", "[PresenterRealPlaySplit]", pwModRecordItems.size());
        // Only the last 6 records are kept.
        cloudRecordList = DataAdapterAlarmIndex.getLastRecordModel(pwModRecordItems, 6);

        DataRepoAlarmPicture dataRepoAlarmPicture = RepoManager.getAlarmPictureRepo(vm.getApplication());
        for (MultiItemEntity item : cloudRecordList) {
            // Items of type 1 are RecordItems. Each gets a time built from mTime and its first
            // index, and that picture is downloaded ahead of display.
            if (item.getItemType() == 1) {
                RecordItem recordItem = (RecordItem) item;
                long timeMs = DataAdapterAlarmIndex.formatIndexDateMilli(mTime, recordItem.getRecord().getFirstIndex());
                recordItem.setTimeMs(timeMs);
                dataRepoAlarmPicture.downloadPicture(tempDevId, timeMs);
            }
        }
        cloudVideoAdapter.replaceData(cloudRecordList);
        sendLoadCloudViewMsg();
    }

    private void sendLoadCloudViewMsg() {
        // With no handler the message is skipped. Id 1 is the same message removeCloudVideoMsg
        // clears.
        if (handlerCloudVideo != null) {
            handlerCloudVideo.sendEmptyMessage(1);
        }
    }

    private void removeCloudVideoMsg() {
        if (handlerCloudVideo != null) {
            handlerCloudVideo.removeMessages(1);
        }
    }

    private void resetCloudView() {
        // This drops the click listener and hides all three cloud panels before they are shown
        // again.
        vh.llCloudVideo.setOnClickListener(null);
        vh.vCloudVideoList.setVisibility(View.GONE);
        vh.llCloudNotActivate.setVisibility(View.GONE);
        vh.flInvalidNetwork.setVisibility(View.GONE);
    }


    private void onFuncSwitchPreviewMode(int fucStatus) {
        Logger3.debug("[PresenterRealPlaySplit] [previewMode]" + "onFuncSwitchPreviewMode - fucStatus: " + fucStatus);
        if (device != null) {
            // Unit guns return before any mode selection is offered.
            if (device.isUnitGun()) {
                Logger3.debug("[PresenterRealPlaySplit] [previewMode]" + "onFuncSwitchPreviewMode - optDirectSwitch previewMode: " + vm.previewHelper.getPreviewMode());
                return;
            }
            if (device.isTriplePtzGunBall() || device.isSupportUnitGunBall()) {
                vm.previewHelper.selectPreviewMode(mFragmentActivity, new ICallbackP1<Integer>() {
                    @Override
                    public void onCallback(Integer integer) {
                        Logger3.debug("[PresenterRealPlaySplit] [previewMode]" + "onFuncSwitchPreviewMode - onCallback integer: " + integer);
                        if (device.isTriplePtzGunBall()) {
                            checkPlay3BallTipLinear();
                        }
                        setPlay3BallAreaHeight();
                    }
                });
            }
        }
    }


    private void setControlPanelElement() {
        LogUtil.info("[[PresenterRealPlaySplit]]setControlPanelElement()");
        // 如果不是横屏，且当前设备支持鱼眼模式, 隐藏底部栏
        if ((!isSplit) && (device.isSupportFishEye() || device.isVer() || device.isSupportGunBall() || device.isUnitGun())) {
            vh.vFuncContainer.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the bar's space in split mode when cloud is unsupported.
            if (!isSplit || CloudSupportUtils.isCloudSupported2(mFragmentActivity, device)) {
                vh.llExtraBar.setVisibility(View.VISIBLE);
            } else {
                vh.llExtraBar.setVisibility(View.INVISIBLE);
            }
            vh.vFuncContainer.setVisibility(View.VISIBLE);
        }

        setExtraLayoutHeight(0, "setControlPanelElement");
        initBottomFunctionBarView();// 显示底部栏view
    }

    // controlType: 0 按当前设备类型设置, 1 枪球控制区域, 2 对应mControlAreaHeightForCommonBall
    private void setExtraLayoutHeight(int controlType, String from) {

        Logger3.debug("[PresenterRealPlaySplit]" + "setExtraLayoutHeight - controlType = [" + controlType + "], from=[" + from + "]," + "\n mControlAreaHeightForCommonBall=" + mControlAreaHeightForCommonBall + "]," + " mControlAreaDialogHeightGunBall=" + mControlAreaDialogHeightGunBall + "]");

        // Heights are computed once and cached. They are recomputed only while either cached value
        // is still 0, or when called from onSplitClick, so a split toggle always picks up the new
        // screen metrics.
        if (mControlAreaHeightForCommonBall == 0 || onePlayViewHeight == 0 || TextUtil2.isEqual(from, "onSplitClick")) {
            int screenWidth = ScreenUtils.getAppScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            int navigationHeight = ScreenUtils2.getNavigationBarHeight(mFragmentActivity);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(mFragmentActivity);
            int contentHeight = ScreenUtils.getAppScreenHeight();
            // 预览区域高
            onePlayViewHeight = (int) (screenWidth * 9 / 16.0);

            // 华为屏幕，修正屏幕高度并计算控制区域高度
            if (isHuaWei(screenHeight, contentHeight, navigationHeight)) {
                int margin = DensityUtils.dpToPx(mFragmentActivity, 20);
                // 屏幕全屏状态下减去底部导航栏的高度
                if (screenHeight != contentHeight) {
                    mControlAreaHeightForCommonBall = screenHeight - mPlayAreaMarginTop - onePlayViewHeight - statusBarHeight - margin - navigationHeight;
                } else {
                    mControlAreaHeightForCommonBall = screenHeight - mPlayAreaMarginTop - onePlayViewHeight - statusBarHeight - margin;
                }

            } else {
                mControlAreaHeightForCommonBall = contentHeight - mPlayAreaMarginTop - onePlayViewHeight;
            }
            // The gun-ball dialog height is the content height minus two preview heights. If that
            // leaves less than one preview height, it becomes content minus one and a half
            // previews instead. For example, content 2214 and preview 607 give 2214 - 1214 = 1000
            // and keep it; content 1600 gives 386, below 607, so it becomes 1600 - 910 = 690.
            mControlAreaDialogHeightGunBall = contentHeight - onePlayViewHeight * 2;
            if (mControlAreaDialogHeightGunBall < onePlayViewHeight) {
                mControlAreaDialogHeightGunBall = contentHeight - onePlayViewHeight * 3 / 2;
            }

            Logger3.debug("[PresenterRealPlaySplit]" + "setExtraLayoutHeight - screenWidth:" + screenWidth + ", screenHeight:" + screenHeight + ", contentHeight:" + contentHeight + "\n, statusBarHeight:" + statusBarHeight + ", navigationHeight:" + navigationHeight + "\n, onePlayViewHeight:" + onePlayViewHeight);
        }
        ViewGroup.LayoutParams vExtraLayout1 = vh.vExtraLayout.getLayoutParams();
        if (controlType == 0) {
            if (isCurrentCommonBallOrGroup()) {
                vExtraLayout1.height = mControlAreaHeightForCommonBall;
            } else {
                if (device.isTriplePtzGunBall()) {
                    // Triple PTZ gun-ball devices get a fixed 116dp control area.
                    vExtraLayout1.height = DensityUtils.dpToPx(mFragmentActivity, 116);
                } else {
                    vExtraLayout1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        } else if (controlType == 1) {
            // For a common camera or a visible group area, controlType 1 leaves the height as it
            // is.
            if (!isCurrentCommonBallOrGroup()) {
                if (device.isTriplePtzGunBall()) {
                    FrameLayout.LayoutParams vPlayAreaParams = (FrameLayout.LayoutParams) vh.vPlayAreaLayout.getLayoutParams();
                    // WRAP_CONTENT and MATCH_PARENT are negative constants, so a positive height
                    // means an explicit height has been set on the play area.
                    if (vPlayAreaParams.height > 0) {
                        int navigationHeight = ScreenUtils2.getNavigationBarHeight(mFragmentActivity);
                        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mFragmentActivity);
                        int appHeight = ScreenUtils.getScreenHeight() - statusBarHeight - navigationHeight;
                        Logger3.debug("[PresenterRealPlaySplit]" + "setExtraLayoutHeight - vPlayAreaParams, height:" + vPlayAreaParams.height + "\n, appHeight:" + appHeight + "\n, mControlAreaDialogHeightGunBall:" + mControlAreaDialogHeightGunBall);
                        int height = ScreenUtils.getAppScreenHeight();
                        // This is the same short-screen test as in the cached calculation, but it
                        // reads the current content height each time.
                        if (height - onePlayViewHeight * 2 < onePlayViewHeight) {
                            // 修改布局窗口
                            vExtraLayout1.height = mControlAreaDialogHeightGunBall + DensityUtils.dpToPx(mFragmentActivity, 48);
                        } else {
                            // The control area gets whatever app height remains below the play
                            // area and its margins, plus 48dp.
                            vExtraLayout1.height = appHeight - vPlayAreaParams.height - vPlayAreaParams.topMargin - vPlayAreaParams.bottomMargin + DensityUtils.dpToPx(mFragmentActivity, 48);
                        }
                    } else {
                        // 修改布局窗口
                        vExtraLayout1.height = mControlAreaDialogHeightGunBall + DensityUtils.dpToPx(mFragmentActivity, 48);
                    }

                } else {
                    // 修改布局窗口
                    vExtraLayout1.height = mControlAreaDialogHeightGunBall + DensityUtils.dpToPx(mFragmentActivity, 48);
                }

            }
        } else if (controlType == 2) {
            vExtraLayout1.height = mControlAreaHeightForCommonBall;
        }

        // The params are set again so the height change is laid out.
        vh.vExtraLayout.setLayoutParams(vExtraLayout1);
    }


    /**
     * 将播放器设置为初始样式，自适应高度
     */
    private void resetPlayAreaToInitPosition() {
        // Vertical devices keep their play area layout untouched.
        if (device.isVer()) {
            return;
        }
        Logger3.debug("[PresenterRealPlaySplit]" + "[playAreaMarginTop]resetPlayAreaToInitPosition - vPlayAreaLayout setMargin top: " + mPlayAreaMarginTop);
        FrameLayout.LayoutParams vPlayAreaParams = (FrameLayout.LayoutParams) vh.vPlayAreaLayout.getLayoutParams();
        // Restoring WRAP_CONTENT makes the positive-height test in setExtraLayoutHeight fall
        // through to the cached dialog height.
        vPlayAreaParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vPlayAreaParams.setMargins(vPlayAreaParams.leftMargin, mPlayAreaMarginTop, vPlayAreaParams.rightMargin, vPlayAreaParams.bottomMargin);
        vh.vPlayAreaLayout.setLayoutParams(vPlayAreaParams);
        // 有云台通道时调整云台提示的位置
        if (vm.getLastPtzChannelId() != -1) {
            ViewGroup.MarginLayoutParams tipPtzParam = (ViewGroup.MarginLayoutParams) vh.vTipPtz.getLayoutParams();
            tipPtzParam.setMargins(0, DensityUtil.toPx(mFragmentActivity, 200.0F), 0, 0);
            vh.vTipPtz.setLayoutParams(tipPtzParam);
        }
        setPlay3BallAreaHeight();
    }


}
