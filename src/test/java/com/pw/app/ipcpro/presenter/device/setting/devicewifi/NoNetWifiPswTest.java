/*
 * Tests the page that changes the camera hotspot's password. modify builds ActivityNoNetWifiPsw
 * with no Intent, and reads its presenter by reflection to reach the view holder. It then fills
 * both password fields, clicks vModify and settles. The first two tests check the password
 * ShadowPwNativeApi recorded for the camera, whether the page is finishing, and in the mismatch
 * case the latest toast. The third test clicks nothing and only watches whether vModify is enabled
 * as the fields change.
 */
package com.pw.app.ipcpro.presenter.device.setting.devicewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.devicewifi.ActivityNoNetWifiPsw;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.viewholder.VhNoNetWifiPsw;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.shadows.ShadowPwNativeApi;

/** The user types the camera hotspot's new password twice and saves; the camera takes it and the page closes. Two different entries send nothing. */
@RunWith(RobolectricTestRunner.class)
public class NoNetWifiPswTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theHotspotTakesTheNewPassword() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // Matching entries: the camera's recorded password equals the typed one, and the page
        // closes.
        ActivityNoNetWifiPsw page = modify("Hotspot2024", "Hotspot2024");

        assertEquals("Hotspot2024", ShadowPwNativeApi.apPassword(deviceId));
        assertTrue(page.isFinishing());
    }

    @Test
    public void twoDifferentEntriesSendNothing() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ActivityNoNetWifiPsw page = modify("Hotspot2024", "Hotspot2025");

        // With the entries unequal, no password is recorded for the camera and the page stays
        // open; the toast gives the not-equal sentence.
        assertNull(ShadowPwNativeApi.apPassword(deviceId));
        assertFalse(page.isFinishing());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_sentence_sign_up_psw_not_equal), text.getText().toString());
    }

    @Test
    public void clearingAFieldAtOnceDisablesSave() throws Exception {
        SdkCamera.signInAndLoad();
        ActivityNoNetWifiPsw page = Robolectric.buildActivity(ActivityNoNetWifiPsw.class).setup().get();
        Field field = ActivityNoNetWifiPsw.class.getDeclaredField("presenter");
        field.setAccessible(true);
        VhNoNetWifiPsw vh = ((PresenterNoNetWifiPsw) field.get(page)).vh;
        vh.vPsw.setText("Hotspot2024");
        vh.vPsw2.setText("Hotspot2024");
        // Both fields filled with the same text: save must be enabled before the clearing step
        // below.
        assertTrue(vh.vModify.isEnabled());

        vh.vPsw.setText(""); // all selected and deleted in one step
        // Checked straight after the single setText, with no settle, so the enabled state must
        // follow the text change at once.
        assertFalse(vh.vModify.isEnabled());
    }

    /**
     * Returns the page after the settle, so each caller can see whether it finished and what it
     * toasted.
     */
    private static ActivityNoNetWifiPsw modify(String password, String again) throws Exception {
        ActivityNoNetWifiPsw page = Robolectric.buildActivity(ActivityNoNetWifiPsw.class).setup().get();
        Field field = ActivityNoNetWifiPsw.class.getDeclaredField("presenter");
        field.setAccessible(true);
        VhNoNetWifiPsw vh = ((PresenterNoNetWifiPsw) field.get(page)).vh;
        vh.vPsw.setText(password);
        vh.vPsw2.setText(again);
        vh.vModify.performClick();
        SdkCamera.settle();
        return page;
    }
}
