package caldaria.selection;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The clock the app reads, and the formats it shows times in.
 */
public class TimeSource {

    /**
     * Now, as UTC milliseconds since the epoch.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * The local time of a UTC instant. Epoch milliseconds carry no zone, and a Calendar in the
     * default zone shows them in local time, so the instant carries over as it is.
     */
    public static long toLocalMillis(long utc) {
        return utc;
    }

    /**
     * Date and time, e.g. "2026-12-17 15:05".
     */
    public static String format(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Time of day, e.g. "15:05".
     */
    public static String formatTime(Calendar calendar) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
    }
}
