package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;
import app.check.BooleanUtil;
import app.display.DensityUtil;
import app.resource.ResourceUtils;
import app.timeline.item.RecordItem;
import threading.ThreadExecUtil;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.calviza.util.callback.ICallbackP0;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.biz.BizDevice4g;
import com.pw.app.ipcpro.component.device.play.AdapterCloudVideoList;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.dialog.base.DialogFuncSort;
import com.pw.app.ipcpro.dialog.ptz.WrapperViewPtz;
import com.pw.app.ipcpro.model.base.item.ModelFunctionItem;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.uicompenent.DialogAlertConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.GridSectionAverageGapItemDecoration;
import com.pw.app.ipcpro.viewholder.VhRealPlaySplit;
import com.pw.app.ipcpro.widget.play.ViewTalk;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea3Ball;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayZoomTimesChangedListener;
import com.pw.rv.lm.SafeLinearLayoutManager;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.calviza.lib_common_model.product.ProductUtil;
import java.util.ArrayList;
import java.util.List;

public class PresenterRealPlaySplit extends PresenterRealPlayBase
        implements PlayAreaDelegate, PlayAreaGroupDelegate, PlayZoomTimesChangedListener {

    //数据适配器
    private AdapterPlayFunction mFunctionAdapter;

    //布局
    VhRealPlaySplit vh;
    private PwDeviceBase device;

    ViewTalk viewTalk; //对讲

    private WrapperViewPtz mWrapperViewPtz; //云台

    private int mControlAreaDialogHeightGunBall = 0; //枪球和双目IPC 高度
    private int mControlAreaHeightForCommonBall = 0; //普通球形IPC 高度

    private AdapterCloudVideoList cloudVideoAdapter;
    private volatile boolean loadCloudAvailableCompleted; //云服务信息是否加载完毕

    boolean isSplit = false; //是否是多屏
    List<ModelFunctionItem> mFunctionList;

    private Boolean cloudAvailable = Boolean.FALSE; //云服务可以正常使用
    private long mLastSystemMilli = 0L;

    private void functionTracking() {
        // Falls back to the view model's device when the field is not set yet. With no device at
        // all the page shows a failure toast and closes, so nothing below runs.
        PwDeviceBase dev = device != null ? device : vm.getDevice();
        if (dev == null) {
            //设备列表不存在对应设备，页面直接退出
            Logger3.warn("[[PresenterRealPlaySplit]]functionTracking() cancel, dev info is null finish activity, id=[" + vm.getDeviceId() + "].");
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
            goBack();
            return;
        }

        //动球互追
        final String mac = dev.getMac();
        final int deviceId = dev.getDeviceId();
        ICallbackP0 noDialogCallback = new ICallbackP0() {
            @Override
            public void onCallback() {
                Logger3.info("[[PresenterRealPlaySplit]]functionTracking noDialogCallback called. mac=[" + mac + "].");
                Boolean enable = vm.liveDataTrackingEnabled.getValue();
                if (enable == null) {
                    Logger3.info("[[PresenterRealPlaySplit]]functionTrace noDialogCallback cancel, enable is null.");
                    return;
                }
                // enable is the current tracking state, so true means this click will switch
                // tracking off.
                boolean isTurnToOff = enable.booleanValue(); //准备的跳转后的目的状态
                final PwModDeviceAIDetection detectionModule = vm.getAIDetectionFromCache(deviceId);
                // The confirmation dialog appears only when tracking is being switched off while
                // AI human detection is on (value 1). In every other case tracking is toggled at
                // once.
                if (isTurnToOff && null != detectionModule && detectionModule.getEnableAIHuman() == 1) {
                    //关闭追踪前弹窗提醒
                    if (!canTriggerNextEvent()) {
                        Logger3.info("[[PresenterRealPlaySplit]]functionTrace DialogAlertConfirmOrCancel onItemClick() called too fast, ignore this click.");
                        return;
                    }
                    mLastSystemMilli = systemNanoTime();

                    Logger3.info("[[PresenterRealPlaySplit]]functionTracking noDialogCallback DialogAlertConfirmOrCancel show. mac=[" + mac + "].");
                    DialogAlertConfirmOrCancel.newInstance()
                            .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_reminder))
                            .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_title_disable))
                            .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_not_yet))
                            .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_human_detection_close_notice))
                            .setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger3.info("[[PresenterRealPlaySplit]]functionTracking noDialogCallback onConfirm switchTrace. mac=[" + mac + "].");
                                    // Tracking toggles only on confirm. With a null cancel
                                    // listener, "not yet" just closes the dialog.
                                    vm.switchTrace();
                                }
                            })
                            .setCancelListener(null)
                            .postShow(mFragmentActivity);
                } else {
                    Logger3.info("[[PresenterRealPlaySplit]]functionTracking noDialogCallback switchTrace. mac=[" + mac + "].");
                    vm.switchTrace();
                }
            }
        };
        // Gun-ball path. It refuses with a permission toast when the firmware lacks trace support,
        // then falls through to the shared toggle logic.
        ICallbackP0 gunballTrackCallback = new ICallbackP0() {
            @Override
            public void onCallback() {
                Logger3.info("[[PresenterRealPlaySplit]]functionTracking() gunballTrackCallback onCallback(), mac=[" + mac + "], id=[" + deviceId + "].");
                if (!BizFirmwareAbility.isSupportTrace(dev)) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                    return;
                }
                noDialogCallback.onCallback();
            }
        };
        // Same firmware check as the gun-ball path. It is used for devices that are not gun-ball
        // but are isVer or support move tracking.
        ICallbackP0 normalTrackCallback = new ICallbackP0() {
            @Override
            public void onCallback() {
                Logger3.info("[[PresenterRealPlaySplit]]functionTracking() normalTrackCallback onCallback(), mac=[" + mac + "].");
                if (!BizFirmwareAbility.isSupportTrace(dev)) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                    return;
                }
                noDialogCallback.onCallback();
            }
        };

        //排除不需要考虑的情况---------------------------------
        if (!(dev.isSupportGunBall() || dev.isTriplePtzGunBall())) {
            String p = dev.getDeviceParam();
            p = ProductUtil.normalize(p);
            if (dev.isVer() || dev.isSupportMoveTrack()) {
                Logger3.info("[[PresenterRealPlaySplit]]functionTracking() normalTrackCallback, mac=[" + mac + "], param=[" + p + "].");
                normalTrackCallback.onCallback();
            } else {
                Logger3.info("[[PresenterRealPlaySplit]]functionTracking() noDialogCallback, mac=[" + mac + "], param=[" + p + "].");
                // Other plain devices toggle without the firmware trace check.
                noDialogCallback.onCallback();
            }
            return;
        }
        //----------------------------------------------------

        if (dev.isSupportMonoGunBall()) {
            Logger3.info("[[PresenterRealPlaySplit]]functionTracking() isSupportMonoGunBall=>noDialogCallback, mac=[" + mac + "].");
            noDialogCallback.onCallback();
        } else {
            Logger3.info("[[PresenterRealPlaySplit]]functionTracking() isSupportGunBall=>gunballTrackCallback, mac=[" + mac + "].");
            gunballTrackCallback.onCallback();
        }
    }

    private int getDialogHeight() {
        // The common ball or group layout leaves 48dp for the bar. For example, at density 3 and
        // 600px, the result is 600 - 144 = 456px. The gun-ball height is used as is. Both heights
        // stay 0 until assigned.
        return isCurrentCommonBallOrGroup() ?
                mControlAreaHeightForCommonBall - DensityUtil.dp2px(mFragmentActivity, 48.0f) : mControlAreaDialogHeightGunBall;
    }

    /**
     * 根据云台方向显示方向提示图标
     */
    private void getPtzDirection(LifecycleOwner lifecycleOwner) {
        vm.liveDataDirectionPtz.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer ptz) {
                // In split mode direction updates are ignored, so the tip keeps its last state.
                if (isSplit) {
                    return;
                }
                // PlayArea3Ball draws its own direction. Other play areas map 45, 90, 135 and 270
                // to the down, right, up and left tips, and any other value hides the tip.
                if (playArea instanceof PlayArea3Ball) {
                    ((PlayArea3Ball) playArea).setPtzDirection(ptz);
                } else {
                    switch (ptz) {
                        case 45:
                            vh.vTipPtz.setImageResource(R.drawable.vector_ptz_down_tip);
                            vh.vTipPtz.setVisibility(View.VISIBLE);
                            break;

                        case 90:
                            vh.vTipPtz.setImageResource(R.drawable.vector_ptz_right_tip);
                            vh.vTipPtz.setVisibility(View.VISIBLE);
                            break;

                        case 135:
                            vh.vTipPtz.setImageResource(R.drawable.vector_ptz_up_tip);
                            vh.vTipPtz.setVisibility(View.VISIBLE);
                            break;

                        case 270:
                            vh.vTipPtz.setImageResource(R.drawable.vector_ptz_left_tip);
                            vh.vTipPtz.setVisibility(View.VISIBLE);
                            break;

                        default:
                            vh.vTipPtz.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        });
    }

    /*隐藏对讲和云台*/
    private void hideTalkAndPtz() {
        // device must be non-null here. Talk and PTZ views are removed only for gun-ball, fisheye
        // and unit-gun devices, and the function bar is then shown.
        if (device.isSupportGunBall() || device.isSupportFishEye() || device.isUnitGun() ) {
            if (viewTalk != null ) {
                vh.vFuncParentLayout.removeView(viewTalk.rootView);
            }
            if (mWrapperViewPtz != null) {
                vh.vFuncParentLayout.removeView(mWrapperViewPtz.getRootView());
            }
            vh.vFunBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /*流量显示*/
    private void init4gTrafficView() {
        // The traffic view is hidden for a missing device, a shared device, or one without 4G.
        if (device == null || device.isShared() || !device.isSupport4g()) {
            vh.v4gTraffic.setVisibility(View.GONE);
        } else {
            vh.v4gTraffic.setVisibility(View.VISIBLE);
        }
    }

    /*底部功能栏的初始化*/
    private void initBottomFunctionBarView() {
        //初始化流量显示
        init4gTrafficView();
        //设置recyclerView
        mFunctionAdapter = new AdapterPlayFunction(mFragmentActivity,
                new ArrayList<>(), vm.getDevice());
        //设置分组模式 竖屏区分模式
        mFunctionAdapter.setGroupMode(isSplit);

        LinearLayoutManager layoutManager = new SafeLinearLayoutManager(mFragmentActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vh.vFunBarRecyclerView.setLayoutManager(layoutManager);
        vh.vFunBarRecyclerView.setAdapter(mFunctionAdapter);

        if (isDark) {
            vh.vFunBarRecyclerView.setBackgroundColor(Color.parseColor("#E61E1F20"));
        } else {
            vh.vFunBarRecyclerView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        }

        // Any nonzero value counts as a received first frame.
        final int isFrameReceived = vm.getDeviceFrameReceived(vm.getDeviceId());
        Logger3.info("[PresenterRealPlaySplit] initBottomFunctionBarView getDeviceFrameReceived" +
                " isAlreadyGetFirstFrame : " + isFrameReceived + " device id : " + vm.getDeviceId());
        // The first-frame flag is set before the list is filled below, so the items are built with
        // it already known.
        mFunctionAdapter.setAlreadyGetFirstFrame(isFrameReceived != 0);

        initFunctionBarData();

        mFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ModelFunctionItem item = (ModelFunctionItem) adapter.getItem(position);
                if (item == null) return;
                if (!canTriggerNextEvent()) {
                    Logger3.info("[[PresenterRealPlaySplit]]onItemClick() called too fast, ignore this click.");
                    return;
                }
                // Every accepted click, whatever its function, starts a new debounce window.
                mLastSystemMilli = systemNanoTime();

                int status = item.getStatus();
                //处理权限：状态2表示无权限，分屏/独立切换除外
                if (2 == status && item.getFuncId() != 14) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                    return;
                }

                switch (item.getFuncId()) {
                    case 0: { //回放
                        vm.liveDataToPlayback.postValue(Boolean.TRUE);
                        break;
                    }

                    case 5: { //抓拍
                        functionCapture();
                        break;
                    }

                    case 6: { //录像
                        functionRecord();
                        break;
                    }

                    case 7: { //追踪
                        functionTracking();
                        break;
                    }

                    case 1: {//云视频
                        long currentTimeMilli = System.currentTimeMillis();
                        Logger3.info("[[PresenterRealPlaySplit]]func cloud click.");
                        // Shared devices, and devices that are neither multi-lens nor isVer, open
                        // the cloud list directly without the validity check.
                        if (device.isShared() || !(device.isSupportMultiLens() || device.isVer())) {
                            toCloudVideoListPage(vm.getDeviceId(), currentTimeMilli, false);
                            return;
                        }

                        // Uses the cached cloud validity. An invalid result leads to the purchase
                        // page instead of the list.
                        if (!PwSdkManager.getInstance().isCloudValidityFromCache(device.getDeviceId())) {
                            //无效，显示订购页
                            gotoBuyCloudPage();
                        } else {
                            //有效，跳转云视频界面
                            toCloudVideoListPage(vm.getDeviceId(), currentTimeMilli, false);
                        }
                        break;
                    }

                    case 2: { //云台
                        functionPtz();
                        break;
                    }

                    case 3: { //灯光
                        functionLight();
                        break;
                    }

                    case 9: { //夜视
                        functionNightVision();
                        break;
                    }

                    case 8: { //告警
                        functionAlarm();
                        break;
                    }

                    case 4: { //对讲
                        functionTalk();
                        break;
                    }

                    case 100: //功能排序
                        functionSort();
                        break;

                    case 15: //4g流量
                        BizDevice4g.gotoBuy4GTrafficMall(mFragmentActivity, 0, 0,
                                device.getDeviceId(), false, null, Boolean.FALSE);
                        break;

                    case 12:
                        functionPositReset();
                        break;

                    case 13: //切换鱼眼模式
                        functionSwitchFishEyeMode();
                        break;

                    case 14: { //分屏、独立
                        // Switching the preview mode does nothing while already in split mode.
                        if (isSplit) {
                            Logger3.info("[[PresenterRealPlaySplit]]onItemClick() FUNC_UNION_ORIGINAL isSplit.");
                            return;
                        }
                        onFuncSwitchPreviewMode(status);
                        break;
                    }

                    case 16:{ //镜头匹配
                        funcLensMatch();
                        break;
                    }
                }
            }
        });
    }

    /*加载云视频列表适配器*/
    private void initCloudAdapterView() {
        cloudVideoAdapter =
                new AdapterCloudVideoList(
                        new ArrayList<>(), AppClient.getInstance().getUserName(), vm.getDeviceId());
        cloudVideoAdapter.bindToRecyclerView(vh.vCloudVideoList);
        // A three-column grid. Headers (view type 0) take the full row. While the data is empty
        // every position takes the full row, so the empty view is not squeezed into one column.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), 3);
        // Index 0 is passed to the decoration as the header section. The gaps are 4 horizontally
        // and 4 vertically, with no outer edges.
        List<Integer> headerList = new ArrayList<Integer>() {{
            add(0);
        }};
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //标头或列表为空时占满一行
                if (cloudVideoAdapter.getItemViewType(position) == 0
                        || cloudVideoAdapter.getData().size() == 0) {
                    return 3;
                }
                return 1;

            }
        });
        vh.vCloudVideoList.addItemDecoration(
                new GridSectionAverageGapItemDecoration(headerList, 4f, 4f, 0f, 0f));
        vh.vCloudVideoList.setLayoutManager(gridLayoutManager);
        //云视频列表为空时需要显示特地的界面
        cloudVideoAdapter.setEmptyView(R.layout.layout_page_play_empty_cloud_video);

        cloudVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger3.info("[[PresenterRealPlaySplit]]onItemClick() called with: adapter = ["
                        + adapter + "], view = [" + view + "], position = [" + position + "]");
                int deviceId = vm.getDeviceId();
                Object item = adapter.getItem(position);
                // Only record items react. Headers and other items are ignored.
                if (item instanceof RecordItem) {
                    RecordItem recordItem = (RecordItem) item;
                    // The record's first index is a day offset. It is turned into a time based on
                    // now, and the list opens at that time with the flag set to true.
                    int day = recordItem.getRecord().getFirstIndex();
                    long milli = DataAdapterAlarmIndex.formatIndexDateMilli(System.currentTimeMillis(), day);
                    toCloudVideoListPage(deviceId, milli, true);
                }
            }
        });
    }

    /*云视频初始化*/
    private void initCloudView() {
        // Cleared before the background query. The field is volatile because the worker thread
        // sets it.
        loadCloudAvailableCompleted = false;
        ThreadExecUtil.executeBackground("getCloudOrderInfo", new Runnable() {
            @Override
            public void run() {
                final int deviceId = vm.getDeviceId();
                int state = PwSdkManager.getInstance().getCloudStateWithCache(deviceId);
                // The device may have changed while the query ran. A stale result is discarded and
                // the completion flag stays false.
                if (deviceId != vm.getDeviceId()) {
                    return;
                } //有可能dev已经切换了,直接抛弃
                // Only state 1 means available. -1 leaves cloudAvailable null as "unknown", and
                // any other value means unavailable.
                if (state != -1 && state == 1) {
                    cloudAvailable = true;
                } else if (state == -1) {
                    cloudAvailable = null;
                } else {
                    cloudAvailable = false;
                }
                loadCloudAvailableCompleted = true;
                // The view to show is chosen only after both fields are written.
                sendLoadCloudViewMsg(); //加载完成后发消息确定展示的view
            }
        });
    }

    /**
     * 设置功能列表的默认顺序，并更新追踪功能项的状态
     * @param curFunc 影响默认功能排列顺序的当前功能标识
     */
    @SuppressLint("WrongConstant")
    private void initDefaultFunctionListOrder(int curFunc) {
        //设置宫格数据
        List<ModelFunctionItem> functionItems =
                DialogFuncSort.buildFunctionList(mFragmentActivity, curFunc, device, true);

        // Appends to the existing list, so items already present stay. mFunctionList must be
        // non-null.
        mFunctionList.addAll(functionItems);

        for (ModelFunctionItem functionItem : mFunctionList) {
            // Only the tracking item (7) gets a status here, and only when a device exists.
            if (functionItem.getFuncId() == 7 && device != null ) {
                // isOption10 devices and non-mono gun-ball devices take the tracking status from
                // the linkage state. The status is 2 without firmware trace support, 1 when
                // linkage is null or 0, and 3 otherwise.
                if (device.isOption10() || ((device.isSupportGunBall() || device.isTriplePtzGunBall()) && !device.isSupportMonoGunBall())) {
                    //追踪使用联动状态
                    Integer linkageState = vm.liveDataLinkageState.getValue();
                    int state = 3;
                    if (!BizFirmwareAbility.isSupportTrace(vm.device)) {
                        state = 2;
                    } else if (linkageState == null || linkageState == 0) {
                        state = 1;
                    }
                    functionItem.setStatus(state);
                } else if (device.isSupportMoveTrack()) {
                    // For move-track devices the status is 3 when tracking is enabled and 1 when
                    // it is false or null. Other devices keep the status they were built with.
                    functionItem.setStatus(BooleanUtil.isTrue(vm.liveDataTrackingEnabled.getValue()) ? 3 : 1 );
                }
            }
        }
    }
}
