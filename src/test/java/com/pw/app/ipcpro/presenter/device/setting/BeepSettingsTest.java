/*
 * Each test signs in, loads one camera and opens the alarm sound page the way a user reaches it:
 * the settings page, then a tap on its sound bar, then the page built from the intent that
 * settings fired. Results are read back from the SDK, as the alarm state or the stored voice file
 * name, and not only from the page. tones reads the rows whose given view is visible. settle runs
 * between the steps so that background writes land before the next look.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.ActivityBeepSettings;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubs.shadows.ShadowPwNativeApi;

/**
 * From the alarm page (start page 2, as the live view's prompt opens it) the user opens the alarm sound page,
 * switches the sound on and sets its volume to 70 %; the camera keeps both. The tones listed are those of the
 * operators' table that sound alarms and are enabled, in the camera's language; the one the user picks the camera
 * plays, and the list marks it.
 */
@RunWith(RobolectricTestRunner.class)
public class BeepSettingsTest {

    @After
    public void signOut() {
        // It runs after every test, failed ones too, so the next test starts with no session and
        // an empty cache.
        SdkCamera.signOut();
    }

    @Test
    public void theAlarmSoundVolumeIsSet() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ActivityBeepSettings page = open(deviceId);
        // The switch turns the alarm sound on; the list and the seek bar are used only after
        // settle has let that write land.
        page.findViewById(R.id.vSwitch).performClick();
        SdkCamera.settle();
        SeekBar seek = page.findViewById(R.id.vSeek);
        seek.setProgress(70);
        // setProgress does not report a finger lifting off, so the test calls the listener's
        // onStopTrackingTouch itself, as a lift would.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        SdkCamera.settle();

