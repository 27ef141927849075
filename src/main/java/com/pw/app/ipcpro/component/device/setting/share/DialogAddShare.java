/*
 * Dialog that asks for an account name and shares the current device with that account. The
 * confirm handler checks the input on the main thread, then sends the share request through PwSdk
 * on a background task. On success it asks VmShare to reload its account list before closing.
 * VmShare comes from the activity's ViewModelProvider, so the list checked for duplicates and
 * refreshed here is the same instance the hosting activity gets.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import lib.app.ipc.core.dialog.common.DialogViewSetting;
import lib.app.ipc.core.dialog.common.LoadingDialog;
import lib.app.ipc.core.data.session.device.DeviceManager2;
import lib.app.ipc.core.data.session.device.DeviceSession;
import lib.app.ipc.core.data.session.user.UserSession;
import lib.app.ipc.core.util.ToastUtil;
import lib.ui.base.dialog.BaseDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogAddShare;
import com.pw.app.ipcpro.viewmodel.device.setting.share.VmShare;
import com.pw.sdk.android.PwSdk;
import app.check.ObjectUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModShareDeviceInfo;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;

import java.util.List;

public class DialogAddShare extends BaseDialogFragment {
    /**
     * Views of the inflated layout; they are created in onViewCreated and cleared in onDismiss, so
     * the dialog holds no views after it closes.
     */
    private VhDialogAddShare vh;
    VmShare vm;

    public static DialogAddShare getInstance() {
        return new DialogAddShare();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_add_share;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSetting());

        vm = new ViewModelProvider(mFragmentActivity).get(VmShare.class);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        vh = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogAddShare(view);

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Cancel runs close() and then dismisses with state loss allowed, so it also works
                // after the activity has saved its state.
                close();
                dismissAllowingStateLoss();

            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Input is rejected with a toast when it is blank, when it matches the signed-in
                // account ignoring case, or when it matches a sharee already in
                // liveDataSharedAccount; a null list skips the duplicate check.
                if (vh.vContent.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_input_account);
                    return;
                }

                String shareAccount = vh.vContent.getText().toString().trim();
                if (shareAccount.equalsIgnoreCase(UserSession.getInstance().userData.getUser().getAccount())) {
                    ToastUtil.show(mFragmentActivity, R.string.str_not_share_for_yourself);
                    return;
                }

                List<PwModShareDeviceInfo> list = vm.liveDataSharedAccount.getValue();
                if (list != null) {
                    for (PwModShareDeviceInfo info : list) {
                        if (shareAccount.equalsIgnoreCase(info.getmShareeName())) {
                            ToastUtil.show(mFragmentActivity, R.string.str_safe_name_already_exist);
                            return;
                        }
                    }
                }

                // The loading dialog stays up until the SDK call returns and is closed on both
                // outcomes, before the toast.
                LoadingDialog.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("ShareAccount", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = DeviceSession.getInstance().getDeviceId();
                        PwDevice device = DeviceManager2.getInstance().getDevice(deviceId);
                        // If the device is not yet in DeviceManager2, the task waits 50 ms and
                        // looks once more; if it is still missing, the request goes out without a
                        // device serial.
                        if (ObjectUtil.isNull(device)) {
                            ThreadExeUtil.sleep(50);
                            device = DeviceManager2.getInstance().getDevice(deviceId);
                        }
                        ParamShareDevice paramShareDevice = new ParamShareDevice();
                        paramShareDevice.setShareUserName(shareAccount);
                        if (ObjectUtil.isNotNull(device)) {
                            paramShareDevice.setDeviceSn(device.getMac());
                        }
                        int err = PwSdk.PwModuleDevice.addShareAccount(deviceId, paramShareDevice);
                        LoadingDialog.getInstance().close();

                        // A return of 0 means success: the share list is reloaded and a success
                        // toast is shown; any other code shows the no-such-user message. The
                        // dialog is dismissed in both cases.
                        if (err == 0) {
                            vm.refreshShareAccount();
                            close();
                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                        } else {
                            ToastUtil.show(mFragmentActivity, R.string.str_shared_device_failed_no_user);
                        }
                        dismissAllowingStateLoss();

                    }
                });


            }
        });

    }

}
