/*
 * Shows a rename dialog for the device whose id SelectedDevice holds. It prefills the field with
 * the cached name and offers four preset room names. Every text change re-runs refreshValidPrompt,
 * so the prompt under the field follows the current text. Confirm validates the name and checks
 * that it is not taken, then runs the SDK rename inside a ThreadExeUtil "Rename" task while a
 * modal progress dialog is shown. On success it updates the device object and cache, closes the
 * dialog and reports to the optional ResultCallback; cancel hides the keyboard, notifies
 * eventCancel and closes.
 */
package com.pw.sdk.android.ext.uicompenent;

import app.log2.AppLog;

import CallbackHolder.ResultCallback;

import DeviceRepoAccess.DeviceCacheManager;
import DeviceRepoAccess.SelectedDevice;

import app.resource.ResourceStrings;

import textinput.SimpleTextWatcher;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify.PwVerifyDevice;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.uicompenent.adapter.AdapterName;
import com.pw.app.ipcpro.viewholder.VhDialogRename;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

public class DialogRename extends DialogFragmentPromptRound {
    private static final String TAG = "DialogRename: ";

    public static DialogRename newInstance() {
        DialogRename dialog = new DialogRename();
        dialog.setDialogTag("DialogRename");
        return dialog;
    }

    /**
     * Extra handler the cancel button runs before the dialog closes; it is read at tap time, so it
     * may be set any time before that.
     */
    private @Nullable
    View.OnClickListener eventCancel;

