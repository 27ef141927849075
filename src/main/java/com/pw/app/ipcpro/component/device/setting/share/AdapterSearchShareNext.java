/*
 * Shows the accounts picked in a share search. Each row has a delete button that removes its entry
 * from the device-setting repository's search list and then posts that live data, so anything
 * observing it sees the change.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemSearchShareNext;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class AdapterSearchShareNext extends BaseQuickAdapter<PwModDeviceSharedUser, VhItemSearchShareNext> {
    public AdapterSearchShareNext(List<PwModDeviceSharedUser> data) {
        super(data);
    }

    @Override
    public void convert(VhItemSearchShareNext holder, PwModDeviceSharedUser item) {
        holder.vContentText.setText(item.getShowShareAccount());

        holder.vDeleteBtn.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The removal works on the repository's list rather than through this adapter's
                // data methods. remove matches by equals and drops only the first equal entry if
                // there are duplicates.
                DataRepoDeviceSetting.getInstance().getDevShareSearchAccountList().remove(item);

                // This post signals the edited list to whatever watches the live data. Without it,
                // nothing hears about the removal.
                DataRepoDeviceSetting.getInstance().liveDataDevShareSearchAccount.postValueDirect();
            }
        });
    }

    @Override
    public VhItemSearchShareNext onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_share_next, parent, false);
        return new VhItemSearchShareNext(v);
    }
}
