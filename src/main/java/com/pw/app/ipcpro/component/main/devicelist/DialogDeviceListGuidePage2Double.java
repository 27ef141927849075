/*
 * A page-2 variant of the device-list guide whose background view is sized from computed pixel
 * values. onViewCreated binds the view holder and wires the ok button like the other pages.
 * onActivityCreated then works out the margin, row height, card height and corner radius and
 * passes them to vh.vBg.config. It relies on the fragment lifecycle calling onViewCreated before
 * onActivityCreated, so vh exists by then.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import app.display.DensityUtil;
import app.display.DensityUtils;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogDeviceListGuidePage2Double;

import org.jetbrains.annotations.NotNull;

public class DialogDeviceListGuidePage2Double extends DialogDeviceListGuidePageBase {


    public static DialogDeviceListGuidePage2Double getInstance() {
        DialogDeviceListGuidePage2Double dialog = new DialogDeviceListGuidePage2Double();
        return dialog;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_device_list_guide_page2_double;
    }

    private VhDialogDeviceListGuidePage2Double vh;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mFragmentActivity was set in the base onCreate.
        int margin = DensityUtils.dpToPx(this.mFragmentActivity, 5);
        int itemHeight = DensityUtils.dpToPx(this.mFragmentActivity, 60);
        int imgHeight =  DensityUtils.dpToPx(this.mFragmentActivity, 463);
        // Fallback for when no display metrics are available: one 60dp row plus a fixed 463dp
        // image area.
        int cardHeight = itemHeight + imgHeight;
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(getContext());
        if (dm != null) {
            // Two 16:9 images stacked, plus the header and item heights
            int imgH = (int) (((dm.widthPixels) - 2*margin*2) *(9/16f) + 0.5);
            // With those numbers the card height is 574*2 + (180 + 180) = 1508px; the inline 60dp
            // term equals itemHeight, so two 60dp rows are added.
            cardHeight = imgH* 2 + (DensityUtils.dpToPx(this.mFragmentActivity, 60) + itemHeight);
        }
        // A 13dp corner radius, which is 39px at density 3.
        int radius = DensityUtils.dpToPx(this.mFragmentActivity, 13);
        vh.vBg.config(margin, itemHeight, cardHeight, radius);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDeviceListGuidePage2Double(view);
        vh.vOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                }
            }
        });
    }
}
