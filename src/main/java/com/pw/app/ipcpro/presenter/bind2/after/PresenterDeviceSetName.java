/*
 * Drives the naming step after a device is bound. It reads the indoor/outdoor choice from the
 * activity-scoped VmDeviceUse and fills eight suggestion chips, then on Done sends the typed name
 * to the view model. The result comes back through liveDataSetName. That observer closes the
 * progress dialog and, on success, may send pan gun-ball devices to lens matching, then posts step
 * 0. The Back and Skip buttons also just post values to liveDataStep, which the activity-level
 * step observer in PresenterDeviceUse acts on.
 */
package com.pw.app.ipcpro.presenter.bind2.after;

import app.log2.AppLog;

import app.log2.Logger;

import CoverStateHelper.BooleanHelper;

import app.resource.ResourceStrings;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.presenter.bind2.BindSuccessGuideImpl;
import com.pw.app.ipcpro.viewholder.VhDeviceSetName;
import com.pw.app.ipcpro.viewmodel.bind2.after.VmDeviceUse;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.dialog.DialogCommonInput;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.lis.LisPressTextView;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;

public class PresenterDeviceSetName extends PresenterAndroidBase {
    private static final String TAG = "PresenterDeviceSetName";
    VhDeviceSetName vh;
    VmDeviceUse vmDeviceUse;
    /**
     * True only when getSelectDoor() returns 1; it chooses which suggestion list onInitView asks
     * the view model for.
     */
    boolean isOutdoor;

    @Override
    public void initData(Fragment vFragment) {
        super.initData(vFragment);
        // The view model is scoped to the activity, not the fragment, so the device and door
        // choice set on earlier steps are visible here.
        vmDeviceUse = new ViewModelProvider(mFragmentActivity).get(VmDeviceUse.class);

        int selectDoor = vmDeviceUse.getSelectDoor();
        // Any value other than 1, for example 0 or 2, counts as not outdoor.
        isOutdoor = (selectDoor == 1);
        Logger.log("PresenterDeviceSetName initData selectDoor: " + vmDeviceUse.getSelectDoor() + " isOutdoor: " + isOutdoor);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // Receives the outcome of the setDeviceName call made by the Done button.
        vmDeviceUse.liveDataSetName.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean success) {
                Logger.log("[PresenterDeviceSetName]liveDataSetName.observe=[" + success + "].");
                if (BooleanHelper.isTrue(success)) {
                    final PwDevice pwDevice = vmDeviceUse.getPwDevice();
                    // All four must hold: pan, gun-ball support, linkage not disabled, and either
                    // no multi gun-ball support or a lens count other than 4. For example, a multi
                    // gun-ball device with 4 lenses skips lens matching, while one with 2 lenses
                    // is sent to it.
                    if (pwDevice.isPan() && pwDevice.isSupportGunBall() && !pwDevice.isLinkageDisabled() &&
                            (!pwDevice.isSupportMulGunBall() || pwDevice.getMulGunLensNum() != 4)) {
                        // Pan gun-ball devices go on to lens matching
                        BindSuccessGuideImpl.bindToLensMatch(mFragmentActivity, pwDevice);
                    }
                    // The progress dialog opened by Done is closed on both the success and failure
                    // paths.
                    DialogProgressModal.getInstance().postClose();

                    ToastUtil.showImmediately(mFragmentActivity, ResourceStrings
                            .getString(mFragmentActivity, R.string.str_set_success));
                    // Step 0 makes the step observer finish the activity.
                    vmDeviceUse.liveDataStep.postValue(0);
                } else {
                    DialogProgressModal.getInstance().postClose();
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // With style 0, Back returns to the settings step (step 1). With any other style,
                // Back ends the flow (step 0).
                if (vmDeviceUse.getDeviceUseStyle() == 0) {
                    vmDeviceUse.liveDataStep.postValue(1);
                } else {
                    vmDeviceUse.liveDataStep.postValue(0);
                }
            }
        });

        vh.vLayoutSkip.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.log("[PresenterDeviceSetName]onThrottleClick() vLayoutSkip.");
                // postValue delivers later on the main thread, so the lens-match launch below is
                // called before the step observer finishes the activity.
                vmDeviceUse.liveDataStep.postValue(0);
                final PwDevice pwDevice = vmDeviceUse.getPwDevice();
                if (pwDevice.isPan() && pwDevice.isSupportGunBall() && !pwDevice.isLinkageDisabled() &&
                        (!pwDevice.isSupportMulGunBall() || pwDevice.getMulGunLensNum() != 4)) {
                    // Pan gun-ball devices go on to lens matching
                    BindSuccessGuideImpl.bindToLensMatch(mFragmentActivity, pwDevice);
                }
            }
        });

        vh.vDone.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The keyboard is hidden before the modal progress dialog is shown over the
                // screen.
                ViewFeedbackHolder.FeedbackHelper.hideSoftInput(v.getContext(), vh.vDone);

                // The liveDataSetName observer closes this dialog once the view model reports the
                // result.
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                String nameStr = "";
                if (vh.vNameInput.getText() != null) {
                    nameStr = vh.vNameInput.getText().toString();
                }
                if (TextUtils.isEmpty(nameStr)) {
                    // On empty input, the field is filled with the device MAC; nameStr itself is
                    // left as read.
                    vh.vNameInput.setText(vmDeviceUse.getPwDevice().getMac());
                }

                vmDeviceUse.setDeviceName(mFragmentActivity, nameStr);
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onInitView() {
        super.onInitView();

        vh.vNameInput.requestFocus();
        // Uses the shared special-character filter from DialogCommonInput, so disallowed
        // characters are rejected as they are typed.
        vh.vNameInput.setFilters(new InputFilter[]{DialogCommonInput.getBanSpecialCharInputFilter()});
        vh.vDone.setEnabled(true);
        // Skip starts hidden here; only Back and Done are offered at first.
        vh.vLayoutSkip.setVisibility(View.GONE);

        final List<String> deviceNameDataList = vmDeviceUse.getDeviceNameDataList(isOutdoor);
        final LisPressTextView[] vTextArrays = {vh.vText1, vh.vText2, vh.vText3, vh.vText4, vh.vText5, vh.vText6,
                vh.vText7, vh.vText8};

        // Chips are filled only when exactly eight names come back, one per view. With seven, for
        // example, every chip keeps its layout text and gets no click listener.
        if (!CollectUtil.isEmpty(deviceNameDataList) && deviceNameDataList.size() == 8) {
            for (int i = 0; i < vTextArrays.length; ++i) {
                LisPressTextView vTextView = vTextArrays[i];
                vTextView.setText(deviceNameDataList.get(i));
                vTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a chip copies its text into the input field, where the user can
                        // still edit it before pressing Done.
                        AppCompatTextView assistantTextView = (LisPressTextView) v;
                        vh.vNameInput.setText(assistantTextView.getText());
                    }
                });
            }
        }
    }
}
