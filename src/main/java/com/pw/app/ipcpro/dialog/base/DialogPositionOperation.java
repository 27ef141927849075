/*
 * Lets the user save the camera's current pan and tilt as a named preset position. When the view
 * is created, it reads the device from the shared VmPlay view model, shows the device thumbnail,
 * focuses the name field and opens the soft keyboard after 300 ms. On confirm, it checks the name
 * and takes pan and tilt from the view model's live data. It then checks the stored preset string
 * for this user and the selected device against the count limit and for duplicates. Finally it
 * renames the thumbnail to carry the angles, appends the new entry and closes.
 */
package com.pw.app.ipcpro.dialog.base;

import app.log2.AppLog;

import keyboard.KeyboardUtil;

import fileutil.FileUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogPositionOperation;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.common.PwModelCommonVectorInt2;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import resolver.AttrResolver;

public class DialogPositionOperation extends DialogFragmentPromptRound {
    public static DialogPositionOperation newInstance() {
        return new DialogPositionOperation();
    }
    /**
     * Both are copied from VmPlay in onViewCreated, and device may be null.
     */
    int deviceId;
    PwDevice device;

    private VmPlay viewModel;
    private VhDialogPositionOperation viewHolder;

    /**
     * pan and tilt are filled only on confirm; the thumbnail rename and the stored entry both use
     * them.
     */
    private int pan;
    private int tilt;
    /**
     * Set in onViewCreated; the confirm handler builds the renamed file path from this value.
     */
    private String thumbnailPath;

    public int checkGunBallSupport(PwDevice device) {
        if (device == null) {
            return 0;
        }
        device.isSupportGunBall();
        return 0;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_position_operation;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 配置变化时关闭当前对话框
        try {
            // dismissAllowingStateLoss avoids the exception that dismiss() throws once the
            // fragment's state has been saved.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("[DialogPositionOperation] postClose exception:" + e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogPositionOperation(view);
        // The provider is scoped to the host activity, so this returns the VmPlay instance shared
        // with that activity's other fragments.
        viewModel = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
        deviceId = viewModel.getDeviceId();
        device = viewModel.getDevice();
        // A null device only shows a toast; the dialog stays open, and the later steps each handle
        // null themselves.
        if (device == null) {
            AppLog.info("DialogPositionOperation device == null ");
            ToastUtil.postShow(mFragmentActivity, R.string.str_failed_get_data);
        }
        int viewStyle = checkGunBallSupport(device);
        String userName = AppClient.getInstance().getUserName();
        // The value from checkGunBallSupport is passed as the view style when the thumbnail path
        // is built.
        thumbnailPath = BizFileUtil.getThumbnailFullPath(mFragmentActivity, userName, deviceId, viewStyle);
        if (!TextUtils.isEmpty(thumbnailPath)) {
            viewHolder.vThumbnail.setImageURI(Uri.fromFile(new File(thumbnailPath)));
        }
        viewHolder.vEdit.setFocusable(true);
        viewHolder.vEdit.requestFocus();
        viewHolder.vEdit.requestFocusFromTouch();
        // 打开软键盘
        final Timer timer = new Timer();
        // The task runs once after 300 ms because it cancels its own timer first.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) viewHolder.vEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
        // 低功耗的不显示
        PwDevice pwDevice = device;
        // A null device is treated like a low-power one, so the tip is hidden.
        if (pwDevice != null && !pwDevice.isLowPower()) {
            viewHolder.vTip2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vTip2.setVisibility(View.GONE);
        }
        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    KeyboardUtil.hideSoftInput(v.getContext(), viewHolder.vEdit);
                    dismiss();
                }
            }
        );
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view12) {
                // Commas and semicolons separate fields and entries in the stored string, so they
                // are stripped from the name; for example "Door,1;A" becomes "Door1A".
                String s = viewHolder.vEdit.getText().toString().replace(",", "").replace(";", "");
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.postShow(mFragmentActivity, R.string.str_fill_in_location_name);
                    return;
                }
                // A null value means no pan/tilt has been reported yet, so nothing is saved.
                PwModelCommonVectorInt2 pwModelCommonVectorInt2 = viewModel.liveDataPanTilt.getValue();
                if (pwModelCommonVectorInt2 == null) {
                    ToastUtil.postShow(mFragmentActivity, R.string.str_wait_stream_first);
                    return;
                }
                pan = pwModelCommonVectorInt2.getV0();
                tilt = pwModelCommonVectorInt2.getV1();
                AppLog.info("DialogPositionOperation vConfirm click: save text: " + s + " mPan: " + pan + " mTilt: " + tilt);
                int userId = AppClient.getInstance().getUserId();
                int selectDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
                // The key uses the device selected in DataRepoPlay, not the deviceId read from
                // VmPlay.
                String ptzPosition = BizSpConfig.getPtzPosition(mFragmentActivity, userId, selectDeviceId);
                AppLog.info("DialogPositionOperation vConfirm click: cache getPtzPosition: " + ptzPosition);
                // 数量达到上限时不给添加
                String[] split = ptzPosition.split(";");
                // Each entry is appended with a leading ';'. If the string started empty, eight
                // saved entries split into nine parts, the first of them empty, so a ninth entry
                // is refused.
                if (split.length == 9) {
                    ToastUtil.postShow(mFragmentActivity, AttrResolver.resolveString(mFragmentActivity, R.string.str_new_ui_saved_limited));
                    return;
                }
                // 判断是否存在同名的，以及是否存在同角度的
                // 格式：字符串列表以;分割，每个位置：位置名称,图片路径,pan值,tilt值
                if (!"".equals(ptzPosition)) {
                    for (String point : ptzPosition.split(";")) {
                        AppLog.info("DialogPositionOperation vConfirm click: cache getPtzPosition - point: " + point);
                        if (TextUtils.isEmpty(point)) continue;
                        String[] items = point.split(",");
                        // Segments with fewer than four fields are ignored. The name is checked
                        // first, then pan and tilt are compared as decimal strings.
                        if (items.length >= 4) {
                            if (s.equals(items[0])) {
                                ToastUtil.postShow(mFragmentActivity, R.string.str_safe_name_already_exist);
                                return;
                            } else if (items[2].equals("" + pan) && items[3].equals("" + tilt)) {
                                ToastUtil.postShow(mFragmentActivity, AttrResolver.resolveString(mFragmentActivity ,R.string.str_new_ui_saved_new));
                                return;
                            }
                        }
                    }
                }

                // 缩略图文件名附加pan、tilt
                String rename = thumbnailPath.replace(".jpg", "") + "_" + pan + "_" + tilt + ".jpg";
                FileUtil.transferFile(thumbnailPath, rename);

                // The entry format is name,path,pan,tilt, which matches the fields the duplicate
                // check reads.
                String pointInfo = s + "," + rename + "," + pan + "," + tilt;
                // The string is read again and the new entry is appended after a ';'.
                String ptzPositionBizSp = BizSpConfig.getPtzPosition(mFragmentActivity, userId, selectDeviceId) + ";" + pointInfo;
                BizSpConfig.setPtzPosition(mFragmentActivity, userId, selectDeviceId, ptzPositionBizSp);
                KeyboardUtil.hideSoftInput(view12.getContext(), viewHolder.vEdit);
                ToastUtil.postShow(mFragmentActivity, AttrResolver.resolveString(mFragmentActivity, R.string.str_new_ui_save_my));
                dismiss();
            }
        });
    }
}
