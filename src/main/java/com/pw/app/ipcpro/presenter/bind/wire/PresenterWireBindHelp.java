/*
 * Shows a numbered list of five reasons a wired device may not be found. It also offers a back
 * button that closes the host activity and a link to the feedback page. All text and click
 * listeners are set up in onInitView.
 */
package com.pw.app.ipcpro.presenter.bind.wire;

import app.log2.Logger3;

import android.view.View;

import com.ipc360home.R;
import com.pw.app.ipcpro.biz.FeedbackBiz;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhWireBindHelp;
import com.un.utila.event.ThrottleClickEventAbstract;
import app.resource.ResourceUtils;

public class PresenterWireBindHelp extends AndroidPresenterBase {
    private static final String TAG = "PresenterWireBindHelp";

    VhWireBindHelp vh;

    @Override
    public void onInitView() {
        super.onInitView();

        // The numbers and the separator are added in code, so each string resource holds only the
        // reason text.
        vh.tvTip1.setText("1、" + ResourceUtils.readString(mFragmentActivity, R.string.str_router_donot_support_network));
        vh.tvTip2.setText("2、" + ResourceUtils.readString(mFragmentActivity, R.string.str_incorrect_connection));
        vh.tvTip3.setText("3、" + ResourceUtils.readString(mFragmentActivity, R.string.str_device_is_powered_off));
        vh.tvTip4.setText("4、" + ResourceUtils.readString(mFragmentActivity, R.string.str_device_ip_conflicts));
        vh.tvTip5.setText("5、" + ResourceUtils.readString(mFragmentActivity, R.string.str_check_router_blacklist));

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // Back finishes the host activity rather than posting a workflow state the way the
                // bind screens do.
                mFragmentActivity.finish();
            }
        });

        vh.tvFeedback.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.log("[" + TAG + "]onThrottleClick() tvFeedback.");
                // The tap is logged before the feedback page is opened from the current activity.
                FeedbackBiz.startFeedbackPage2(mFragmentActivity, true);
            }
        });
    }
}
