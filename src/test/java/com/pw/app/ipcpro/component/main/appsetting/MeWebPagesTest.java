/*
 * Builds each web-page activity of the Me tab with a signed-in user and checks what it sends to
 * its web view. The `PostedForm` shadow replaces `WebView.postUrl` and keeps the last URL and form
 * body in static fields. `open` builds a page, waits through `UiWait` for a post and checks
 * `user_id` and `key`; each test then checks the path and page-specific fields. The ability mall
 * loads by URL instead, so its test reads the shadow's last loaded URL. The static `url` is reset
 * before each test and between pages, or an earlier post would end the wait at once.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.component.main.mine.PersonalInfoTest;
import com.pw.app.ipcpro.component.uplus.ActivityUPlus;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingAbilityMall;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The Me tab's web pages post the signed-in user's form to their page, or load it with the user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeWebPagesTest.PostedForm.class)
public class MeWebPagesTest {
    /** What a web view posted last (pages are not served here). */
    @Implements(WebView.class)
    public static class PostedForm extends ShadowWebView {
        /**
         * Null means nothing was posted since the last reset; `open` waits on this.
         */
        public static String url;
        /**
         * The posted body, parsed as a query string so fields can be read by name.
         */
        public static Uri form;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            PostedForm.url = url;
            form = Uri.parse("http://form/?" + new String(data, StandardCharsets.UTF_8));
        }
    }

    @Before
    public void setUp() {
        PostedForm.url = null;
        // Signs the user in before any page is built, since every page must post that user's id.
        PersonalInfoTest.loggedIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        CacheManager.clearAll();
    }

    private static void open(Class<? extends Activity> page, Intent intent) throws InterruptedException {
        // `setClass` points the given intent, extras and all, at the page, and `setup` runs its
        // lifecycle.
        Robolectric.buildActivity(page, intent.setClass(RuntimeEnvironment.getApplication(), page)).setup();
        // Waits up to about 10 s for the page's post.
        assertTrue(UiWait.until(() -> PostedForm.url != null));
        assertEquals(String.valueOf(AppClient.getInstance().getUserId()), PostedForm.form.getQueryParameter("user_id"));
        assertFalse(PostedForm.form.getQueryParameter("key").isEmpty());
    }

    @Test
    public void invoiceHelpAndCloudPagesGetTheUser() throws Exception {
        open(ActivityAppSettingInvoice.class, new Intent());
        assertTrue(PostedForm.url, PostedForm.url.endsWith("/Invoice/index"));
        assertEquals("165", PostedForm.form.getQueryParameter("app_id"));

        // Reset between pages so the wait sees the next page's post and not this one's.
        PostedForm.url = null;
        open(ActivityAppSettingHelp.class, new Intent());
        assertTrue(PostedForm.url, PostedForm.url.endsWith("/Cms/show"));
        assertEquals("165", PostedForm.form.getQueryParameter("app_version"));

        PostedForm.url = null;
        // An empty `page_url` with `pageSign` 0 must lead to the cloud plans path, and `pageSign`
        // is echoed back in the form.
        open(ActivityAppSettingMall.class, new Intent().putExtra("pageSign", 0).putExtra("page_url", ""));
        assertTrue(PostedForm.url, PostedForm.url.endsWith("/Index/ctn_index")); // the cloud service's plans
        assertEquals("0", PostedForm.form.getQueryParameter("pageSign"));
    }

    @Test
    public void helpGetsADeviceNameWithAnAmpersandWhole() throws Exception {
        // A device whose name contains "&" is put in the device list the help page reads.
        PwDevice camera = new PwDevice();
        camera.setDeviceId(1301);
        camera.setMac("AC:13:01");
        camera.setDeviceName("Front & Back");
        DataRepoDevice.getInstance().setDeviceList(List.of(camera));
        open(ActivityAppSettingHelp.class, new Intent());
        // `device_info_list` is a JSON object keyed by MAC, with the name at index 1. If the body
        // carried "&" raw, the field would be split there and this JSON would not parse.
        JSONObject devices = new JSONObject(PostedForm.form.getQueryParameter("device_info_list"));
        assertEquals("Front & Back", devices.getJSONArray("AC:13:01").getString(1));
    }

    @Test
    public void uPlusOpensItsIndexAndIgnoresForeignPages() throws Exception {
        // The index starter must post to the replacement index path.
        open(ActivityUPlus.class, ActivityUPlus.getStarter(RuntimeEnvironment.getApplication(), "", "key_type_index"));
        assertTrue(PostedForm.url, PostedForm.url.endsWith("/Replacement/index"));

        PostedForm.url = null;
        // `url_new` names a foreign host: the posted URL keeps the register path but must not
        // contain that host.
        open(ActivityUPlus.class, new Intent().putExtra("url_new", "https://elsewhere.example/Replacement/register"));
        assertTrue(PostedForm.url, PostedForm.url.endsWith("/Replacement/register"));
        assertFalse(PostedForm.url, PostedForm.url.contains("elsewhere"));
    }

    /**
     * Depth-first search for the first `WebView`, or null if there is none. The loop condition
     * re-tests `instanceof`, so views that are not groups skip the loop.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void abilityMallLoadsTheListForTheUserFromMe() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAppSettingAbilityMall.class)
                .putExtra(PresenterAppSettingAbilityMall.BUNDLE_FROM, TrackingUtils.MY_AD_FROM);
        Activity mall = Robolectric.buildActivity(ActivityAppSettingAbilityMall.class, intent).setup().get();
        // Searches from the decor view, since the web view's id is not used here.
        WebView web = webView(mall.getWindow().getDecorView());
        // Waits until the shadow has recorded a loaded URL.
        assertTrue(UiWait.until(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null));
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://") && url.contains("#/abilityList?"));
        // The `?` comes after the `#` fragment, so `Uri.parse` on the whole URL would not see a
        // query. Re-parsing the text after the first `?` behind a dummy host makes its fields
        // query parameters.
        Uri query = Uri.parse("http://h/?" + url.substring(url.indexOf('?') + 1));
        assertEquals(TrackingUtils.MY_AD_FROM, query.getQueryParameter("from"));
        assertEquals("165", query.getQueryParameter("appCode"));
        // `userInfo` is a JSON string whose `userId` must equal the signed-in user's id.
        assertEquals(String.valueOf(AppClient.getInstance().getUserId()),
                new JSONObject(query.getQueryParameter("userInfo")).getString("userId"));
    }
}
