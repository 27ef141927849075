/*
 * Binds a list of beep items into rows, each showing the item's text and a selection mark only
 * when the item is checked.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemBeep;
import com.pw.sdk.pwsdkmodel.model.PwModBeepItem;

import java.util.List;

public class AdapterBeepList extends BaseQuickAdapter<PwModBeepItem, VhItemBeep> {

    private FragmentActivity mFragmentActivity;

    public AdapterBeepList(FragmentActivity fragmentActivity, List<PwModBeepItem> data) {
        super(data);
        mFragmentActivity=fragmentActivity;
    }

    @Override
    public void convert(VhItemBeep vh, PwModBeepItem item) {
        vh.vBeepName.setText(item.getItemContent());
        // Both branches set visibility because recycled rows keep the last state. GONE, rather
        // than INVISIBLE, leaves no space for the mark in unchecked rows.
        if(item.isItemChecked()){
            vh.vSelected.setVisibility(View.VISIBLE);
        }else{
            vh.vSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public VhItemBeep onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching to the parent, since the list attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_beep, parent, false);
        VhItemBeep holder = new VhItemBeep(view);
        return holder;
    }
}
