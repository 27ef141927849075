package com.pw.app.ipcpro.presenter.device.play;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.event.BusCommonEvent;
import com.calviza.lib_common_base.base.net.camera4g.Data4GTraffic;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.component.device.play.AdapterCloudVideoList;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.dialog.ai.DialogAiColorizeEvaluate;
import com.pw.app.ipcpro.dialog.ptz.DialogPtz;
import com.pw.app.ipcpro.dialog.ptz.WrapperViewPtz;
import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.base.item.ModelFunctionItem;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.utils.CloudSupportUtils;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhRealPlaySplit;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaGroup;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayZoomTimesChangedListener;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModRecordItem;

import app.display.DensityUtil;
import display.ScreenUtil;
import app.timeline.item.RecordItem;
import app.datetime.SameDayChecker;
import zoom.FullTimeZoomDelegate;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the live-play page. It toggles split view, switches devices within a group and
 * keeps the cloud list and function bar in step with the selected device.
 */
public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaDelegate, PlayAreaGroupDelegate, PlayZoomTimesChangedListener {

    private static final String TAG = "[PresenterRealPlaySplit]";


    VhRealPlaySplit vh;
    private PwDeviceBase device;
    boolean deviceHasChangedInGroup;
    //默认不是分屏
    boolean isSplit = false;
    //群组播放通道区域
    PlayArea playAreaGroup;
    int mPlayAreaDefaultMarginTop;
    int mPlayAreaMarginTop;
    /**
     * 云存储
     */
    private long mTime;
    private AdapterCloudVideoList cloudVideoAdapter;

    private int ptzShowType;
    private WrapperViewPtz mWrapperViewPtz;
    private DialogPtz mDialogPtz;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusCommonEvent(BusCommonEvent event) {
        Logger3.debug(TAG + " onBusCommonEvent - event: " + event);
        // Only event type 30 with non-null data is handled. Its data is read as a tag string.
        if (null != event && null != event.data && 30 == event.eventType) {
            Logger3.debug(TAG + " [ptzLinkageTrial]onBusCommonEvent - ptzShowType: " + ptzShowType);
            String tag = (String) event.data;
            if (!TextUtils.isEmpty(tag) && TextUtils.equals("ptzGunBallLinkageAbilityTag", tag)) {
                if (0 == ptzShowType) {
                    Logger3.debug(TAG + " [ptzLinkageTrial]onBusCommonEvent - viewPtz and dialogPtz miss");
                    return;
                }

                // ptzShowType 1 needs mWrapperViewPtz and 2 needs mDialogPtz. Any other non-zero
                // value goes on to the refresh without either being checked.
                if (1 == ptzShowType && null == mWrapperViewPtz) {
                    Logger3.debug(TAG + " [ptzLinkageTrial]onBusCommonEvent - viewPtz miss");
                    return;
                } else if (2 == ptzShowType && null == mDialogPtz) {
                    Logger3.debug(TAG + " [ptzLinkageTrial]onBusCommonEvent - dialogPtz miss");
                    return;
                }

                //获取最新ID信息
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                // The tag is posted only after getDevOrderFromDDB returns, so observers of
                // liveDataPtzLinkageAbilityTag run after the refresh. postValue is used because
                // this runs off the main thread. The progress dialog is closed on every path that
                // reaches the end of run.
                ThreadExecUtil.executeBackground("refreshDevOrderFromServer", new Runnable() {
                    @Override
                    public void run() {
                        PwSdkManager.getInstance().getDevOrderFromDDB(vm.getDeviceId());
                        DialogProgressModal.getInstance().postClose();
                        vm.liveDataPtzLinkageAbilityTag.postValue(tag);

                    }
                });

            } else {
                Logger3.debug(TAG + " [ptzLinkageTrial]onBusCommonEvent - TAG_PTZ_LINKAGE_ABILITY no match");
            }

        }
    }



    @Override
    public void onClickAiColorizeRemind() {
        Logger3.debug("[" + TAG + "]" + "[aiColorize]onClickAiColorizeRemind() called, playArea=[" + playArea + "].");
        DialogAiColorizeEvaluate.newInstance(vm.mDeviceId).postShow(mFragmentActivity);
    }

    @Override
    public void onInitView() {

        super.onInitView();
        vh.vTitleBar.setBackgroundColor(0x00000000);
        setAppearanceLightStatusBars(false);
        // The default and current top margins start equal, both 86dp.
        mPlayAreaDefaultMarginTop = DensityUtil.dpToPx(mFragmentActivity, 86);
        mPlayAreaMarginTop = DensityUtil.dpToPx(mFragmentActivity, 86);
        Logger3.debug("[" + TAG + "]" + "[playAreaMarginTop]onInitView() playAreaMarginTop: " + mPlayAreaMarginTop);
        setupPlayArea(isSplit);
        setControlPanelElement();
        setSplitPlay(isSplit);
        setPageTheme(isDark);
        setPageViewData(vm.getDeviceId());
        asyncTimeZone(vm.getDeviceId());
        initCloudAdapterView();
        // The cloud section is built only in non-local mode for devices that support cloud.
        if (!vm.isLocalMode() && CloudSupportUtils.isCloudSupported2(mFragmentActivity, device)) {
            initCloudView();
            vh.llContent.setVisibility(View.VISIBLE);
        } else {
            vh.llContent.setVisibility(View.GONE);
        }
    }


    @Override
    public void onMultiLensZoomChanged(int deviceId, int newLevel, int zoomSurfaceCode) {
        PwDeviceBase dev = vm.getDevice();
        if (null == dev) {
            Logger3.debug("[" + TAG + "]" + "onMultiLensZoomChanged() cancel, deviceId = [" + deviceId + "], newLevel = [" + newLevel + "] dev is null.");
            return;
        }
        // Devices with full-time zoom switch the sensor asynchronously. Others fall back to the
        // user zoom path.
        if (dev.isSupportIpcFullTimeZoom()) {
            Logger3.debug("[" + TAG + "]" + "onMultiLensZoomChanged() dev = [" + deviceId + "], zoomValue=[" + newLevel + "], zoomSurfaceCode=[" + zoomSurfaceCode + "].");
            FullTimeZoomDelegate.switchZoomSensorAsync2(dev.getDeviceId(), zoomSurfaceCode, newLevel);
        } else {
            onUserSetMultiLensZoom(deviceId, newLevel);
        }
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        sendSwitchMsg();
    }

    /*** 分屏 点击时间 ***/
    @Override
    public void onSplitClick() {
        //android 增加设备空判断
        if (null == device) {
            Log.i(TAG, "onSplitClick: device null : ");
            return;
        }
        LogUtil.infoFormat("onSplitClick device status, deviceId: %d, deviceMac: %s, device.isOnline:%b, DeviceManager.isOnline:%b",
                device.getDeviceId(), device.getMac(), device.isOnline(), DeviceManager.getDataSource().isOnline(vm.getDeviceId()));
        // Either the device's own flag or the data source reporting online is enough to allow the
        // toggle.
        if (device.isOnline() || DeviceManager.getDataSource().isOnline(vm.getDeviceId())) {
            isSplit = !isSplit;
            vm.setSplitMode(isSplit, true);
            setupPlayArea(isSplit);
            setSplitPlay(isSplit);
            // Leaving split mode re-applies the current audio setting to the single view.
            if (!isSplit) {
                vm.setAudioEnabled(vm.isAudioEnabled());
            }
            updateExtraViewState(device, isSplit);
            if (!isSplit) {
                hideTalkAndPtz();
            }
            setExtraLayoutHeight(0, "onSplitClick");


            // In single view, fisheye, isVer, gun-ball and unit-gun devices hide the function
            // container. Split view always shows it.
            if (!isSplit && (device.isSupportFishEye() || device.isVer() || device.isSupportGunBall() || device.isUnitGun())) {

                vh.vFuncContainer.setVisibility(View.GONE);
            } else {
                vh.vFuncContainer.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getResources().getString(R.string.equipment_offline));
        }


    }

    @Override
    public void removeSurfaceViewCover(int coverType) {
        /*移除surface上显示的图标或文字*/
        Logger3.debug("[Play]removeSurfaceViewCover() called with: surfaceCover = [" + coverType + "]");
        super.removeSurfaceViewCover(coverType);
    }

    @Override
    public void rebindPlayer() {
        super.rebindPlayer();
    }

    @Override
    public void onZoomTimesChanged(int deviceId, float newTimes) {
    }


    @Override
    public void sendCleanMsg() {
        if (playArea != null) {
            playArea.sendCleanMessageDelayed();
        }
    }

    public void setTitleText(final String title) {
        // Posted so that the measured widths read below are taken after layout. While the width is
        // not positive, nothing is changed.
        vh.vDeviceName.post(new Runnable() {
            @Override
            public void run() {
                //根据文字的长度调整字体大小

                //当前字体的宽度
                Paint paint = vh.vDeviceName.getPaint();
                // Space left for the name is the container width minus twice the security icon
                // width minus 8dp on each side. For example, 1000px - 2 * 100px - 2 * 24px = 752px
                // at density 3.
                int width = vh.vTitleContainer.getMeasuredWidth() - vh.vSecurity.getMeasuredWidth() * 2 - ScreenUtil.dpToPx(mFragmentActivity, 8.0f) * 2;
                if (width > 0) {
                    int j;
                    // Tries sizes from 18sp down to 1sp and keeps the first one at which the whole
                    // title fits. If none fits, the loop ends with j at 0.
                    for (j = 18; j > 0; j--) {
                        paint.setTextSize(ScreenUtil.spToPx(mFragmentActivity, j));
                        if (paint.measureText(title) <= width) {
                            break;
                        }
                    }
                    //动态设置最大值

                    ViewGroup.LayoutParams layoutParams = vh.vDeviceName.getLayoutParams();
                    // Sizes the view to the measured text at the chosen size, rounded to the
                    // nearest pixel.
                    layoutParams.width = (int) (paint.measureText(title) + 0.5f);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    vh.vDeviceName.setLayoutParams(layoutParams);
                    vh.vDeviceName.setTextSize(j);
                    vh.vDeviceName.setText(title);
                }
            }
        });
    }


    /**
     * 重新显示该区域的surface
     */
    public void showGroupSurfaceView() {
        if (playAreaGroup != null) {
            if (playAreaGroup instanceof PlayAreaGroup) {
                PlayAreaGroup group = (PlayAreaGroup) playAreaGroup;
                group.recoverTextureViews();
            }
        }
    }

    public class HandlerCleanScreen extends Handler {
        private HandlerCleanScreen() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            Logger3.debug("handleMessage() called with: what = [" + what + "]");
            // Message 5 toggles the title bar and extra layout together. Nothing changes while the
            // talk panel is visible.
            if (what == 5) {
                //闲置后执行
                //若语音对讲界面显示，不会收起
                if (vh.llTalk.getVisibility() != View.VISIBLE) {
                    if (vh.vExtraLayout.getVisibility() == View.VISIBLE) {
                        vh.vExtraLayout.setVisibility(View.INVISIBLE);
                        vh.vTitleBar.setVisibility(View.INVISIBLE);

                    } else {
                        vh.vExtraLayout.setVisibility(View.VISIBLE);
                        vh.vTitleBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    public void update4gTrafficState(Data4GTraffic traffic) {
        AdapterPlayFunction function = (AdapterPlayFunction) vh.vFunBarRecyclerView.getAdapter();

        if (function != null) {
            // Item id 15 may be absent from the bar, in which case nothing is updated.
            int position = function.getItemPositionById(15);
            if (position < 0) {
                Logger3.debug("[" + TAG + "]" + " can not find target item ");
                return;
            }

            ModelFunctionItem item = function.getItem(position);
            if (item != null) {
                // 流量余额低于 1024 时显示提示图标
                boolean currentState = (traffic.getBalance() < 1024);
                item.setShowHintIcon(currentState);
                function.notifyItemChanged(position);
            }
        }
    }

    public void updateAlarmPicture(BizAlarmPicture bizAlarmPicture) {
        // Shared devices and null pictures leave the list untouched.
        if (device != null && device.isShared()) {
            return;
        }
        if (bizAlarmPicture == null) {
            return;
        }
        long alarmPictureTime = bizAlarmPicture.getCreateTime();
        Logger3.info("alarmPictureObserver: " + bizAlarmPicture.getDeviceId() + "," + alarmPictureTime);
        // Only pictures for the current device that fall on the same day as mTime can match a row
        // in the list.
        if (bizAlarmPicture.getDeviceId() != vm.getDeviceId() ||
                !SameDayChecker.isSameDay(mTime, alarmPictureTime)) {
            return;
        }
        List<MultiItemEntity> data = cloudVideoAdapter.getData();
        int size = data.size();
        for (int i = -1; ++i < size; ) {
            MultiItemEntity multiItemEntity = data.get(i);
            if (multiItemEntity.getItemType() != 1) {
                continue;
            }
            if (!(multiItemEntity instanceof RecordItem)) {
                continue;
            }
            RecordItem recordItem = (RecordItem) multiItemEntity;
            PwModRecordItem pwModRecordItem = recordItem.getRecord();
            if (pwModRecordItem == null) {
                continue;
            }
            int firstIndex = pwModRecordItem.getFirstIndex();
            // Rounds the first index down to a multiple of 6 before turning it into a time, e.g.
            // 17 / 6 * 6 = 12 and 12 stays 12. A row is refreshed only if that time equals the
            // picture's create time exactly.
            int firstIndex6 = firstIndex / 6 * 6;
            if (DataAdapterAlarmIndex.formatIndexDateMilli(mTime, firstIndex6) == alarmPictureTime) {
                // The adapter position is offset by the header count, because data indices start
                // after the headers.
                cloudVideoAdapter.notifyItemChanged(i + cloudVideoAdapter.getHeaderLayoutCount());
                return;
            }
        }
    }

    @Override
    public void updateRecordState(int recordStatus) {
        AdapterPlayFunction function = (AdapterPlayFunction) vh.vFunBarRecyclerView.getAdapter();

        if (function != null) {
            int position = function.getItemPositionById(6);
            if (position < 0) {
                Logger3.debug("[" + TAG + "]" + " can not find target item ");
                return;
            }

            ModelFunctionItem item = function.getItem(position);
            if (item != null) {
                // Status 0 or 1 hides the recording timer and sets the item to 1. Status 2
                // restarts the timer at 0 and sets it to 3. Any other status only re-notifies the
                // item.
                if (recordStatus == 1 || recordStatus == 0) {
                    vh.vRecordingLength.reset();
                    vh.llRecording.setVisibility(View.GONE);
                    item.setStatus(1);

                } else if (recordStatus == 2) {
                    vh.vRecordingLength.setLength(0L);
                    vh.llRecording.setVisibility(View.VISIBLE);
                    item.setStatus(3);
                }
                function.notifyItemChanged(position);
            }
        }

    }


    public class HandlerCloudVideo extends Handler {
        private HandlerCloudVideo() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadView();
            }
        }
    }

    private void changeSelectedDevice(@NonNull Integer selectedDeviceId) {
        LogUtil.infoFormat("changeSelectedDevice in presenterRealPlaySplit, deviceId: %d, original deviceId: %d", selectedDeviceId, vm.getDeviceId());
        // Selecting the device that is already playing does nothing.
        if (vm.getDeviceId() != selectedDeviceId) {
            // The old device's recording is stopped and audio turned off before the switch, so
            // neither carries over to the new device.
            stopRecordIfRecording(vm.getDeviceId());
            vm.setAudioEnabled(false);
            vm.extraState.setValue(4);
            // 切换设备时  记录 分屏或者 单屏
            changeSelectedDevice(selectedDeviceId.intValue(), isSplit);
            deviceHasChangedInGroup = true;
            // 回放通道，刷新list
            resetCloudView();
            initCloudView();
            // A null or shared device gets no cloud section. Otherwise the section is shown in its
            // loading state until data arrives.
            if (device == null || device.isShared()) {
                vh.llContent.setVisibility(View.GONE);
            } else {
                refreshCloudAdapterData();
                vh.llContent.setVisibility(View.VISIBLE);
                vh.flInvalidNetwork.setVisibility(View.VISIBLE);
                vh.vRetry.setVisibility(View.GONE);
                vh.vLoading.setVisibility(View.VISIBLE);
                vh.vLoadingText.setVisibility(View.VISIBLE);
                vh.vLoadingText.setText(R.string.str_loading_2);
            }
            initBottomFunctionBarView();

            //关闭PTZ弹窗
            checkClosePtzDialog();


            // 4G devices without 4G cloud storage hide the extra bar. INVISIBLE keeps its space in
            // the layout.
            boolean isSupport4Gthird = (device != null && device.isSupport4g() && !device.isSupportCloudStorage4g());
            //切换后，根据是否为不支持4G云存储的4G设备进行显示或隐藏
            LogUtil.info("set vFuncContainer visibility in changeSelectedDevice");
            LogUtil.infoFormat("changeSelectedDevice, judge third 4G: %b", isSupport4Gthird);
            if (isSupport4Gthird) {
                vh.llExtraBar.setVisibility(View.INVISIBLE);
            } else {
                vh.llExtraBar.setVisibility(View.VISIBLE);
            }
        }
    }

}
