/*
 * Lets the user rename the current device. The dialog pre-fills the device name, offers preset
 * room names from a list, validates input on every edit, and on confirm checks the name again
 * before calling the SDK rename off the main thread. The target device id is read from
 * DataRepoDeviceSetting both at creation and at confirm, so the selected device must stay the same
 * while the dialog is open. On success it updates the cached device, posts it to
 * liveDataDeviceRename, resyncs devices, closes the progress dialog and this dialog, and hands the
 * new name to resultListener.
 */
package com.pw.app.ipcpro.uicompenent;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import util.keyboard.InputMethodUtils;

import textinput.SimpleTextWatcher;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.sdk.android.PwSdkVerify;
import com.calviza.lib_common_base.base.itf.OnStringResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.uicompenent.adapter.AdapterName;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogRename;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

public class DialogRename extends DialogFragmentPromptRound {

    /**
     * Called with the new name only after a successful rename, and from the background thread that
     * ran it.
     */
    public OnStringResult resultListener;
    /**
     * Runs when cancel is tapped, after the keyboard is hidden and before the close request.
     */
    public View.OnClickListener cancelListener;
    public VhDialogRename viewHolder;

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_rename;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity the dialog closes before any view setup, because the steps below use
        // the activity for strings, the list and the soft keyboard.
        if (getActivity() == null) {
            this.dismiss();
            return;
        }
        viewHolder = new VhDialogRename(view);
        List<String> list = new ArrayList<>();
        list.add(mFragmentActivity.getString(R.string.str_prename_babyroom));
        list.add(mFragmentActivity.getString(R.string.str_prename_kitchen));
        list.add(mFragmentActivity.getString(R.string.str_prename_living_room));
        list.add(mFragmentActivity.getString(R.string.str_prename_dining_room));
        // Tapping a preset only fills the text field; the watcher then validates it, and nothing
        // is applied until confirm.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new AdapterName(list);
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, viewHolder.vRecyclerView, adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String s = (String) adapter.getItem(position);
                viewHolder.vNewName.setText(s);
            }
        });
        // Every text change, including the pre-fill below and preset taps, refreshes the hint line
        // through validateName.
        viewHolder.vNewName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                validateName(s);
            }
        });
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
        // If the repository has no such device, the field starts empty and the keyboard is not
        // opened.
        if (device != null) {

            String deviceName = device.getDeviceName();
            Logger3.debug("DialogRename: deviceName=%s", deviceName);
            // setText triggers the watcher, so the hint reflects the current name at once.
            // Selecting all lets the first keystroke replace the whole name.
            viewHolder.vNewName.setText(deviceName);
            viewHolder.vNewName.selectAll();
            viewHolder.vNewName.requestFocus();
            InputMethodUtils.showSoftInput(getActivity(), viewHolder.vNewName);
        }

        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                InputMethodUtils.hideSoftInput(v.getContext(), viewHolder.vNewName);
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                DialogRename.this.postClose();
            }
        });
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The device is looked up again at confirm time, this time through DeviceManager's
                // data source. A missing device makes the tap do nothing and leaves the dialog
                // open.
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
               PwDeviceBase device = DeviceManager.getDataSource().getDevice(deviceId);
                if(device==null){
                    return;
                }
                String s = viewHolder.vNewName.getText().toString();

                // An empty name falls back to the device's MAC address
                if (TextUtils.isEmpty(s)) {
                    s = device.getMac();
                }
                // Checks run in this order: length, then characters, then duplicates. The first
                // failure shows a toast and keeps the dialog open, and the MAC fallback goes
                // through the same checks.
                if (!PwSdkVerify.PwVerifyDevice.verifyLegalLength(s)) {
                    ToastUtils.showToastRes(DialogRename.this.getContext(), R.string.str_deivce_name_length_invalid);
                    return;
                }

                if (!PwSdkVerify.PwVerifyDevice.verifyDeviceName(s)) {
                    ToastUtils.showToastRes(DialogRename.this.getContext(), R.string.str_device_name_invalid);
                    return;
                }

                if (DataRepoDevice.getInstance().checkDeviceNameExist(deviceId, s)) {
                    ToastUtils.showToastRes(DialogRename.this.getContext(), R.string.str_device_name_has_exist);
                    return;
                }

                // The progress dialog is shown before the background task starts and is closed
                // inside it on both the failure and the success path.
                InputMethodUtils.hideSoftInput(v.getContext(), viewHolder.vNewName);
                DialogProgressModal.getInstance().postShow(DialogRename.this.getActivity());

                // Copied into an effectively final local, because s is reassigned above and the
                // Runnable can only capture final variables.
                String newName = s;
                ThreadExecUtil.executeBackground("Rename", new Runnable() {
                    @Override
                    public void run() {
                        Logger3.debug("DialogRename: rename device,new name=%s", newName);
                        // This SDK call runs on the background thread. A false result closes the
                        // progress dialog, shows a failure toast and leaves this dialog open for
                        // another try.
                        boolean rename = PwSdk.PwModuleDevice.rename(deviceId, newName);
                        if (!rename) {
                            dismissProgress();
                            ToastUtils.showToastRes(DialogRename.this.getContext(), R.string.str_failed);
                            Logger3.error("DialogRename: rename failed,code=%b", rename);
                            return;
                        }
                        Logger3.info("DialogRename: rename device,device=" + device);
                        // The cached device object is renamed in place before it is posted, so
                        // observers of liveDataDeviceRename see the new name. postValue is used
                        // because this code runs off the main thread.
                        device.setDeviceName(newName);
                        DataRepoDevice.getInstance().liveDataDeviceRename.postValue(device);

                        // The progress dialog is closed only after this resync call returns.
                        DataRepoDevice.getInstance().getDevicesSync(false, null, true, "DialogRename");

                        dismissProgress();

                        DialogRename.this.postClose();
                        if (resultListener != null) {
                            resultListener.onResult(newName);
                        }

                        Logger3.info("DialogRename: rename device dialog finished");
                    }

                    // Shared by the failure and success paths of run so that both close the modal
                    // progress dialog.
                    public final void dismissProgress() {
                        DialogProgressModal.getInstance().postClose();
                    }
                });
            }
        });
    }

    @Override
    public void onAfterUIInited() {

    }

    /**
     * Updates only the hint line and its color; it does not block confirm, which repeats its own
     * checks. An empty name shows the fallback hint, then an over-length name is flagged. A name
     * is shown as valid only if it passes verifyLegalChar and fails verifyByte4Utf8Char; anything
     * else is flagged as invalid characters.
     */
    public final void validateName(String name) {
        if (TextUtils.isEmpty(name)) {
            viewHolder.vPromptError.setText(R.string.str_default_to_uuid);
            int color = ResourceUtils.resolveAttrValue(getContext(), R.attr.color_default_content_invalid);
            viewHolder.vPromptError.setTextColor(color);
            return;
        }

        if (!PwSdkVerify.PwVerifyDevice.verifyLegalLength(name)) {
            viewHolder.vPromptError.setText(R.string.str_too_long);
            int color = ResourceUtils.resolveAttrValue(getContext(), R.attr.color_default_content_invalid);
            viewHolder.vPromptError.setTextColor(color);
            return;
        }

        if (PwSdkVerify.PwVerifyDevice.verifyLegalChar(name) && !PwSdkVerify.PwVerifyDevice.verifyByte4Utf8Char(name)) {
            viewHolder.vPromptError.setText(R.string.str_valid);
            int color = ResourceUtils.resolveAttrValue(getContext(), R.attr.color_default_content_valid);
            viewHolder.vPromptError.setTextColor(color);
            return;
        }

        viewHolder.vPromptError.setText(R.string.str_invalid_chars);
        int color = ResourceUtils.resolveAttrValue(getContext(), R.attr.color_default_content_invalid);
        viewHolder.vPromptError.setTextColor(color);
    }
}
