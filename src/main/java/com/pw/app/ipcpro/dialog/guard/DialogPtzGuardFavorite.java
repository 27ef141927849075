/*
 * Shows a prompt that saves the camera's current pan/tilt as a named guard point on the phone,
 * together with a copy of the device thumbnail. onViewCreated binds the views, reads the shared
 * VmPlay and device id, loads the thumbnail and sets the listeners. Confirm leads to confirmSave,
 * which checks the name and the current position, then gets the device's stored points the same
 * way the list dialog does: none for low-power devices, the cached group when its id matches, or
 * an asynchronous fetch. It passes them to savePtzGuard. That method syncs the phone-stored group,
 * enforces the count limit and name and position uniqueness, copies the thumbnail, saves the new
 * point and closes the dialog.
 */
package com.pw.app.ipcpro.dialog.guard;

import app.log2.Logger3;

import app.image.ImageLoader;
import app.image.ScaleTypeIds;

import app.country.StoragePathUtil;

import app.fileio.FileCopier;

import util.keyboard.InputMethodUtils;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.device.ModGuardConfig;
import com.calviza.lib_common_base.base.model.device.ModGuardGroup;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.common.PwModelCommonVectorInt2;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * PTZ守护点收藏提示框
 */
public class DialogPtzGuardFavorite extends DialogFragmentPromptRound {
    /**
     * Activity-scoped, the same VmPlay the list dialog uses, so both see one cached guard group
     * and one current position.
     */
    public VmPlay viewModel;
    public int deviceId;
    public int userId;
    // 预览图的本地存储路径
    public String thumbnailPath;
    //收藏的守护点的pan值和tilt值
    public int guardPan;
    public int guardTilt;
    public FavoriteViews views;

    public static DialogPtzGuardFavorite newInstance() {
        return new DialogPtzGuardFavorite();
    }

    @Override
    public int getResId() {
        // Supplies FavoriteViews' layout as this dialog's layout id.
        return FavoriteViews.layoutRes;
    }

