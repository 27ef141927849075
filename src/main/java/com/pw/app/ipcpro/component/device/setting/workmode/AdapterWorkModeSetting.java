/*
 * Binds work-mode rows by modeType. Types 1 to 3 are fixed modes that show only a title and a tip.
 * Type 4 is a custom mode: when it is selected, it shows an expandable panel with sleep and record
 * durations. Clicks on that panel's two items go to the adapter's item-child click listener.
 */
package com.pw.app.ipcpro.component.device.setting.workmode;

import app.resource.ResourceUtils;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.model.device.ModelWorkModeSetting;
import com.pw.app.ipcpro.viewholder.VhItemWorkModeSetting;

import java.util.List;

public class AdapterWorkModeSetting extends BaseQuickAdapter<ModelWorkModeSetting, VhItemWorkModeSetting> {

    public AdapterWorkModeSetting(int layoutResId, @Nullable List<ModelWorkModeSetting> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull VhItemWorkModeSetting vh, ModelWorkModeSetting item) {
        // The selection icon is set for every row before the branch on mode type.
        vh.vIcon.setImageResource(item.isSelect ? R.drawable.vector_nv_select : R.drawable.vector_nv_unselect);
        // For custom mode (type 4), a selected row turns off clicks on the root and turns on
        // clicks on the title row. It also shows the panel. Durations are shown as whole seconds,
        // so a sleepDuration of 30 reads "30s".
        if (item.modeType == 4) {
            vh.vRootLayout.setClickable(!item.isSelect);
            vh.vTitleLayout.setClickable(item.isSelect);
            vh.vExtRootLayout.setVisibility(item.isSelect ? View.VISIBLE : View.GONE);
            vh.vTitle.setText(ResourceUtils.readString(mContext, R.string.str_customize_mode));
            vh.vTip.setText(ResourceUtils.readString(mContext, R.string.str_customize_mode_tip));

            vh.vExtItemTitle1.setText(ResourceUtils.readString(mContext, R.string.str_sleep_duration));
            vh.vExtItemValue1.setText(item.sleepDuration + "s");

            vh.vExtItemTitle2.setText(ResourceUtils.readString(mContext, R.string.str_record_duration));
            vh.vExtItemValue2.setText(item.recordDuration + "s");

        } else {
            // In the fixed modes the root is clickable and the panel is hidden. A modeType outside
            // 1 to 3 sets neither title nor tip, so the view holder keeps the text it already had.
            vh.vRootLayout.setClickable(true);
            vh.vTitleLayout.setClickable(false);
            vh.vExtRootLayout.setVisibility(View.GONE);
            if (item.modeType == 3) {
                vh.vTitle.setText(ResourceUtils.readString(mContext, R.string.str_performance_mode));
                vh.vTip.setText(ResourceUtils.readString(mContext, R.string.str_performance_mode_tip));
            } else if (item.modeType == 2) {
                vh.vTitle.setText(ResourceUtils.readString(mContext, R.string.str_power_saving_mode));
                vh.vTip.setText(ResourceUtils.readString(mContext, R.string.str_power_saving_mode_tip));
            } else if (item.modeType == 1) {
                vh.vTitle.setText(ResourceUtils.readString(mContext, R.string.str_ultra_power_saving_mode));
                vh.vTip.setText(ResourceUtils.readString(mContext, R.string.str_ultra_power_saving_mode_tip));
            }
        }

        // This reads the visibility set just above, so panel click listeners are attached only
        // when custom mode is selected. The check must stay after the branch.
        if (vh.vExtRootLayout.getVisibility() == View.VISIBLE) {
            vh.vExtItemLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up when the click happens, not at bind time. If none
                    // is set, the click is ignored. The position comes from getLayoutPosition at
                    // the moment of the click.
                    OnItemChildClickListener chickListener = getOnItemChildClickListener();
                    if (chickListener != null) {
                        chickListener.onItemChildClick(AdapterWorkModeSetting.this, v, vh.getLayoutPosition());
                    }
                }
            });

            vh.vExtItemLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same forwarding as the first panel item. The clicked view tells the listener
                    // which duration item was tapped.
                    OnItemChildClickListener chickListener = getOnItemChildClickListener();
                    if (chickListener != null) {
                        chickListener.onItemChildClick(AdapterWorkModeSetting.this, v, vh.getLayoutPosition());
                    }
                }
            });
        }
    }
}
