/*
 * Robolectric tests of the local-mode screen, ActivityNoNetLogin. Each test first sets the phone's
 * network through the shadow ConnectivityManager and, where needed, puts a camera's hotspot on the
 * phone. Only then is the activity built, after ActivityOpenSelect. Fragments are found by type in
 * the activity's fragment manager, and SdkCamera.settle or UiWait.until waits for the background
 * work a tap starts. The hotspot tests end by clearing the device repository's local device.
 */
package com.pw.app.ipcpro.component.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.os.Environment;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.bind.PhoneWifi;
import com.pw.app.ipcpro.component.common.adapter.AdapterMultiDevice;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.setting.devicewifi.ActivityNoNetWifiPsw;
import com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbumViewpager;
import com.pw.app.ipcpro.component.main.appsetting.album.FragmentNoNetAlbum;
import com.pw.app.ipcpro.component.main.devicelist.FragmentNoNetDeviceList;
import com.pw.app.ipcpro.presenter.main.appsetting.album.PresenterAppSettingAlbumViewpager;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.util.CameraDeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import device.list.item.DeviceInfoEntity;
import standin.media.MediaStoreStandIn;
import stubs.shadows.ShadowPwNativeApi;
import sysprops.StorageDirs;
import threading.ThreadExecUtil;
import util.media.MediaManager;