    /**
     * 保存或收藏PTZ守护点
     */
    public void confirmSave() {
        final String localName = this.views.nameEdit.getText().toString();
        Logger3.debug("DialogFavoritePtzGuard:[ptzGuard]vConfirm.click - localName: " + localName);
        // TextUtils.isEmpty rejects only null or zero-length text, so a name of spaces passes.
        if (TextUtils.isEmpty(localName)) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_fill_in_location_name);
            return;
        }
        // 当前云台位置
        PwModelCommonVectorInt2 currXyz = this.viewModel.liveDataPanTilt.getValue();
        // No pan/tilt value yet means no position can be saved; the user is asked to wait for the
        // stream.
        if (currXyz == null) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_wait_stream_first);
            return;
        }
        this.guardPan = currXyz.getV0();
        this.guardTilt = currXyz.getV1();
        Logger3.debug("DialogFavoritePtzGuard:[ptzGuard]vConfirm.click - guardPan: " + this.guardPan + ", guardTilt: " + this.guardTilt);

        // 非低功耗设备，才查询设备PTZ守护点
        if (this.viewModel.getDevice() != null && viewModel.getDevice().isLowPower()) {
            savePtzGuard(localName, null, false);
        } else {
            ModGuardGroup ipcInfo = this.viewModel.liveDataIpcPtzGuard.getValue();
            // The cached group is used only when it belongs to this device; otherwise it is
            // cleared and fetched.
            if (ipcInfo != null && ipcInfo.getDeviceId() == deviceId) {
                // 使用View Model内存中缓存值的副本
                savePtzGuard(localName, ipcInfo.clone(), false);
            } else {
                // 清除View Model内存中的缓存值
                this.viewModel.liveDataIpcPtzGuard.clear();
                // 获取设备的PTZ守护点
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                viewModel.getIpcPtzGuardAsync(deviceId, true, new ICallbackP1<ModGuardGroup>() {
                    @Override
                    public void onCallback(ModGuardGroup ipcPtzGuard) {
                        DialogProgressModal.getInstance().postClose();
                        // On a failed fetch only a toast shows and the dialog stays open so the
                        // user can retry.
                        if (ipcPtzGuard == null) {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
                        } else {
                            // isAsync is true here, so savePtzGuard posts its dismissal to the UI
                            // thread.
                            savePtzGuard(localName, ipcPtzGuard.clone(), true);
                        }
                    }
                });
            }
        }
    }

    /**
     * 保存或收藏PTZ守护点（存储到本地）
     *
     * @param localName       守护点名称
     * @param deviceQuickPointSet 设备端存储的守护点集合
     */
    public void savePtzGuard(final String localName, ModGuardGroup deviceQuickPointSet, boolean isAsync) {
        Logger3.debug("DialogFavoritePtzGuard:[ptzGuard]addPtzGuard - localName: " + localName + ", isAsync: " + isAsync + "\n, ipcPtzGuard: " + deviceQuickPointSet);
        ModGuardGroup localGroup = AppMkvHelper.getUserDevLocalPtzGuardData(deviceId);
        if (localGroup == null) {
            localGroup = new ModGuardGroup(deviceId);
        }

        // 1. 用设备端数据同步本地后，查询是否超过上限。如果已超过上限，则保存同步后的本地数据，并提示用户超过上限。
        int guardListSize = 0;
        if (deviceQuickPointSet != null) {
            // 设备端存储的点位存在的前提下，用设备端的同步本地
            guardListSize = deviceQuickPointSet.getGuardListSize();
            if (guardListSize > 0) {
                localGroup.currGuardsSync(deviceQuickPointSet.getGuardList());
            }
        }
        // Checked after the sync, so device-side points count toward the limit before the new one
        // is added.
        if (localGroup.getGuardListSize() >= ModGuardGroup.LOCAL_PTZ_GUARD_NUM_MAX) {
            // 超过上限，则直接提示，并中断操作
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_new_ui_saved_limited);
            // 2. 保存与设备端同步后的本地数据
            if (guardListSize > 0) {
                // Written only when device data was synced in, so a rejected save still keeps the
                // phone copy current.
                AppMkvHelper.setUserDevLocalPtzGuardData(deviceId, localGroup);
            }
            return;
        }

        // 4. 判断是否已存在相同名称的守护点，如有，则提示用户已存在，并中断操作
        if (localGroup.isGuardNameExistWithAll(localName)) {
            // 存在，则提示用户已存在，并中断操作
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_safe_name_already_exist);
            return;
        }
        // 5. 判断是否已存在相同pan tilt的守护点，如有，则提示已收藏过此点位，并中断操作
        if (localGroup.isGuardPointExist(this.guardPan, this.guardTilt)) {
            // 存在，则提示已收藏过此点位，并中断操作
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_new_ui_saved_new);
            return;
        }
        // 6. 本地存储
        // 6.1. 拷贝、重命名 预览图
        String nowThumbnailPath = thumbnailPath;
        // 新名称中带上pan、tilt值，区分不同点位的预览图
        String newImagePath = !TextUtils.isEmpty(nowThumbnailPath)
                ? nowThumbnailPath.replace(".jpg", "") + "_" + this.guardPan + "_" + this.guardTilt + ".jpg"
                : nowThumbnailPath;
        // The copy result is only logged; the entry stores newImagePath either way.
        boolean result = FileCopier.copyFileByPath(thumbnailPath, newImagePath);
        Logger3.debug("DialogFavoritePtzGuard:[ptzGuard]addPtzGuard - UStreamUtilj.copyFile, result: " + result + ", newImagePath: " + newImagePath);
        nowThumbnailPath = newImagePath;
        // 6.2. 存储到通用的本地存储中
        localGroup.addOrUpdateGuard(new ModGuardConfig(
                this.guardPan, this.guardTilt, true, localName, nowThumbnailPath));
        // 6.3. 保存成功，提示用户
        AppMkvHelper.setUserDevLocalPtzGuardData(deviceId, localGroup);
        ToastUtils.showToastRes(mFragmentActivity, R.string.str_new_ui_save_my);
        // Called from the fetch callback when isAsync is true, so dismissal is posted to the UI
        // thread.
        if (isAsync) {
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            });
        } else {
            // 7. 关闭当前界面
            dismissAllowingStateLoss();
        }
    }

    public void showIn(@NonNull FragmentActivity context) {
        // Shown through the activity's fragment manager under a fixed tag.
        this.show(context.getSupportFragmentManager(), "DialogFavoritePtzGuard");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            // Any configuration change closes the prompt; a failed dismissal is only logged.
            dismissAllowingStateLoss();
        } catch (Exception ie) {
            Logger3.error("DialogFavoritePtzGuard:[ptzGuard]onConfigurationChanged - exception: " + ie);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.views = new FavoriteViews(view);

        viewModel = new ViewModelProvider(mFragmentActivity)
                .get(VmPlay.class);
        // userId is read here; the thumbnail path is built from the user name instead.
        userId = AppClient.getInstance().getUserId();
        deviceId = viewModel.getDeviceId();
        // Without a device this returns before the thumbnail, focus and click listeners are set
        // up, so the buttons do nothing.
        if (viewModel.device == null) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
            return;
        }
        // 加载 UI。预览图
        this.thumbnailPath = StoragePathUtil.getDeviceThumbnailFile(mFragmentActivity, AppClient.getInstance().getUserName(), deviceId, 0);
        // Falls back to the thumbnail_device drawable when the file cannot be loaded.
        ImageLoader.loadUrlWithPlaceholder(mFragmentActivity, this.views.thumbnailView, ScaleTypeIds.CENTER_CROP_TYPE, thumbnailPath, R.drawable.thumbnail_device);
        // 自动获取到焦点
        this.views.nameEdit.setFocusable(true);
        this.views.nameEdit.requestFocus();
        this.views.nameEdit.requestFocusFromTouch();

        // 睡眠设备，不显示提示文字
        if (this.viewModel.device.isLowPower()) {
            this.views.tipText.setVisibility(View.GONE);
        } else {
            this.views.tipText.setVisibility(View.VISIBLE);
        }
        // Click Listeners
        this.views.cancelButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // 收起键盘
                InputMethodUtils.hideSoftInput(v.getContext(), views.nameEdit);
                // 关闭当前显示中的Panel界面
                dismiss();
            }
        });
        this.views.confirmButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // 收起键盘
                InputMethodUtils.hideSoftInput(mFragmentActivity, views.nameEdit);

                // Confirm does not dismiss itself; savePtzGuard closes the prompt only after a
                // successful save.
                confirmSave();
            }
        });
    }

    public static class FavoriteViews {
        public static int layoutRes = R.layout.layout_page_dialog_position_operation;
        /**
         * 缩略图
         */
        public AppCompatImageView thumbnailView;
        /**
         * 用于输入守护点名称
         */
        public EditText nameEdit;
        /**
         * 提示文字
         */
        public AppCompatTextView tipText;
        // Button
        /**
         * 取消按钮
         */
        public AppCompatTextView cancelButton;
        /**
         * 确定按钮
         */
        public AppCompatTextView confirmButton;

        /**
         * The ids must exist in layoutRes; a missing one leaves its field null and fails when
         * onViewCreated uses it.
         */
        public FavoriteViews(@NonNull View view) {
            thumbnailView = view.findViewById(R.id.vThumbnail);
            nameEdit = view.findViewById(R.id.vEdit);
            tipText = view.findViewById(R.id.vTip2);
            cancelButton = view.findViewById(R.id.vCancel);
            confirmButton = view.findViewById(R.id.vConfirm);
        }
    }
}
