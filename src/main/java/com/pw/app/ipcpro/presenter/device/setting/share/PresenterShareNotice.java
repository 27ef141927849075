/*
 * Static screen that shows the three numbered sharing notes and closes on back. It loads and
 * observes no data: initData and onAfterInit only call the base class, and initDataEvent is empty.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhShareNotice;
import com.un.utila.event.ThrottleClickEventAbstract;

import app.resource.ResourceUtils;

public class PresenterShareNotice extends AndroidPresenterBase {
    private static final String TAG = "PresenterShareNotice";

    VhShareNotice vh;


    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInitView() {
        super.onInitView();

        // The "1. ", "2. " and "3. " prefixes are added here rather than in the strings, matching
        // the inline notice in PresenterShare.
        vh.vShareStr1.setText("1. "+ResourceUtils.readString(mFragmentActivity, R.string.str_share_notice_first));
        vh.vShareStr2.setText("2. "+ResourceUtils.readString(mFragmentActivity, R.string.str_share_notice_second));
        vh.vShareStr3.setText("3. "+ResourceUtils.readString(mFragmentActivity, R.string.str_share_notice_3));
    }
}
