/*
 * Walks the app's pages as Robolectric activities at a phone-sized configuration with native
 * graphics, each page built from the last intent the page before it started. open and start check
 * that intent's target class, build and set up the page and record its controller, so close can
 * tear down whatever is still open in reverse order. next drains the started intents and keeps the
 * last one; shown finds an added fragment of a type; look settles pending work, draws the page and
 * checks for zero-sized clickable views. freshInstall must run before any page opens, because it
 * saves the region that close puts back.
 */
package dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityGuide;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.account.ActivityStartUp;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.component.common.countrychoice.DialogPromptSelectCountry;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.MainScreenTest;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.dialog.base.DialogAddMenu;
import com.pw.app.ipcpro.dialog.base.DialogRegisterUPlus;
import com.pw.app.ipcpro.dialog.privacy.DialogPrivacy;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.shadows.ShadowPwNativeApi;

/**
 * A new user's way through the app on a phone, from the launcher: the login page, the Devices tab with the account's
 * two cameras, a camera's live view and its settings, the Me tab and the add-camera wizard's first page. Each page is
 * opened by a tap where it is drawn and started from the intent the page before started; each is drawn into
 * target/screens/journey-*.png and shows no tappable view 0 wide or high.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneJourneyTest {
    /**
     * Login types this account, so the Devices tab lists exactly the cameras bound to it.
     */
    private static final String USER = "owner@device.test"; // SdkCamera's account
    /**
     * Controllers of the pages still open, in opening order; back removes one and close destroys
     * the rest.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();
    /**
     * Saved by freshInstall before the region store is cleared, and written back in close.
     */
    private String regionBefore;

    /** The pages still open close, the app logs out, and the region other tests found is back. */
    @After
    public void close() throws Exception {
        // Reversing makes the newest page go first, as a back stack would unwind.
        Collections.reverse(pages);
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        SdkCamera.settle();
        // Signing out and restoring the region undo the process-wide state this walk changed, so
        // later tests see what they found before.
        SdkCamera.signOut();
        DataRepoCountryCode.getInstance().savePost(regionBefore);
    }

    @Test
    public void fromTheLauncherThroughTheMainPages() throws Exception {
        // Stores are cleared before the cameras are bound and before any page is created.
        freshInstall();
        twoCamerasBound();

        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the package manager, so the first page is whatever the
        // app declares as its launcher, and it must be ActivityOpenSelect.
        Activity launcher = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), ActivityOpenSelect.class);
        ActivityStartUp startUp = start(next(launcher), ActivityStartUp.class);
        // The privacy dialog has to be accepted before the start page moves on to the guide.
        PhoneScreen.tap(shown(startUp, DialogPrivacy.class).viewHolder.btn_enter);
        ActivityGuide guide = start(next(startUp), ActivityGuide.class);
        PhoneScreen.tap(guide.findViewById(R.id.vExp));

        ActivityController<ActivityAccountLoginMaster> loginPage = open(next(guide), ActivityAccountLoginMaster.class);
        ActivityAccountLoginMaster login = loginPage.get();
        look(login, "journey-1-login-asks-region"); // a first start knows no region yet
        PhoneScreen.tap(shown(login, DialogConfirmOrCancel.class).requireView().findViewById(R.id.vConfirm));
        // The login page is paused while the region page is in front and resumed after that page
        // finishes, as the platform would do.
        loginPage.pause();
        ActivityCountryChoice regions = start(next(login), ActivityCountryChoice.class);
        type(regions, R.id.vInputRegion, "united states");
        SdkCamera.settle();
        look(regions, "journey-1-region");
        // Takes the first row of the list filtered by the search typed above.
        PhoneScreen.tap(((RecyclerView) regions.findViewById(R.id.vListRegion)).getChildAt(0));
        PhoneScreen.tap(shown(regions, DialogPromptSelectCountry.class).requireView().findViewById(R.id.vConfirm));
        // Confirming the region prompt finishes the region page, returning the user to login.
        assertTrue(regions.isFinishing());
        loginPage.resume();
        SdkCamera.settle();
        type(login, R.id.vAccountEdit, USER);
        type(login, R.id.vPasswordEdit, "Secret123");
        look(login, "journey-1-login");
        PhoneScreen.tap(login.findViewById(R.id.vLogin));
        // Login answers asynchronously, so UiWait.until polls for the next started page and its
        // boolean result is asserted, making a timeout fail the test.
        assertTrue(UiWait.until(() -> shadowOf(login).peekNextStartedActivity() != null));

        ActivityMain main = start(next(login), ActivityMain.class);
        RecyclerView list = main.findViewById(R.id.vDeviceList);
        // Both bound cameras must appear as cards before anything is tapped or drawn.
        assertTrue(UiWait.until(() -> MainScreenTest.shownCards(list).size() == 2));
        look(main, "journey-2-devices-prompts");
        closePrompts(main);
        look(main, "journey-2-devices");

        // The first card's play control opens that camera's live view.
        PhoneScreen.tap(MainScreenTest.shownCards(list).get(0).findViewById(R.id.vPlayCtrl));
        ActivityController<ActivityPlay> play = open(next(main), ActivityPlay.class);
        look(play.get(), "journey-3-live");

        PhoneScreen.tap(play.get().findViewById(R.id.vSetting));
        ActivityController<ActivityDevSetting> settings = open(next(play.get()), ActivityDevSetting.class);
        look(settings.get(), "journey-4-device-settings");
        back(settings);
        // Leaving settings and then the live view returns to the main page, which stays in pages
        // for close.
        back(play);

        ViewGroup tabs = main.findViewById(R.id.vTabLayout);
        // The last tab is taken as the Me tab.
        PhoneScreen.tap(tabs.getChildAt(tabs.getChildCount() - 1));
        look(main, "journey-5-me");

        // Going back to the first tab shows the button that opens the add menu.
        PhoneScreen.tap(tabs.getChildAt(0));
        PhoneScreen.tap(main.findViewById(R.id.vBindDevice));
        PhoneScreen.tap(shown(main, DialogAddMenu.class).viewHolder.vAddDeviceLayout);
        ActivityBind bind = start(next(main), ActivityBind.class);
        look(bind, "journey-6-add-camera");
    }

    /** The app as just installed: its process starts afresh (its stores are new for each test), no region chosen yet. */
    private void freshInstall() throws Exception {
        UiWait.startProviders();
        // The region has to be read before clearInstance, or the value close puts back would be
        // lost.
        regionBefore = DataRepoCountryCode.getInstance().get();
        DataRepoCountryCode.clearInstance();
        DataRepoDevice.clearInstance();
    }

    /** The account in the cloud with two cameras bound to it. */
    private static void twoCamerasBound() {
        for (String mac : new String[]{"A1B2C3D4E5F6", "A1B2C3D4E5F7"}) {
            // Each MAC is reset to pairing state so that both binds below can succeed.
            ShadowPwNativeApi.resetCameraForPairing(mac, "", "", 0, null);
        }
        SdkCamera.bindOne();
        ParamBind second = new ParamBind();
        second.deviceMac = "A1B2C3D4E5F7";
        // The second camera is bound directly through PwNativeApi with the other MAC.
        PwNativeApi.nBindDeviceAccount(second);
    }

    /** The page the intent opens, created, shown and settled. */
    private <T extends Activity> T start(Intent intent, Class<T> page) throws InterruptedException {
        return open(intent, page).get();
    }

    private <T extends Activity> ActivityController<T> open(Intent intent, Class<T> page) throws InterruptedException {
        // A null intent means the previous page started nothing; the message names the page that
        // was expected.
        assertNotNull("no page opened, expected " + page.getSimpleName(), intent);
        // Comparing the component's class catches a tap that led to a different page.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // The page is built from the received intent so it gets the extras the previous page set;
        // setup() runs create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        // Recorded before settling so close still destroys the page if a later step fails.
        pages.add(controller);
        SdkCamera.settle();
        return controller;
    }

    /** The user leaves the page with back. */
    private void back(ActivityController<?> page) throws InterruptedException {
        // onBackPressed is called rather than finish so the page's own back handling runs.
        page.get().onBackPressed();
        SdkCamera.settle();
        // isFinishing shows the back press closed the page rather than being consumed by it.
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        // Dropped from pages so close does not destroy it a second time.
        pages.remove(page);
    }

    /** The last page the activity started. */
    private static Intent next(Activity activity) {
        // Idling first records intents started from tasks still queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent last = null;
        // getNextStartedActivity removes each intent it returns; the loop empties the queue and
        // keeps the last, or null if nothing was started.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }

    /** The page drawn at a phone's size, with no shown tappable view 0 wide or high. */
    private static void look(Activity page, String name) throws Exception {
        SdkCamera.settle();
        PhoneScreen.draw(page, name);
        // The screen name is the failure message; any view in the returned list fails the check.
        assertEquals(name, Collections.emptyList(), PhoneScreen.zeroSizedClickables(page));
    }

    private static void type(Activity page, int field, String text) {
        // The field is tapped first as a user would, then its text is set directly rather than
        // through key events.
        PhoneScreen.tap(page.findViewById(field));
        ((TextView) page.findViewById(field)).setText(text);
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only fragments of the activity's own manager are searched, not child fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // isAdded skips fragments still listed after they were dismissed.
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    /** The prompts the Devices tab opens with (U+ registration, Bluetooth) closed by their close or cancel button. */
    private static void closePrompts(FragmentActivity activity) throws InterruptedException {
        // Fragments that are neither of these prompts are left as they are.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogRegisterUPlus) {
                PhoneScreen.tap(((DialogRegisterUPlus) f).viewHolder.vClose);
            } else if (f instanceof DialogConfirmOrCancel) {
                PhoneScreen.tap(f.requireView().findViewById(R.id.vCancel));
            }
        }
        SdkCamera.settle();
        // Afterwards every DialogFragment still listed must be detached, so any unknown prompt
        // left open fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertTrue("still shown: " + f, !(f instanceof DialogFragment) || !f.isAdded());
        }
    }
}
