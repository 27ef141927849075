/*
 * Shows the union intro screen. A fixed demo image from PTZ_PIC is loaded into vUnionPicture after
 * init. The back control finishes this activity, and the try control opens
 * ActivityDeviceUnionImages, where the union itself runs.
 */
package com.pw.app.ipcpro.presenter.device.union;

import android.view.View;

import lib.app.media.image.ImageLoadOptions;
import lib.app.media.image.ImageLoader;
import lib.kit.nav.launch.ActivityNavigator;
import com.un.utila.event.ThrottleClickEventAbstract;

import com.pw.app.ipcpro.component.device.union.ActivityDeviceUnionImages;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhDeviceUnion;
import com.pw.app.ipcpro.viewmodel.device.union.VmDeviceUnion;

public class PresenterDeviceUnion extends PresenterAndroidBase {
    VmDeviceUnion vm;
    VhDeviceUnion vh;
    private static final String PTZ_PIC = "/ptz_pano_demo.jpg";

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });

        vh.vTry.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNavigator.startActivity(mFragmentActivity, ActivityDeviceUnionImages.class);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // The picture is a fixed path rather than a per-device result, so this screen shows the
        // same image for every device.
        ImageLoader.load(mFragmentActivity, vh.vUnionPicture, ImageLoadOptions.DEFAULT, PTZ_PIC);
    }
}
