package com.pw.app.ipcpro.presenter.device.setting.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.calviza.lib_common_base.base.config.PaymentUrls;
import com.calviza.lib_common_base.base.model.http.DataCloudPlanDevice;
import com.calviza.lib_common_base.base.model.http.DataCloudSubscription;
import com.calviza.lib_common_base.base.model.http.DataCloudUserPlan;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.biz.BizDevice4g;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizCloud;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.shadows.ShadowPwNativeApi;

/**
 * A camera without a cloud plan shows the plan as inactive and offers the purchase (the app's mall), a camera the
 * operator granted a plan shows it to manage (the paid branch, as the device card's cloud option takes it) and its upload
 * switch stops the camera uploading; the cloud
 * service page (from a message's cloud link) is the payment site's storage page, which closes itself through its event
 * link; the device list's 4G button opens the 4G data mall.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPlanTest {
    @After
    public void signOut() {
        SdkCamera.signOut();
        DataRepoCountryCode.clearInstance();
    }

    @Test
    public void aCameraWithoutPlanOffersThePurchase() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ActivityDevSetting page = settings(deviceId);
        bar(page, R.id.vBarCloudPlan).getBarRootLayout().performClick();
        SdkCamera.settle();

        assertEquals(text(R.string.str_cloud_plan_inactive), bar(page, R.id.vBarDevCloud).getBarSecondLineText().getText().toString());
        assertEquals(text(R.string.str_purchase_new_cloud), bar(page, R.id.vBarMyCloudService).getBarSubStateTextView().getText().toString());
        // this build sells cloud plans in the app's mall (use_cloud_plan): the expired plan opens its cloud tab for the camera
        Intent mall = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityAppSettingMall.class.getName(), mall.getComponent().getClassName());
        assertEquals("A1B2C3D4E5F6", mall.getStringExtra("page_uuid"));
    }

    @Test
    public void aCameraWithAPlanHasItToManage() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ShadowPwNativeApi.grantCloudPlan(deviceId, 30, 7);
        ActivityDevSetting page = settings(deviceId);
        bar(page, R.id.vBarCloudPlan).getBarRootLayout().performClick();
        SdkCamera.settle();

        assertEquals(text(R.string.str_manage_new_cloud), bar(page, R.id.vBarMyCloudService).getBarSubStateTextView().getText().toString());
        assertTrue(PwSdkManager.getInstance().getCloudOrderFromCache(deviceId).isCloudValidity());
    }

    @Test
    public void theUploadSwitchStopsTheCameraUploading() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ShadowPwNativeApi.grantCloudPlan(deviceId, 30, 7);
        ActivityDevSetting page = settings(deviceId);
        bar(page, R.id.vBarCloudPlan).getBarRootLayout().performClick();
        SdkCamera.settle();
        OptionBarView upload = bar(page, R.id.vBarUploadVideoToCloud);
        assertTrue(upload.getBarFirstLineRightRightSwitchIsChecked());

        upload.getBarFirstLineRightRightSwitch().performClick();
        SdkCamera.settle();

        ShadowPwNativeApi.cameraDetects(deviceId, System.currentTimeMillis(), 1);
        assertTrue("nothing uploaded", ShadowPwNativeApi.cloudFiles(deviceId,
                new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ROOT).format(new java.util.Date())).isEmpty());
        assertTrue(!upload.getBarFirstLineRightRightSwitchIsChecked());
    }

    @Test
    public void theCloudServicePageIsThePaymentSitesStoragePage() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        BizCloud.gotoCloudService(settings(deviceId), deviceId, 0, false);
        ActivityCloud mall = nextPage();
        PwWebView web = mall.findViewById(R.id.vPwWebView);
        // the camera's cloud is on the "sh" servers: the storage page of the Chinese payment site
        assertEquals(PaymentUrls.getPaymentUrlCn() + "Index/Sto_index", web.currentUrl);

        // the page's close link ends the page
        WebView view = (WebView) web.getChildAt(0);
        Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://events.vendor.example/event?type=window_close");
        assertTrue(mall.isFinishing());
    }

    @Test
    public void theFourGButtonOpensTheDataMall() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ActivityDevSetting page = settings(deviceId);
        BizDevice4g.gotoBuy4GTrafficMall(page, 0, 0, deviceId, false, null, null);
        ActivityCloud mall = nextPage();

        assertEquals(PaymentUrls.getPaymentUrlCn() + "Index/DCP_index", ((PwWebView) mall.findViewById(R.id.vPwWebView)).currentUrl);
        assertEquals(text(R.string.str_macket_4g), ((android.widget.TextView) mall.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The account's cloud subscription serializes whole, with the user's plan and the camera's cloud record in it. */
    @Test
    public void theAccountsSubscriptionSerializes() throws Exception {
        DataCloudSubscription subscription = new DataCloudSubscription();
        subscription.setUserPlan(new DataCloudUserPlan());
        subscription.getUserPlan().setBindList("A1B2C3D4E5F6_1");
        subscription.setDevCloud(new DataCloudPlanDevice());
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(subscription);
    }

    private static ActivityDevSetting settings(int deviceId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting page = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        return page;
    }

    /** The pages of the web mall, opened for the country the user chose at the app's first start. */
    private static ActivityCloud nextPage() throws Exception {
        DataRepoCountryCode.getInstance().post("US");
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityCloud.class.getName(), next.getComponent().getClassName());
        ActivityCloud mall = Robolectric.buildActivity(ActivityCloud.class, next).setup().get();
        SdkCamera.settle();
        return mall;
    }

    private static OptionBarView bar(ActivityDevSetting page, int id) {
        return page.findViewById(id);
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }
}
