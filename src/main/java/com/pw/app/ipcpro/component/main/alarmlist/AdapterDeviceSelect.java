/*
 * Binds PwDevice items into one-select rows. Each row shows the device name, plus a mark that is
 * visible only when the device id equals selectDeviceId. A throttled tap on the row reports that
 * device id through the OnIntResult callback. The owner sets the selected id and the callback
 * before rows are bound, because convert reads both.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.pw.sdk.android.ext.uicompenent.vh.VhItemOneSelect;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class AdapterDeviceSelect extends BaseQuickAdapter<PwDevice, VhItemOneSelect> {


    /**
     * 选中的设备ID
     */
    int selectDeviceId = -1;
    OnIntResult onSelect;

    private FragmentActivity mFragmentActivity;

    public AdapterDeviceSelect(FragmentActivity activity, List<PwDevice> dataList) {
        super(dataList);
        mFragmentActivity = activity;
    }

    public void setOnIntResult(OnIntResult result) {
        onSelect = result;
    }

    /**
     * Only stores the id; rows that are already bound keep their current mark until convert runs
     * for them again.
     */
    public void setSelectDeviceId(int selectDeviceId) {
        this.selectDeviceId = selectDeviceId;
    }

    @Override
    protected void convert(VhItemOneSelect vh, PwDevice item) {
        vh.vName.setText(item.getDeviceName());
        if (item.getDeviceId() == selectDeviceId) {
            vh.vMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so unmarked rows keep the same
            // layout as the marked row.
            vh.vMark.setVisibility(View.INVISIBLE);
        }
        // A new listener is attached on every bind so that a recycled holder reports the id of the
        // item it now shows, not the one before.
        vh.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onSelect.onResult(item.getDeviceId());
            }
        });
    }

    @Override
    protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
        return new VhItemOneSelect(view);
    }
}
