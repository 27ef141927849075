/*
 * Opens the share page for the signed-in camera, clicks its notes entry and builds the notes page
 * from the intent the share page started. Only the first and third notes are compared, each as its
 * number joined to its string resource. The @After signs out so the next test starts with no
 * account.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShare;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareNotice;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On the share page the user opens the sharing notes; they show the three numbered notes. */
@RunWith(RobolectricTestRunner.class)
public class ShareNoticeTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theSharingNotesAreShown() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // The device id goes in under PresenterShare.KEY_DEVICE_ID, the key the share page's
        // presenter names.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShare.class).putExtra(PresenterShare.KEY_DEVICE_ID, deviceId);
        ActivityShare share = Robolectric.buildActivity(ActivityShare.class, intent).setup().get();
        SdkCamera.settle();
        share.findViewById(R.id.vToShareNotice).performClick();

        // No page is started by itself here; the next started intent is taken and built into the
        // notes page by hand.
        Intent next = shadowOf(share).getNextStartedActivity();
        ActivityShareNotice notice = Robolectric.buildActivity(ActivityShareNotice.class, next).setup().get();
        // The expected words come from the string resources, so the check holds in any locale;
        // only the "1. " and "3. " prefixes are fixed.
        assertEquals("1. " + notice.getString(R.string.str_share_notice_first),
                ((TextView) notice.findViewById(R.id.vShareStr1)).getText().toString());
        assertEquals("3. " + notice.getString(R.string.str_share_notice_3),
                ((TextView) notice.findViewById(R.id.vShareStr3)).getText().toString());
    }
}
