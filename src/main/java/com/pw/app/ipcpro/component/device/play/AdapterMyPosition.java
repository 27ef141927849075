/*
 * Binds the list of saved camera positions, each a name, snapshot image and pan/tilt pair, and
 * handles removing a guard from a position or deleting the position. Guard settings live in
 * mGuardMap, keyed by position name and filled by callers through getGuardMap; a guard belongs to
 * an item only when name, pan and tilt all match. SDK deletes run on a background thread, after
 * which the shared VmPlay reloads the guard points and the map and list change on the UI thread.
 * Deleting a position rewrites the stored point string and hands it to the setOnStringResult
 * callback.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.sdk.android.PwSdkManager;
import imageoptions.ImageOptionsBuilder;

import app.log2.AppLog;

import resolver.AttrResolver;

import filehelper.FileHelper;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.app.lib.play.vh.VhItemMyPosition;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.itf.ItfOnStringResult;
import com.pw.sdk.android.ext.model.base.item.ModelMyPositionItem;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdapterMyPosition extends BaseQuickAdapter<ModelMyPositionItem, VhItemMyPosition> {
    private static final String TAG = "AdapterMyPosition";
    FragmentActivity mFragmentActivity;
    VmPlay vm;
    /**
     * Must be set before any delete, since both delete paths call it directly with the rewritten
     * point string.
     */
    ItfOnStringResult onSelect;

    public AdapterMyPosition(FragmentActivity activity, List<ModelMyPositionItem> data) {
        super(data);
        this.mFragmentActivity = activity;
        // Scoped to the activity, so this adapter shares one VmPlay with everything else that asks
        // the same activity for it.
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
    }

    /**
     * Read during binding and by both click handlers, one of them on a worker thread; entries are
     * removed only after a successful SDK delete.
     */
    private final Map<String, PwModGuardCFG> mGuardMap = new HashMap<>();

    /**
     * Returns the map itself, so changes made by callers show once the affected items are rebound.
     */
    public Map<String, PwModGuardCFG> getGuardMap() {
        return mGuardMap;
    }

    public void setOnStringResult(ItfOnStringResult onSelect) {
        this.onSelect = onSelect;
    }

    @Override
    protected void convert(@NonNull VhItemMyPosition helper, ModelMyPositionItem item) {
        ImageOptionsBuilder imageOptions = new ImageOptionsBuilder()
                .placeholder(2131231504)
                .error(2131231504)
                .build();
        Glide.with(mContext).load(item.getImage()).apply(imageOptions).into(helper.vScreenImage);
        helper.vPointName.setText(item.getName());
        // Guard visibility on shows the delete button and disables and greys the guard controls;
        // off reverses all four settings, so a recycled holder carries none of them over.
        if (item.isGuardVisibility()) {
            helper.vItemDelete.setVisibility(View.VISIBLE);
            helper.vllSettingGuard.setEnabled(false);
            helper.vGuardImage.setEnabled(false);
            helper.vGuardText.setTextColor(Color.GRAY);
        } else {
            helper.vItemDelete.setVisibility(View.GONE);
            helper.vllSettingGuard.setEnabled(true);
            helper.vGuardImage.setEnabled(true);
            helper.vGuardText.setTextColor(AttrResolver.getColor(mContext, R.color.color_default_color));
        }

        if (vm.getDevice() != null && vm.getDevice().isLowPower()) {
            helper.vllSettingGuard.setVisibility(View.GONE);
        }

        // Guard-text taps go to the item-child click listener of whoever owns this adapter.
        helper.addOnClickListener(R.id.vGuardText);
        helper.vGuardImage.setOnClickListener(new ThrottleClickEventAbstract() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onThrottleClick(View v) {
                // Shown before the background task; every exit of that task, the early return
                // included, closes it.
                DialogProgressModal.getInstance()
                        .clearDimFlag()
                        .postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("DelPlanPoint", () -> {
                    int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                    String itemName = item.getName();
                    PwModGuardCFG modGuardCFG = mGuardMap.get(itemName);
                    // Acts only on a stored guard whose pan and tilt still match the item; a
                    // same-named guard at another position is left alone.
                    if (null == modGuardCFG || modGuardCFG.getmPan() != item.getPan() || modGuardCFG.getmTilt() != item.getTilt()) {
                        DialogProgressModal.getInstance().postClose();
                        return;
                    }
                    String guardName = modGuardCFG.getmName();
                    AppLog.d("%s deleteGuard() guardName = %s, itemName = %s", TAG, guardName, itemName);
                    boolean result = PwSdkManager.getInstance().delPtzGuardResultBool(deviceId, guardName);
                    // One retry; two failures end in the failure toast.
                    if (!result) {
                        AppLog.i(TAG + " retry delPtzGuard start ");
                        result = PwSdkManager.getInstance().delPtzGuardResultBool(deviceId, guardName);
                        AppLog.i(TAG + " retry delPtzGuard end result : " + result);
                    }
                    if (result) {
                        // Reloads the device's guard points through the view model; the map and
                        // row update then moves to the UI thread because this runs on a worker.
                        vm.getPtzGuardPoint(deviceId);
                        mFragmentActivity.runOnUiThread(() -> {
                            mGuardMap.remove(itemName);
                            notifyItemChanged(helper.getBindingAdapterPosition());
                        });
                    } else {
                        ToastUtil.postShow(mFragmentActivity, R.string.str_failed_delete);
                    }
                    DialogProgressModal.getInstance().postClose();
                });
            }
        });

        helper.vItemDelete.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // userId
                int userId = AppClient.getInstance().getUserId();
                // deviceId
                int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
                // point info
                String pointStr = BizSpConfig.getPtzPosition(mFragmentActivity, userId, deviceId);
                AppLog.i(TAG + " point info = " + pointStr);
                // Stored as ';'-separated entries of name,image,pan,tilt; the item's entry is
                // rebuilt the same way and must match exactly to be dropped.
                String[] pointList = pointStr.split(";"); // point item
                String ptItem = item.getName() + "," + item.getImage() + "," + item.getPan() + "," + item.getTilt();
                StringBuilder sbResult = new StringBuilder();
                // Each kept entry gets a leading ';' and empty pieces are skipped: with
                // "a,p1,1,2;b,p2,3,4" stored and b deleted, the result is ";a,p1,1,2", whose empty
                // first piece the next split drops.
                for (String pt : pointList) {
                    if (!ptItem.equals(pt) && !"".equals(pt)) {
                        sbResult.append(";");
                        sbResult.append(pt);
                    }
                }
                PwModGuardCFG guardCFG = mGuardMap.get(item.getName());
                // With a matching guard, the device delete comes first and the position leaves
                // storage only if it succeeds; on failure the string, map and image file stay as
                // they were.
                if (guardCFG != null && guardCFG.getmPan() == item.getPan() && guardCFG.getmTilt() == item.getTilt()) {
                    String guardName = guardCFG.getmName();
                    AppLog.d("%s delete item and guard. itemName = %s, guardName = %s.", TAG, item.getName(), guardName);
                    ThreadExeUtil.execGlobal("DelPlanPoint", () -> {
                        boolean result = PwSdkManager.getInstance().delPtzGuardResultBool(deviceId, guardName);
                        if (result) {
                            vm.getPtzGuardPoint(deviceId);
                            // Posting to the item view moves the preference write, map removal and
                            // callback onto the main thread; the file delete stays on the worker.
                            helper.vItemDelete.post(() -> {
                                BizSpConfig.setPtzPosition(mFragmentActivity, userId, deviceId, sbResult.toString());
                                mGuardMap.remove(item.getName());
                                AdapterMyPosition.this.onSelect.onResult(sbResult.toString());
                            });

                            FileHelper.deleteFile(item.getImage());
                            ToastUtil.postShow(mFragmentActivity, R.string.str_delete_success);
                        } else {
                            ToastUtil.postShow(mFragmentActivity, R.string.str_failed_delete);
                        }
                    });
                } else {
                    // No matching guard: storage is updated at once on the UI thread, with no
                    // device call.
                    AppLog.i("%s delete item. itemName = " + item.getName());
                    BizSpConfig.setPtzPosition(mFragmentActivity, userId, deviceId, sbResult.toString());
                    AdapterMyPosition.this.onSelect.onResult(sbResult.toString());

                    FileHelper.deleteFile(item.getImage());
                    ToastUtil.postShow(mFragmentActivity, R.string.str_delete_success);
                }
            }
        });

        // A matching guard swaps the guard text for its daily time, both parts zero-padded, so
        // hour 7 and minute 5 show 07:05.
        PwModGuardCFG guardCFG = mGuardMap.get(item.getName());
        if (guardCFG != null && guardCFG.getmPan() == item.getPan() && guardCFG.getmTilt() == item.getTilt()) {
            helper.vGuardText.setVisibility(View.GONE);
            helper.vLlGuardTime.setVisibility(View.VISIBLE);
            String time = String.format(Locale.getDefault(), "%02d", guardCFG.getmHourInDay()) +
                    ":" +
                    String.format(Locale.getDefault(), "%02d", guardCFG.getmMinInDay());
            helper.vGuardTextTime.setText(time);
        } else {
            helper.vGuardText.setVisibility(View.VISIBLE);
            helper.vLlGuardTime.setVisibility(View.GONE);
        }
    }

    @Override
    protected VhItemMyPosition onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_my_position, parent, false);
        return new VhItemMyPosition(view);
    }
}
