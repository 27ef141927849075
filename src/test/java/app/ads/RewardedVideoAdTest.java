/*
 * Checks the rewarded-video path through RewardedVideoAdDelegate and the gate AdSdkManager.initAd
 * applies before any ad SDK starts. Each test begins with the started flag cleared, so the first
 * loadAd only sets the SDKs up and a second one loads the ad. The callback events are recorded in
 * order, pinning the load, play, reward and close sequence. The other two tests show that a user
 * opt-out or a recorded crash makes initAd fail with its own code and leaves the SDKs unset.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.anythink.core.api.ATPlaceholderAd;
import com.pw.app.ipcpro.feature.ad.ItfAdInitListener;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.util.MkvUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The H5 page's rewarded video goes through AdSdkManager to the TopOn stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdTest {

    @Before
    public void sdkNotSetUp() {
        // Clearing the flag lets set-up run again even though earlier tests in the same process
        // already ran it.
        AdSdkManager.setInitStarted(false);
    }

    @Test
    public void theAdLoadsPlaysGrantsTheRewardAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        RewardedVideoAdDelegate ad = new RewardedVideoAdDelegate();
        // Reward callbacks are told apart by a JSON body containing onReward, so they are recorded
        // as reward whatever event name carries them.
        ad.setCallback((event, json) -> events.add(json.contains("\"onReward\"") ? "reward" : event));
        ad.onCreate(activity);

        ad.loadAd("page-1"); // the first request only sets the SDKs up
        // Idling the main looper runs the posted set-up callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdSdkManager.isInitSucceeded());
        // No ad is ready yet, because this first load only started set-up.
        assertFalse(ad.isAdReady());

        ad.loadAd("page-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isAdReady());
        assertTrue(ad.showAd());
        // Advancing the clock by the ad's show time plays it through to its close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATPlaceholderAd.showMillis));

        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart",
                "onRewardedVideoAdPlayEnd", "reward", "onRewardedVideoAdClosed"), events);
        // A shown ad is used up, so showing again without a new load returns false.
        assertFalse(ad.showAd());
    }

    @Test
    public void aUserWhoTurnedAdsOffGetsNoSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // The opt-out is stored before initAd runs, so set-up is refused.
        BizSpConfig.setThirdPartyAdDisabledByUser(app, true);
        List<String> answer = new ArrayList<>();
        AdSdkManager.initAd(app, new ItfAdInitListener() {
            @Override public void onSuccess() { answer.add("ok"); }
            @Override public void onFail(String code, String message) { answer.add(code); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The failure arrives exactly once, with code 1003, and onSuccess never runs.
        assertEquals(Arrays.asList("1003"), answer);
        assertFalse(AdSdkManager.isInitSucceeded());
    }

    @Test
    public void afterARecordedCrashNoAdSdkIsSetUp() {
        // A crash count of 1 is already enough to block set-up.
        MkvUtil.setCrashCount(1); // as CrashHandler records it
        List<String> answer = new ArrayList<>();
        AdSdkManager.initAd(RuntimeEnvironment.getApplication(), new ItfAdInitListener() {
            @Override public void onSuccess() { answer.add("ok"); }
            @Override public void onFail(String code, String message) { answer.add(code); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // This failure carries 10001, a different code from the opt-out's.
        assertEquals(Arrays.asList("10001"), answer);
        assertFalse(AdSdkManager.isInitSucceeded());
    }
}
