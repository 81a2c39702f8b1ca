/*
 * An immutable point in time, kept in milliseconds and read in seconds or milliseconds.
 */
package velrato.android.common.structure.data.time;

import java.util.Calendar;
import java.util.Date;

public final class Timestamp {

    private final long millis;

    private Timestamp(long millis) {
        this.millis = millis;
    }

    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static Timestamp fromMillis(long millis) {
        return new Timestamp(millis);
    }

    public static Timestamp fromSeconds(long seconds) {
        return new Timestamp(seconds * 1000L);
    }

    public long getMillis() {
        return millis;
    }

    public long getSeconds() {
        return millis / 1000L;
    }

    public Date toDate() {
        return new Date(millis);
    }

    /** The time in the device's time zone. */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public int getDayOfMonth() {
        return getCalendar().get(Calendar.DAY_OF_MONTH);
    }
}
