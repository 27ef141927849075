/*
 * Drives the About screen on a phone-sized screen with real drawing, checking the rows that open
 * documents and the contact row that copies its text. Setup creates the launcher activity first,
 * then fully sets up the About activity. `click` taps a row through `PhoneScreen` and returns the
 * intent Robolectric recorded for that tap. `words` digs a document row's title out of its nested
 * children.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.common.ActivityWebManual;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import dev.PhoneScreen;

/** Me, About, on a phone: the version, the agreement and privacy documents, permissions, and copying the contact. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSettingAboutTest {
    /**
     * The activity under test, set up again before each test; both helpers read their views from
     * it.
     */
    private ActivityAppSettingAbout about;

    @Before
    public void setUp() {
        // other screens return to the launcher screen until it has opened once
        Robolectric.buildActivity(ActivityOpenSelect.class).create();
        // `setup()` takes the activity through create, start and resume, so its rows are laid out
        // and can be tapped.
        about = Robolectric.buildActivity(ActivityAppSettingAbout.class).setup().get();
    }

    /** A finger's tap on the row where it is drawn; the page it opens. */
    private Intent click(int id) {
        PhoneScreen.tap(about.findViewById(id));
        // `getNextStartedActivity` removes the intent it returns, so each call sees only what this
        // tap started, and null if the tap started nothing.
        return shadowOf(about).getNextStartedActivity();
    }

    /** The word a document row shows. */
    private String words(int id) {
        // Assumes this nesting: the row, then its first child as a group, then that group's first
        // child as the text view; a different nesting throws `ClassCastException`.
        return ((TextView) ((ViewGroup) ((ViewGroup) about.findViewById(id)).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void documentsOpenInTheManualPageByType() throws Exception {
        PhoneScreen.draw(about, "about");
        // An empty list means no clickable view was drawn with zero width or height.
        assertEquals(Collections.emptyList(), PhoneScreen.zeroSizedClickables(about));
        assertEquals(about.getString(R.string.str_software_usage_agreement), words(R.id.vUserAgreementLayout));
        assertEquals(about.getString(R.string.str_privacy_policy), words(R.id.vPrivacyPolicyLayout));
        Intent agreement = click(R.id.vUserAgreementLayout);
        assertEquals(ActivityWebManual.class.getName(), agreement.getComponent().getClassName());
        // `fileType` picks the document the manual page shows: "provision" for the agreement,
        // "pravicy" for privacy and "PersonalInfo" for the information list.
        assertEquals("provision", agreement.getStringExtra("fileType"));
        assertEquals("pravicy", click(R.id.vPrivacyPolicyLayout).getStringExtra("fileType"));
        assertEquals("PersonalInfo", click(R.id.vPersonalInfoListLayout).getStringExtra("fileType"));
        // The permission row leads to the privacy settings activity, not to the manual page.
        assertEquals(ActivityAppSettingPrivacy.class.getName(), click(R.id.vPermissionSettingLayout).getComponent().getClassName());
    }

    @Test
    public void versionIsShownAndTheContactIsCopied() {
        // the manifest's version, the one the app's build config names (AppProject.initGlobalConfig)
        assertEquals("Version 8.12.0.6(165)", ((TextView) about.findViewById(R.id.vCurrAppVer)).getText().toString());
        // After the tap, the clipboard's first item must hold exactly the text the contact row
        // shows.
        PhoneScreen.tap(about.findViewById(R.id.vContactUs));
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) about.findViewById(R.id.vContactUsText)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
