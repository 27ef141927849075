/*
 * Drives an alarm detail screen: it reads the alarm item, device and push message held by an
 * activity-scoped VmAlarm and writes them into the views of VhAlarmDetailPage. Cover loading is a
 * small state machine: setAlarmCover posts state 0, 1 or 2 to liveDataAlarmCoverLoadState, an
 * observer maps each state to the overlay, and a finished download comes back into setAlarmCover
 * through liveDataDownloadAlarmImage. With pageFrom 4 the page starts with disabled buttons and is
 * filled only after requestFindPushAlarmItemAsync answers, through updatePushAlarmUi; any other
 * pageFrom is filled at once in onInitView. Click handlers choose live view, cloud or SD card
 * playback, cloud purchase or AI feedback from the sharing, TF and cloud state in the view model.
 */
package com.pw.app.ipcpro.presenter.main.alarm;

import app.datetime.DateFormatUtils;

import app.convert.CollectUtil;
import app.datetime.CalendarUtils;
import app.image.ImageLoader;
import app.image.ScaleTypeIds;
import app.log2.Logger3;
import app.resource.ResourceUtils;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.event.BusCommonEvent;
import com.calviza.lib_common_base.base.model.base.push.IpcNotiMsgInfo;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.entity.EntitySheetItem;
import com.pw.app.ipcpro.biz.AlarmDisplayUtil;
import com.pw.app.ipcpro.biz.CloudOrderBiz;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.dialog.sheet.DialogSheetList;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAlarmDetailPage;
import com.pw.app.ipcpro.viewmodel.main.alarm.VmAlarm;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PresenterAlarmDetailPage extends FragmentPresenterBase {
    private static final String TAG = "PresenterAlarmDetailPage";
    VhAlarmDetailPage vh;
    VmAlarm vmAlarm;
    /**
     * False until setAlarmCover first sees an empty cover path. It limits automatic image
     * downloads to one per presenter instance. Later empty paths show the failed state instead.
     */
    boolean firstAutoLoadCoverFlag;

    @Override
    public void initData(Fragment fragment) {
        // The model is scoped to the activity, so other fragments of the same activity share this
        // VmAlarm. Every other method here reads vmAlarm, so this assignment must run before them.
        vmAlarm = new ViewModelProvider(mFragmentActivity).get(VmAlarm.class);
        Logger3.i(TAG + " initData" +
                " - pageFrom: " + vmAlarm.getPageFrom() +
                " deviceId: " + vmAlarm.getDeviceId());
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // Maps the cover load state to the overlay: 0 hides it, 1 shows the icon and the
        // load-failed text without a spinner, and 2 shows the loading text with a spinner and no
        // icon.
        vmAlarm.liveDataAlarmCoverLoadState.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                Logger3.i(TAG + " liveDataAlarmCoverLoadState.observe - value: " + value);
                // clear() runs before the value is applied, but the local value still holds the
                // posted state, so the branches below are unaffected.
                vmAlarm.liveDataAlarmCoverLoadState.clear();
                // Any state outside 0, 1 and 2 falls into the final else and hides the overlay,
                // the same as state 0.
                int t = CollectUtil.getIntOrZero(value);
                if (t == 0) {
                    vh.vAlarmCoverLoadLayout.setVisibility(View.GONE);
                } else if (t == 1) {
                    vh.vAlarmCoverLoadLayout.setVisibility(View.VISIBLE);
                    vh.vAlarmCoverLoadIcon.setVisibility(View.VISIBLE);
                    vh.vAlarmCoverLoadText.setVisibility(View.VISIBLE);
                    vh.vAlarmCoverLoadText.setText(R.string.str_load_failed);
                    vh.vAlarmCoverLoadProgress.setVisibility(View.GONE);
                } else if (t == 2) {
                    vh.vAlarmCoverLoadLayout.setVisibility(View.VISIBLE);
                    vh.vAlarmCoverLoadIcon.setVisibility(View.GONE);
                    vh.vAlarmCoverLoadText.setVisibility(View.VISIBLE);
                    vh.vAlarmCoverLoadText.setText(R.string.str_loading_2);
                    vh.vAlarmCoverLoadProgress.setVisibility(View.VISIBLE);
                } else {
                    vh.vAlarmCoverLoadLayout.setVisibility(View.GONE);
                }
            }
        });
        // Fires after downloadAlarmImageAsync. The payload is only logged. The cover path is read
        // again from the view model, so a download that left the path empty drives setAlarmCover
        // into the failed state.
        vmAlarm.liveDataDownloadAlarmImage.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Logger3.i(TAG + " liveDataDownloadAlarmImage.observe" +
                        " - value: " + aBoolean);
                setAlarmCover(vmAlarm.getAlarmItemCoverPath());
            }
        });
        // Fed by toBuyCloud. It only hides the cloud plan banner once cloud is present and never
        // shows it again. A value without cloud changes nothing on screen.
        vmAlarm.liveDataCloudStateChange.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                Logger3.i(TAG + " liveDataRefreshCloudState.observe - value: " + value);
                if (CloudOrderInfo.isHasCloud(value)) {
                    vh.vCloudPlanLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBackLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                toBack("vBackLayout click");
            }
        });

        vh.vAlarmCoverLoadRefresh.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.i(TAG + " vAlarmCoverLoadRefresh.click");
                // Posts the loading state and downloads again. firstAutoLoadCoverFlag stays true,
                // so if the path is still empty afterwards setAlarmCover goes straight to state 1.
                vmAlarm.liveDataAlarmCoverLoadState.postValue(2);
                vmAlarm.downloadAlarmImageAsync();
            }
        });
        vh.vCloudPlanLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.i(TAG + " vCloudPlanLayout.click");
                toBuyCloud();
            }
        });
        vh.vAlarmDetectInaccuracyFeedback.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.i(TAG + " vAlarmDetectInaccuracyFeedback.click");
                // The modal stays up until the feedback callback closes it, whatever the result.
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                vmAlarm.aiDetectInaccuracyFeedbackAsync(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean feedback) {
                        DialogProgressModal.getInstance().postClose();
                        // A null result counts as false and shows the failure toast.
                        if (CollectUtil.getBooleanOrFalse(feedback)) {
                            // The view changes are moved onto the UI thread. The button is swapped
                            // for the confirmation tip, the same pair that
                            // setAlarmDetectInaccuracyFeedbackUi shows when the feedback mark is
                            // already set.
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vh.vAlarmDetectInaccuracyFeedback.setVisibility(View.GONE);
                                    vh.vAlarmDetectInaccuracyFeedbackTip.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                        }
                    }
                });
            }
        });
        vh.vGotoLiveLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.i(TAG + " vGotoLiveLayout.click");
                // Opens live view for the device id alone. No alarm time is passed.
                ActivityPlay.start(mFragmentActivity, vmAlarm.getDeviceId(), false);
            }
        });
        vh.vGotoPlaybackLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                handlePlaybackClick();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // With pageFrom 4 there is no alarm data yet: the cover stays blank and both navigation
        // buttons are disabled until updatePushAlarmUi calls setNormal on them.
        if (vmAlarm.getPageFrom() == 4) {
            vh.vAlarmCover.setVisibility(View.VISIBLE);
            vh.vGotoLiveLayout.setVisibility(View.VISIBLE);
            vh.vGotoLiveLayout.setDisable();
            vh.vGotoPlaybackLayout.setVisibility(View.VISIBLE);
            vh.vGotoPlaybackLayout.setDisable();
        } else {
            vh.vAlarmCover.setVisibility(View.VISIBLE);
            // postValue delivers on the main thread later. If setAlarmCover below posts 0 before
            // that delivery, only the last value reaches the observer, so a ready cover never
            // flashes the spinner.
            vmAlarm.liveDataAlarmCoverLoadState.postValue(2);
            setAlarmCover(vmAlarm.getAlarmItemCoverPath());
            setCloudPlanUi();
            // Without an alarm item the whole info block is hidden. Time, type icons, feedback and
            // device name are only filled when an item exists.
            if (vmAlarm.getAlarmItem() == null) {
                vh.vAlarmInfoLayout.setVisibility(View.GONE);
            } else {
                vh.vAlarmInfoLayout.setVisibility(View.VISIBLE);
                setAlarmInfoUi();
                setDeviceNameUi();
            }
            vh.vGotoLiveLayout.setVisibility(View.VISIBLE);
            vh.vGotoPlaybackLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The matching async request is only made for pageFrom 4. The progress modal covers the
        // wait and is closed in the callback.
        if (vmAlarm.getPageFrom() == 4) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
            vmAlarm.requestFindPushAlarmItemAsync(new ICallbackP1<PwModAlarmItem>() {
                @Override
                public void onCallback(PwModAlarmItem alarmItem) {
                    // The returned item is only logged. updatePushAlarmUi reads everything it
                    // needs from vmAlarm, and it runs whether the item is null or not.
                    Logger3.e(TAG + " onAfterInit" +
                            " - requestFindPushAlarmItemAsync" +
                            " - alarmItem: " + (alarmItem == null ? "null" : "not null"));
                    DialogProgressModal.getInstance().postClose();
                    // Posting through a view runs updatePushAlarmUi on the main thread, because
                    // the callback may arrive on another thread.
                    vh.vBackLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            updatePushAlarmUi();
                        }
                    });
                }
            });
        }
    }

    public void onResume() {
    }

    /**
     * Hides the cloud plan banner first, so each early return leaves it hidden. It shows only for
     * a known, non-shared, non-4G device whose TF state and permission check fails and which has
     * no cloud.
     */
    public void setCloudPlanUi() {
        vh.vCloudPlanLayout.setVisibility(View.GONE);
        PwDeviceBase device = vmAlarm.getDevice();
        if (device == null) {
            return;
        }
        if (device.isShared()) {
            return;
        }
        if (device.isSupport4g()) {
            return;
        }
        if (vmAlarm.isTfStateAndSharedDevPermOk()) {
            return;
        }
        if (vmAlarm.isHasCloud()) {
            return;
        }
        vh.vCloudPlanLayout.setVisibility(View.VISIBLE);
    }

    public void setDeviceNameUi() {
        PwDeviceBase device = vmAlarm.getDevice();
        if (device == null) {
            return;
        }
        String deviceStr = ResourceUtils.readString(mFragmentActivity, R.string.str_device);
        // Compares only the language code, so every Chinese locale gets the full-width colon. For
        // example, with the device string and a device name, Chinese gives "label：name" and other
        // languages give "label: name".
        String sysLang = Locale.getDefault().getLanguage();
        String chineseLang = Locale.CHINESE.getLanguage();
        String deviceNameText;
        if (TextUtils.equals(chineseLang, sysLang)) {
            deviceNameText = String.format("%s：%s", deviceStr, device.getDeviceName());
        } else {
            deviceNameText = String.format("%s: %s", deviceStr, device.getDeviceName());
        }
        vh.vAlarmDeviceName.setText(deviceNameText);
    }

    /**
     * An empty path triggers one automatic download, tracked by firstAutoLoadCoverFlag, and posts
     * state 2. The download observer then calls back here with the new path. If that path is still
     * empty, state 1 (failed) is posted. A non-empty path posts 0 and loads the image with a
     * placeholder drawable.
     */
    public void setAlarmCover(String path) {
        Logger3.i(TAG + " setAlarmCover - path: " + path +
                ", firstAutoLoadCoverFlag: " + firstAutoLoadCoverFlag);
        if (TextUtils.isEmpty(path)) {
            // On the first empty path the flag is set before the download starts, so the
            // callback's second call cannot start another download.
            if (!firstAutoLoadCoverFlag) {
                firstAutoLoadCoverFlag = true;
                vmAlarm.liveDataAlarmCoverLoadState.postValue(2);
                vmAlarm.downloadAlarmImageAsync();
            } else {
                vmAlarm.liveDataAlarmCoverLoadState.postValue(1);
            }
        } else {
            // The overlay is hidden as soon as loading starts. ImageLoader shows the placeholder
            // until the image arrives.
            vmAlarm.liveDataAlarmCoverLoadState.postValue(0);
            ImageLoader.loadUrlWithPlaceholder(mFragmentActivity,
                    vh.vAlarmCover,
                    ScaleTypeIds.CENTER_CROP_TYPE,
                    path, R.drawable.vector_device_alarm_image_cloud_guide);
        }
    }

    /**
     * Fills the time, type icons and type label from the stored alarm item, then decides the
     * feedback controls. It returns early without changing any view when the item is null.
     */
    public void setAlarmInfoUi() {
        PwModAlarmItem alarmItem = vmAlarm.getAlarmItem();
        if (alarmItem == null) {
            Logger3.w(TAG + " setAlarmInfoUi - alarmItem == null");
            return;
        }
        long alarmMillis;
        // For storeLocation 3 the alarm index offset is added before the index is turned into a
        // time, together with the filter alarm time. For example, index 10 with offset 2 is
        // formatted as index 12. Other locations use the raw index.
        if (alarmItem.getStoreLocation() == 3) {
            alarmMillis = DataAdapterAlarmIndex.formatIndexDateMilli(vmAlarm.getFilterAlarmTime(), alarmItem.getIndex() + alarmItem.getAlarmIndexOff());
        } else {
            alarmMillis = DataAdapterAlarmIndex.formatIndexDateMilli(vmAlarm.getFilterAlarmTime(), alarmItem.getIndex());
        }
        String timeText = DateFormatUtils.formatDateTime(alarmMillis);
        vh.vAlarmTime.setText(timeText);
        int alarmBigType = alarmItem.getAlarmBigType();
        int alarmType = alarmItem.getAlarmType();
        int indexValue = alarmItem.getIndexValue();
        Logger3.i(TAG + " setAlarmInfoUi" + " - alarmBigType: " + alarmBigType + ",  alarmType: " + alarmType + ",  indexValue: " + indexValue);
        // Big type 1 reads the AI flags from the index value. Any other big type reads the plain
        // type flags motion, pir and call, and shows a different set of icons.
        if (alarmBigType == 1) {
            boolean aiHuman = alarmItem.isContainAlarmTypeByIndexVal(17);
            boolean aiCar = alarmItem.isContainAlarmTypeByIndexVal(18);
            boolean aiAnimal = alarmItem.isContainAlarmTypeByIndexVal(20);
            Logger3.i(TAG + " convertVhTypeContent - AlarmBigType.ai"
                    + ", aiHuman: " + aiHuman
                    + ",  aiCar: " + aiCar
                    + ",  aiAnimal: " + aiAnimal);
            vh.vAlarmIconAiHuman.setVisibility(aiHuman ? View.VISIBLE : View.GONE);
            vh.vAlarmIconAiCar.setVisibility(aiCar ? View.VISIBLE : View.GONE);
            vh.vAlarmIconAiAnima.setVisibility(aiAnimal ? View.VISIBLE : View.GONE);

            // The label starts as the motion text. Each matched flag overrides it, with the later
            // checks winning, and two or more matches switch it to the multiple-objects text. For
            // example, aiHuman plus aiAnimal gives a count of 2 and the multiple text, while aiCar
            // alone gives the vehicles text.
            int detectCount = 0;
            int alarmTextRes = R.string.str_alarm_type_move;
            if (aiHuman) {
                detectCount += 1;
                alarmTextRes = R.string.str_human_detected2;
            }
            if (aiCar) {
                detectCount += 1;
                alarmTextRes = R.string.str_vehicles_detected2;
            }
            if (aiAnimal) {
                detectCount += 1;
                alarmTextRes = R.string.str_pets_detected2;
            }
            if (detectCount > 1) {
                alarmTextRes = R.string.str_multiple_objects_detected2;
            }
            vh.vAlarmTypeText.setText(alarmTextRes);
        } else {
            boolean motion = alarmItem.isContainAlarmType(1);
            boolean pir = alarmItem.isContainAlarmType(2);
            boolean call = alarmItem.isContainAlarmType(4);
            vh.vAlarmIconMotion.setVisibility(motion ? View.VISIBLE : View.GONE);
            vh.vAlarmIconIr.setVisibility(pir ? View.VISIBLE : View.GONE);
            vh.vAlarmIconCall.setVisibility(call ? View.VISIBLE : View.GONE);
            // True when at least two of the three plain flags are set. A single flag, or none,
            // falls back to the label that AlarmDisplayUtil gives for alarmType.
            if (motion && pir || motion && call || pir && call) {
                vh.vAlarmTypeText.setText(R.string.str_multiple_objects_detected);
            } else {
                vh.vAlarmTypeText.setText(AlarmDisplayUtil.getAlarmTypeStringRes(alarmType));
            }
        }
        // Called last so it can hide or show the feedback controls after the type has been
        // decided. It re-reads the item from vmAlarm.
        setAlarmDetectInaccuracyFeedbackUi();
    }

    /**
     * Both controls are hidden first, so every early return leaves them hidden. They appear only
     * when TF/permission or cloud is available, the item is big type 1, and at least one of the
     * three AI types is present in the index value.
     */
    public void setAlarmDetectInaccuracyFeedbackUi() {
        vh.vAlarmDetectInaccuracyFeedback.setVisibility(View.GONE);
        vh.vAlarmDetectInaccuracyFeedbackTip.setVisibility(View.GONE);
        if (!vmAlarm.isTfStateAndSharedDevPermOk() && !vmAlarm.isHasCloud()) {
            return;
        }
        PwModAlarmItem alarmItem = vmAlarm.getAlarmItem();
        if (alarmItem == null) {
            return;
        }
        if (alarmItem.getAlarmBigType() != 1) {
            return;
        }
        // Reads the same index value through AlarmExtendIndexUtil rather than the item's own
        // check. Both are used with the same three type values.
        byte indexValue = alarmItem.getIndexValue();
        boolean aiHuman = AlarmExtendIndexUtil.isAlarmType(indexValue, (byte) 17);
        boolean aiCar = AlarmExtendIndexUtil.isAlarmType(indexValue, (byte) 18);
        boolean aiAnimal = AlarmExtendIndexUtil.isAlarmType(indexValue, (byte) 20);
        Logger3.i(TAG + " setAlarmDetectInaccuracyFeedbackUi" +
                " - AlarmBigType.ai" +
                ", aiHuman: " + aiHuman +
                ",  aiCar: " + aiCar +
                ",  aiAnimal: " + aiAnimal);
        if (aiHuman || aiCar || aiAnimal) {
            // An existing feedback mark shows the already-sent tip instead of the button, so
            // feedback is offered once per alarm.
            if (vmAlarm.hasAlarmDetectInaccuracyFeedbackMark()) {
                vh.vAlarmDetectInaccuracyFeedback.setVisibility(View.GONE);
                vh.vAlarmDetectInaccuracyFeedbackTip.setVisibility(View.VISIBLE);
            } else {
                vh.vAlarmDetectInaccuracyFeedback.setVisibility(View.VISIBLE);
                vh.vAlarmDetectInaccuracyFeedbackTip.setVisibility(View.GONE);
            }
        }
    }

    public void toBack(String tag) {
        Logger3.i(TAG + " vBackLayout.click"
                + " - vmAlarm.pageFrom: " + vmAlarm.getPageFrom()
                + ", tag: " + tag);
        // pageFrom 2 and 4 finish the whole activity. Every other value pops back through the
        // fragment stack.
        if (vmAlarm.getPageFrom() == 2) {
            mFragmentActivity.finish();
        } else if (vmAlarm.getPageFrom() == 4) {
            mFragmentActivity.finish();
        } else {
            toBackFragment();
        }
    }


    /**
     * Chooses a playback target in stages: shared devices use TF playback only; non-shared devices
     * without TF state get a dialog unless they have cloud; then the alarm item's storeLocation
     * picks cloud, TF, or a choice sheet.
     */
    public void handlePlaybackClick() {
        Logger3.i(TAG + " handlePlaybackClick" +
                " - pageFrom: " + vmAlarm.getPageFrom());
        PwDeviceBase device = vmAlarm.getDevice();
        if (device == null) {
            Logger3.e(TAG + " handlePlaybackClick - device == null");
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            return;
        }
        IpcNotiMsgInfo pushAlarmMsg = vmAlarm.getPushAlarmMsg();
        Logger3.i(TAG + " handlePlaybackClick - isShared: " + device.isShared() +
                ", isTfStateOk: " + vmAlarm.isTfStateOk() +
                ", isHasCloud: " + vmAlarm.isHasCloud() +
                "\n, pushAlarmMsg: " + pushAlarmMsg);
        // Shared devices never reach cloud playback. They need the shared TF playback permission
        // and then a good TF state; otherwise a toast explains which check failed.
        if (device.isShared()) {
            Logger3.i(TAG + " handlePlaybackClick" +
                    " - isSharedDeviceTfPlaybackPermissionOk: " + vmAlarm.isSharedDeviceTfPlaybackPermissionOk());
            // The push message's begin time takes priority over the alarm item, so playback works
            // even when no alarm item was found.
            if (pushAlarmMsg != null) {
                if (vmAlarm.isSharedDeviceTfPlaybackPermissionOk()) {
                    if (vmAlarm.isTfStateOk()) {
                        vmAlarm.startTfPlayback(mFragmentActivity, pushAlarmMsg.getBeginTimeInMillis());
                    } else {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_no_recordings_on_the_camera);
                    }
                } else {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_no_privilege_to_view);
                }
            } else {
                PwModAlarmItem alarmItem = vmAlarm.getAlarmItem();
                if (alarmItem == null) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_no_recordings_on_the_camera);
                } else {
                    if (vmAlarm.isSharedDeviceTfPlaybackPermissionOk()) {
                        if (vmAlarm.isTfStateOk()) {
                            vmAlarm.startTfPlayback(mFragmentActivity, alarmItem);
                        } else {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_no_recordings_on_the_camera);
                        }
                    } else {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_no_privilege_to_view);
                    }
                }
            }
            // Ends the shared branch so the non-shared dialogs and the sheet below are never shown
            // for shared devices.
            return;
        }
        Logger3.i(TAG + " handlePlaybackClick" +
                " - isTfStateOk: " + vmAlarm.isTfStateOk() +
                ", isHasCloud: " + vmAlarm.isHasCloud());
        // Without TF state, a 4G device gets an information dialog with no action, and a device
        // without cloud gets a subscribe dialog. A device with cloud falls through to the
        // storeLocation logic.
        if (!vmAlarm.isTfStateOk()) {
            // getDevice() is called again here. It was already non-null at the top of this method.
            if (vmAlarm.getDevice().isSupport4g()) {
                DialogConfirmOrCancel.getInstance()
                        .setPromptBold(true)
                        .setPromptCenter(true)
                        .setPromptText(ResourceUtils.readString(mFragmentActivity, R.string.str_new_ui_cloud_no_video))
                        .setPromptDividerVisible(false)
                        .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_tip_tf_insert_sd))
                        .setContentCenter(true)
                        .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_cancel))
                        .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_i_know))
                        .postShow(mFragmentActivity);
                return;
            }
            // The confirm button leads to toBuyCloud, which also refreshes the cloud state after
            // the purchase flow.
            if (!vmAlarm.isHasCloud()) {
                DialogConfirmOrCancel.getInstance()
                        .setPromptBold(true)
                        .setPromptCenter(true)
                        .setPromptText(ResourceUtils.readString(mFragmentActivity, R.string.str_new_ui_cloud_no_video))
                        .setPromptDividerVisible(false)
                        .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_insert_sd_or_subscribe_cloud))
                        .setContentCenter(true)
                        .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_cancel))
                        .setOnCancelEvent(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View view) {
                                Logger3.i(TAG + " handlePlaybackClick - DialogConfirmOrCancel, setOnCancelEvent");
                            }
                        })
                        .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_go_subscribe_now))
                        .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View view) {
                                Logger3.i(TAG + " handlePlaybackClick - DialogConfirmOrCancel, setOnConfirmEvent");
                                toBuyCloud();
                            }
                        })
                        .postShow(mFragmentActivity);
                return;
            }
        }
        // With no alarm item there is no storeLocation. TF playback at the push begin time is the
        // only fallback, and it needs both a push message and good TF state.
        if (vmAlarm.getAlarmItem() == null) {
            Logger3.e(TAG + " handleAlarmItemNull - dev not shared alarmItem == null");
            if (pushAlarmMsg != null && vmAlarm.isTfStateOk()) {
                vmAlarm.startTfPlayback(mFragmentActivity, pushAlarmMsg.getBeginTimeInMillis());
            } else {
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            }
            return;
        }
        int storeLocation = vmAlarm.getAlarmItem().getStoreLocation();
        Logger3.i(TAG + " handlePlaybackClick" +
                " - storeLocation: " + storeLocation);
        // Operator precedence groups this as storeLocation 3, or all of pageFrom 4, storeLocation
        // 1 and good TF state. Either case lets the user pick between cloud and SD card
        // recordings.
        if (storeLocation == 3 ||
                vmAlarm.getPageFrom() == 4 && storeLocation == 1 && vmAlarm.isTfStateOk()) {
            // Sheet item keys: 0 = cloud recordings, 1 = SD card recordings
            List<EntitySheetItem> menuItemList = new ArrayList<>();
            menuItemList.add(new EntitySheetItem(0, ResourceUtils.readString(mFragmentActivity, R.string.str_view_cloud_recordings), false));
            menuItemList.add(new EntitySheetItem(1, ResourceUtils.readString(mFragmentActivity, R.string.str_view_sd_card_recordings), false));
            new DialogSheetList(mFragmentActivity)
                    .setTitleHidden(true)
                    .setItems(menuItemList)
                    .setItemClickListener(new DialogSheetList.ListOnItemClickListener() {
                        @Override
                        public void onItemClickListener(int position, EntitySheetItem itemBean) {
                            Logger3.i(TAG + " DialogSheetList" +
                                    " - onItemClickListener: " + itemBean);
                            if (itemBean == null) {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                                return;
                            }
                            // Keys other than 0 and 1 do nothing. The SD card choice prefers the
                            // push message time, the same way the last branch of this method does.
                            switch (itemBean.key) {
                                case 0:
                                    vmAlarm.startCloudPlayback(mFragmentActivity, vmAlarm.getAlarmItem());
                                    break;
                                case 1:
                                    if (pushAlarmMsg != null) {
                                        vmAlarm.startTfPlayback(mFragmentActivity, pushAlarmMsg.getBeginTimeInMillis());
                                    } else {
                                        vmAlarm.startTfPlayback(mFragmentActivity, vmAlarm.getAlarmItem());
                                    }
                                    break;
                            }
                        }
                    })
                    .build().show();
        } else if (storeLocation == 1) {
            // Location 1 outside the sheet case goes straight to cloud playback for the alarm
            // item.
            vmAlarm.startCloudPlayback(mFragmentActivity, vmAlarm.getAlarmItem());
        } else {
            // Any other location plays from the TF card, by push begin time when a push message
            // exists and by alarm item otherwise.
            if (pushAlarmMsg != null) {
                vmAlarm.startTfPlayback(mFragmentActivity, pushAlarmMsg.getBeginTimeInMillis());
            } else {
                vmAlarm.startTfPlayback(mFragmentActivity, vmAlarm.getAlarmItem());
            }
        }
    }

    /**
     * Opens the cloud plan flow. The callback receives the refreshed cloud type, with null treated
     * as 0.
     */
    public void toBuyCloud() {
        CloudOrderBiz.toCloudPlanAndRefreshCloudValidity(mFragmentActivity, vmAlarm.getDevice(), new ICallbackP1<Integer>() {
            @Override
            public void onCallback(Integer cloudType) {
                int t = CollectUtil.getIntOrZero(cloudType);
                Logger3.i(TAG + " vCloudPlanLayout.click" + " - cloudState: " + t + ", vmAlarm.cloudState" + vmAlarm.getCloudState());
                // Only a changed state is stored and posted, so returning from the plan without
                // buying does not fire liveDataCloudStateChange.
                if (t != vmAlarm.getCloudState()) {
                    vmAlarm.setCloudState(t);
                    vmAlarm.liveDataCloudStateChange.postValue(vmAlarm.getCloudState());
                    // Only for pageFrom 2 is a bus event with code 20 and the device id posted for
                    // other listeners.
                    if (vmAlarm.getPageFrom() == 2) {
                        EventBus.getDefault().post(new BusCommonEvent<>(20, vmAlarm.getDeviceId()));
                    }
                }
            }
        });
    }

    /**
     * Fills the page after the push alarm lookup in the pageFrom 4 flow. It returns early, leaving
     * the buttons disabled, if the device is unknown.
     */
    public void updatePushAlarmUi() {
        PwDeviceBase device = vmAlarm.getDevice();
        if (device == null) {
            Logger3.w("[" + TAG + "]updatePushAlarmUi() device == null.");
            return;
        }
        Logger3.e(TAG + " updatePushAlarmUi" +
                " - isShared: " + device.isShared() +
                ", isTfStateOk: " + vmAlarm.isTfStateOk() +
                ", isHasCloud: " + vmAlarm.isHasCloud() +
                ", isSharedDeviceTfPlaybackPermissionOk: " + vmAlarm.isSharedDeviceTfPlaybackPermissionOk());
        vh.vAlarmCover.setVisibility(View.VISIBLE);
        // The cover is loaded only when playback storage exists: shared devices need good TF state
        // plus permission, and non-shared devices need TF state or cloud. Otherwise the loading
        // overlay is hidden and the cover stays blank.
        if (device.isShared()) {
            if (vmAlarm.isTfStateOk() && vmAlarm.isSharedDeviceTfPlaybackPermissionOk()) {
                vmAlarm.liveDataAlarmCoverLoadState.postValue(2);
                setAlarmCover(vmAlarm.getAlarmItemCoverPath());
            } else {
                vh.vAlarmCoverLoadLayout.setVisibility(View.GONE);
            }
        } else {
            if (vmAlarm.isTfStateOk() || vmAlarm.isHasCloud()) {
                vmAlarm.liveDataAlarmCoverLoadState.postValue(2);
                setAlarmCover(vmAlarm.getAlarmItemCoverPath());
            } else {
                vh.vAlarmCoverLoadLayout.setVisibility(View.GONE);
            }
        }
        // Info is always shown here, unlike onInitView, because the push message supplies the time
        // and type even when no alarm item exists.
        setCloudPlanUi();
        vh.vAlarmInfoLayout.setVisibility(View.VISIBLE);
        setPushAlarmInfoUi();
        setDeviceNameUi();
        // Re-enables the buttons disabled in onInitView. The playback click then makes its own
        // checks.
        vh.vGotoLiveLayout.setNormal();
        vh.vGotoPlaybackLayout.setNormal();
    }

    /**
     * Fills the time and type from the push message instead of an alarm item. It returns early
     * without changing any view when there is no message.
     */
    public void setPushAlarmInfoUi() {
        IpcNotiMsgInfo pushAlarmMsg = vmAlarm.getPushAlarmMsg();
        if (pushAlarmMsg == null) {
            Logger3.w(TAG + " setPushAlarmInfoUi - pushAlarmMsg == null");
            return;
        }
        String timeText = DateFormatUtils.formatDateTime(pushAlarmMsg.getBeginTimeInMillis());
        vh.vAlarmTime.setText(timeText);
        int textRes = R.string.str_alarm_type_move;
        int aiRecoKind = pushAlarmMsg.getAiRecoKind();
        int detectCount = 0;
        // An aiRecoKind of -1 skips all detection flags. The label stays the motion text,
        // detectCount stays 0, and the AI icons keep their current visibility.
        if (aiRecoKind != -1) {
            boolean human = pushAlarmMsg.hasAlarmDetectType(1);
            boolean car = pushAlarmMsg.hasAlarmDetectType(2);
            boolean animal = pushAlarmMsg.hasAlarmDetectType(4);
            Logger3.i(TAG + " setPushAlarmInfoUi" +
                    " - human: " + human +
                    ",  car: " + car +
                    ",  animal: " + animal);
            vh.vAlarmIconAiHuman.setVisibility(human ? View.VISIBLE : View.GONE);
            vh.vAlarmIconAiCar.setVisibility(car ? View.VISIBLE : View.GONE);
            vh.vAlarmIconAiAnima.setVisibility(animal ? View.VISIBLE : View.GONE);
            if (human) {
                detectCount += 1;
                textRes = R.string.str_human_detected2;
            }
            if (car) {
                detectCount += 1;
                textRes = R.string.str_vehicles_detected2;
            }
            if (animal) {
                detectCount += 1;
                textRes = R.string.str_pets_detected2;
            }
            // Same rule as in setAlarmInfoUi: a single match picks its own text, and two or more
            // switch to the multiple-objects text.
            if (detectCount > 1) {
                textRes = R.string.str_multiple_objects_detected2;
            }
        }
        vh.vAlarmTypeText.setText(textRes);
        Logger3.i(TAG + " setPushAlarmInfoUi" +
                " - aiRecordKind: " + aiRecoKind +
                ",  detectCount: " + detectCount);
        // Feedback controls depend only on detected AI types and the feedback mark. Unlike
        // setAlarmDetectInaccuracyFeedbackUi, TF and cloud state are not checked here.
        if (detectCount > 0) {
            if (vmAlarm.hasAlarmDetectInaccuracyFeedbackMark()) {
                vh.vAlarmDetectInaccuracyFeedback.setVisibility(View.GONE);
                vh.vAlarmDetectInaccuracyFeedbackTip.setVisibility(View.VISIBLE);
            } else {
                vh.vAlarmDetectInaccuracyFeedback.setVisibility(View.VISIBLE);
                vh.vAlarmDetectInaccuracyFeedbackTip.setVisibility(View.GONE);
            }
        } else {
            vh.vAlarmDetectInaccuracyFeedback.setVisibility(View.GONE);
            vh.vAlarmDetectInaccuracyFeedbackTip.setVisibility(View.GONE);
        }
    }
}
