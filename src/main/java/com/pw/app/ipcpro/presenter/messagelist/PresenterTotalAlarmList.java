package com.pw.app.ipcpro.presenter.messagelist;

import android.view.View;
import android.widget.TextView;

import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.feedback.ActivityWebContactUs;
import com.pw.app.ipcpro.component.messagelist.ActivityDeviceMessage;
import com.pw.app.ipcpro.viewholder.VhTotalAlarmList;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * The message centre opened from the home message icon: one card leads to the device (system)
 * messages, the other to customer service. Each card shows the unread count stored for the user,
 * the system count from the message templates and the server count from customer service.
 */
public class PresenterTotalAlarmList extends AndroidPresenterBase {
    VhTotalAlarmList vh;

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.llSysMsg.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityDeviceMessage.class);
            }
        });
        vh.llCustomerServiceMsg.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityWebContactUs.class);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        int userId = AppClient.getInstance().getUserId();
        showCount(vh.vDeviceMessageBack, vh.vDeviceMessageNum,
                BizSpConfig.getSpKeySystemMessageNum(mFragmentActivity, userId));
        showCount(vh.vCustomerServiceMessageBack, vh.vCustomerServiceMessageNum,
                BizSpConfig.getSpKeySeverMessageNum(mFragmentActivity, userId));
    }

    /**
     * The badge shows only for a count above 0.
     */
    private void showCount(View badge, TextView numView, int count) {
        if (count > 0) {
            numView.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