        // The state comes from the SDK, so these assertions check what the camera stored and not
        // what the seek bar shows.
        PwModAlarmState state = (PwModAlarmState) PwSdk.PwModuleDevice.getAlarmNormal(deviceId).getResponseObject0();
        assertTrue(state.isMotionAlarmSound());
        assertEquals(70, state.getMotionAlarmVolume());
    }

    @Test
    public void theUserPicksAnAlarmToneOfTheOperatorsList() throws Exception {
        // The table has two enabled ALARM tones, one disabled ALARM tone and one enabled PROMPT
        // tone. Only Siren and Dog may be listed. It is published before the camera is loaded and
        // the page opens.
        ShadowPwNativeApi.publishConfig("prompt_tone_list", "{\"prompt_tone\":["
                + "{\"id\":1,\"scene\":\"ALARM\",\"state\":\"enable\",\"prefix\":\"alarm_siren\",\"ext\":\"mp3\",\"weights\":2,"
                + "\"language_des\":{\"en\":\"Siren\",\"de\":\"Sirene\"}},"
                + "{\"id\":2,\"scene\":\"ALARM\",\"state\":\"enable\",\"prefix\":\"alarm_dog\",\"ext\":\"mp3\",\"weights\":1,"
                + "\"language_des\":{\"en\":\"Dog\"}},"
                + "{\"id\":3,\"scene\":\"ALARM\",\"state\":\"disable\",\"prefix\":\"alarm_bell\",\"ext\":\"mp3\",\"weights\":3,"
                + "\"language_des\":{\"en\":\"Bell\"}},"
                + "{\"id\":4,\"scene\":\"PROMPT\",\"state\":\"enable\",\"prefix\":\"hello_tone\",\"ext\":\"mp3\",\"weights\":4,"
                + "\"language_des\":{\"en\":\"Hello\"}}]}");
        int deviceId = SdkCamera.signInAndLoad();
        ActivityBeepSettings page = open(deviceId);
        page.findViewById(R.id.vSwitch).performClick();
        SdkCamera.settle();
        RecyclerView list = page.findViewById(R.id.vBeepList);
        // Both sides are compared as sets, so the order of the rows is not checked.
        assertEquals(new HashSet<>(Arrays.asList("Siren", "Dog")), new HashSet<>(tones(list, R.id.vBeepName)));

        // The index into the visible-name list equals the adapter position only while every row's
        // name view is visible.
        list.findViewHolderForAdapterPosition(tones(list, R.id.vBeepName).indexOf("Dog")).itemView.performClick();
        // The choice comes back asynchronously, so each poll idles the main looper until exactly
        // one row shows its selected mark.
        assertTrue(UiWait.until(() -> {
            ShadowLooper.idleMainLooper();
            return tones(list, R.id.vSelected).size() == 1;
        }));

        // The file name is made from the prefix, an underscore, the language code and the
        // extension: alarm_dog + _ + en + .mp3 gives alarm_dog_en.mp3.
        assertEquals("alarm_dog_en.mp3", PwSdkManager.getInstance().getAlarmVoiceFileName(deviceId));
        assertEquals("Dog", tones(list, R.id.vSelected).get(0));
    }

    @Test
    public void aToneWhosePrefixHasNoUnderscoreIsMarkedChosen() throws Exception {
        // These prefixes have no underscore. Picking Dog must still store dog_en.mp3 and put the
        // mark on Dog, not on Siren.
        ShadowPwNativeApi.publishConfig("prompt_tone_list", "{\"prompt_tone\":["
                + "{\"id\":1,\"scene\":\"ALARM\",\"state\":\"enable\",\"prefix\":\"siren\",\"ext\":\"mp3\",\"weights\":2,"
                + "\"language_des\":{\"en\":\"Siren\"}},"
                + "{\"id\":2,\"scene\":\"ALARM\",\"state\":\"enable\",\"prefix\":\"dog\",\"ext\":\"mp3\",\"weights\":1,"
                + "\"language_des\":{\"en\":\"Dog\"}}]}");
        int deviceId = SdkCamera.signInAndLoad();
        ActivityBeepSettings page = open(deviceId);
        page.findViewById(R.id.vSwitch).performClick();
        SdkCamera.settle();
        RecyclerView list = page.findViewById(R.id.vBeepList);

        list.findViewHolderForAdapterPosition(tones(list, R.id.vBeepName).indexOf("Dog")).itemView.performClick();
        assertTrue(UiWait.until(() -> {
            ShadowLooper.idleMainLooper();
            return tones(list, R.id.vSelected).size() == 1;
        }));

        assertEquals("dog_en.mp3", PwSdkManager.getInstance().getAlarmVoiceFileName(deviceId));
        assertEquals("Dog", tones(list, R.id.vSelected).get(0));
    }

    /** The names of the listed tones (R.id.vBeepName), or of those marked chosen (R.id.vSelected). */
    private static List<String> tones(RecyclerView list, int view) {
        List<String> names = new ArrayList<>();
        // Each position is looked up as a bound view holder, so every row has to be laid out; a
        // row not laid out gives null here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(view).getVisibility() == View.VISIBLE) {
                // The text always comes from vBeepName, whatever view decides inclusion, so a call
                // with vSelected returns the names of the marked rows.
                names.add(((TextView) row.findViewById(R.id.vBeepName)).getText().toString());
            }
        }
        return names;
    }

    /** The alarm sound page, opened from the alarm page's sound bar. */
    private static ActivityBeepSettings open(int deviceId) throws Exception {
        SdkCamera.settle(); // the list shows the camera, which came in on line: its connect checks read its firmware
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId).putExtra(ActivityDevSetting.KEY_START_PAGE, 2);
        // setup takes the activity through create, start and resume. The settle after it lets its
        // loads post back before the sound bar is checked.
        ActivityDevSetting settings = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        OptionBarView sound = settings.findViewById(R.id.vBarAlarmRemindSound);
        assertTrue(sound.isBarVisible()); // the camera's firmware has the alarm sound
        sound.getBarRootLayout().performClick();
        // Robolectric records the started intent but does not launch the activity, so the page is
        // built by hand from that intent, with its extras.
        ActivityBeepSettings page = Robolectric.buildActivity(ActivityBeepSettings.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        SdkCamera.settle();
        return page;
    }
}
