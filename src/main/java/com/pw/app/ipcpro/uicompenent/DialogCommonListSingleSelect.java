/*
 * Shows a titled list of integer options with one optionally marked, and reports the row the user
 * taps. A caller sets the title resource id, the item list, an int-to-text adapter, the current
 * selection and a result listener before showing. The title, selection and item list are written
 * to the saved-state Bundle and read back in onCreate. The text adapter and listener are not, so
 * after recreation rows show no text and taps only dismiss. In onViewCreated the items are copied
 * into a fresh list for the nested adapter. That adapter draws each row, marks the one equal to
 * the selection, and sends tapped values back to this fragment, which forwards them and dismisses.
 */
package com.pw.app.ipcpro.uicompenent;

import app.display.DensityUtil;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.AdapterIntToString;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.pw.app.ipcpro.viewholder.VhDialogCommonList;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表对话框
 */
public class DialogCommonListSingleSelect extends DialogFragmentPrompt {



    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_common_list;
    }

    private VhDialogCommonList vh;
    AdapterIntToString adapterData;

    List<Integer> itemDatas;

    /**
     * -1 means nothing is selected; setSelectInt maps null to -1. An item whose value is itself -1
     * would therefore show the mark when nothing is selected.
     */
    int selectInt = -1;

    int titleStrRes;

    OnIntResult onSelect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each getInt falls back to the current field value, so a missing key keeps whatever a
        // setter stored earlier.
        if (savedInstanceState != null) {
            titleStrRes = savedInstanceState.getInt("titleStrRes", titleStrRes);
            selectInt = savedInstanceState.getInt("selectInt", selectInt);
            ArrayList<Integer> savedDatas = savedInstanceState.getIntegerArrayList("itemDatas");
            // The list set through setData is kept when the Bundle has no saved list.
            if (savedDatas != null) {
                itemDatas = savedDatas;
            }
        }
        setDialogViewSetting(new RadiusDialogViewSetting());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("titleStrRes", titleStrRes);
        outState.putInt("selectInt", selectInt);
        if (itemDatas != null) {
            // Copied because putIntegerArrayList needs an ArrayList, while itemDatas may be any
            // List.
            outState.putIntegerArrayList("itemDatas", new ArrayList<>(itemDatas));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogCommonList(view);
        // titleStrRes is passed as a string resource id, so setTitle must supply a real resource
        // before the view is created.
        vh.vTitle.setText(titleStrRes);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(getActivity());
        // The list may grow to at most half the screen height, for example 960 px on a 1920 px
        // tall screen, and scrolls past that.
        vh.vList.setMaxHeight((int) (displayMetrics.heightPixels * 0.5));
        List<Integer> datasTemp = new ArrayList<>();
        // addAll needs a non-null list, so setData must have been called, or a list restored from
        // saved state, before the view is created.
        datasTemp.addAll(itemDatas);
        AcapterCommonListSingleSelect adapterUse = new AcapterCommonListSingleSelect(getActivity(), datasTemp);
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), vh.vList, adapterUse);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));
        adapterUse.setTextAdapter(adapterData);
        adapterUse.setSelectedValue(selectInt);
        // The caller's listener runs first and the dialog is dismissed afterwards, whether or not
        // a listener was set.
        adapterUse.setOnIntResult(new OnIntResult() {
            @Override
            public void onResult(int value) {
                if (onSelect != null) {
                    onSelect.onResult(value);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    public DialogCommonListSingleSelect setTitle(int titleStrRes) {
        this.titleStrRes = titleStrRes;
        return this;
    }

    public DialogCommonListSingleSelect setData(List<Integer> itemDatas) {
        this.itemDatas = itemDatas;
        return this;
    }

    public DialogCommonListSingleSelect setAdapterData(AdapterIntToString adapterData) {
        this.adapterData = adapterData;
        return this;
    }

    /**
     * Takes a boxed Integer so callers can pass null for "no selection".
     */
    public DialogCommonListSingleSelect setSelectInt(Integer selectInt) {
        if (selectInt == null) {
            this.selectInt = -1;
        } else {
            this.selectInt = selectInt;
        }
        return this;
    }

    public DialogCommonListSingleSelect setOnIntResult(OnIntResult onSelect) {
        this.onSelect = onSelect;
        return this;
    }


    /**
     * Binds one row per Integer item. Each row shows the text from textAdapter, a mark when the
     * item equals selectedValue, and reports taps to resultListener.
     */
    public static class AcapterCommonListSingleSelect extends BaseQuickAdapter<Integer, VhItemOneSelect> {

        public FragmentActivity activity;
        public int selectedValue = -1;
        public OnIntResult resultListener;
        public AdapterIntToString textAdapter;

        public void setTextAdapter(AdapterIntToString textAdapter) {
            this.textAdapter = textAdapter;
        }

        public void setSelectedValue(Integer value) {
            if (value == null) {
                selectedValue = -1;
            } else {
                selectedValue = value;
            }
        }


        public void setOnIntResult(OnIntResult l) {
            resultListener = l;
        }


        public AcapterCommonListSingleSelect(FragmentActivity activity, List<Integer> data) {
            super(data);
            this.activity = activity;
        }

        @Override
        public void convert(VhItemOneSelect holder, Integer item) {
            if (textAdapter != null) {
                holder.vName.setText(textAdapter.transform(item));
            }
            // selectedValue is an int, so the Integer item is unboxed and the values are compared,
            // not references. A selection of 3 marks exactly the rows holding 3.
            if (selectedValue == item) {
                holder.vMark.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the mark's space, so text on marked and
                // unmarked rows lines up.
                holder.vMark.setVisibility(View.INVISIBLE);
            }
            // The click listener is set again on every bind because rows are reused for other
            // items; each listener holds the item from its own bind.
            holder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    if (resultListener != null) {
                        resultListener.onResult(item);
                    }
                }
            });
        }

        @Override
        public VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so the RecyclerView can add the row itself; mContext comes
            // from BaseQuickAdapter.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
            return new VhItemOneSelect(view);
        }
    }
}
