package com.pw.app.ipcpro.component.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.fragment.app.Fragment;

import com.ipc360home.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.main.devicelist.FragmentNoNetDeviceList;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** H4: leaving local mode logs out; with no internet (phone on the camera's hotspot) only after a confirm. */
@RunWith(RobolectricTestRunner.class)
public class NoNetModeTest {

    private ActivityNoNetLogin open(boolean internet) throws Exception {
        UiWait.startProviders();
        ConnectivityManager cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        BizAccount.setAccountAutoLogin(true);
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        ActivityNoNetLogin activity = Robolectric.buildActivity(ActivityNoNetLogin.class).setup().get();
        SdkCamera.settle();
        return activity;
    }

    private static <T extends Fragment> T find(ActivityNoNetLogin activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static void exit(ActivityNoNetLogin activity) throws InterruptedException {
        find(activity, FragmentNoNetDeviceList.class).requireView().findViewById(R.id.vExit).performClick();
        SdkCamera.settle();
    }

    @Test
    public void withoutInternetLeavingAsksFirst() throws Exception {
        ActivityNoNetLogin activity = open(false);
        exit(activity);
        assertFalse(activity.isFinishing());
        DialogConfirmOrCancel confirm = find(activity, DialogConfirmOrCancel.class);
        assertNotNull(confirm);

        confirm.requireView().findViewById(R.id.vConfirm).performClick();
        assertTrue(UiWait.until(activity::isFinishing));
        assertFalse(BizAccount.isAccountAutoLogin());
    }

    @Test
    public void withInternetLeavingLogsOutAtOnce() throws Exception {
        ActivityNoNetLogin activity = open(true);
        exit(activity);
        assertTrue(UiWait.until(activity::isFinishing));
        assertEquals(1, shadowOf(activity).getResultCode());
        assertFalse(BizAccount.isAccountAutoLogin());
    }
}
