/*
 * Lists the PTZ guard (plan) points of the device currently playing, and lets the user clear them
 * all or add one at the camera's present pan and tilt. Device data comes from the activity-scoped
 * VmPlay: liveDataPtzGuard supplies the point list and liveDataPanTilt the current position.
 * Blocking SDK calls run on a global worker thread behind a modal progress dialog. Their results
 * go back into the view-model's live data, and the list adapter is then changed on the UI thread.
 * A device holds at most three points, named "1" to "3".
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.sdk.android.PwSdkManager;
import app.log2.AppLog;
import res.AttrResolver;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogPlanPoint;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.pwsdkmodel.model.PwModPtzGuard;
import com.pw.sdk.pwsdkmodel.model.common.PwModelCommonVectorInt2;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogPlanPoint extends DialogFragmentPrompt {
    /**
     * Takes no arguments; everything the dialog shows is read from the shared view-model in
     * onViewCreated.
     */
    public static DialogPlanPoint newInstance() {
        return new DialogPlanPoint();
    }

    //region life cycle
    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_plan_point;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the rounded view style is already in place when the base class builds
        // the view.
        setDialogViewSetting(new DialogViewSettingRound());
    }
    //endregion

    //region v
    VhDialogPlanPoint vh;
    //endregion

    //region vm
    VmPlay vm;
    //endregion

    //region event
    private OnIntArrayResult onResult;

    public DialogPlanPoint setOnResult(OnIntArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so this is the same VmPlay instance the play screen fills with
        // device id, guard points and pan/tilt.
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
        vh = new VhDialogPlanPoint(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        vh.vClearPoint.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Shows the progress dialog before leaving the UI thread; it is closed from the
                // worker once the SDK call returns.
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("ClearPlanPoint", new Runnable() {
                    @Override
                    public void run() {
                        // Passing "all" deletes every guard point in one blocking call, which is
                        // why this runs off the UI thread.
                        boolean result = PwSdkManager.getInstance().delPtzGuardResultBool(vm.getDeviceId(), "all");
                        // Closed straight after the call, whatever the result, so a failure does
                        // not leave the modal on screen.
                        DialogProgressModal.getInstance().postClose();
                        AppLog.debug("PwModuleDevice.delPtzGuard, result = " + result);
                        if (result) {
                            // Publishes an empty guard model so observers see zero points;
                            // postValue is used because this is the worker thread.
                            vm.liveDataPtzGuard.postValue(new PwModPtzGuard());
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // RecyclerView adapters may only be changed on the UI thread,
                                    // hence the runOnUiThread hop.
                                    AdapterPlanPoint adapter = (AdapterPlanPoint) vh.vList.getAdapter();
                                    adapter.replaceData(new ArrayList<>());
                                }
                            });
                        } else {
                            ToastUtil.postShow(mFragmentActivity, R.string.str_failed_delete);
                        }
                    }
                });
            }
        });

        vh.vAddPoint.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Captures the current guard model. The add worker later changes this same object
                // in place instead of building a new one.
                final PwModPtzGuard model = vm.liveDataPtzGuard.getValue();
                if (null == model) {
                    ToastUtil.postShow(mFragmentActivity, R.string.str_failed_get_data);
                } else {
                    final int num = model.getmNum();
                    // Three points is the limit; it matches the three names "1".."3" the name
                    // search below can produce.
                    if (num >= 3) {
                        ToastUtil.postShow(mFragmentActivity, R.string.str_plan_full);
                    } else {
                        PwModelCommonVectorInt2 panTilt = vm.liveDataPanTilt.getValue();
                        // Pan/tilt is null until the live stream has reported a position, so the
                        // user is asked to start the stream first.
                        if (null == panTilt) {
                            ToastUtil.postShow(mFragmentActivity, R.string.str_wait_stream_first);
                        } else {
                            // The picker starts at 00:00 and returns {hour, minute}. For example,
                            // 7 and 5 become "07:05" in the confirmation text.
                            DialogTimePicker.newInstance()
                                    .setTime(0, 0)
                                    .setOnResult(new OnIntArrayResult() {
                                        @Override
                                        public void onResult(int[] time) {
                                            DialogConfirmOrCancel.getInstance()
                                                    .setContentText(String.format(
                                                            AttrResolver.getString(mFragmentActivity, R.string.str_camera_has_set_guardpoint),
                                                            String.format("%02d:%02d", time[0], time[1])
                                                    ))
                                                    .setOnConfirmEvent(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The dim flag is cleared for this modal because it
                                                            // opens on top of the time picker and confirmation
                                                            // dialogs.
                                                            DialogProgressModal.getInstance().clearDimFlag().postShow(mFragmentActivity);
                                                            ThreadExeUtil.execGlobal("AddPlan", new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // The new point takes the chosen time and the
                                                                    // pan/tilt captured when the add button was tapped,
                                                                    // not the position at confirmation.
                                                                    final int deviceId = vm.getDeviceId();
                                                                    PwModGuardCFG addModel = new PwModGuardCFG();
                                                                    addModel.setmHourInDay(time[0]);
                                                                    addModel.setmMinInDay(time[1]);
                                                                    addModel.setmPan(panTilt.getV0());
                                                                    addModel.setmTilt(panTilt.getV1());
                                                                    // first unused name among "1".."3"
                                                                    String name = "";
                                                                    // Tries "1", "2", "3" against existing names; with
                                                                    // points "1" and "3" present, i=1 matches, i=2 does
                                                                    // not, so the name is "2". If all three were taken,
                                                                    // the loop would end with "3".
                                                                    for (int i = 1; i <= 3; i++) {
                                                                        boolean isSame = false;
                                                                        name = String.format("%d", i);
                                                                        for (PwModGuardCFG item : model.getmGuard()) {
                                                                            if (name.equals(item.getmName())) {
                                                                                isSame = true;
                                                                                break;
                                                                            }
                                                                        }
                                                                        if (!isSame) break;
                                                                    }
                                                                    addModel.setmName(name);
                                                                    // Blocking SDK call; the local model and the list
                                                                    // are changed only when it reports success.
                                                                    boolean result = PwSdk.PwModuleDevice.addPtzGuard(deviceId, addModel);
                                                                    if (result) {
                                                                        model.getmGuard().add(addModel);
                                                                        // Uses num as read at the click, so the count
                                                                        // becomes that value plus one. postValueDirect then
                                                                        // notifies observers of the same, now mutated,
                                                                        // object.
                                                                        model.setmNum(num + 1);
                                                                        vm.liveDataPtzGuard.postValueDirect();
                                                                        mFragmentActivity.runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                AdapterPlanPoint adapter = (AdapterPlanPoint) vh.vList.getAdapter();
                                                                                // If the list has no adapter yet, it gets one
                                                                                // holding just the new point, bound lazily;
                                                                                // otherwise the point is appended.
                                                                                if (null == adapter) {
                                                                                    adapter = new AdapterPlanPoint(mFragmentActivity,
                                                                                            new ArrayList<>(Collections.singletonList(addModel)));
                                                                                    QuickRecycleHelper.lazyBindLinearLayoutV(mFragmentActivity, vh.vList, adapter);
                                                                                } else {
                                                                                    adapter.addData(addModel);
                                                                                }
                                                                            }
                                                                        });
                                                                        ToastUtil.postShow(mFragmentActivity, R.string.str_success);
                                                                    } else {
                                                                        ToastUtil.postShow(mFragmentActivity, R.string.str_failed_operation);
                                                                    }
                                                                    // Runs after both branches, so the progress modal
                                                                    // closes on success and on failure alike.
                                                                    DialogProgressModal.getInstance().postClose();
                                                                }
                                                            });
                                                        }
                                                    })
                                                    .postShow(mFragmentActivity);
                                        }
                                    })
                                    .clearDimFlag()
                                    .postShow(mFragmentActivity);
                        }
                    }
                }
            }
        });

        // Builds the initial list from the first mNum entries of getmGuard, so that list must hold
        // at least mNum items. With no model yet, dataList stays null and is passed to the adapter
        // as is.
        List<PwModGuardCFG> dataList = null;
        PwModPtzGuard model = vm.liveDataPtzGuard.getValue();
        if (null != model) {
            dataList = new ArrayList<>();
            int num = model.getmNum();
            for (int i = 0; i < num; i++) {
                PwModGuardCFG cfg = model.getmGuard().get(i);
                dataList.add(cfg);
            }
        }
        AdapterPlanPoint adapter = new AdapterPlanPoint(mFragmentActivity, dataList);
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vList, adapter);
    }
    //endregion event

}
