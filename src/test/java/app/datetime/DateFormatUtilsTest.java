/*
 * Pins DateFormatUtils.formatDuration's truncation and its locale-dependent unit labels, restoring
 * each instance's saved default locale after the test.
 */
package app.datetime;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

/** The working-statistics page shows durations as hours and minutes, seconds only when alone. */
public class DateFormatUtilsTest {
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void durationDropsSecondsOnceThereAreMinutes() {
        Locale.setDefault(Locale.US);
        // 3725 s is 1 h 2 min 5 s, and the seconds are dropped once minutes are present.
        assertEquals("1H2M", DateFormatUtils.formatDuration(3725));
        // 3659 s is 1 h 0 min 59 s: the zero minutes are left out and the seconds are cut, not
        // rounded up.
        assertEquals("1H", DateFormatUtils.formatDuration(3659));
        assertEquals("5S", DateFormatUtils.formatDuration(5));
        // Negative input shows as zero seconds.
        assertEquals("0S", DateFormatUtils.formatDuration(-30));
        Locale.setDefault(Locale.CHINA);
        assertEquals("2分", DateFormatUtils.formatDuration(125));
    }
}
