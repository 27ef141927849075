/*
 * Lets the user pick how motion alarm pushes are sent for a device: plain text (push type 0) or
 * rich (push type 1), shown as two option bars where exactly one is ticked. The alarm state comes
 * from the VmDevSetting live data, and every value posted there redraws the bars through
 * updateBarView. A bar click works on a clone of the current state, sets the new push type and
 * passes it to setAlarmStateAsync, then switches the bars at once without waiting for the result.
 * Rich type is only saved when the SDK cache reports valid cloud service for the device. Otherwise
 * the user gets a subscribe prompt instead. The listeners rely on the view model, device and
 * device id stored by initData.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;
import app.resource.ResourceUtils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.biz.CloudOrderBiz;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogNowOrThenWithoutTitle;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevMessageTypePage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterDevMessageTypePage extends AndroidPresenterBase {

    private static final String TAG = "PresenterDevMessageTypePage";

    VhDevMessageTypePage vh;
    /**
     * Fetched in initData. deviceId and device are read from it only once there, so later changes
     * to the view model's fields are not seen by this presenter.
     */
    VmDevSetting vmDevSetting;
    PwDeviceBase device;
    int deviceId;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
        device = vmDevSetting.device;
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // Each state posted here resets both bars to the stored push type, including the value
        // posted again after a failed save.
        vmDevSetting.liveDataAlarmStateSync.observe(lifecycleOwner, new ObserverCheck<PwModAlarmState>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModAlarmState value) {
                Logger3.info(TAG + ":DataRepoDeviceSetting-liveDataAlarmState - value = " + value);

                updateBarView(value.getMotionPushType());
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBarMessagePureText.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean checked) {
                // With no alarm state loaded there is nothing to clone, so the click does nothing.
                PwModAlarmState pwModAlarmState = vmDevSetting.liveDataAlarmStateSync.getValue();

                if (pwModAlarmState == null) {
                    return;
                }

                // The selected message type cannot be unchecked; restore it
                if (!checked) {
                    Logger3.error(TAG + ":vh.vBarMessagePureText-onBarCheckBoxClick - unableUncheck error");
                    vh.vBarMessagePureText.setBarCheckBoxStyleChecked(true);
                    return;
                }

                // Push type 0 means plain text. The change is built on the clone rather than on
                // the value the live data holds.
                PwModAlarmState model = pwModAlarmState.clone();
                model.setMotionPushType(0);

                // The bars switch right away, before the async result arrives. setAlarmStateAsync
                // posts to the live data again afterwards, which redraws them.
                setAlarmStateAsync(model);

                updateBarView(0);
            }
        });

        vh.vBarMessageRichText.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean checked) {
                // Read from the SDK's cache for this device id. False skips the save and shows the
                // subscribe prompt.
                boolean isCloudValidity = PwSdkManager.getInstance().isCloudValidityFromCache(deviceId);
                if (isCloudValidity) {
                    PwModAlarmState pwModAlarmState = vmDevSetting.liveDataAlarmStateSync.getValue();

                    if (pwModAlarmState == null) {
                        return;
                    }

                    // Same rule as the plain text bar: tapping the selected type again cannot
                    // clear it, so the tick is put back.
                    if (!checked) {
                        Logger3.error(TAG + ":vh.vBarMessageRichText-onBarCheckBoxClick - unableUncheck error");
                        vh.vBarMessageRichText.setBarCheckBoxStyleChecked(true);
                        return;
                    }

                    PwModAlarmState model = pwModAlarmState.clone();
                    // Push type 1 means rich notification.
                    model.setMotionPushType(1);

                    setAlarmStateAsync(model);

                    updateBarView(1);
                } else {
                    // Rich notifications require a valid cloud service
                    vh.vBarMessageRichText.setBarCheckBoxStyleChecked(false);
                    updateBarView(0);

                    DialogNowOrThenWithoutTitle.newInstance()
                            .withTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_rich_notification))
                            .withContent(mFragmentActivity.getString(R.string.str_need_cloud_to_enable))
                            .withConfirmText(mFragmentActivity.getString(R.string.str_subscribe_now))
                            .withCancelText(mFragmentActivity.getString(R.string.str_cancel))
                            .withTitleFormat(true)
                            .withCancelColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_666666))
                            .withConfirmColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_default_color))
                            .withCancelListener(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View v) {
                                    DialogConfirmOrCancel.getInstance().postClose();
                                }
                            })
                            .withConfirmListener(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View v) {
                                    // Subscribe now passes the device to
                                    // CloudOrderBiz.checkCloudValidity, and its boolean result is
                                    // not used here.
                                    CloudOrderBiz.checkCloudValidity(mFragmentActivity, device, new ICallbackP1<Boolean>() {
                                        @Override
                                        public void onCallback(Boolean aBoolean) {

                                        }
                                    });
                                }
                            })
                            .postShow(mFragmentActivity);
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Without a device from the view model, the bars keep their default visibility.
        if (device == null) return;
        vh.vBarMessagePureText.setBarVisible(true);
        vh.vBarMessagePureText.setBarVisible(true);
    }

    /**
     * Shows a modal progress dialog until the view model reports the save result, then closes it
     * and shows a success or failure toast.
     */
    public void setAlarmStateAsync(@NonNull PwModAlarmState model) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        vmDevSetting.setAlarmStateAsync(model, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                DialogProgressModal.getInstance().postClose();
                ToastUtils.showToastRes(mFragmentActivity, aBoolean ? R.string.str_set_success : R.string.str_set_fail);

                // On success, the view model is asked to refresh alarm state from the repository.
                // On failure, postValueDirect is called on the alarm state live data so the
                // observer above redraws the bars from the value it holds.
                if (aBoolean) {
                    vmDevSetting.liveDataRefreshFromDataRepoAlarmState.postValue(true);
                } else {
                    vmDevSetting.liveDataAlarmStateSync.postValueDirect();
                }
            }
        });
    }

    /**
     * Only 1 selects rich. Any other value selects plain text; for example, 2 ticks plain and
     * clears rich.
     */
    public void updateBarView(int motionPushType) {
        if (motionPushType == 1) {
            vh.vBarMessagePureText.setBarCheckBoxStyleChecked(false);
            vh.vBarMessageRichText.setBarCheckBoxStyleChecked(true);
        } else {
            vh.vBarMessagePureText.setBarCheckBoxStyleChecked(true);
            vh.vBarMessageRichText.setBarCheckBoxStyleChecked(false);
        }
    }
}
