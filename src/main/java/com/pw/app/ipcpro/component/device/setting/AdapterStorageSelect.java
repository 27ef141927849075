/*
 * Binds a list of integer storage location codes into single-select rows. Each row shows the
 * string resource mapped from its code by PwStringMapStorageLocation. Tapping a row passes that
 * code to the listener given to setOnIntResult, which must be set before any row is tapped.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.pw.app.ipcpro.constant.PwStringMapStorageLocation;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class AdapterStorageSelect extends BaseQuickAdapter<Integer, VhItemOneSelect> {
    @Override
    public void convert(VhItemOneSelect vh, Integer item) {
        int intValue = PwStringMapStorageLocation.getLocationRes(item);

        // A mapped id of zero or less means there is no resource, so the row is blanked. Setting
        // the text in both branches also clears text left over from a recycled row.
        if (intValue > 0) {
            vh.vName.setText(intValue);
        } else {
            vh.vName.setText("");
        }

        // The click listener is replaced on each bind, so a recycled row reports the item it
        // currently shows, not the one it showed before.
        vh.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onIntResult.onResult(item);
            }
        });

    }

    @Override
    public VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
        return new VhItemOneSelect(view);
    }

    private FragmentActivity mFragmentActivity;

    OnIntResult onIntResult;

    public void setOnIntResult(OnIntResult onIntResult) {
        this.onIntResult = onIntResult;
    }

    public AdapterStorageSelect(FragmentActivity mFragmentActivity, List<Integer> data) {
        super(data);
        this.mFragmentActivity = mFragmentActivity;
    }
}
