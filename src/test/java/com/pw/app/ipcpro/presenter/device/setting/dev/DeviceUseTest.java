/*
 * Drives the device-use page end to end under Robolectric. A signed-in camera is given a
 * tdeviceusage record, and the settings activity is built for it. The info and use rows are
 * clicked, and the Intent the settings page starts is captured and used to build
 * ActivityDeviceUse. The test switches to outdoor, picks the first row of vUseList and saves. It
 * then reads the stored records back and builds a second page from the same Intent, to check that
 * the page reopens on the saved choice.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.google.gson.JsonObject;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.bind.after.ActivityDeviceUse;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.gateway.GatewayStandIn;

/**
 * The camera was set up as indoor, in the living room; from its info page the user opens its use (the page shows
 * that), changes it to outdoor with the first outdoor use and saves; the gateway keeps that one use, and the page
 * opened again shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUseTest {
    /**
     * Runs after each test, pass or fail, ending the session that signInAndLoad opened.
     */
    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theUserSetsTheCamerasUse() throws Exception {
        // The returned id keys the record below, every Intent extra and the records() lookup.
        int deviceId = SdkCamera.signInAndLoad();
        // The starting state is indoorOutdoor 0, usageType 1002 and the text living room, filed
        // under the same deviceId that records() filters on later.
        GatewayStandIn.enter("tdeviceusage", "{\"deviceId\":" + deviceId + ",\"deviceUuid\":\"A1B2C3D4E5F6\","
                + "\"indoorOutdoor\":0,\"usageType\":\"1002\",\"deviceUsage\":\"living room\"}");
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        ActivityDevSetting settings = Robolectric.buildActivity(ActivityDevSetting.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                        .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId)).setup().get();
        SdkCamera.settle();
        ((OptionBarView) settings.findViewById(R.id.vBarDevInfo)).getBarRootLayout().performClick();
        SdkCamera.settle();
        ((OptionBarView) settings.findViewById(R.id.vBarDevUse)).getBarRootLayout().performClick();
        // The use row starts a new activity rather than changing this one. Robolectric records
        // that Intent, and both pages below are built from it so they get the same extras.
        Intent open = shadowOf(settings).getNextStartedActivity();

        ActivityDeviceUse page = Robolectric.buildActivity(ActivityDeviceUse.class, open).setup().get();
        SdkCamera.settle();
        // The page opens on the stored record: the indoor marker is visible, and row 1 (usageType
        // 1002) is drawn in white as the chosen one.
        assertEquals(View.VISIBLE, page.findViewById(R.id.vInDoorSelected).getVisibility());
        assertEquals(page.getColor(R.color.color_white), useText(page, 1).getCurrentTextColor()); // 1002, chosen
        // Switching to outdoor changes the list, so the first row's text is read only after this
        // click; that text is what the save must keep.
        page.findViewById(R.id.vOutDoorLayout).performClick();
        String first = useText(page, 0).getText().toString();
        ((ViewGroup) page.findViewById(R.id.vUseList)).getChildAt(0).performClick();
        // vNext saves the choice; the settle lets the save run before the page's finishing and the
        // stored record are checked.
        page.findViewById(R.id.vNext).performClick();
        SdkCamera.settle();

        assertTrue(page.isFinishing());
        // A size of exactly 1 means the save did not add a second record next to the one entered
        // at the start.
        List<JsonObject> kept = GatewayStandIn.records("tdeviceusage", "deviceId", String.valueOf(deviceId));
        assertEquals(1, kept.size());
        // Outdoor is kept as indoorOutdoor 1, and the first outdoor use as usageType 2001, with
        // its shown text as deviceUsage.
        assertEquals(1, kept.get(0).get("indoorOutdoor").getAsInt());
        assertEquals("2001", kept.get(0).get("usageType").getAsString());
        assertEquals(first, kept.get(0).get("deviceUsage").getAsString());

        // A fresh page built from the same Intent must load the saved record, so it opens on
        // outdoor with row 0 chosen.
        ActivityDeviceUse again = Robolectric.buildActivity(ActivityDeviceUse.class, open).setup().get();
        SdkCamera.settle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.vOutDoorSelected).getVisibility());
        assertEquals(first, useText(again, 0).getText().toString());
        assertEquals(again.getColor(R.color.color_white), useText(again, 0).getCurrentTextColor());
    }

    /**
     * getChildAt returns null for an index with no child, so the row must already exist or this
     * call throws.
     */
    private static TextView useText(ActivityDeviceUse page, int index) {
        return ((ViewGroup) page.findViewById(R.id.vUseList)).getChildAt(index).findViewById(R.id.vText);
    }
}
