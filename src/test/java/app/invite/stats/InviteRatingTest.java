/*
 * Tests the rating-invite decision built from usage rows in the app database. openDatabase writes
 * twenty login rows and twenty play-time rows for user 42 at version 7 before each test.
 * AppInviteRatingChecker reads those rows, along with play-delay rows and invite answers, to
 * decide. AppInviteCommentServiceImpl separately stores per-event trigger config and picks the
 * event due for an alert, remembering when it last fired.
 */
package app.invite.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.constant.Constants;
import app.dao.DaoSession;
import app.device.DatabaseHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Usage statistics go to pw_app.db, and the rating invite is decided from them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InviteRatingTest {

    private static final long VERSION = 7;
    private static final long USER = 42;
    private DaoSession session;

    @Before
    public void openDatabase() {
        DatabaseHolder.initDatabase(RuntimeEnvironment.getApplication());
        session = DatabaseHolder.getDaoSession();
        // Twenty of each is the count the first test expects to be enough for the invite.
        for (int i = 0; i < 20; i++) {
            AppLoginWriter.getInstance().insertAppLogin(session, VERSION, USER);
            UserPlayTimeWriter.getInstance().insertUserPlayTime(session, VERSION, USER, 1, "mac", "ipc");
        }
    }

    @Test
    public void twentyCleanLoginsAndPlaysAskForRatingUntilTheUserGoesToTheStore() throws Exception {
        AppInviteRatingChecker checker = AppInviteRatingChecker.getInstance();
        assertTrue(checker.canShowInviteRating(session, VERSION, USER));
        // Rows are kept per version, so version 8 sees none of the twenty logins.
        assertFalse("another version has no logins", checker.canShowInviteRating(session, VERSION + 1, USER));

        // Once the user confirms, the invite is not offered again for that version.
        AppUserInviteWriter.getInstance().insertAppUserInvite(session, VERSION, USER, Constants.INVITE_CONFIRM);
        assertFalse(checker.canShowInviteRating(session, VERSION, USER));
        // Exactly one invite row is written.
        assertEquals(1, session.getAppUserInviteDao().count());
    }

    @Test
    public void twoPlayDelaysAfterTheTwentiethPlayStopTheInvite() throws Exception {
        // The 5 ms pause stamps the delay rows after the last play row, so they count as coming
        // after the twentieth play.
        Thread.sleep(5);
        UserPlayDelayWriter.getInstance().insertUserPlayDelay(session, VERSION, USER, 1, "mac", "ipc");
        // A single delay still allows the invite, and the second one stops it.
        assertTrue(AppInviteRatingChecker.getInstance().canShowInviteRating(session, VERSION, USER));
        UserPlayDelayWriter.getInstance().insertUserPlayDelay(session, VERSION, USER, 1, "mac", "ipc");
        assertFalse(AppInviteRatingChecker.getInstance().canShowInviteRating(session, VERSION, USER));
    }

    @Test
    public void aConfiguredEventIsOfferedOnceAfterItsTrigger() throws Exception {
        AppInviteCommentServiceImpl comments = AppInviteCommentServiceImpl.getInstance();
        // Only bind is enabled, with trigger 1; play is disabled.
        comments.saveConfig(session, new JSONObject(
                "{\"bind\":{\"delay\":60,\"trigger\":1,\"state\":\"enable\",\"weight\":1},"
                        + "\"play\":{\"delay\":60,\"trigger\":0,\"state\":\"disable\",\"weight\":2}}"),
                VERSION, USER);
        long started = System.currentTimeMillis();
        assertNull("trigger of one minute not reached", comments.getAlertEvent(session, VERSION, USER, started));
        long twoMinutesAgo = started - 2 * 60 * 1000;
        // A start two minutes back (120000 ms) passes the one-minute trigger, and bind is the only
        // enabled event.
        assertEquals("bind", comments.getAlertEvent(session, VERSION, USER, twoMinutesAgo));

        comments.updateAlertTime(session, "bind");
        // Once its alert time is recorded, bind is not offered again, even with the same start
        // time.
        assertNull(comments.getAlertEvent(session, VERSION, USER, twoMinutesAgo));
    }
}
