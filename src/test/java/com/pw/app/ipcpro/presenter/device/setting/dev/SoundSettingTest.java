/*
 * Tests the sound page's presenter against the volume the camera holds. openSoundPage builds the
 * settings activity, clicks the sound row and reads the presenter field out of
 * FragmentDevSoundSettingPage by reflection. It also keeps the activity in soundActivity, for
 * checks on the page's views. soundPage first writes a talk volume of 30 through PwNativeApi. Most
 * tests call setDevVolInfoAsync with a row id and a value, settle, and read the result back with
 * getVolumeAndStateLed1.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevSoundSettingPage;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.pw.sdk.pwsdkmodel.param.common.ParamDeviceObj;
import com.pw.sdk.api.PwNativeApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.shadows.ShadowPwNativeApi;

/** On the sound page the user sets the talk volume; the camera reads it back. The microphone switch writes full level or 0; a camera out of reach keeps its volume; a new camera shows its factory volume. */
@RunWith(RobolectricTestRunner.class)
public class SoundSettingTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theTalkVolumeIsWritten() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        PresenterDevSoundSettingPage page = soundPage(deviceId);
        page.setDevVolInfoAsync(R.id.vBarTalkVolume, 60);
        SdkCamera.settle();

        // Read back from the camera, not from the page, so the test proves that 60 reached the
        // device.
        assertEquals(60, PwSdk.PwModuleDevice.getVolumeAndStateLed1(deviceId).getVolTalk());
    }

    @Test
    public void theMicrophoneIsFullOrOff() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        PresenterDevSoundSettingPage page = soundPage(deviceId);
        // The microphone row takes a boolean: true reads back as 100 and false as 0.
        page.setDevVolInfoAsync(R.id.vBarDevMicrophone, true);
        SdkCamera.settle();
        assertEquals(100, PwSdk.PwModuleDevice.getVolumeAndStateLed1(deviceId).getVolMic());

        page.setDevVolInfoAsync(R.id.vBarDevMicrophone, false);
        SdkCamera.settle();
        assertEquals(0, PwSdk.PwModuleDevice.getVolumeAndStateLed1(deviceId).getVolMic());
    }

    @Test
    public void aCameraOutOfReachKeepsItsVolume() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        PresenterDevSoundSettingPage page = soundPage(deviceId);
        // Marked offline after the page has opened at volume 30, so only the write meets the
        // unreachable camera; the talk volume must still read 30.
        ShadowPwNativeApi.cameraOnline(deviceId, false);
        page.setDevVolInfoAsync(R.id.vBarTalkVolume, 60);
        SdkCamera.settle();

        assertEquals(30, PwSdk.PwModuleDevice.getVolumeAndStateLed1(deviceId).getVolTalk());
    }

    @Test
    public void aNewCameraShowsItsFactoryVolume() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // No volume is written first, unlike soundPage, so the talk row shows what the new camera
        // reports: 80%.
        openSoundPage(deviceId);

        assertEquals("80%", ((OptionBarView) soundActivity.findViewById(R.id.vBarTalkVolume)).getBarFirstLineRightRightText().getText().toString());
    }

    /** Settings → sound, for a camera at talk volume 30 with its microphone off. */
    private static PresenterDevSoundSettingPage soundPage(int deviceId) throws Exception {
        // Talk volume 30 is the baseline that aCameraOutOfReachKeepsItsVolume expects to survive a
        // failed write.
        PwModDevVolInfo volume = new PwModDevVolInfo();
        volume.setVolTalk(30);
        PwNativeApi.nSetVolumeAndStateLed(new ParamDeviceObj(deviceId, volume, 2));
        return openSoundPage(deviceId);
    }

    /**
     * Static and overwritten by every openSoundPage call, so it holds the activity from the latest
     * call only.
     */
    private static ActivityDevSetting soundActivity;

    private static PresenterDevSoundSettingPage openSoundPage(int deviceId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting activity = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        soundActivity = activity;
        SdkCamera.settle();
        ((OptionBarView) activity.findViewById(R.id.vBarSoundSetting)).getBarRootLayout().performClick();
        SdkCamera.settle();
        // The sound page is found by type among the activity's fragments. Its presenter is read by
        // reflection, so the name "presenter" must match the field in FragmentDevSoundSettingPage.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentDevSoundSettingPage) {
                Field field = FragmentDevSoundSettingPage.class.getDeclaredField("presenter");
                field.setAccessible(true);
                return (PresenterDevSoundSettingPage) field.get(fragment);
            }
        }
        // Reached when the row click left no FragmentDevSoundSettingPage attached.
        throw new AssertionError("no sound page");
    }
}
