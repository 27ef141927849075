/*
 * Runs the voice-assistant access page. The back control closes the activity, and each of three
 * entries starts ActivityWebManual with a "fileType" extra naming the guide to show. Unlike the
 * privacy screen, it builds the Intent directly instead of calling startByFileType. The entry
 * listeners are wrapped in ThrottleClickEvent so that repeated taps do not open several pages.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import android.content.Intent;
import android.view.View;

import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.viewholder.VhAppSettingVoiceAccess;
import com.un.utila.event.ThrottleClickEvent;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterAppSettingVoiceAccess extends AndroidPresenterBase {

    VhAppSettingVoiceAccess vh;

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vAmazon.setOnClickListener(new ThrottleClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                // The extra values "echo", "google" and "tmall" are read under the "fileType" key,
                // so the key and value strings must stay as ActivityWebManual expects them.
                intent.putExtra("fileType", "echo");
                mFragmentActivity.startActivity(intent);
            }
        }));
        vh.vGoogle.setOnClickListener(new ThrottleClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "google");
                mFragmentActivity.startActivity(intent);
            }
        }));
        vh.vTmall.setOnClickListener(new ThrottleClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "tmall");
                mFragmentActivity.startActivity(intent);
            }
        }));
    }

}