/**
 * On a camera's hotspot the local list shows that camera, connects to it, and its card opens the live view.
 * Leaving local mode logs out; with no internet (phone on the camera's hotspot) only after a confirm.
 * A camera whose hotspot has no password is warned of, and the password set from the warning reaches it.
 * The album tab lists the snapshots local mode saved on the phone, and a tapped one opens in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class NoNetModeTest {

    /**
     * Builds the screen on a network that has internet or has none. The capabilities are set on
     * the active network before the activity starts, so the screen reads the intended state from
     * its first check.
     */
    private ActivityNoNetLogin open(boolean internet) throws Exception {
        UiWait.startProviders();
        ConnectivityManager cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            // NET_CAPABILITY_VALIDATED is the Android flag for a network that has reached the
            // internet. Without it the phone counts as on a network with no internet, as it is on
            // a camera's hotspot.
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Auto-login starts as true, so the leaving tests can show that logging out turns it off.
        BizAccount.setAccountAutoLogin(true);
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        ActivityNoNetLogin activity = Robolectric.buildActivity(ActivityNoNetLogin.class).setup().get();
        SdkCamera.settle();
        return activity;
    }

    /**
     * Returns the first fragment of the type, hidden or not, or null when there is none. Unlike
     * MainScreenTest.page it does not skip hidden pages, so the album test checks isHidden itself.
     */
    private static <T extends Fragment> T find(ActivityNoNetLogin activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Taps the exit button of the local device list. If that page is absent, find returns null and
     * this throws a NullPointerException.
     */
    private static void exit(ActivityNoNetLogin activity) throws InterruptedException {
        find(activity, FragmentNoNetDeviceList.class).requireView().findViewById(R.id.vExit).performClick();
        SdkCamera.settle();
    }

    @Test
    public void theAlbumTabListsTheLocalSnapshots() throws Exception {
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // where a capture in local mode saves it (the user is the local one)
        File file = new File(app.getCacheDir(), "local.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        MediaManager.insertMediaFile(app, file.getPath(), String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES,
                StorageDirs.getAppDirName(app), AccountClient.getLocalUserName()));
        ActivityNoNetLogin activity = open(false);

        ((ViewGroup) activity.findViewById(R.id.vTabLayout)).getChildAt(1).performClick();
        // The tab switch and the album's load run in the background, so the page is only looked up
        // after they settle.
        SdkCamera.settle();
        FragmentNoNetAlbum album = find(activity, FragmentNoNetAlbum.class);
        assertFalse(album.isHidden());
        RecyclerView list = album.requireView().findViewById(R.id.vAlbumList);
        assertTrue("a day header and the snapshot", UiWait.until(() -> list.getAdapter().getItemCount() == 2));
        // The RecyclerView creates no child views until it is measured and laid out. Without this,
        // getChildAt(1) is null. Child 0 is the day header and child 1 the snapshot.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(1).performClick();
        // The viewer is opened for a result, so its intent is read from the for-result record, and
        // its extra holds the one saved file.
        Intent viewer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityAppSettingAlbumViewpager.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getParcelableArrayListExtra(PresenterAppSettingAlbumViewpager.KEY_ALBUM_FILES).size());
    }

    @Test
    public void withoutInternetLeavingAsksFirst() throws Exception {
        // With no internet, the exit tap only shows a confirm dialog. The activity keeps running
        // and auto-login stays on until the confirm is tapped.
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
        // With internet, the exit tap finishes the activity with result code 1 and clears
        // auto-login, with no dialog in between.
        ActivityNoNetLogin activity = open(true);
        exit(activity);
        assertTrue(UiWait.until(activity::isFinishing));
        assertEquals(1, shadowOf(activity).getResultCode());
        assertFalse(BizAccount.isAccountAutoLogin());
    }

    @Test
    public void theCameraOfTheHotspotIsListedConnectedAndOpensItsLiveView() throws Exception {
        String mac = "A1B2C3D4E5F9";
        // The camera is reset and its hotspot joined before the screen opens, so the screen's
        // first search can find it.
        ShadowPwNativeApi.resetCameraForPairing(mac, "Q7", "ap", 0);
        PhoneWifi.onHotspotOf(mac);
        ActivityNoNetLogin activity = open(false);

        RecyclerView list = find(activity, FragmentNoNetDeviceList.class).requireView().findViewById(R.id.vDeviceList);
        AdapterMultiDevice adapter = (AdapterMultiDevice) list.getAdapter();
        // Waits until the list holds exactly one camera and that camera reports online, that is,
        // the page has connected to it.
        assertTrue(UiWait.until(() -> adapter.getData().size() == 1 && ((DeviceInfoEntity) adapter.getData().get(0)).isOnline()));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View card = list.getChildAt(0);
        // The card of a camera found on its hotspot shows the camera's MAC as its name.
        assertEquals(mac, ((TextView) card.findViewById(R.id.vDeviceName)).getText().toString());

        card.findViewById(R.id.vPlayCtrl).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPlay.class.getName(), play.getComponent().getClassName());
        // Clears the local device chosen here, so later tests start with no local camera.
        DataRepoDevice.getInstance().changeLocalDevice(null);
    }

    @Test
    public void anOpenHotspotIsWarnedOfAndTakesThePasswordSet() throws Exception {
        String mac = "A1B2C3D4E5F9";
        ShadowPwNativeApi.resetCameraForPairing(mac, "Q7", "ap", 0);
        ActivityNoNetLogin activity = open(false);
        // the page's first search (on resume) ends without a camera; then the phone joins the camera's hotspot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The hotspot is joined only after the first search has finished. The camera is then found
        // by the search that follows the network change below, not by the search on resume.
        assertTrue(UiWait.until(() -> !ThreadExecUtil.isPending("NoNetRefresh")));
        PhoneWifi.onHotspotOf(mac);
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // A Wi-Fi transport without the validated flag: the phone is on a Wi-Fi network with no
        // internet, as on the camera's hotspot.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // The connectivity broadcast tells the page that the network changed, which leads to the
        // open-hotspot warning awaited next.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertTrue(UiWait.until(() -> find(activity, DialogConfirmOrCancel.class) != null));
        DialogConfirmOrCancel warning = find(activity, DialogConfirmOrCancel.class);
        assertEquals(activity.getString(R.string.you_has_not_set_ap_psw),
                ((TextView) warning.requireView().findViewById(R.id.vContent)).getText().toString());

        // Robolectric only records the started intent and does not launch the page. The test
        // builds the password page from that intent itself.
        warning.requireView().findViewById(R.id.vConfirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ActivityNoNetWifiPsw page = Robolectric.buildActivity(ActivityNoNetWifiPsw.class, next).setup().get();
        ((TextView) page.findViewById(R.id.vPsw)).setText("Hotspot2024");
        ((TextView) page.findViewById(R.id.vPsw2)).setText("Hotspot2024");
        // Both password fields hold the same text before the modify button is tapped, and the test
        // waits for the page to finish.
        page.findViewById(R.id.vModify).performClick();
        assertTrue(UiWait.until(page::isFinishing));

        assertEquals("Hotspot2024", ShadowPwNativeApi.apPassword(CameraDeviceUtil.getDeviceIdByUUid(mac)));
        DataRepoDevice.getInstance().changeLocalDevice(null);
    }
}
