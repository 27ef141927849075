/*
 * Binds a list of saved account strings into rows, and each row shows its string, responds to a
 * tap and has a delete button. Tapping a row hands its string to the listener given to
 * setOnStringResult. Deleting a row removes every entry equal to that row's string, plus any null
 * entries. It then redraws the whole list and saves the remaining data through BizAccount.
 */
package com.pw.app.ipcpro.component.account;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.ItfOnStringResult;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.viewholder.VhItemOneSelectDelete;
import com.pw.sdk.pwsdkmodel.model.base.PwModBaseGenericsData;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;
import java.util.function.Predicate;

public class AdapterAccountHistory extends BaseQuickAdapter<PwModBaseGenericsData<String>, VhItemOneSelectDelete> {
    public AdapterAccountHistory(List<PwModBaseGenericsData<String>> dataSource) {
        super(dataSource);
    }

    ItfOnStringResult onSelect;
    public void setOnStringResult(ItfOnStringResult onSelect){
        this.onSelect = onSelect;
    }

    @Override
    public void convert(VhItemOneSelectDelete vhItemOneSelectDelete, PwModBaseGenericsData<String> item) {
        vhItemOneSelectDelete.vName.setText(item.data);
        vhItemOneSelectDelete.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // onSelect is called without a null check, so it must be set before any row is
                // tapped.
                onSelect.onResult(item.data);
            }
        });
        vhItemOneSelectDelete.vDelete.setOnClickListener(new ThrottleClickEventAbstract() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onThrottleClick(View v) {
                // Removal goes by value, not by position, so duplicates go together; deleting a
                // from [a, b, a] leaves [b].
                getData().removeIf(new Predicate<PwModBaseGenericsData<String>>() {
                    @Override
                    public boolean test(PwModBaseGenericsData<String> stringPwModBaseGenericsData) {
                        return stringPwModBaseGenericsData == null || TextUtils.equals(item.data,stringPwModBaseGenericsData.data);
                    }
                });
                notifyDataSetChanged();
                // Saved after the removal, so the stored history matches the rows now shown.
                BizAccount.saveAccountLoginHistory(getData());
            }
        });
    }

    @Override
    public VhItemOneSelectDelete onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select_delete, parent, false);

        return new VhItemOneSelectDelete(view);
    }
}
