/*
 * Runs the screen shown after the device AP could not be joined. It lists the connection tips,
 * including every supported AP prefix, and offers three throttled buttons that each post a new
 * state to the activity-shared VmBind workflow.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.play.InitializedStateHolder;

import app.resource.ResourceUtils;

import viewutil.ViewOutlines;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhBindApConnectFail;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterBindApConnectFail extends AndroidPresenterBase {

    VhBindApConnectFail vh;
    VmBind vm;

    @Override
    public void onAfterInit() {

    }

    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void initViewEvent() {
        // Back goes to state 10 and leaves the bind flow unchanged.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new InitializedStateHolder(10));
            }
        });

        // Manual sets the bind flow to 1 before going to state 10, the same switch
        // PresenterBindApCheck's timeout makes for a flow of 0.
        vh.vManual.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.setBindFlow(1);
                vm.workFlowBind.postValue(new InitializedStateHolder(10));
            }
        });

        // Retry increments the attempt count before posting state 32. A later timeout in
        // PresenterBindApCheck then reads a count of 1 or more and goes to state 10 instead of
        // state 33.
        vh.vRetry.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.addTryConnectionTimes();
                vm.workFlowBind.postValue(new InitializedStateHolder(32));
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        int radius = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewOutlines.setRoundedCorners(vh.vManual, radius);
        ViewOutlines.setRoundedCorners(vh.vRetry, radius);

        // Each prefix becomes a new indented line of the prefix followed by XXXX, appended to step
        // 3. An array of two prefixes adds two lines.
        String[] apPrefixArray = ResourceUtils.readStringArray(mFragmentActivity, R.array.support_ap_prefix);
        String apStr = "";
        for (String apPrefix : apPrefixArray) {
            apStr += "\n" + "    " + apPrefix + "XXXX";
        }

        // Joins the four steps, numbered 1 to 4 and separated by newlines.
        String text = String.format("1.%s\n2.%s\n3.%s\n4.%s",
                ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_bind_fail_step1),
                ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_bind_fail_step2),
                ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_bind_fail_step3) + apStr,
                ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_bind_fail_step4));
        vh.vPromptFail.setText(text);
    }
}
