/*
 * Lists a device's scheduled guard points by number and daily time and deletes one on the device
 * when its clear icon is tapped. After a successful SDK delete it removes the point from the guard
 * data held in the shared VmPlay and republishes it, then drops it from the adapter's own list on
 * the UI thread.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.sdk.android.PwSdkManager;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.app.ipcpro.viewholder.VhItemPlan;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.pwsdkmodel.model.PwModPtzGuard;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;
import java.util.Locale;

public class AdapterPlanPoint extends BaseQuickAdapter<PwModGuardCFG, VhItemPlan> {
    FragmentActivity mFragmentActivity;
    VmPlay vm;
    OnIntResult onIntResult;

    public AdapterPlanPoint(FragmentActivity activity, List<PwModGuardCFG> data) {
        super(data);
        this.mFragmentActivity = activity;
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
    }

    public void setOnIntResult(OnIntResult onIntResult) {
        this.onIntResult = onIntResult;
    }

    @Override
    protected void convert(VhItemPlan helper, PwModGuardCFG item) {
        // Label is the item's 1-based index in the data, so the first point reads 1; indexOf uses
        // equals, so two equal items would both get the first one's number.
        helper.vPlanName.setText(String.format(Locale.getDefault(), "%d", getData().indexOf(item) + 1));
        // Both parts are zero-padded, so hour 9 and minute 30 give 09:30.
        helper.vPlanTime.setText(String.format(Locale.getDefault(), "%02d:%02d", item.getmHourInDay(), item.getmMinInDay()));
        helper.vIcon.setImageResource(R.drawable.vector_clear);
        helper.vDelPlan.setOnClickListener(new ThrottleClickEventAbstract() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onThrottleClick(View v) {
                DialogProgressModal.getInstance()
                        .clearDimFlag()
                        .postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("DelPlanPoint", () -> {
                    int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                    String guardName = item.getmName();
                    boolean result = PwSdkManager.getInstance().delPtzGuardResultBool(deviceId, guardName);
                    if (result) {
                        // The view model's guard list is edited in place, count included, then
                        // pushed out again, so observers see the removal without a device reload.
                        PwModPtzGuard modPtzGuard = vm.liveDataPtzGuard.getValue();
                        if (modPtzGuard != null) {
                            modPtzGuard.getmGuard().remove(item);
                            modPtzGuard.setmNum(modPtzGuard.getmNum() - 1);
                            vm.liveDataPtzGuard.postValueDirect();
                        }
                        mFragmentActivity.runOnUiThread(() -> {
                            getData().remove(item);
                            // A full refresh rather than a single-item remove, because every label
                            // after the deleted one comes from its index and shifts down by one.
                            notifyDataSetChanged();
                        });
                    } else {
                        ToastUtil.postShow(mFragmentActivity, R.string.str_failed_delete);
                    }
                    // Closes the dialog on both success and failure.
                    DialogProgressModal.getInstance().postClose();
                });
            }
        });
    }

    @Override
    protected VhItemPlan onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_plan, parent, false);
        return new VhItemPlan(view);
    }
}
