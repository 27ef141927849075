/*
 * Dialog that renames the device currently held by DeviceSession. On open it fills the name field
 * with the device's current name and selects it, and a text watcher rewrites a validity prompt on
 * every edit. A list of four preset names lets the user drop a preset into the field. Confirm
 * validates the name and runs the SDK rename on ThreadExeUtil while a progress dialog is shown. On
 * success it saves the name locally, refreshes the device list, closes and reports the new name
 * through onResult.
 */
package com.pw.app.ipcpro.component.common;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import b.b.a.c.a.b_2;
import b.b.a.c.a.c_2;
import lib.ipc.app.common.callback.OnResultString;
import lib.ipc.app.common.data.device.manager.DeviceManager2;
import lib.ipc.app.common.data.device.manager.DeviceSession;
import lib.ipc.app.common.ui.dialog.AppDialogFragment;
import lib.ipc.app.common.ui.dialog.DialogProgress;
import lib.ipc.app.common.util.ToastUtil;
import app.log2.Logger;
import lib.ui.util.input.KeyboardUtil;
import textinput.SimpleTextWatcher;
import com.un.utila.event.ThrottleClickEventAbstract;
import lib.ui.util.res.ResourceUtil;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogRename;
import com.pw.rv.util.RecyclerBinder;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

import java.util.ArrayList;
import java.util.List;

public class DialogRename extends AppDialogFragment {
    private VhDialogRename vh;
    /**
     * Called only after the SDK rename returns 0, never on a validation failure or on cancel.
     */
    private OnResultString onResult;
    /**
     * Optional hook run before close when cancel is tapped.
     */
    private View.OnClickListener eventCancel;

    public DialogRename() {
    }

    public static DialogRename newInstance() {
        return new DialogRename();
    }

    /**
     * Checks run in a fixed order and the first match wins: empty, then too long, then legal
     * characters with no 4-byte UTF-8 character counts as valid, and anything else is shown as
     * invalid characters. Only the valid branch uses the valid colour.
     */
    private void refreshValidPrompt(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            vh.vPromptError.setText(R.string.str_default_to_uuid);
            int color = ResourceUtil.getAttrColor(getContext(), R.attr.color_default_content_invalid);
            vh.vPromptError.setTextColor(color);
        } else if (!PwSdkVerify.PwVerifyDevice.verifyLegalLength(nickname)) {
            vh.vPromptError.setText(R.string.str_too_long);
            int color = ResourceUtil.getAttrColor(getContext(), R.attr.color_default_content_invalid);
            vh.vPromptError.setTextColor(color);
        } else if (PwSdkVerify.PwVerifyDevice.verifyLegalChar(nickname) && !PwSdkVerify.PwVerifyDevice.verifyByte4Utf8Char(nickname)) {
            vh.vPromptError.setText(R.string.str_valid);
            int color = ResourceUtil.getAttrColor(getContext(), R.attr.color_default_content_valid);
            vh.vPromptError.setTextColor(color);
        } else {
            vh.vPromptError.setText(R.string.str_invalid_chars);
            int color = ResourceUtil.getAttrColor(getContext(), R.attr.color_default_content_invalid);
            vh.vPromptError.setTextColor(color);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_rename;
    }

