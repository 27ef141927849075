package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.anythink.core.api.ATPlaceholderAd;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.account.ActivitySplashAd;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingSetting;
import com.pw.app.ipcpro.feature.ad.ItfAdInitListener;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The splash page, the device list's interstitial and icon ad on the TopOn and CJMobile stand-ins, the settings switch. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {

    /** The SDKs are not set up yet; the app is opened through its start screen (AppProject sends any other first screen there). */
    @Before
    public void setUp() {
        AdSdkManager.setInitStarted(false);
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
    }

    /** As the app runs it: the server's icon-ad switch kept by VmMain, then the SDKs set up. */
    private static void setUpSdks() {
        Application app = RuntimeEnvironment.getApplication();
        BizSpConfig.setIconAdEnabled(app, true);
        AdSdkManager.initAd(app, new ItfAdInitListener() {
            @Override public void onSuccess() { }
            @Override public void onFail(String code, String message) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdSdkManager.isInitSucceeded());
    }

    @Test
    public void theSplashAdShowsThenThePageLeaves() {
        assertTrue(Robolectric.buildActivity(ActivitySplashAd.class).setup().get().isFinishing());

        setUpSdks();
        ActivitySplashAd page = Robolectric.buildActivity(ActivitySplashAd.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.vAdContainer)).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATPlaceholderAd.showMillis));
        assertTrue(page.isFinishing());
    }

    @Test
    public void onTheDeviceListTheIconAdShowsUntilClosedAndTheInterstitialWaitsForItsSlot() {
        setUpSdks();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InterstitialAdDelegate interstitial = new InterstitialAdDelegate();
        interstitial.loadAd(activity, 1);
        assertNull(interstitial.interstitial); // its slot id is still empty: nothing is asked

        FrameLayout iconLayout = new FrameLayout(activity);
        iconLayout.setVisibility(View.GONE);
        new IconAdDelegate().loadAd(activity, iconLayout, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, iconLayout.getVisibility());
        ViewGroup icon = (ViewGroup) iconLayout.getChildAt(0);
        icon.getChildAt(icon.getChildCount() - 1).performClick(); // its close mark
        assertEquals(0, iconLayout.getChildCount());
        assertEquals(View.GONE, iconLayout.getVisibility());
    }

    /** The settings page's third-party ads switch, shown while ads can show, stores the user's opt-out, and turns them back on. */
    @Test
    public void theSettingsSwitchTurnsThirdPartyAdsOff() {
        ActivityAppSettingSetting page = Robolectric.buildActivity(ActivityAppSettingSetting.class).setup().get();
        OptionBarView bar = page.findViewById(R.id.vThirdPartyAdLayout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.barFirstLineRightRightSwitch.isChecked());
        assertFalse(BizSpConfig.isThirdPartyAdDisabledByUser(page));

        bar.barFirstLineRightRightSwitch.performClick();
        assertTrue(BizSpConfig.isThirdPartyAdDisabledByUser(page));
        bar.barFirstLineRightRightSwitch.performClick();
        assertFalse(BizSpConfig.isThirdPartyAdDisabledByUser(page));
    }
}
