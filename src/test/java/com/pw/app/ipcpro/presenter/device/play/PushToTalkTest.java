/*
 * Drives the talk manager through init, startTalk, stopTalk and release, in that order, against
 * one camera bound by SdkCamera.bindOne. The simulated native layer keeps a talk byte count for
 * each device, and the test reads it to see the camera's speaker open and then close. Init is
 * first tried without the record-audio grant and then with it.
 */
package com.pw.app.ipcpro.presenter.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.device.DeviceTalkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.shadows.ShadowPwNativeApi;

/**
 * While the user holds the talk button the phone's microphone reaches the camera's speaker
 * (the steps the live view's mic button takes); without the microphone permission nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PushToTalkTest {

    @Test
    public void holdingTalkSendsTheMicrophoneToTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int deviceId = SdkCamera.bindOne();
        DeviceTalkManager talk = DeviceTalkManager.getInstance();
        // Init is called before RECORD_AUDIO is granted, so its refusal, which returns -1, is
        // checked on the same manager that later succeeds.
        assertEquals("no microphone permission", -1, talk.init(app, deviceId, false));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(0, talk.init(app, deviceId, false));
        talk.startTalk();
        int heard = -1;
        // The audio is sent off the test thread, so this polls up to 100 times at 20 ms, about 2
        // s. heard starts at -1 so that the first pass always runs.
        for (int i = 0; i < 100 && heard <= 0; i++) {
            Thread.sleep(20);
            heard = ShadowPwNativeApi.talkBytes(deviceId);
        }
        assertTrue("the camera hears the phone", heard > 0);

        talk.stopTalk();
        // A count of -1 is taken as a closed speaker, and the loop stops as soon as it shows up or
        // after about 2 s.
        for (int i = 0; i < 100 && heard != -1; i++) {
            Thread.sleep(20);
            heard = ShadowPwNativeApi.talkBytes(deviceId);
        }
        // release runs before the last assertion, so the singleton is freed even when the closing
        // check then fails.
        talk.release();
        assertEquals("the speaker is closed again", -1, heard);
    }
}
