/*
 * Shows a bottom dialog that lists the video definitions held by the activity's VmPlay and
 * switches to the one the user taps. onCreate sets up the window at the bottom, applies
 * RadiusDialogViewSetting and fetches the shared view model. onViewCreated builds the list adapter
 * from that view model's definition helper and wires the cancel and item callbacks. The holder is
 * cleared on dismiss.
 */
package com.pw.app.ipcpro.component.device.play.dialog;

import app.log2.Logger3;

import app.display.DensityUtil;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.pw.app.ipcpro.component.device.play.AdapterVideoDefinitionSelect;
import com.pw.app.ipcpro.uicompenent.RadiusDialogViewSetting;
import com.pw.app.ipcpro.viewholder.VhDialogVideoDefinationSelect;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.rv.helper.QuickRecycleHelper;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogVideoDefinitionSelect extends DialogFragmentPrompt {
    final static String TAG = "DialogVideoDefinitionSelect";

    public static DialogVideoDefinitionSelect getInstance() {
        DialogVideoDefinitionSelect dialog = new DialogVideoDefinitionSelect();
        return dialog;
    }


    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_video_defination_select;
    }

    private VmPlay vm;
    private VhDialogVideoDefinationSelect vh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Without an activity there is no window manager to measure, so the window setup is
        // skipped.
        if (activity == null) return;
        Point screenSize = DensityUtil.getScreenSize(activity.getWindowManager());
        initDialogWindowSetting(activity, screenSize, Gravity.BOTTOM);
        setDialogViewSetting(new RadiusDialogViewSetting());
        // The provider is scoped to the activity, so this is the same VmPlay instance that other
        // components of that activity get.
        vm = new ViewModelProvider(getActivity()).get(VmPlay.class);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the holder on dismiss keeps the fragment from holding the old views after it
        // closes.
        vh = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogVideoDefinationSelect(view);

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // bind
        AdapterVideoDefinitionSelect adapter = new AdapterVideoDefinitionSelect(getActivity(), vm.getDefinitionHelper().getDefinitionList());
        // The adapter gets the definition list once, at view creation.
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), vh.vList, adapter);

        adapter.setOnIntResult(new OnIntResult() {
            @Override
            public void onResult(int intResult) {
                // A tap on the definition already in use only closes the dialog. If the current
                // definition is 1, tapping 1 just dismisses, while tapping 2 calls
                // setDefinition(2, true) and then dismisses.
                int curDef = vm.getDefinitionHelper().getDefinition();
                Logger3.log("DialogVideoDefinitionSelect [Definition]setOnIntResult - curDef: " + curDef + " intResult: " + intResult);
                if (intResult != curDef) {
                    vm.getDefinitionHelper().setDefinition(intResult, true);
                }
                dismissAllowingStateLoss();
            }
        });
    }


}
