/*
 * Handles the screen shown after an access-point connection failure. It offers back, switching to
 * manual binding, or retrying, and each choice updates the activity-scoped VmBind before posting a
 * workflow event. Retry increments the try count before posting event 32, and the AP check step
 * reads that count to choose its timeout path.
 */
package com.pw.app.ipcpro.presenter.bind2;

import workflow.WorkFlowEvent;

import app.resource.ResourceStrings;

import viewutil.ViewUtils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBindApConnectFail;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterBindApConnectFail extends PresenterAndroidBase {
    VhBindApConnectFail vh;
    VmBind vm;

    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new WorkFlowEvent(10));
            }
        });

        vh.vManual.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Setting bind type 1 before posting event 10 means the next step already sees the
                // manual bind type when it reacts to the event.
                vm.setBindType(1);
                vm.workFlowBind.postValue(new WorkFlowEvent(10));
            }
        });

        vh.vRetry.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The counter is incremented before event 32 is posted, so the next AP check
                // timeout sees a count of at least 1 and leaves the tryTimes 0 path.
                vm.addTryConnectionTimes();
                vm.workFlowBind.postValue(new WorkFlowEvent(32));
            }
        });
    }

    @Override
    public void onAfterInit() {

    }

    @Override
    public void onInitView() {
        super.onInitView();
        int radius_small = ResourceStrings.getThemeDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewUtils.setCornerRadius(vh.vManual, radius_small);
        ViewUtils.setCornerRadius(vh.vRetry, radius_small);

        // Each configured AP prefix becomes its own indented line ending in "XXXX". The lines are
        // appended to step 3's text so the prompt lists every network name pattern the app
        // supports.
        String[] supportApPrefix = ResourceStrings.getStringArray(mFragmentActivity, R.array.support_ap_prefix);
        String fixChar = "";
        for(String prefix : supportApPrefix) {
            fixChar += "\n    " + prefix + "XXXX";
        }

        // Builds a four-item numbered list, one line per step string, with the prefix lines
        // inserted under item 3. An empty prefix array leaves item 3 as the plain step text.
        String format = String.format(
                "1.%s\n2.%s\n3.%s\n4.%s",
                ResourceStrings.getString(mFragmentActivity, R.string.str_sentance_bind_fail_step1),
                ResourceStrings.getString(mFragmentActivity, R.string.str_sentance_bind_fail_step2),
                ResourceStrings.getString(mFragmentActivity, R.string.str_sentance_bind_fail_step3) + fixChar,
                ResourceStrings.getString(mFragmentActivity, R.string.str_sentance_bind_fail_step4));
        vh.vPromptFail.setText(format);
    }
}
