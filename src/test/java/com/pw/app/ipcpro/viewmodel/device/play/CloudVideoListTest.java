package com.pw.app.ipcpro.viewmodel.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.common.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.component.device.play.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.main.UiWait;

import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;

import standin.media.MediaStoreStandIn;

/**
 * D1: a cloud alarm clip picked in the list plays from the cloud; D2: the days the calendar offers
 * follow the plan's loop days, and today is always offered. D1, D4 on the page: the clip plays in
 * the list's player, whose speed and capture buttons work.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudVideoListTest {
    private static final long DAY = 24 * 3600_000L;

    @Test
    public void aPickedClipPlaysFromTheCloud() throws Exception {
        PwNativeApi.nXmSysSetCallback(PwSdk.getCbNative());
        int deviceId = SdkCamera.bindOne();
        PwDevice device = new PwDevice();
        device.setDeviceId(deviceId);
        device.setMac("A1B2C3D4E5F6");
        device.setLensNum(1);
        DeviceManager.getDataSource().setPwDevice(deviceId, device);
        PwPlayManager.getInstance().init();
        VmCloudVideoList vm = new VmCloudVideoList(RuntimeEnvironment.getApplication());
        vm.initData(device, System.currentTimeMillis() - 600_000L);

        vm.changePlaybackTime(System.currentTimeMillis() - 300_000L, "test");

        int state = 0;
        for (int i = 0; i < 100 && state != 4; i++) {
            Thread.sleep(20);
            state = PwPlayManager.getInstance().getStreamState(deviceId).getState();
        }
        assertEquals(4, state);
        assertTrue(vm.isInPlaying());
        vm.stopPlay();
        assertFalse(vm.isInPlaying());
    }

    @Test
    public void theCalendarOffersThePlansLoopDays() throws Exception {
        VmCloudVideoList vm = new VmCloudVideoList(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        assertTrue("today, even without a plan", vm.isValidDay(null, now));
        assertFalse(vm.isValidDay(null, now - 2 * DAY));

        CloudOrderInfo sevenDays = new CloudOrderInfo();
        Field loop = CloudOrderInfo.class.getDeclaredField("orderLoopDay");
        loop.setAccessible(true);
        loop.setInt(sevenDays, 7);
        assertTrue(vm.isValidDay(sevenDays, now - 6 * DAY));
        assertFalse(vm.isValidDay(sevenDays, now - 8 * DAY));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void thePagePlaysTheClipAndItsControlsRespond() throws Exception {
        PwNativeApi.nXmSysSetCallback(PwSdk.getCbNative());
        int deviceId = SdkCamera.bindOne();
        PwDevice device = new PwDevice();
        device.setDeviceId(deviceId);
        device.setMac("A1B2C3D4E5F6");
        device.setLensNum(1);
        device.setOnline(true);
        DeviceManager.getDataSource().setPwDevice(deviceId, device);
        DataRepoDevice.getInstance().setDeviceList(Collections.<PwDeviceBase>singletonList(device));
        PwPlayManager.getInstance().init();
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");

        Activity live = Robolectric.buildActivity(ActivityOpenSelect.class).setup().get();
        ActivityCloudVideoList.start(live, deviceId, System.currentTimeMillis() - 300_000L, true);
        ActivityController<ActivityCloudVideoList> page = Robolectric.buildActivity(ActivityCloudVideoList.class,
                shadowOf(live).getNextStartedActivity()).setup().visible();
        ActivityCloudVideoList activity = page.get();
        VmCloudVideoList vm = new ViewModelProvider(activity).get(VmCloudVideoList.class);
        assertTrue(UiWait.until(() -> PwPlayManager.getInstance().getStreamState(deviceId).getState() == 4));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vPlayArea).getVisibility());
        assertTrue(activity.findViewById(R.id.vPlayerDisplayParent).getHeight() > 0);

        // speed: a cloud clip plays at half, normal or double speed
        activity.findViewById(R.id.vFuncSpeed).performClick();
        UiWait.until(() -> speedDialog(activity) != null);
        RecyclerView speeds = speedDialog(activity).requireView().findViewById(R.id.vList);
        UiWait.until(() -> speeds.getChildCount() == 3);
        speeds.getChildAt(2).performClick();
        assertTrue(UiWait.until(() -> Float.valueOf(2f).equals(vm.mLiveDataPlaySpeed.getValue())));

        // a snapshot goes to the phone's pictures
        activity.findViewById(R.id.vFuncCapture).performClick();
        assertTrue(UiWait.until(() -> {
            try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
                return c.getCount() == 1;
            }
        }));
        page.pause().stop().destroy();
        SdkCamera.settle();
    }

    private static DialogPlaySpeedSelect speedDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogPlaySpeedSelect && f.getView() != null) {
                return (DialogPlaySpeedSelect) f;
            }
        }
        return null;
    }
}
