/*
 * Shows a bottom-sheet list of strings and reports the tapped row index through OnIntResult, then
 * closes. The caller fills items, selectedIndex, the paddings (in dp), hideCancel and
 * resultListener before the view is created. onViewCreated builds the view holder, sets padding
 * and the cancel button, caps the list at half the screen height and binds the adapter with the
 * current selection.
 */
package com.pw.app.ipcpro.uicompenent;

import app.display.DensityUtil;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.pw.app.ipcpro.uicompenent.adapter.AdapterMultiItem;
import com.pw.app.ipcpro.viewholder.VhDialogMultiItem;
import com.pw.rv.helper.QuickRecycleHelper;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

public class DialogMultiItem extends DialogFragmentPrompt {

    public VhDialogMultiItem viewHolder;
    /**
     * Copied into the adapter once in onViewCreated; later changes to this list do not reach the
     * shown rows.
     */
    public List<String> items = new ArrayList<>();
    public AdapterMultiItem adapter;
    /**
     * -1 means nothing is preselected; a tap on the preselected row closes without a callback.
     */
    public int selectedIndex = -1;
    /**
     * Stored in dp and converted by getHorizontalPadding, which needs an attached context.
     */
    public int horizontalPadding;
    public int bottomPadding;
    public boolean hideCancel;
    public OnIntResult resultListener;

    /**
     * requireContext throws when the fragment is detached, so call this only after attachment.
     */
    public int getBottomPadding() {
        return DensityUtil.dpToPx(requireContext(), bottomPadding);
    }

    public int getHorizontalPadding() {
        return DensityUtil.dpToPx(requireContext(), horizontalPadding);
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_multi_item;
    }

    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int i) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int gravity = Gravity.BOTTOM;
        ItfDialogWindowSetting windowSetting = new ItfDialogWindowSetting() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        };
        setDialogWindowSetting(windowSetting);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A detached dialog closes without building any views.
        if (getActivity() == null || getContext() == null) {
            postClose();
            return;
        }

        viewHolder = new VhDialogMultiItem(view);
        viewHolder.vAll.setPadding(getHorizontalPadding(), 0, getHorizontalPadding(), getBottomPadding());
        if (hideCancel) {
            viewHolder.tvCancel.setVisibility(View.GONE);
        } else {
            viewHolder.tvCancel.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    postClose();
                }
            });
        }

        DisplayMetrics displayMetrics = DensityUtil.getMetrics(getActivity().getWindowManager());
        // Caps the list at half the screen height, e.g. 1920 px tall gives a maximum of 960 px.
        viewHolder.rvList.setMaxHeight((int) (displayMetrics.heightPixels * 0.5));

        // The adapter receives the preselected index so it can mark that row.
        adapter = new AdapterMultiItem(selectedIndex);
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), viewHolder.rvList, adapter);
        adapter.addData(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With selectedIndex 2, tapping row 2 only closes the dialog, while tapping row 0
                // reports 0; with -1, every tap is reported. The dialog closes in all cases.
                if (resultListener != null && !(selectedIndex >= 0 && selectedIndex == position)) {
                    resultListener.onResult(position);
                }
                postClose();
            }
        });
    }
}
