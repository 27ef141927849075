/*
 * Shows the wired-bind help screen: five numbered troubleshooting tips, a back control and a
 * feedback entry. Everything is set up once in onInitView. Back closes the whole hosting activity,
 * and feedback is passed to FeedbackHelper.
 */
package com.pw.app.ipcpro.presenter.bind2.wire;

import app.log2.AppLog;

import app.resource.ResourceStrings;

import feedback.FeedbackHelper;

import android.view.View;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhWireBindHelp;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 有线绑定帮助
 */
public class PresenterWireBindHelp  extends PresenterAndroidBase
{
    private static final String TAG = "PresenterWireBindHelp";

    /**
     * Read in onInitView. Every view it touches is set there, so it must be populated before that
     * call.
     */
    VhWireBindHelp vh;

    @Override
    public void onInitView()
    {
        super.onInitView();

        // The number and the full-width enumeration comma are added in code, so the order of the
        // tips is fixed here, not in the string resources.
        vh.tvTip1.setText("1、" + ResourceStrings.getString(mFragmentActivity, R.string.str_router_donot_support_network));
        vh.tvTip2.setText("2、" + ResourceStrings.getString(mFragmentActivity, R.string.str_incorrect_connection));
        vh.tvTip3.setText("3、" + ResourceStrings.getString(mFragmentActivity, R.string.str_device_is_powered_off));
        vh.tvTip4.setText("4、" + ResourceStrings.getString(mFragmentActivity, R.string.str_device_ip_conflicts));
        vh.tvTip5.setText("5、" + ResourceStrings.getString(mFragmentActivity, R.string.str_check_router_blacklist));

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract()
        {
            @Override
            public void onThrottleClick(View v)
            {
                // finish() closes the hosting activity itself rather than popping a fragment, so
                // nothing below this screen in that activity stays open.
                mFragmentActivity.finish();
            }
        });

        vh.tvFeedback.setOnClickListener(new ThrottleClickEventAbstract()
        {
            @Override
            public void onThrottleClick(View v)
            {
                AppLog.log("[" + TAG + "]onThrottleClick() " + "tvFeedback.");

                // The click is logged first, then the activity and the flag true are passed on to
                // FeedbackHelper.openFeedback.
                FeedbackHelper.openFeedback(mFragmentActivity, true);
            }
        });
    }
}
