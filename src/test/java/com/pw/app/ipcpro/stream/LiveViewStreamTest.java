package com.pw.app.ipcpro.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRegister;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Live view on the camera SDK's stand-in: the stream's start and stop come back as SDK events;
 * a snapshot and a local recording of the playing stream.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewStreamTest {
    private final BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
    private Application app;
    private int deviceId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // as PwModuleSystem.init does first: the camera SDK reports its events to the facade
        PwNativeApi.nXmSysSetCallback(PwSdk.getCbNative());

        // an account signed in at the camera cloud (the login screens are tested with their part)
        String user = "viewer@example.com";
        PwNativeApi.nCreateAccount(new ParamRegister(user, "Secret123",
                PwNativeApi.nGetCustomVerifyCode(user, 0, 6)));
        ParamLogin login = new ParamLogin();
        login.setAccount(user);
        login.setPassword("Secret123");
        PwNativeApi.nAccountLoginV2(login);
        BlockingQueue<Integer> bound = new LinkedBlockingQueue<>();
        PwSdk.PwModuleBind.setBindCallback(new PwSdkCb.PwBindCb() {
            public void onReceiveDeviceId(int id) { bound.add(id); }
            public void onBindBySelf() { }
            public void onBindByOther() { }
            public void onBindAppDenied() { }
            public void onErr(int errCode) { }
            public void onUnhandleEvent(int event) { }
            public void onSuc() { }
        });
        ParamBind bind = new ParamBind();
        bind.deviceMac = "A1B2C3D4E5F6";
        PwSdk.PwModuleBind.bindDeviceAccount(bind);
        // the SDK's events reach the callback on a worker thread: it stays set until the id came
        Integer id = bound.poll(5, TimeUnit.SECONDS);
        PwSdk.PwModuleBind.setBindCallback(null);
        assertNotNull("the cloud reports the bound camera's id", id);
        deviceId = id;
        // the device list the app loads after a bind, as the list screen leaves it in the cache
        PwDevice device = new PwDevice();
        device.setDeviceId(deviceId);
        device.setMac(bind.deviceMac);
        device.setLensNum(1);
        DeviceManager.getDataSource().setPwDevice(deviceId, device);

        // the main screen sets up the player manager before any camera is opened
        PwPlayManager.getInstance().init();
        PwPlayManager.getInstance().addStateListener(new PwPlayManager.StreamStateListener() {
            public void onStateChanged(int dev, int channel, int state) { states.add(state); }
            public void onPlayStopBySdk(int dev) { }
        });
    }

    @Test
    public void liveStreamReportsReadyThenStops() throws Exception {
        PwPlayManager.getInstance().startRealPlay(deviceId, 0);
        assertEquals(Integer.valueOf(4), states.poll(5, TimeUnit.SECONDS));
        assertTrue(PwPlayManager.getInstance().isStarted(deviceId));

        PwPlayManager.getInstance().stopPlay(deviceId);
        assertFalse(PwPlayManager.getInstance().isStarted(deviceId));
        // the camera no longer streams, so there is nothing left to take a snapshot of
        assertFalse(DevicePlayBiz.captureImage(app, deviceId, false));
    }

    @Test
    public void snapshotAndRecordingOfThePlayingStream() throws Exception {
        PwPlayManager.getInstance().startRealPlay(deviceId, 0);
        assertEquals(Integer.valueOf(4), states.poll(5, TimeUnit.SECONDS));

        assertTrue(DevicePlayBiz.captureImage(app, deviceId, false));

        assertTrue(DevicePlayBiz.startRecord2(app, deviceId));
        String clip = RepoManager.getRecordRepo().getRecordPath(deviceId, 0);
        assertTrue("the camera writes the clip where the app asked", new File(clip).isFile());
        // Stopped before any frame was counted: "recording too short", nothing is saved.
        assertEquals(1, DevicePlayBiz.stopRecordAndSave(app, deviceId));
    }
}
