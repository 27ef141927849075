/*
 * Lists a device's PTZ guard points in a dialog and lets the user delete a point, or set or clear
 * its daily run time. A point is either local, kept in guardGroup and saved through AppMkvHelper,
 * or online, held by the device and changed through the VmPlay async calls. convert binds each row
 * and captures the item and its bind-time position into throttled click handlers, which call
 * deleteGuard, deleteGuardTime or editGuardTime. Online changes show a progress modal that the
 * result callback closes. On success the callback updates the row on the UI thread, then asks the
 * view model to reload the device's guard list.
 */
package com.pw.app.ipcpro.dialog.guard;

import app.convert.CollectUtil;

import app.country.StoragePathUtil;
import app.image.ImageLoader;
import app.image.ScaleTypeIds;
import app.log2.Logger3;
import viewutil.ViewVisibility;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.lib_common_base.base.model.device.ModGuardConfig;
import com.calviza.lib_common_base.base.model.device.ModGuardGroup;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.component.device.play.dialog.DialogPtzGuardTimePicker;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.item.VhItemPtzGuard;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwModGuardInfo;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdapterPtzGuard extends BaseQuickAdapter<ModGuardConfig, VhItemPtzGuard> {
    /**
     * Host activity, used for toasts, dialogs, string lookups and runOnUiThread; the two callback
     * classes read it directly.
     */
    public FragmentActivity activity;
    public VmPlay viewModel;
    /**
     * Read from the view model once in the constructor and used for every async request and local
     * save, so the adapter serves one device for its lifetime.
     */
    public int              deviceId;
    /**
     * Applied to each row's delete button in convert; change it through setDeleteVisible so all
     * rows are rebound.
     */
    public boolean          deleteVisible;
    /**
     * Local guard points of this device; it may be null, in which case local deletes do nothing
     * and the callbacks skip the local save.
     */
    public ModGuardGroup    guardGroup;
    /**
     * Snapshot of the online guard group, taken by editGuardTime and read again later by the
     * picker and confirm callbacks.
     */
    public ModGuardGroup    currentGroup;
    public int              dialogHeight;
    
    /**
     * Receives the current row count after a row is removed.
     */
    public ICallbackP1<Integer> countListener;
    
    /**
     * The dialog height is only passed on to the time picker; the view model is the
     * activity-scoped VmPlay, so it is shared with the play screen.
     */
    public AdapterPtzGuard(@NonNull FragmentActivity activity, int dialogHeight) {
        super(new ArrayList<>());
        this.activity     = activity;
        this.dialogHeight = dialogHeight;
        this.viewModel    = new ViewModelProvider(activity).get(VmPlay.class);
        this.deviceId     = viewModel.getDeviceId();
    }
    
    public void setCountListener(ICallbackP1<Integer> callback) {
        this.countListener = callback;
    }
    
    public void setGuardGroup(@NonNull ModGuardGroup guardGroup) {
        this.guardGroup = guardGroup;
    }
    
    /**
     * Reports the item count, which is only correct after remove has already updated the data
     * list.
     */
    public void notifyCountChanged() {
        if (countListener != null) {
            countListener.onCallback(getData().size());
        }
    }
    
    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull VhItemPtzGuard vh, ModGuardConfig item) {
        // The position is read once per bind and stored in the click handlers below, which pass it
        // on to the delete and edit flows.
        final int          position  = vh.getAbsoluteAdapterPosition();
        final ModGuardConfig itemGuard = item;
        
        String imagePath = itemGuard.getImagePath();
        // With no stored image path, the thumbnail path is derived from the device thumbnail file
        // with ".jpg" removed, plus pan and tilt: for pan 120 and tilt -30 it becomes
        // "<thumb>_120_-30.jpg".
        if (TextUtils.isEmpty(imagePath)) {
            String userAccount = AppClient.getInstance().getUserName();
            imagePath = StoragePathUtil.getDeviceThumbnailFile(mContext, userAccount, viewModel.getDeviceId(), 0).replace(".jpg", "");
            imagePath += "_" + itemGuard.getPan() + "_" + itemGuard.getTilt() + ".jpg";
        }
        ImageLoader.loadUrlWithPlaceholder(mContext, vh.vCoverImage, ScaleTypeIds.CENTER_CROP_TYPE, imagePath, R.drawable.thumbnail_device);
        
        // Without a display name, the raw names "guard1" to "guard3" become the localized "saved"
        // label plus their digit, and any other raw name is shown as it is.
        String guardName = itemGuard.getGuardName(true);
        if (TextUtils.isEmpty(guardName)) {
            guardName = itemGuard.getName();
            if (TextUtils.equals("guard1", guardName)) {
                vh.vGuardName.setText(activity.getString(R.string.str_new_ui_saved) + "1");
            } else if (TextUtils.equals("guard2", guardName)) {
                vh.vGuardName.setText(activity.getString(R.string.str_new_ui_saved) + "2");
            } else if (TextUtils.equals("guard3", guardName)) {
                vh.vGuardName.setText(activity.getString(R.string.str_new_ui_saved) + "3");
            } else {
                vh.vGuardName.setText(guardName);
            }
        } else {
            vh.vGuardName.setText(guardName);
        }
        
        vh.vGuardDelete.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
        
        // 低功耗设备不显示设定时间的入口
        if (viewModel.getDevice() != null && viewModel.device.isLowPower()) {
            vh.vGuardTimeLayout.setVisibility(View.GONE);
        } else {
            vh.vGuardTimeLayout.setVisibility(View.VISIBLE);
        }
        
        // The time views inside the layout are only updated while the layout is visible, so on
        // low-power devices they keep whatever state they last had.
        if (ViewVisibility.isVisible(vh.vGuardTimeLayout)) {
            // A local point has no time yet, so only the "unset" tip shows, and tapping it starts
            // editGuardTime; an online point shows its time, e.g. hour 7 and minute 5 as "07:05",
            // with a button to clear it.
            if (itemGuard.isLocal()) {
                vh.vGuardTimeText.setVisibility(View.GONE);
                vh.vGuardTimeDel.setVisibility(View.GONE);
                vh.vGuardTimeUnsetTip.setVisibility(View.VISIBLE);
            } else {
                vh.vGuardTimeText.setVisibility(View.VISIBLE);
                String guardTime = String.format(Locale.getDefault(), "%02d", itemGuard.getHourInDay());
                guardTime += ":" + String.format(Locale.getDefault(), "%02d", itemGuard.getMinuteInDay());
                vh.vGuardTimeText.setText(guardTime);
                vh.vGuardTimeDel.setVisibility(View.VISIBLE);
                vh.vGuardTimeUnsetTip.setVisibility(View.GONE);
            }
        }
        
        vh.vGuardTimeUnsetTip.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("AdapterMyPtzGuard:[ptzGuard]vGuardTimeUnsetTip.click - position: " + position);
                editGuardTime(position, itemGuard);
            }
        });
        
        vh.vGuardTimeDel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("AdapterMyPtzGuard:[ptzGuard]vGuardTimeDel.click - position: " + position);
                deleteGuardTime(position, itemGuard);
            }
        });
        
        vh.vGuardDelete.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("AdapterMyPtzGuard:[ptzGuard]vGuardDelete.click - position: " + position);
                deleteGuard(position, itemGuard);
            }
        });
    }
    
    /**
     * 删除守护点：
     * 1、本地守护点，直接从本地移除，更新本地缓存。并刷新界面。
     * 2、在线守护点需要调用接口删除。删除时如果在线，同时需要拉取一下最新的在线数据。
     */
    public void deleteGuard(int position, @NonNull ModGuardConfig itemGuard) {
        Logger3.log("AdapterMyPtzGuard:[ptzGuard]handleDelGuardItem - position: " + position + ", itemGuard: " + itemGuard);
        if (itemGuard.isLocal()) {
            if (guardGroup != null) {
                boolean delete = guardGroup.removeGuard(itemGuard.getPan(), itemGuard.getTilt());
                if (delete) {
                    AppMkvHelper.setUserDevLocalPtzGuardData(this.deviceId, guardGroup);
                    ToastUtils.showToastRes(activity, R.string.str_success);
                    remove(position);
                    notifyCountChanged();
                } else {
                    ToastUtils.showToastRes(activity, R.string.str_failed_operation);
                }
            }
        } else {
            // The modal stays open until DeleteGuardCallback closes it, which that callback does
            // whatever the result.
            DialogProgressModal.getInstance().postShow(activity);
            viewModel.delIpcPtzGuardAsync(deviceId, itemGuard.getName(), new DeleteGuardCallback(this, itemGuard, position));
        }
    }
    
    /**
     * Clearing a time deletes the online guard by its name; DeleteTimeCallback then turns the item
     * back into a local point.
     */
    public void deleteGuardTime(int position, @NonNull ModGuardConfig itemGuard) {
        Logger3.log("AdapterMyPtzGuard:[ptzGuard]handleDelGuardItemTime - position: " + position + ", itemGuard: " + itemGuard);
        DialogProgressModal.getInstance().postShow(activity);
        viewModel.delIpcPtzGuardAsync(deviceId, itemGuard.getName(), new DeleteTimeCallback(this, itemGuard, position));
    }
    
    public void editGuardTime(int position, @NonNull ModGuardConfig itemGuard) {
        Logger3.log("AdapterMyPtzGuard:[ptzGuard]handleEditGuardItemTime - position: " + position + ", itemGuard: " + itemGuard);
        // Checks run in this order against the latest online group: it must exist and belong to
        // this device, have room below IPC_PTZ_GUARD_NUM_MAX, and not already hold this pan/tilt
        // or this name. Each failed check shows a toast and opens no picker.
        currentGroup = viewModel.liveDataIpcPtzGuard.getValue();
        if (currentGroup == null || currentGroup.getDeviceId() != deviceId) {
            ToastUtils.showToastRes(activity, R.string.str_failed_get_data);
            return;
        }
        if (currentGroup.getGuardListSize() >= ModGuardGroup.IPC_PTZ_GUARD_NUM_MAX) {
            ToastUtils.showToastRes(activity, R.string.str_plan_full);
            return;
        }
        final int pan  = itemGuard.getPan();
        final int tilt = itemGuard.getTilt();
        if (currentGroup.isGuardPointExist(pan, tilt)) {
            ToastUtils.showToastRes(activity, R.string.str_new_ui_saved_new);
            return;
        }
        if (currentGroup.isGuardNameExist(itemGuard.getName())) {
            ToastUtils.showToastRes(activity, R.string.str_safe_name_already_exist);
            return;
        }
        
        // A one-element array lets the anonymous listener reach the picker that is still being
        // built, and clear it after dismissing.
        final DialogPtzGuardTimePicker[] guardTimePickerHolder = new DialogPtzGuardTimePicker[1];
        guardTimePickerHolder[0] = DialogPtzGuardTimePicker.newInstance()
                .setDialogHeight(dialogHeight)
                .setTime(0, 0)
                .setOnIntArrayResult(new OnIntArrayResult() {
                    @Override
                    public void onResult(int[] timeArr) {
                        Logger3.log("AdapterMyPtzGuard:[ptzGuard]handleEditGuardItemTime - DialogPtzGuardTimePicker, onResult: " + Arrays.toString(timeArr));
                        // Results with fewer than two values are ignored, and the picker then
                        // stays open.
                        if (timeArr != null && timeArr.length >= 2) {
                            final int hour   = timeArr[0];
                            final int minute = timeArr[1];
                            // A time already used by another online point keeps the picker open
                            // with a toast, because the return comes before the dismiss.
                            if (currentGroup.getGuardListSize() > 0) {
                                boolean guardTimeExist = currentGroup.isGuardTimeExist(hour, minute);
                                if (guardTimeExist) {
                                    ToastUtils.showToastRes(activity, R.string.str_ptz_guad_time_been_set);
                                    return;
                                }
                            }
                            
                            if (guardTimePickerHolder[0] != null) {
                                guardTimePickerHolder[0].dismiss();
                                guardTimePickerHolder[0] = null;
                            }
                            
                            String message = String.format(Locale.getDefault(), activity.getString(R.string.str_ui_ptz_guard_tip1), String.format(Locale.getDefault(), "%02d", hour), String.format(Locale.getDefault(), "%02d", minute));
                            
                            Calendar now = Calendar.getInstance();
                            now.setTime(new Date());
                            String tip;
                            // The tip depends on the current time. At 14:30, picking 09:00 or
                            // 14:30 gives tip2 (no later than now), while 14:31 gives tip3.
                            if (hour < now.get(Calendar.HOUR_OF_DAY)) {
                                // 选择的时间早于当前时间
                                tip = String.format(Locale.getDefault(), activity.getString(R.string.str_ui_ptz_guard_tip2), String.format(Locale.getDefault(), "%02d", hour), String.format(Locale.getDefault(), "%02d", minute));
                            } else if (hour == now.get(Calendar.HOUR_OF_DAY) && minute <= now.get(Calendar.MINUTE)) {
                                // 选择的时间不晚于当前分钟
                                tip = String.format(Locale.getDefault(), activity.getString(R.string.str_ui_ptz_guard_tip2), String.format(Locale.getDefault(), "%02d", hour), String.format(Locale.getDefault(), "%02d", minute));
                            } else {
                                tip = String.format(Locale.getDefault(), activity.getString(R.string.str_ui_ptz_guard_tip3), String.format(Locale.getDefault(), "%02d", hour), String.format(Locale.getDefault(), "%02d", minute));
                            }
                            message += "\n" + tip;
                            
                            showConfirmDialog(position, itemGuard, message, hour, minute);
                        }
                    }
                })
                .showDialog(activity);
    }
    
    /**
     * On confirm, the add request is built from a clone that is marked online, given the picked
     * time, and named from currentGroup. The item in the list is changed only after the device
     * reports success.
     */
    public void showConfirmDialog(int position, @NonNull ModGuardConfig itemGuard, @NonNull String message, int hour, int minute) {
        DialogConfirmOrCancel.getInstance().setPromptCenter(true).setContentText(message)
                .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        ModGuardConfig itemGuardNew = itemGuard.clone();
                        itemGuardNew.setLocal(false);
                        itemGuardNew.setHourInDay(hour);
                        itemGuardNew.setMinuteInDay(minute);
                        String guardNameApi = ModGuardGroup.checkGetGuardApiSetName(currentGroup);
                        itemGuardNew.setName(guardNameApi);
                        PwModGuardInfo modGuardInfo = ModGuardConfig.toGuardInfo(itemGuardNew);
                        DialogProgressModal.getInstance().postShow(activity);
                        viewModel.addIpcPtzGuardAsync(deviceId, modGuardInfo, new ICallbackP1<Boolean>() {
                            @Override
                            public void onCallback(Boolean param) {
                                Logger3.log("AdapterMyPtzGuard:[ptzGuard]handleEditGuardItemTime - addIpcPtzGuardAsync, onCallback: " + param);
                                // The modal is closed before the result is checked, so it closes
                                // on failure too.
                                DialogProgressModal.getInstance().postClose();
                                if (CollectUtil.getBooleanOrFalse(param)) {
                                    ToastUtils.showToastRes(activity, R.string.str_success);
                                    
                                    // The row item is changed and redrawn on the UI thread, since
                                    // this callback may run on another thread. The group is then
                                    // reloaded to pick up the device's state.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            itemGuard.setLocal(false);
                                            itemGuard.setHourInDay(hour);
                                            itemGuard.setMinuteInDay(minute);
                                            itemGuard.setName(itemGuardNew.getName());
                                            notifyItemChanged(position);
                                        }
                                    });
                                    
                                    viewModel.getIpcPtzGuardAsyncWithClear(deviceId);
                                } else {
                                    ToastUtils.showToastRes(activity, R.string.str_failed_operation);
                                }
                            }
                        });
                    }
                })
                .postShow(activity);
    }
    
    @NonNull
    @Override
    public VhItemPtzGuard onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without being attached; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(VhItemPtzGuard.LAYOUT_RES, parent, false);
        return new VhItemPtzGuard(view);
    }
    
    /**
     * A full refresh is needed because every bound row must re-read deleteVisible in convert.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setDeleteVisible(boolean deleteVisible) {
        this.deleteVisible = deleteVisible;
        notifyDataSetChanged();
    }
    
}
