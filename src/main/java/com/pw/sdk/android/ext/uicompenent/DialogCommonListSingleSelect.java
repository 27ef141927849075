/*
 * Shows a titled list of integer items from which the user picks one, with the current choice
 * marked. The caller supplies a title resource, the integer list, an ItemTransformer that turns
 * each integer into a row label, and a PlayAreaDelegate that receives the picked value.
 * onViewCreated copies the list into the inner adapter and hands it the transformer, the current
 * selection and a delegate. That delegate forwards the pick to the caller and dismisses the
 * dialog. Title, selection and list survive recreation through the Bundle, but the transformer and
 * delegate are not saved.
 */
package com.pw.sdk.android.ext.uicompenent;

import intresult.ItemTransformer;
import intresult.PlayAreaDelegate;
import app.display.DensityUtil;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogCommonList;
import com.pw.sdk.android.ext.uicompenent.vh.VhItemOneSelect;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

public class DialogCommonListSingleSelect extends DialogFragmentPrompt {
    List<Integer> itemDatas;
    ItemTransformer adapterData;
    PlayAreaDelegate onSelect;
    /**
     * -1 means no row is marked, unless an item is itself -1.
     */
    int selectInt = -1;
    int titleStrRes;


    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_common_list;
    }

    private VhDialogCommonList vh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the saved values replace what the setters stored; a missing itemDatas key
        // keeps the current list.
        if (savedInstanceState != null) {
            titleStrRes = savedInstanceState.getInt("titleStrRes", titleStrRes);
            selectInt = savedInstanceState.getInt("selectInt", selectInt);
            ArrayList<Integer> savedDatas = savedInstanceState.getIntegerArrayList("itemDatas");
            if (savedDatas != null) {
                itemDatas = savedDatas;
            }
        }
        setDialogViewSetting(new DialogViewSettingRound());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("titleStrRes", titleStrRes);
        outState.putInt("selectInt", selectInt);
        if (itemDatas != null) {
            // Copies into an ArrayList because putIntegerArrayList needs that type, whatever List
            // the caller passed.
            outState.putIntegerArrayList("itemDatas", new ArrayList<>(itemDatas));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogCommonList(view);
        // Needs a real string resource set through setTitle; the default 0 is not one and cannot
        // be resolved by setText(int).
        vh.vTitle.setText(titleStrRes);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Cancel closes the dialog without calling the caller's delegate.
                dismissAllowingStateLoss();
            }
        });

        DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(getActivity());
        // Caps the list at half the screen height, for example 960 pixels on a 1920-pixel-tall
        // display.
        vh.vList.setMaxHeight((int) (displayMetrics.heightPixels * 0.5));
        // The adapter gets its own copy of the list. setData must have been called, or a list
        // restored, because addAll on a null list throws.
        List<Integer> cacheInt = new ArrayList<>();
        cacheInt.addAll(itemDatas);
        AcapterCommonListSingleSelect acapter = new AcapterCommonListSingleSelect(getActivity(), cacheInt);

        QuickRecycleHelper.bindLinearLayoutV(getActivity(), vh.vList, acapter);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));
        acapter.setAdapterData(adapterData);
        acapter.setSelectInt(selectInt);
        // A picked row reports its value first and then dismisses; allowing state loss lets the
        // dismiss run even after state has been saved.
        acapter.setOnIntResult(new PlayAreaDelegate() {
            @Override
            public void onResult(int itemInt) {
                if (onSelect != null)
                    onSelect.onResult(itemInt);
                dismissAllowingStateLoss();
            }
        });
    }

    public DialogCommonListSingleSelect setTitle(@StringRes int titleStrRes) {
        this.titleStrRes = titleStrRes;
        return this;
    }

    public DialogCommonListSingleSelect setData(List<Integer> datas) {
        itemDatas = datas;
        return this;
    }

    public DialogCommonListSingleSelect setAdapterData(ItemTransformer transformer) {
        this.adapterData = transformer;
        return this;
    }

    /**
     * Null maps to -1, the no-selection value.
     */
    public DialogCommonListSingleSelect setSelectInt(@Nullable Integer selectInt) {
        if (selectInt == null)
            this.selectInt = -1;
        else
            this.selectInt = selectInt;
        return this;
    }

    public DialogCommonListSingleSelect setOnIntResult(PlayAreaDelegate onSelect) {
        this.onSelect = onSelect;
        return this;
    }

    /**
     * Binds each integer to a row. The label comes from the transformer and is left unset when
     * none was given, the mark shows only for the selected value, and a click reports the row's
     * integer.
     */
    private static class AcapterCommonListSingleSelect extends BaseQuickAdapter<Integer, VhItemOneSelect> {
        ItemTransformer adapterData;
        PlayAreaDelegate onSelect;
        int selectInt = -1;
        private FragmentActivity mFragmentActivity;

        public AcapterCommonListSingleSelect(FragmentActivity activity, List<Integer> datas) {
            super(datas);
            this.mFragmentActivity = activity;
        }

        public void setAdapterData(ItemTransformer transformer) {
            this.adapterData = transformer;
        }

        public void setOnIntResult(PlayAreaDelegate onSelect) {
            this.onSelect = onSelect;
        }

        public void setSelectInt(@Nullable Integer selectInt) {
            if (selectInt == null)
                this.selectInt = -1;
            else
                this.selectInt = selectInt;
        }

        @Override
        protected void convert(VhItemOneSelect baseViewHolder, Integer item) {
            if (adapterData != null)
                baseViewHolder.vName.setText(adapterData.transform(item));
            // Compares by value after unboxing the item. For selectInt 3 and items [1, 3, 5], only
            // the row for 3 shows its mark; the others use INVISIBLE, which keeps their space in
            // the layout.
            if (selectInt == item) {
                baseViewHolder.vMark.setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.vMark.setVisibility(View.INVISIBLE);
            }

            baseViewHolder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    if (onSelect != null)
                        onSelect.onResult(item);
                }
            });
        }

        @Override
        protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Inflates the row without attaching it to the parent, as RecyclerView attaches rows
            // itself; mContext is the context held by BaseQuickAdapter.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
            return new VhItemOneSelect(view);
        }
    }
}
