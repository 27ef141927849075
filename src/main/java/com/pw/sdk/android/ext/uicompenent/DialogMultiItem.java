/*
 * Bottom sheet that lists strings in a vertical RecyclerView, marks an optional preselected row,
 * and reports the tapped row's index through OnIntResult before closing. Callers set data,
 * selection, padding, callback and cancel visibility through chained setters before showing.
 * onViewCreated reads these once to build the views and the adapter.
 */
package com.pw.sdk.android.ext.uicompenent;

import com.calviza.lib_common_base.base.itf.OnIntResult;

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
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.uicompenent.adapter.AdapterMultiItem;
import com.pw.app.ipcpro.viewholder.VhDialogMultiItem;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选框
 * <p>
 * 上面中间是列表（动态）
 * 下面是取消框
 */
public class DialogMultiItem extends DialogFragmentPrompt {

    public static DialogMultiItem newInstance() {
        return new DialogMultiItem();
    }

    /**
     * Paddings are stored in dp and converted to pixels by the getters when the view is built.
     */
    private int mPaddingBottom;
    private int mPaddingHorizontal;


    /**
     * Converts with requireContext at call time, so the fragment must be attached.
     */
    public int getPaddingBottom() {
        return DensityUtil.dp2px(requireContext(), mPaddingBottom);
    }

    public int getPaddingHorizontal() {
        return DensityUtil.dp2px(requireContext(), mPaddingHorizontal);
    }


    private List<String> mData = new ArrayList<>();
    /**
     * -1 means no row is preselected. The value goes to the adapter and also suppresses the
     * callback when the preselected row is tapped again.
     */
    private int mSelectPosition = -1;
    private OnIntResult mOnIntResult;


    private VhDialogMultiItem vh;


    private AdapterMultiItem mAdapter;

    private boolean mHideCancelItem;

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_multi_item;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return (int) (dm.heightPixels * 0.8);
            }

            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }

            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return (int) (dm.widthPixels * 0.8);
            }

        });
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Closes at once if detached, because the padding conversion and display metrics below
        // need both.
        if (getActivity() == null || getContext() == null) {
            postClose();
            return;
        }

        vh = new VhDialogMultiItem(view);

        vh.vAll.setPadding(getPaddingHorizontal(), 0, getPaddingHorizontal(), getPaddingBottom());
        // When the cancel item is hidden, no click listener is attached to it.
        if (mHideCancelItem) {
            vh.tvCancel.setVisibility(View.GONE);
        } else {
            vh.tvCancel.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    postClose();
                }
            });
        }

        DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(getActivity().getWindowManager());
        //不能超过屏幕的一半（不包括）
        vh.rvList.setMaxHeight((int) (displayMetrics.heightPixels * (1.0 / 2)));
        mAdapter = new AdapterMultiItem(mSelectPosition);
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), vh.rvList, mAdapter);
        // Data is added only here, so lists passed to setData after the view exists don't reach
        // the adapter.
        mAdapter.addData(mData);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback fires when nothing was preselected or a different row is tapped.
                // With position 2 preselected, tapping 2 only closes, while tapping 0 reports 0.
                // Every tap closes the dialog.
                if (mOnIntResult != null && (mSelectPosition < 0 || mSelectPosition != position)) {
                    mOnIntResult.onResult(position);
                }
                postClose();
            }
        });
    }


    public DialogMultiItem setData(List<String> data) {
        // A null list becomes an empty one, so the adapter never receives null. A non-null list is
        // kept by reference.
        if (data == null) {
            data = new ArrayList<>();
        }
        mData = data;
        return this;
    }

    public DialogMultiItem setHideCancelItem(boolean hideCancelItem) {
        this.mHideCancelItem = hideCancelItem;
        return this;
    }

    public DialogMultiItem setOnIntResult(OnIntResult onIntResult) {
        this.mOnIntResult = onIntResult;
        return this;
    }

    public DialogMultiItem setPaddingBottom(int paddingBottom) {
        this.mPaddingBottom = paddingBottom;
        return this;
    }

    public DialogMultiItem setPaddingHorizontal(int paddingHorizontal) {
        this.mPaddingHorizontal = paddingHorizontal;
        return this;
    }

    public DialogMultiItem setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        return this;
    }


}
