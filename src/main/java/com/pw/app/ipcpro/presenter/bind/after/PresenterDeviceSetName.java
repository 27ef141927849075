package com.pw.app.ipcpro.presenter.bind.after;

import app.log.LogUtil;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import app.check.BooleanUtil;

import app.convert.CollectUtil;

import util.keyboard.InputMethodUtils;

import com.pw.app.ipcpro.utils.ToastUtils;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.LisPressTextView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.dialog.DialogCommonInput;
import com.pw.app.ipcpro.presenter.bind.BindSuccessGuideImpl;
import com.pw.app.ipcpro.viewholder.VhDeviceSetName;
import com.pw.app.ipcpro.viewmodel.bind.after.VmDeviceUse;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;

public class PresenterDeviceSetName extends AndroidPresenterBase {
    private static final String TAG = "PresenterDeviceSetName";
    VhDeviceSetName vh;
    VmDeviceUse vmDeviceUse;
    boolean isOutdoor;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        vmDeviceUse = new ViewModelProvider(mFragmentActivity).get(VmDeviceUse.class);

        // Only a select-door value of exactly 1 counts as outdoor; every other value, including an
        // unset one, gets the indoor name suggestions.
        isOutdoor = vmDeviceUse.getSelectDoor() == 1;
        LogUtil.info("PresenterDeviceSetName initData selectDoor: " + vmDeviceUse.getSelectDoor() + " isOutdoor: " + isOutdoor);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Handles the outcome of the save started by vDone. On either outcome this closes the
        // progress dialog that vDone opened.
        vmDeviceUse.liveDataSetName.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                LogUtil.info("[PresenterDeviceSetName]liveDataSetName.observe=[" + aBoolean + "].");
                // On a failed or false result the dialog closes and the user stays on this screen
                // to retry.
                if (!BooleanUtil.isTrue(aBoolean)) {
                    DialogProgressModal.getInstance().postClose();
                    return;
                }
                PwDeviceBase pwDevice = vmDeviceUse.getPwDevice();
                // Offer lens matching only for pan devices with gun-ball support whose linkage is
                // enabled. A multi gun-ball device qualifies only when its lens count is not 4.
                // Keep this in step with the same check in the skip handler.
                if (pwDevice.isPan() && pwDevice.isSupportGunBall()) {
                    if (!pwDevice.isLinkageDisabled() && (!pwDevice.isSupportMulGunBall() || pwDevice.getMulGunLensNum() != 4)) {
                        BindSuccessGuideImpl.bindToLensMatch(mFragmentActivity, pwDevice);
                    }
                }
                DialogProgressModal.getInstance().postClose();
                ToastUtils.showShortToast(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_set_success));
                // Step 0 is handled as finishing the activity by PresenterDeviceUse.
                vmDeviceUse.liveDataStep.postValue(0);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Style 0 goes back to the use-settings step; any other style closes the flow.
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
                Logger3.debug("[PresenterDeviceSetName]onThrottleClick() vLayoutSkip.");
                vmDeviceUse.liveDataStep.postValue(0);
                PwDeviceBase pwDevice = vmDeviceUse.getPwDevice();
                if (pwDevice.isPan() && pwDevice.isSupportGunBall()) {
                    if (!pwDevice.isLinkageDisabled() && (!pwDevice.isSupportMulGunBall() || pwDevice.getMulGunLensNum() != 4)) {
                        BindSuccessGuideImpl.bindToLensMatch(mFragmentActivity, pwDevice);
                    }
                }
            }
        });
        vh.vDone.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                InputMethodUtils.hideSoftInput(v.getContext(), vh.vDone);
                // The dialog is closed only by the liveDataSetName observer, so setDeviceName must
                // lead to a value being posted there.
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                String name = "";
                // getText() may be null, so fall back to the empty string.
                if (vh.vNameInput.getText() != null) {
                    name = vh.vNameInput.getText().toString();
                }
                if (TextUtils.isEmpty(name)) {
                    vh.vNameInput.setText(vmDeviceUse.getPwDevice().getMac());
                }
                vmDeviceUse.setDeviceName(mFragmentActivity, name);
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onInitView() {
        super.onInitView();
        vh.vNameInput.requestFocus();
        // setFilters replaces every filter on the field, so only the special-character filter
        // applies.
        vh.vNameInput.setFilters(new InputFilter[]{DialogCommonInput.createSpecialCharFilter()});
        vh.vDone.setEnabled(true);
        List<String> list = vmDeviceUse.getDeviceNameDataList(isOutdoor);
        LisPressTextView[] array = new LisPressTextView[]{
                vh.vText1,
                vh.vText2,
                vh.vText3,
                vh.vText4,
                vh.vText5,
                vh.vText6,
                vh.vText7,
                vh.vText8
        };
        // Suggestions are applied only when the list has exactly eight entries. Otherwise the
        // eight options keep their layout text and get no click listener.
        if (!CollectUtil.isListEmpty(list) && list.size() == array.length) {
            for (int i = 0, length = array.length; i < length; i++) {
                LisPressTextView option = array[i];
                option.setText(list.get(i));
                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This cast holds because the listener is attached only to the
                        // LisPressTextView options above.
                        LisPressTextView view = (LisPressTextView) v;
                        vh.vNameInput.setText(view.getText());
                    }
                });
            }
        }
    }
}
