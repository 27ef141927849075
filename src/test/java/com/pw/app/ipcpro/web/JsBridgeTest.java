/*
 * Checks that the app's web client answers JSON bridge calls from a PwWebView only while the
 * loaded page is on the trusted mall host. Each test builds a live activity, attaches a
 * CommonWebViewClientImpl to a new PwWebView, loads a page and sends a request naming a bridge
 * method through jsBridgeWithResult. Access follows the page currently shown: loading another
 * host, or only starting to navigate to one, turns every answer into null. The device repository
 * singleton is filled first so the device-list call has a camera to report.
 */
package com.pw.app.ipcpro.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An H5 page's bridge calls answered by the app's web client, for trusted pages only. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void trustedPageGetsDevicesAndAppInfoOthersNothing() throws Exception {
        // setup() runs create, start and resume, so the web view gets an activity that is already
        // live.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PwWebView web = new PwWebView(activity);
        web.setPwWebViewClient(new CommonWebViewClientImpl(activity, null));
        PwDevice camera = new PwDevice();
        camera.setDeviceId(1301);
        // The MAC set here is what the bridge reports back as deviceUuid, so the two values must
        // match.
        camera.setMac("AC:13:01");
        // DataRepoDevice is a process-wide singleton; the bridge reads the device list from it
        // rather than from anything passed to the web view.
        DataRepoDevice.getInstance().setDeviceList(List.of(camera));

        web.loadUrl("https://mall.vendor-a.example/index.html");
        JSONArray devices = new JSONArray(web.jsBridgeWithResult("{\"method\":\"jsGetDeviceList\"}"));
        assertEquals("AC:13:01", devices.getJSONObject(0).getString("deviceUuid"));
        assertEquals("165", new JSONObject(web.jsBridgeWithResult("{\"method\":\"jsGetAppInfo\"}")).getString("appCode"));
        // An unknown method yields null rather than an error, even on a trusted page.
        assertNull(web.jsBridgeWithResult("{\"method\":\"jsNoSuchMethod\"}"));

        // Loading another host withdraws access: the same app-info call that answered a moment ago
        // now returns null.
        web.loadUrl("https://elsewhere.example/index.html");
        assertNull(web.jsBridgeWithResult("{\"method\":\"jsGetAppInfo\"}"));
    }

    /** A link on a trusted page leads to another site: that page gets nothing, even before it has finished loading. */
    @Test
    public void aPageOpenedFromALinkOnATrustedPageGetsNothing() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PwWebView web = new PwWebView(activity);
        web.setPwWebViewClient(new CommonWebViewClientImpl(activity, null));
        web.loadUrl("https://mall.vendor-a.example/index.html");

        // The Robolectric shadow exposes the WebViewClient the inner view holds, so the test can
        // fire navigation callbacks by hand.
        WebViewClient pages = shadowOf(web.webView).getWebViewClient();
        // Only the start of navigation is signalled, with no finish, so access has to be dropped
        // as soon as a new page starts.
        pages.onPageStarted(web.webView, "https://elsewhere.example/index.html", null);
        assertNull(web.jsBridgeWithResult("{\"method\":\"jsGetAppInfo\"}"));
    }

    /** A trusted page's work order link opens the list with the user and devices over https. */
    @Test
    public void workOrderListOpensOverHttps() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PwWebView web = new PwWebView(activity);
        web.setPwWebViewClient(new CommonWebViewClientImpl(activity, null));
        web.loadUrl("https://mall.vendor-a.example/index.html");

        web.jumpWorkOrder(true, false);
        // The work order list opens in a new activity; its address travels in the
        // redirect_url_real extra of the intent the shadow recorded.
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("redirect_url_real");
        assertTrue(url, url.startsWith("https://") && url.contains("#/customerWorkOrderList?userInfo="));
    }
}