    private VhDialogRename vh;
    /**
     * Receives the new name after a successful rename; when null nobody is told.
     */
    @Nullable
    private ResultCallback onResult;

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_rename;
    }

    @Override
    protected void onAfterUIInited() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no host activity the dialog closes at once instead of building views, since later
        // steps such as showing the keyboard use getActivity().
        if (getActivity() == null) {
            dismiss();
            return;
        }
        vh = new VhDialogRename(view);
        List<String> prenameList = new ArrayList<>();
        prenameList.add(mFragmentActivity.getString(R.string.str_prename_babyroom));
        prenameList.add(mFragmentActivity.getString(R.string.str_prename_kitchen));
        prenameList.add(mFragmentActivity.getString(R.string.str_prename_living_room));
        prenameList.add(mFragmentActivity.getString(R.string.str_prename_dining_room));
        AdapterName adapterName = new AdapterName(prenameList);
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vRecyclerView, adapterName);
        // Tapping a preset only fills the field, so the text watcher updates the prompt and the
        // name still faces every confirm check.
        adapterName.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String name = (String) adapter.getItem(position);
                vh.vNewName.setText(name);
            }
        });
        vh.vNewName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                refreshValidPrompt(name);
            }
        });
        // The prefill comes from DeviceCacheManager; if that lookup returns null the field stays
        // empty and the prompt stays as the layout set it until the user types.
        final int deviceId = SelectedDevice.getInstance().getDeviceId();
        final PwDeviceBase deviceBase = DeviceCacheManager.getInstance().getDevice(deviceId);
        if (deviceBase != null) {
            final String deviceName = deviceBase.getDeviceName();
            AppLog.logf(TAG + "deviceName=%s", deviceName);
            vh.vNewName.setText(deviceName);
            // The whole prefilled name is selected, focused and the keyboard shown, so the first
            // keystroke replaces it.
            vh.vNewName.selectAll();
            vh.vNewName.requestFocus();
            KeyboardUtil.Ime.show(getActivity(), vh.vNewName);
        }
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The keyboard is hidden first, then eventCancel runs, then the dialog closes.
                KeyboardUtil.Ime.hide(v.getContext(), vh.vNewName);
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                }
                postClose();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The id is read again at click time, and the device comes from DeviceManager's
                // data source, not the cache used for the prefill; if it is missing the tap does
                // nothing.
                final int deviceId = SelectedDevice.getInstance().getDeviceId();
                final PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
                if (device == null) {
                    return;
                }
                String newName = vh.vNewName.getText().toString();
                // An empty field falls back to the device MAC, which then goes through the same
                // length and name checks.
                if (TextUtils.isEmpty(newName)) {
                    newName = device.getMac();
                }
                // Checks run in order: length, then verifyDeviceName, then isNameTaken, and the
                // first that fails shows its own toast and stops. For example, a name of legal
                // length that fails verifyDeviceName shows str_device_name_invalid and never
                // reaches the duplicate check.
                if (!PwVerifyDevice.verifyLegalLength(newName)) {
                    ToastUtil.postShow(getContext(), R.string.str_deivce_name_length_invalid);
                    return;
                }
                if (PwVerifyDevice.verifyDeviceName(newName)) {
                    boolean isTaken = DeviceCacheManager.getInstance().isNameTaken(deviceId, newName);
                    if (isTaken) {
                        ToastUtil.postShow(getContext(), R.string.str_device_name_has_exist);
                        return;
                    }
                    KeyboardUtil.Ime.hide(v.getContext(), vh.vNewName);
                    // The progress modal opens before the task starts, and both outcomes in run()
                    // close it through closeProgress.
                    DialogProgressModal.getInstance().postShow(getActivity());
                    // newName was reassigned above, so it is copied into an effectively final
                    // local that the anonymous Runnable can capture.
                    String finalNewName = newName;
                    ThreadExeUtil.execGlobal("Rename",new Runnable() {

                        private void closeProgress() {
                            DialogProgressModal.getInstance().postClose();
                        }

                        @Override
                        public void run() {
                            AppLog.logf(TAG + "rename device,new name=%s", finalNewName);
                            // The SDK rename runs inside the Runnable, not in the click handler,
                            // and its boolean picks the success or failure path.
                            final boolean result = PwSdk.PwModuleDevice.rename(deviceId, finalNewName);
                            if (result) {
                                AppLog.log(TAG + "rename device,device=" + device);
                                // The PwDevice from the data source is changed in place, pushed to
                                // deviceLiveData with postValue, and then a cache reload is
                                // requested.
                                device.setDeviceName(finalNewName);
                                DeviceCacheManager.getInstance().deviceLiveData.postValue(device);
                                DeviceCacheManager.getInstance().reloadDevices(false, null, true, "DialogRename");

                                // On success the progress modal and this dialog are closed before
                                // onResult is called, so the callback runs inside the Runnable
                                // after postClose.
                                closeProgress();
                                postClose();
                                if (onResult != null) {
                                    onResult.onResult(finalNewName);
                                }
                                AppLog.log(TAG + "rename device dialog finished");
                            } else {
                                // On failure only the progress modal closes, so the rename dialog
                                // stays open with the typed name.
                                closeProgress();
                                ToastUtil.postShow(getContext(), R.string.str_failed);
                                AppLog.logError(TAG + "rename failed,code=%s", result);
                            }
                        }
                    });
                } else {
                    ToastUtil.postShow(getContext(), R.string.str_device_name_invalid);
                }
            }
        });
    }

    /**
     * Picks one message by priority: empty text, then too long, then illegal characters or
     * verifyByte4Utf8Char returning true, otherwise valid. All three checks run first, even for
     * empty text. For example, a name of legal length whose characters pass verifyLegalChar but
     * which trips verifyByte4Utf8Char still gets str_invalid_chars.
     */
    private void refreshValidPrompt(String curName) {
        boolean legalLength = PwVerifyDevice.verifyLegalLength(curName);
        boolean verifyLegalChar = PwVerifyDevice.verifyLegalChar(curName);
        boolean verifyByte4Utf8 = PwVerifyDevice.verifyByte4Utf8Char(curName);
        // Only the last branch uses the valid colour attribute; the empty case shares
        // color_default_content_invalid with the two error cases.
        if (TextUtils.isEmpty(curName)) {
            vh.vPromptError.setText(R.string.str_default_to_uuid);
            int color = ResourceStrings.resolveColor(getContext(), R.attr.color_default_content_invalid);
            vh.vPromptError.setTextColor(color);
        } else if (!legalLength) {
            vh.vPromptError.setText(R.string.str_too_long);
            int color = ResourceStrings.resolveColor(getContext(), R.attr.color_default_content_invalid);
            vh.vPromptError.setTextColor(color);
        } else if (!verifyLegalChar || verifyByte4Utf8) {
            vh.vPromptError.setText(R.string.str_invalid_chars);
            int color = ResourceStrings.resolveColor(getContext(), R.attr.color_default_content_invalid);
            vh.vPromptError.setTextColor(color);
        } else {
            vh.vPromptError.setText(R.string.str_valid);
            int color = ResourceStrings.resolveColor(getContext(), R.attr.color_default_content_valid);
            vh.vPromptError.setTextColor(color);
        }
    }

    public DialogRename setOnCancelEvent(View.OnClickListener eventCancel) {
        this.eventCancel = eventCancel;
        return this;
    }

    /**
     * Returns this so it chains after newInstance(); onResult is read only when a rename succeeds.
     */
    public DialogRename setOnResult(ResultCallback onResult) {
        this.onResult = onResult;
        return this;
    }
}
