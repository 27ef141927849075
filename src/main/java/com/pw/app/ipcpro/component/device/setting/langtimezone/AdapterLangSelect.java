/*
 * Binds a list of integer language codes to single-choice rows in a RecyclerView. Each row shows
 * the language's display name and a check mark when its code matches the language passed in at
 * construction. A click hands the row's code to the OnIntResult given through setOnLanguageSelect.
 * That listener must be set before any row is clicked, because the click handler calls it
 * directly.
 */
package com.pw.app.ipcpro.component.device.setting.langtimezone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.pw.app.ipcpro.constant.PwStringMapLanguage;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class AdapterLangSelect extends BaseQuickAdapter<Integer, VhItemOneSelect> {
    private final FragmentActivity mFragmentActivity;

    /**
     * Language to mark as current; null leaves every row unmarked.
     */
    PwModLanguage currLanguage;
    OnIntResult onLangSelect;

    public AdapterLangSelect(FragmentActivity fragmentActivity, List<Integer> data, PwModLanguage currLanguage) {
        super(data);
        mFragmentActivity = fragmentActivity;
        this.currLanguage = currLanguage;
    }

    public void setOnLanguageSelect(OnIntResult onLangSelect) {
        this.onLangSelect = onLangSelect;
    }

    @Override
    public void convert(VhItemOneSelect holder, Integer item) {
        // A result above zero is used as a string resource id. Zero or below clears the name
        // rather than passing an invalid id to setText, so an unmapped code gives a blank row.
        int langStrRes = PwStringMapLanguage.getLanguageNameRes(item);
        if (langStrRes > 0) {
            holder.vName.setText(langStrRes);
        } else {
            holder.vName.setText("");
        }
        if (currLanguage == null) {
            holder.vMark.setVisibility(View.INVISIBLE);
        } else if (currLanguage.getLanguage() == item) {
            holder.vMark.setVisibility(View.VISIBLE);
        } else {
            holder.vMark.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on every bind, so a recycled holder reports the code it shows
        // now, not the code from an earlier position.
        holder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onLangSelect.onResult(item);
            }
        });
    }

    @Override
    public VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so that the layout params in the row XML apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
        VhItemOneSelect holder = new VhItemOneSelect(view);
        return holder;
    }
}
