/*
 * Drives the guide screen for choosing a device without network. Its back button returns result
 * code 1 and finishes the host activity, and view setup loads a bundled drawable into vAnImage
 * through Glide.
 */
package com.pw.app.ipcpro.presenter.bind2;

import android.view.View;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhNoNetGuide;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utila.event.ThrottleClickEventAbstract;

//无网选择设备，使用引导页面
public class PresenterNoNetGuide extends PresenterAndroidBase {

    private final String TAG = PresenterNoNetGuide.class.getSimpleName();
    VhNoNetGuide vh;
    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // setResult comes before finish so that the activity that started this one
                // receives code 1.
                mFragmentActivity.setResult(1);
                mFragmentActivity.finish();
            }
        });


    }

    @Override
    public void onInitView() {
        super.onInitView();
        Glide.with(mFragmentActivity)
                .A540C()
                .A5455(R.drawable.no_net_red_light)
                .into(vh.vAnImage);
    }
}
