/*
 * Shows one row per weekday item, with a mark visible only when the item is checked. Tapping a row
 * flips that item's check flag in place and rebinds only that row. Several rows can be checked at
 * once. The caller reads the results back from the list it passed in.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import app.resource.ResourceUtils;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class AdapterScheduleRepeat extends BaseQuickAdapter<ItemWeekRepeat, VhItemOneSelect> {
    private FragmentActivity mFragmentActivity;

    OnIntResult onLangSelect;

    public AdapterScheduleRepeat(FragmentActivity mFragmentActivity,List<ItemWeekRepeat> list) {
        super(list);
        this.mFragmentActivity = mFragmentActivity;
    }

    @Override
    public void convert(@NonNull VhItemOneSelect holder, @SuppressLint("RecyclerView") ItemWeekRepeat itemData) {
        holder.vName.setText(ResourceUtils.readString(mFragmentActivity,itemData.getRes()));
        if(itemData.isCheck()){
            holder.vMark.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the mark's space, so row text stays aligned whether
            // checked or not.
            holder.vMark.setVisibility(View.INVISIBLE);
        }
        holder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                int index = getData().indexOf(itemData);
                // The flag is changed on the shared data object, so the caller's list sees the new
                // state without a callback.
                itemData.setCheck(!itemData.isCheck());
                // Only this row is rebound, which re-runs convert to update the mark's visibility.
                notifyItemChanged(index);
            }
        });
    }

    @NonNull
    @Override
    public VhItemOneSelect onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate= LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select,parent,false);
        VhItemOneSelect itemLanguage=new VhItemOneSelect(inflate);
        return itemLanguage;
    }
}
