/*
 * Binds CountryInfo items to list rows that each show the country's name and its local name, using
 * a row holder that exposes both text views.
 */
package com.pw.app.ipcpro.component.common.countrychoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.base.item.CountryInfo;
import com.pw.app.ipcpro.viewholder.VhItemCountryChoice;

import java.util.List;

public class AdapterCountryChoice extends BaseQuickAdapter<CountryInfo, VhItemCountryChoice> {

    private static final String TAG = "AdapterCountryChoice";

    public AdapterCountryChoice(int layoutResId, @Nullable List<CountryInfo> data) {
        super(layoutResId, data);
    }

    public AdapterCountryChoice(@Nullable List<CountryInfo> data) {
        super(data);
    }

    public AdapterCountryChoice(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(VhItemCountryChoice helper, CountryInfo item) {
        helper.vName.setText(item.getCountryName());
        helper.vLocalName.setText(item.getLocalName());
    }

    @Override
    public VhItemCountryChoice onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_country_choice, parent, false);
        return new VhItemCountryChoice(view);
    }
}
