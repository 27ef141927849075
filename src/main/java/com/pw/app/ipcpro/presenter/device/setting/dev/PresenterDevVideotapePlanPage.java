/*
 * Edits the start and end time of a recording schedule passed in as a PwModTfRecord argument and
 * saves it to the device. onAfterInit posts the record into liveDataTfRecord, and the observer
 * writes both times onto the option bars. Each time bar opens a picker seeded from the held
 * record, writes the picked hour and minute back into that same object and re-posts it. Save
 * checks that the start is not after the end, sends the record through the SDK on a worker thread,
 * broadcasts it on success and leaves the page. A missing argument or a null record closes the
 * page.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.event.BusCommonEvent;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.dialog.base.DialogPlanTimePicker;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevVideotapePlanPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwModTfRecord;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PresenterDevVideotapePlanPage extends FragmentPresenterBase {

    private static final String TAG = "PresenterDevVideotapePlanPage";


    /**
     * 页面的主布局View
     */
    VhDevVideotapePlanPage vh;

    /**
     * 当前的设备配置信息viewmodel
     */
    VmDevSetting vmDevSetting;

    /**
     * Copied once from VmDevSetting in initData and passed to setTfRecord when saving.
     */
    int deviceId;

    /**
     * TF卡录制计划
     */
    LiveDataSetDirect<PwModTfRecord> liveDataTfRecord;

    public PresenterDevVideotapePlanPage() {
        super();
        liveDataTfRecord = new LiveDataSetDirect<>();
    }


    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        liveDataTfRecord.observe(lifecycleOwner, new Observer<PwModTfRecord>() {
            @Override
            public void onChanged(PwModTfRecord tfRecord) {
                // A null record closes the page, the same route onAfterInit takes when the
                // argument is missing.
                if (tfRecord == null) {
                    Logger3.debug(TAG + " initData - bundle is null or tfRecord is null");
                    toBackFragment();
                    return;
                }

                // Both times are padded to two digits, so hour 7 and minute 5 show as "07:05".
                vh.vBarStartTime.setBarSubStateText(String.format(Locale.getDefault(), "%02d:%02d", tfRecord.getHourStart(), tfRecord.getMinStart()));
                vh.vBarEndTime.setBarSubStateText(String.format(Locale.getDefault(), "%02d:%02d", tfRecord.getHourEnd(), tfRecord.getMinEnd()));


            }
        });

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBarStartTime.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The picker result changes the record held by the LiveData in place, and
                // postValue then re-emits that same instance so the observer redraws the bar.
                PwModTfRecord tfRecordLd = liveDataTfRecord.getValue();
                if (tfRecordLd == null) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_abnormal);
                    return;
                }

                DialogFragment dialog = DialogPlanTimePicker.newInstance()
                        .setTime(tfRecordLd.getHourStart(), tfRecordLd.getMinStart())
                        .setResultListener(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] result) {
                                // The picker must return exactly [hour, minute]. Anything else
                                // shows a toast and leaves the record unchanged.
                                if (result == null || result.length != 2) {
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                                    return;
                                }

                                tfRecordLd.setHourStart(result[0]);
                                tfRecordLd.setMinStart(result[1]);
                                liveDataTfRecord.postValue(tfRecordLd);
                            }
                        });
                FragmentTransaction fragmentTransaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // Different tags keep this picker separate from the end-time picker.
                dialog.show(fragmentTransaction, "startTimeSelect");

            }
        });

        vh.vBarEndTime.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Same flow as the start bar, but it reads and writes the end hour and end minute.
                PwModTfRecord tfRecordLd = liveDataTfRecord.getValue();
                if (tfRecordLd == null) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_abnormal);
                    return;
                }

                DialogFragment dialog = DialogPlanTimePicker.newInstance()
                        .setTime(tfRecordLd.getHourEnd(), tfRecordLd.getMinEnd())
                        .setResultListener(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] result) {
                                if (result == null || result.length != 2) {
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                                    return;
                                }

                                tfRecordLd.setHourEnd(result[0]);
                                tfRecordLd.setMinEnd(result[1]);
                                liveDataTfRecord.postValue(tfRecordLd);
                            }
                        });
                FragmentTransaction fragmentTransaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(fragmentTransaction, "endTimeSelect");
            }
        });

        vh.vSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PwModTfRecord tfRecordLd = liveDataTfRecord.getValue();
                if (tfRecordLd == null) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_abnormal);
                    return;
                }
                // Hours are compared first, and minutes only when the hours match. So 08:30–08:15
                // fails because 30 > 15, and 22:00–06:00 fails, meaning a range cannot cross
                // midnight. Equal times such as 09:00–09:00 pass.
                if (tfRecordLd.getHourStart() < tfRecordLd.getHourEnd() || (tfRecordLd.getHourStart() == tfRecordLd.getHourEnd() && tfRecordLd.getMinStart() <= tfRecordLd.getMinEnd())) {

                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    ThreadExecUtil.submit("setTfRecordAsync", new Runnable() {
                        @Override
                        public void run() {
                            // clone() is called on the worker thread when the task runs, and its
                            // result is the object sent to the device and broadcast.
                            PwModTfRecord param = tfRecordLd.clone();
                            // The SDK returns a boolean here, where true means the schedule was
                            // stored.
                            boolean result = PwSdk.PwModuleDevice.setTfRecord(deviceId, param);
                            Logger3.debug(TAG + " vSave.setOnClick - setTfRecordAsync - result: " + result + ", param: " + param);
                            DialogProgressModal.getInstance().postClose();
                            ToastUtils.showToastRes(mFragmentActivity, result ? R.string.str_set_success : R.string.str_set_fail);
                            if (result) {
                                // The saved record goes out with code 10. The page closes only on
                                // success, so after a failure the user stays on the page and can
                                // retry.
                                EventBus.getDefault().post(new BusCommonEvent<>(10, param));
                                toBackFragment();
                            }
                        }
                    });

                } else {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_endtime_should_later);
                }

            }
        });

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        Bundle bundle = mFragment.getArguments();
        if (bundle != null) {
            // The key string is the same one the quality page reads as an int, but here it must
            // hold a PwModTfRecord parcelable.
            PwModTfRecord tfRecord = (PwModTfRecord) bundle.getParcelable("data_tf_record_key");
            Logger3.debug(TAG + " initData - tfRecord: " + tfRecord);
            // A missing bundle and a null record both fall through to the log line and to closing
            // the page.
            if (tfRecord != null) {
                liveDataTfRecord.postValue(tfRecord);
                return;
            }
        }

        Logger3.debug(TAG + " initData - bundle is null or tfRecord is null");
        toBackFragment();

    }

    @Override
    public void onInitView() {
        super.onInitView();
    }


}