    @Override
    protected void onAfterUIInited() {
        // Looks the device up in DeviceManager2; if it is missing the field stays empty, nothing
        // is focused and no keyboard is shown.
        int did = DeviceSession.getInstance().getDeviceId();
        PwDevice deviceInfo = DeviceManager2.getInstance().getDevice(did);
        if (deviceInfo != null) {
            String oldName = deviceInfo.getDeviceName();
            vh.vNewName.setText(oldName);
            // Focus plus select-all means the first keystroke replaces the old name.
            vh.vNewName.requestFocus();
            vh.vNewName.selectAll();
            KeyboardUtil.showSoftInput(getActivity(), vh.vNewName);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogRename(view);
        List<String> strList = new ArrayList<>();
        strList.add(mFragmentActivity.getString(R.string.str_prename_babyroom));
        strList.add(mFragmentActivity.getString(R.string.str_prename_kitchen));
        strList.add(mFragmentActivity.getString(R.string.str_prename_living_room));
        strList.add(mFragmentActivity.getString(R.string.str_prename_dining_room));
        b_2<String, c_2> adapter = new AdapterName(strList);
        RecyclerBinder.bind(mFragmentActivity, vh.vRecyclerView, adapter);
        adapter.setOnItemClickListener(new b_2.j() {
            @Override
            public void onItemClick(b_2 adapter, View view, int position) {
                String name = (String) adapter.getItem(position);
                // setText fires the text watcher registered below, so picking a preset also
                // refreshes the prompt.
                vh.vNewName.setText(name);
            }
        });
        vh.vNewName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String nickname = s.toString();
                refreshValidPrompt(nickname);
            }
        });
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                }
                close();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Confirm looks the device up through DeviceManager.getDataSource(), a different
                // source from the one used to prefill the field.
                int did = DeviceSession.getInstance().getDeviceId();
                PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(did);
                String newDeviceName = vh.vNewName.getText().toString();
                // An empty field is replaced by the device MAC, and the MAC then goes through the
                // same checks as a typed name.
                if (TextUtils.isEmpty(newDeviceName) && newDeviceName != null) {
                    newDeviceName = deviceInfo.getMac();
                }
                // Checks run as length, then verifyDeviceName, then duplicate name; each failure
                // shows its own toast and returns before any SDK call or progress dialog.
                boolean valid = PwSdkVerify.PwVerifyDevice.verifyLegalLength(newDeviceName);
                if (!valid) {
                    ToastUtil.show(getContext(), R.string.str_deivce_name_length_invalid);
                    return;
                }
                valid = PwSdkVerify.PwVerifyDevice.verifyDeviceName(newDeviceName);
                if (valid) {
                    // The duplicate check is given the device id along with the name.
                    boolean deviceNameHasExist = DeviceManager2.getInstance().hasDeviceName(did, newDeviceName);
                    if (deviceNameHasExist) {
                        ToastUtil.show(getContext(), R.string.str_device_name_has_exist);
                        return;
                    }
                    DialogProgress.getInstance().show(getActivity());
                    // Copied to a final local because newDeviceName is reassigned above and the
                    // Runnable can only capture effectively final variables.
                    final String finalNewDeviceName = newDeviceName;
                    ThreadExeUtil.execGlobal("Rename", new Runnable() {
                        @Override
                        public void run() {
                            Logger.info("rename device,new name=%s", finalNewDeviceName);
                            // Result 0 is success; any other code closes the progress dialog,
                            // shows a failure toast, logs the code and leaves the dialog open.
                            int result = PwSdk.PwModuleDevice.rename(did, finalNewDeviceName);
                            if (result == 0) {
                                // The local device object is renamed and saved before
                                // refreshDeviceList is asked to reload.
                                deviceInfo.setDeviceName(finalNewDeviceName);
                                DeviceManager2.getInstance().deviceStore.save(deviceInfo);
                                DeviceManager2.getInstance().refreshDeviceList(false, null, true);
                                // Progress is closed on both branches, so it does not stay on
                                // screen after the call returns.
                                closeProgress();
                                close();
                                if (onResult != null) {
                                    onResult.onResult(finalNewDeviceName);
                                }
                            } else {
                                closeProgress();
                                ToastUtil.show(getContext(), R.string.str_failed);
                                Logger.error("rename failed,code=%d", result);
                            }
                        }

                        private void closeProgress() {
                            DialogProgress.getInstance().close();
                        }
                    });
                } else {
                    ToastUtil.show(getContext(), R.string.str_device_name_invalid);
                    return;
                }
            }
        });
    }

    /**
     * Read only when cancel is tapped, so it can be set at any time before that.
     */
    public DialogRename setOnCancelEvent(View.OnClickListener eventCancel) {
        this.eventCancel = eventCancel;
        return this;
    }

    public DialogRename setOnResult(OnResultString onResult) {
        this.onResult = onResult;
        return this;
    }
}
