/*
 * Binds timezone name strings to the same single-choice row layout as the language list. A row is
 * marked when its text equals the time name of the timezone given at construction. A click passes
 * that string to the ItfOnTimezoneSelect set by setOnTimezoneSelect, which must be set before any
 * click.
 */
package com.pw.app.ipcpro.component.device.setting.langtimezone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.ItfOnTimezoneSelect;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class AdapterTimezoneSelect extends BaseQuickAdapter<String, VhItemOneSelect> {
    private FragmentActivity mFragmentActivity;

    /**
     * Current timezone; when null, no row is marked.
     */
    PwModTimeZone curTimeZone;
    ItfOnTimezoneSelect onTimezoneSelect;

    public AdapterTimezoneSelect(FragmentActivity fragmentActivity, List<String> data, PwModTimeZone curTimeZone) {
        super(data);
        mFragmentActivity = fragmentActivity;
        this.curTimeZone = curTimeZone;
    }

    public void setOnTimezoneSelect(ItfOnTimezoneSelect onTimezoneSelect) {
        this.onTimezoneSelect = onTimezoneSelect;
    }

    @Override
    public void convert(VhItemOneSelect holder, String item) {
        holder.vName.setText(item);

        if (curTimeZone == null) {
            holder.vMark.setVisibility(View.INVISIBLE);
        } else if (item.equals(curTimeZone.getTimeName())) {
            holder.vMark.setVisibility(View.VISIBLE);
        } else {
            holder.vMark.setVisibility(View.INVISIBLE);
        }
        // Rebuilt on each bind so that a recycled holder reports the string it currently shows.
        holder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onTimezoneSelect.onTimezoneSelect(item);
            }
        });
    }

    @Override
    public VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, which leaves attachment to the
        // RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
        VhItemOneSelect holder = new VhItemOneSelect(view);
        return holder;
    }
}
