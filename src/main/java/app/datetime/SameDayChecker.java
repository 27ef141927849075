/*
 * Reports whether two epoch-millisecond instants fall on the same calendar day in the default time
 * zone, by comparing the year and day-of-year of each.
 */
package app.datetime;

import java.util.Calendar;
import java.util.Date;

public class SameDayChecker {
    public static boolean isSameDay(long endDate, long beginDate) {
        java.util.Calendar calDateA = java.util.Calendar.getInstance();
        calDateA.setTime(new Date(endDate));

        java.util.Calendar calDateB = java.util.Calendar.getInstance();
        calDateB.setTime(new Date(beginDate));

        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.DAY_OF_YEAR) == calDateB.get(Calendar.DAY_OF_YEAR);
    }
}
