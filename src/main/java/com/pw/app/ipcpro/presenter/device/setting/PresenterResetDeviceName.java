/*
 * Screen logic for renaming one device. onInitView resolves the device id and cached device, then
 * reads the current name on a background thread and pre-fills the field only when the name passes
 * the SDK's legal-character check and has no 4-byte UTF-8 characters. A text watcher cuts the
 * input to at most 32 UTF-8 bytes after each edit. Save applies the same character rules to the
 * trimmed text, checks network access, then renames through the SDK in the background. The save
 * handler uses the deviceId and pwDevice fields set in onInitView.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.ipc360home.R;
import com.pw.sdk.android.PwSdkVerify;
import com.calviza.lib_common_base.base.model.bus.BusDevSettingEvent;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhResetDeviceName;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

import app.resource.ResourceUtils;

import net.zennora.ConnectivityUtils;

import textinput.SimpleTextWatcher;

import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;

public class PresenterResetDeviceName extends AndroidPresenterBase {
    private static final String TAG = "PresenterResetDeviceName";
    VhResetDeviceName vh;
    int deviceId;
    PwDeviceBase pwDevice;

    /**
     * Matches exactly one char in the range U+0391 to U+FFE5; the text watcher counts a match as 3
     * bytes instead of encoding it.
     */
    private boolean isChinese(String character){
        return character.matches("[\u0391-\uFFE5]");
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract(){
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("PwLog", " finish : PresenterResetDeviceName ");
                mFragmentActivity.finish();
            }
        });

        vh.vName.setFuncImgHideShow(false);
        // The text watcher separately caps the UTF-8 byte size of the trimmed name at 32.
        vh.vName.setMaxLength(32);
        vh.vName.initListeners();


        vh.vSave.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                String newDevName = vh.vName.getEditTextInfo();
                Logger3.debug(TAG+" vSave.setOnClick - newDevName: "+newDevName);
                // Only fully empty text gets this toast; whitespace-only text passes here and gets
                // the name-required toast in the next check.
                if (TextUtils.isEmpty(newDevName)){
                    ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity,R.string.str_account_null));
                    return;
                }
                if (TextUtils.isEmpty(vh.vName.getEditTextInfo().trim())) {
                    DialogProgressModal.getInstance().postClose();
                    ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity,R.string.str_sentence_device_name_require));
                } else if (PwSdkVerify.PwVerifyDevice.verifyLegalChar(vh.vName.getEditTextInfo().trim()) && !PwSdkVerify.PwVerifyDevice.verifyByte4Utf8Char(vh.vName.getEditTextInfo().trim())) {
                    if (!ConnectivityUtils.hasInternetAccess(mFragmentActivity)){
                        ToastUtils.showToastRes(mFragmentActivity,R.string.str_unable_conn_network);
                        return;
                    }
                    // Captured as a final local so the background task sends exactly the text that
                    // was validated at the click.
                    final String trimmedName = newDevName.trim();
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    ThreadExecUtil.executeBackground("setDeviceName",new Runnable() {
                        @Override
                        public void run() {
                            // Use the trimmed text read on the UI thread at the click, as validated above.
                            String newDevName = trimmedName;
                            // Whitespace-only input was rejected above, so the trimmed name is
                            // non-empty when it reaches here.
                            if (newDevName == null || "".equals(newDevName)){
                                ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity,R.string.str_account_null));
                                DialogProgressModal.getInstance().postClose();
                                return;
                            }

                            Logger3.info("PwLog"+TAG+" rename device,new name=%s", newDevName);

                            // Blocks the background thread until the SDK answers; on false the
                            // dialog closes and a generic failure toast shows, leaving the screen
                            // open.
                            if (PwSdk.PwModuleDevice.rename(deviceId, newDevName)) {

                                Logger3.info("PwLog"+TAG+" rename device,device=", pwDevice);
                                // The cached device is renamed before the bus event and live data
                                // are posted, so observers reading pwDevice already see the new
                                // name.
                                pwDevice.setDeviceName(newDevName);
                                EventBus.getDefault().post(new BusDevSettingEvent<>(1, deviceId, newDevName));

                                DataRepoDevice.getInstance().liveDataDeviceRename.postValue(pwDevice);
                                // Re-syncs the device list, tagged with this screen and device id.
                                DataRepoDevice.getInstance().getDevicesSync(false,null,true,"PresenterResetDeviceName-deviceId-" + deviceId);

                                DialogProgressModal.getInstance().postClose();
                                // The screen closes only after a successful rename.
                                mFragmentActivity.finish();
                            } else {
                                DialogProgressModal.getInstance().postClose();
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                            }
                        }
                    });

                } else {
                    DialogProgressModal.getInstance().postClose();
                    ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity,R.string.str_sentence_device_name_require));
                }
            }
        });
        vh.vName.setEditTextOnTextChangeListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon follows the untrimmed text, so spaces alone still show it.
                vh.vName.setDelImgHideShow(s != null && s.toString().length() > 0);
                String curDeviceName = s.toString().trim();
                int curLength = curDeviceName.length();
                int curBytesLength = curDeviceName.getBytes(StandardCharsets.UTF_8).length;
                // Trim trailing characters until the UTF-8 size fits in 32 bytes
                if (curBytesLength > 32) {
                    int num = 0;
                    while (curBytesLength > 32) {
                        num++;
                        // Walks backwards one char at a time from the end, subtracting each char's
                        // byte size until the total is at most 32.
                        if (isChinese(curDeviceName.substring(curLength - num, curLength - num + 1))) {
                            curBytesLength -= 3;
                        } else {
                            curBytesLength -= curDeviceName.substring(curLength - num, curLength - num + 1).getBytes(StandardCharsets.UTF_8).length;
                        }
                    }
                    String curName = curDeviceName.substring(0, curLength - num);
                    vh.vName.setEditTextInfo(curName);
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        vh.vName.setNewClearImg();

        // The settings repo holds the id of the device being edited; the cached device object is
        // looked up by it.
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        pwDevice = DataRepoDevice.getInstance().getDevice(deviceId);

        // The background task below closes this dialog once it has read the stored name.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        vh.vName.setEditTextBg(R.drawable.shape_edit_text_reset_name);
        vh.vName.setEditTextColor(Color.parseColor("#FF333333"));

        ThreadExecUtil.executeBackground("setDeviceInfoName",new Runnable() {
            @Override
            public void run() {
                String tmpName = pwDevice.getDeviceName();
                DialogProgressModal.getInstance().postClose();
                // An empty or null stored name leaves the field as it is.
                if (tmpName == null || "".equals(tmpName)) return;
                mFragmentActivity.runOnUiThread(new Runnable() {
                    String finalDeviceName = tmpName;
                    @Override
                    public void run() {
                        // A stored name that fails the save rules is not shown; the field is
                        // cleared so the user must type a valid one.
                        if (PwSdkVerify.PwVerifyDevice.verifyLegalChar(finalDeviceName) && !PwSdkVerify.PwVerifyDevice.verifyByte4Utf8Char(finalDeviceName)) {
                            vh.vName.setEditTextInfo(finalDeviceName);
                        }else {
                            vh.vName.setEditTextInfo("");
                        }

                    }
                });
            }
        });

    }
}
