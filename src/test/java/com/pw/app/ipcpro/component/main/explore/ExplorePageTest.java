/*
 * Logs in a registered account through PersonalInfoTest.loggedIn, hosts FragmentExplorePage in a
 * bare FragmentActivity and lets the main looper run. It then finds the page's WebView and checks
 * the last URL it loaded. That URL must be https, go to the discover route, and carry a userInfo
 * JSON with the signed-in user's id and account, the app code and a non-empty key.
 */
package com.pw.app.ipcpro.component.main.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.main.mine.PersonalInfoTest;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.cache.CacheManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Explore tab opens the discover page over https for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ExplorePageTest {

    @After
    public void tearDown() {
        // Clearing the process-wide cache keeps this login out of the next test's app.
        CacheManager.clearAll();
    }

    @Test
    public void discoverPageGetsTheUserAndAKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PersonalInfoTest.loggedIn(app);
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentExplorePage.newInstance()).commitNow();
        // Runs the work the fragment posted while starting, so the WebView has loaded its URL
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup page = main.findViewById(R.id.vWebView);
        WebView web = null;
        // The WebView is a child of the vWebView container; the loop keeps the last WebView child
        // it finds.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof WebView) {
                web = (WebView) page.getChildAt(i);
            }
        }
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://") && url.contains("#/discover?"));
        Uri query = Uri.parse("http://h/?" + url.substring(url.indexOf('?') + 1));
        JSONObject user = new JSONObject(query.getQueryParameter("userInfo"));
        assertEquals(String.valueOf(AppClient.getInstance().getUserId()), user.getString("userId"));
        // The account is compared after Uri.decode, so inside the JSON it may carry its own
        // percent-encoding beyond the query's.
        assertEquals(AppClient.getInstance().getUserServerName(), Uri.decode(user.getString("userAccount")));
        assertEquals("165", query.getQueryParameter("appCode"));
        assertFalse(query.getQueryParameter("key").isEmpty());
    }
}
