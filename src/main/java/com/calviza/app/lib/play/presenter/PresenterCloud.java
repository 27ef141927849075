/*
 * Opens the cloud-service web page for the current device inside this activity. When the view is
 * set up, it looks up the region country code and the cached device for the current device id, and
 * reads the page options from the launching intent. It then adds a FragmentCloud to the container
 * with those values. If the device is not cached or the country code is empty, it only logs an
 * error and adds nothing, so the back button is the only action left and it finishes the activity.
 */
package com.calviza.app.lib.play.presenter;

import app.log2.AppLog;

import region.RegionHelper;

import device.CurrentDevice;
import device.DeviceCacheManager;

import errorlog.ErrorLogger;

import android.text.TextUtils;
import android.view.View;

import com.calviza.app.lib.play.vh.VhCloud;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.android.web.FragmentCloud;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Locale;

public class PresenterCloud extends PresenterAndroidBase {
    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                /*关闭页面*/
                mFragmentActivity.finish();
            }
        });
    }

    /**
     * Intent keys and page values. KEY_PAGE_SIGN carries one of the int values below, and a
     * missing extra is read as 0, which is PURCHASE.
     */
    public interface PageSign {
        String KEY_PAGE_SIGN = "pageSign";

        int PURCHASE = 0;
        int MY_MEAL = 1;
        int ORDER_MANAGEMENT = 2;
        int ACTIVATE = 4;

        /*云服务续费*/
        int RENEW = 5;

        String KEY_NEED_GUIDE_TAG = "needGuide";

    }

    @Override
    public void onInitView() {
        super.onInitView();
        String countryCode = RegionHelper.getInstance().getCountryCode();
        int deviceId = CurrentDevice.getInstance().getDeviceId();
        PwDeviceBase pwDeviceBase = DeviceCacheManager.getInstance().getDevice(deviceId);
        // The device is looked up before the country code is checked. With no cached device the
        // method returns early, and neither the fragment nor backNeedPlay is set.
        if (pwDeviceBase == null) {
            ErrorLogger.logError("PW_APP_ERROR_CODE_CLOUD_CANNOT_FIND_DEVICE_USING_DEVICE_ID: device id: " + deviceId);
            return;
        }

        if (!TextUtils.isEmpty(countryCode)) {
            // Defaults to 0 (PURCHASE) and false when the launching intent does not carry these
            // extras.
            int pageSign = mFragmentActivity.getIntent().getIntExtra(PageSign.KEY_PAGE_SIGN, 0);
            boolean needGuideTag = mFragmentActivity.getIntent().getBooleanExtra(PageSign.KEY_NEED_GUIDE_TAG, false);
            AppLog.info(TAG + "gotoCloudService - pageSign="+pageSign+", needGuide="+needGuideTag);
            int appCode = GlobalBuildConfig.SDK_APP_CODE;
            boolean mall4g = mFragmentActivity.getIntent().getBooleanExtra("Mall_4G",false);
            boolean onLine = mFragmentActivity.getIntent().getBooleanExtra("OnLine",false);
            String cgsn = mFragmentActivity.getIntent().getStringExtra("CGSN");
            String imsi = mFragmentActivity.getIntent().getStringExtra("IMSI");
            // backNeedPlay is only assigned on this path, so it stays false whenever the device or
            // the country code is missing.
            backNeedPlay = mFragmentActivity.getIntent().getBooleanExtra("backNeedPlay",false);
            String userName = AppClient.getInstance().getUserName();
            if(mall4g){
                vh.tv_title.setText(mFragmentActivity.getString(R.string.str_macket_4g));
                // For app code 18 in the 4G mall, the user name gets the second dot-separated
                // segment of the application id as a prefix. For example, an id "x.y.z" and the
                // user "u" give "#y#u". The split needs at least two segments.
                if(GlobalBuildConfig.SDK_APP_CODE == 18){
                    String[] temps = GlobalBuildConfig.APPLICATION_ID.split("\\.");
                    userName = String.format(Locale.getDefault(), "#%1$s#%2$s", temps[1], userName);
                }
            }
            // The fragment is added, not replaced, under its class's simple name as the tag. The
            // 4G-mall flag, IMSI, CGSN and online flag are passed through from the intent
            // unchanged.
            mFragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.vContainer, FragmentCloud.newInstance(pageSign, appCode, deviceId
                , countryCode, pwDeviceBase.getLoginServerCode(), needGuideTag, GlobalBuildConfig.is_cloud_buy_compatible, R.drawable.webview_progress_style
                , pwDeviceBase.getMac(), pwDeviceBase.isOnline(), pwDeviceBase.getDeviceName(), AppTypeUtils.toPlatformUsername(userName)
                    , mall4g,imsi,cgsn,onLine,String.valueOf(GlobalBuildConfig.SDK_APP_CODE),AppClient.getInstance().getUserId())
                , FragmentCloud.class.getSimpleName()).commit();
        } else {
            ErrorLogger.logError("PW_APP_ERROR_CODE_CLOUD_CANNOT_FIND_COUNTRY_CODE");
        }
    }

    private VhCloud vh;
    public boolean backNeedPlay;

    static final String TAG = "PresenterCloud: ";
}
