/*
 * Hosts the cloud-service web page for the device currently chosen in settings. onInitView looks
 * up the device and the country code, reads the page type and the SIM and online extras from the
 * launching intent, and adds a FragmentCloud into vContainer. If the device or the country code is
 * missing, it logs a code and adds no page. The back button finishes the activity.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import app.log.LogUtil;

import app.log2.Logger3;

import android.text.TextUtils;
import android.view.View;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhCloud;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.android.web.FragmentCloud;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Locale;

public class PresenterCloud extends AndroidPresenterBase {

    /**
     * Intent keys and page-type values the launching screen uses to choose which web page opens.
     */
    public interface PageSign {
        String KEY_PAGE_SIGN = "pageSign";
        String KEY_NEED_GUIDE_TAG = "needGuide";

        // 购买云服务套餐
        int PURCHASE = 0;
        // 我的套餐
        int MY_MEAL = 1;
        // 订单管理
        int ORDER_MANAGEMENT = 2;
        // 套餐激活
        int ACTIVATE = 4;
        // 续费
        int RENEW = 5;
    }

    private VhCloud vh;

    static final String TAG = "PresenterCloud: ";

    /**
     * Read from the "backNeedPlay" intent extra in onInitView and left public for other code to
     * read. It stays false until onInitView reaches the country-code branch.
     */
    public boolean backNeedPlay;
    @Override
    public void onInitView() {
        super.onInitView();
        String countryCode = DataRepoCountryCode.getInstance().get();
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDeviceBase pwDeviceBase = DataRepoDevice.getInstance().getDevice(deviceId);
        // Without the device there is no MAC, name or server code to pass to the web page, so
        // nothing is shown.
        if(pwDeviceBase == null) {
            // 查找不到相关设备
            LogUtil.info("PW_APP_ERROR_CODE_CLOUD_CANNOT_FIND_DEVICE_USING_DEVICE_ID: device id: "+deviceId);
            return;
        }
        if(!TextUtils.isEmpty(countryCode)) {
            // 获取页面标志
            int pageSign = mFragmentActivity.getIntent().getIntExtra(PageSign.KEY_PAGE_SIGN, 0);
            // 是否需要显示搭建向导页
            boolean needGuide = mFragmentActivity.getIntent().getBooleanExtra(PageSign.KEY_NEED_GUIDE_TAG, false);
            Logger3.log(TAG+"gotoCloudService - pageSign="+pageSign+", needGuide="+needGuide);
            int appCode = GlobalBuildConfig.getAppVersionCode();
            boolean is4g = mFragmentActivity.getIntent().getBooleanExtra("Mall_4G",false);
            boolean onLine = mFragmentActivity.getIntent().getBooleanExtra("OnLine",false);
            String lteRSSI = mFragmentActivity.getIntent().getStringExtra("CGSN");
            String iccid = mFragmentActivity.getIntent().getStringExtra("IMSI");
            backNeedPlay = mFragmentActivity.getIntent().getBooleanExtra("backNeedPlay",false);
            String username = AppClient.getInstance().getUserName();

            // A 4G mall launch changes the title. For app version code 18 it also puts the second
            // dot-separated part of the server URL in front of the user name, so server "a.b.c"
            // with user "u" gives "#b#u".
            if (is4g) {
                vh.tv_title.setText(mFragmentActivity.getString(R.string.str_macket_4g));
                if (GlobalBuildConfig.getAppVersionCode() == 18){
                    username = String.format(Locale.getDefault(), "#%1$s#%2$s",GlobalBuildConfig.getServerUrl().split("\\.")[1],username);
                }
            }

            // Every value the web page needs is passed as an argument. The user name goes through
            // AppTypeUtils.toPlatformUsername after any 4G prefix has been added.
            FragmentCloud webviewFragment = FragmentCloud.newInstance(pageSign, appCode, deviceId,
                    countryCode,
                    pwDeviceBase.getLoginServerCode(), needGuide, GlobalBuildConfig.getAppVersionCode(),
                    R.drawable.webview_progress_style,
                    pwDeviceBase.getMac(),
                    pwDeviceBase.isOnline(), pwDeviceBase.getDeviceName(),
                    AppTypeUtils.toPlatformUsername(username), is4g,
                    iccid, lteRSSI, onLine,
                    GlobalBuildConfig.getAppName(),
                    AppClient.getInstance().getUserId()
            );

            // The fragment is added with its class name as the tag, so it can be found later
            // through the fragment manager.
            mFragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.vContainer, webviewFragment,
                    FragmentCloud.class.getSimpleName()).commit();
        } else {
            LogUtil.info("PW_APP_ERROR_CODE_CLOUD_CANNOT_FIND_COUNTRY_CODE");
        }
    }
    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }
}
