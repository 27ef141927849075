/*
 * Checks the Settings screen through its `OptionBarView` rows: the notification row's intent, the
 * ads switch stored through `BizSpConfig`, brightness kept across screens, and clear cache
 * removing files and a stored value. `open()` builds a new activity each call. So a value seen in
 * a later instance must have come from storage, not from the earlier view. Setup creates the
 * launcher activity first.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.main.mine.PersonalInfoTest;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.country.StoragePathUtil;
import app.storage.MmkvUtil;

/** Me, Settings: notification settings, third-party ads off, playback brightness, clear cache. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingSettingTest {
    /**
     * Application context used for cache directories, stored config and string lookups.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // other screens return to the launcher screen until it has opened once
        Robolectric.buildActivity(ActivityOpenSelect.class).create();
    }

    private static ActivityAppSettingSetting open() {
        return Robolectric.buildActivity(ActivityAppSettingSetting.class).setup().get();
    }

    private static OptionBarView bar(ActivityAppSettingSetting activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void notificationsBarOpensTheSystemNotificationSettings() {
        ActivityAppSettingSetting activity = open();
        // The click is sent to the bar's inner `vBarRootLayout`, not to the `OptionBarView`
        // itself.
        bar(activity, R.id.vNotificationPushLayout).findViewById(R.id.vBarRootLayout).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void adsTurnedOffStayOff() {
        // A freshly opened screen shows third-party ads switched on.
        assertTrue(bar(open(), R.id.vThirdPartyAdLayout).getBarFirstLineRightRightSwitchIsChecked());
        // A second instance flips the switch; the third instance must show it off and the config
        // must record the user's choice.
        bar(open(), R.id.vThirdPartyAdLayout).getBarFirstLineRightRightSwitch().performClick();
        assertTrue(BizSpConfig.isThirdPartyAdDisabledByUser(app));
        assertFalse(bar(open(), R.id.vThirdPartyAdLayout).getBarFirstLineRightRightSwitchIsChecked());
    }

    @Test
    public void brightnessLevelIsKeptFromFiftyPercentUp() {
        ActivityAppSettingSetting activity = open();
        assertEquals("50%", ((TextView) activity.findViewById(R.id.vBrightness)).getText().toString());
        // Switching brightness on and setting progress 30 is expected to reopen as "80%": the
        // bar's 0 stands for 50%, so 50 + 30 = 80.
        bar(activity, R.id.vScreenBrightnessLayout).getBarFirstLineRightRightSwitch().performClick();
        ((SeekBar) activity.findViewById(R.id.vSeekBar)).setProgress(30);

        ActivityAppSettingSetting again = open();
        assertTrue(bar(again, R.id.vScreenBrightnessLayout).getBarFirstLineRightRightSwitchIsChecked());
        assertEquals("80%", ((TextView) again.findViewById(R.id.vBrightness)).getText().toString());
    }

    @Test
    public void clearCacheDeletesCachedFilesThumbnailsAndStoredSettings() throws Exception {
        // Two empty files are planted: one in the external cache and one in the current user's
        // device thumbnail folder.
        File cached = new File(app.getExternalCacheDir(), "clip.tmp");
        File thumbnail = new File(StoragePathUtil.getDeviceThumbnailDir(app, AppClient.getInstance().getUserName()), "cam.jpg");
        for (File f : new File[]{cached, thumbnail}) {
            new FileOutputStream(f).close();
        }
        // A stored MMKV value that clearing the cache must also remove.
        MmkvUtil.putString("key_kept_", "value");

        ActivityAppSettingSetting activity = open();
        bar(activity, R.id.vClearCacheLayout).findViewById(R.id.vBarRootLayout).performClick();
        // Polls up to 100 times, 50 ms apart (about 5 s), for a toast. Each round idles the main
        // looper so results posted from the clearing work can run.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PersonalInfoTest.modalClosed();
        // The toast uses a custom view, whose `vText` must show the success string.
        assertEquals(app.getString(R.string.str_success),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.vText)).getText().toString());
        assertFalse(cached.exists());
        assertFalse(thumbnail.exists());
        // `getString` returning null means the key is gone from storage.
        assertNull(MmkvUtil.getString("key_kept_"));
    }
}
