/*
 * Shows a rounded dialog that lists account history entries and reports the one the user picks.
 * getInstance keeps the caller's list. onViewCreated builds the view holder, makes Cancel dismiss
 * the dialog and caps the list at half the screen height. It then binds the list through
 * AdapterAccountHistory and adds dividers. Picking a row first dismisses the dialog, then passes
 * the string to the callback set through setOnSelectAccountCallback, if there is one.
 */
package com.pw.app.ipcpro.component.account;

import app.display.DensityUtil;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.ItfOnStringResult;
import com.pw.app.ipcpro.uicompenent.RadiusDialogViewSetting;
import com.pw.app.ipcpro.viewholder.VhDialogAccountHistory;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.pwsdkmodel.model.base.PwModBaseGenericsData;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

public class DialogAccountHistory extends DialogFragmentPrompt {

    /**
     * Never null, because the no-arg constructor starts with an empty list; a dialog built that
     * way shows no rows.
     */
    @NonNull
    private List<PwModBaseGenericsData<String>> dataList;
    private VhDialogAccountHistory vh;
    private ICallbackP1<String> onSelectAccountCallback;

    public DialogAccountHistory() {
        this.dataList = new ArrayList<>();
    }

    private DialogAccountHistory(@NonNull List<PwModBaseGenericsData<String>> list) {
        this.dataList = list;
    }

    /**
     * Creates the dialog with the given account list; the public no-arg constructor is for framework restore.
     */
    public static DialogAccountHistory getInstance(@NonNull List<PwModBaseGenericsData<String>> list) {
        return new DialogAccountHistory(list);
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_account_history;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new RadiusDialogViewSetting());

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared on dismiss so that the dialog's views are not held after it closes.
        vh = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogAccountHistory(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Limit the list to half of the screen height
        DisplayMetrics display = DensityUtil.getDisplayMetrics(getActivity());
        // For example, a display 2000 pixels tall caps the list at 1000 pixels; if no metrics are
        // returned, no cap is set.
        if (display != null) vh.vList.setMaxHeight((int) (display.heightPixels * 0.5));


        AdapterAccountHistory adapter = new AdapterAccountHistory(dataList);
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), vh.vList, adapter);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));

        adapter.setOnStringResult(new ItfOnStringResult() {
            @Override
            public void onResult(String s) {
                // Dismisses before running the callback, so the callback runs after the dialog has
                // already been asked to close.
                dismissAllowingStateLoss();
                if (onSelectAccountCallback != null) onSelectAccountCallback.onCallback(s);
            }
        });

    }

    /**
     * Returns this so the call can be chained after getInstance; the callback is read only when a
     * row is picked, so it just needs to be set before then.
     */
    public DialogAccountHistory setOnSelectAccountCallback(ICallbackP1<String> onSelectAccountCallback) {
        this.onSelectAccountCallback = onSelectAccountCallback;
        return this;
    }
}
