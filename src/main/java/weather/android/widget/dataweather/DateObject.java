package weather.android.widget.dataweather;

import java.util.Calendar;
import java.util.Locale;

public class DateObject {
    public int month;
    public int day;
    public int year;
    public int hh;
    public int mm;
    public int ss;

    /**
     * Hours 12-23 are shown as PM, those after 12 with 12 subtracted, e.g. 15:05 gives "03:05 PM"
     * and 12:05 "12:05 PM"; hour 0 is shown as 12 AM, e.g. 00:05 gives "12:05 AM". The Calendar is
     * used only to get the locale's AM/PM text.
     */
    public String toTimeStr12() {
        return toTimeStr12(0);
    }


    /**
     * The time shifted by offset seconds (see addSeconds), in the 12-hour form of toTimeStr12().
     */
    public String toTimeStr12(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR, 0);
        int[] timeOffSet = addSeconds(hh, mm, offset);
        int h = timeOffSet[0];
        int m = timeOffSet[1];
        if (h >= 12) {
            c.set(Calendar.AM_PM, Calendar.PM);
            h = h > 12 ? h - 12 : h;
        } else {
            c.set(Calendar.AM_PM, Calendar.AM);
            h = h == 0 ? 12 : h;
        }
        String amPm = c.getDisplayName(Calendar.AM_PM, Calendar.SHORT, Locale.getDefault());
        return append(h) + ":" + append(m) + " " + amPm;
    }


    public String toTimeStr24() {
        return append(hh) + ":" + append(mm);
    }

    public String toTimeStr24(int offset) {
        int[] timeOffSet = addSeconds(hh, mm, offset);
        int h = timeOffSet[0];
        int m = timeOffSet[1];
        return append(h) + ":" + append(m);
    }

    /**
     * Shifts h:m by a number of seconds and returns {hour, minute}, dropping leftover seconds. The
     * total wraps at one day (86400), and a negative one gets a day added, e.g. 00:30 with -3600
     * gives -1800, then 84600, which is 23:30; 23:30 with 3600 gives 00:30.
     */
    public int[] addSeconds(int h, int m, int secondsOffset) {
        int totalSeconds = (h*3600 + m*60 + secondsOffset) % 86400;
        if (totalSeconds >= 0) {
            int h2 = totalSeconds/3600;
            int m2 = (totalSeconds - h2*3600)/60;
            return new int[]{h2,m2};
        }

        int totalSeconds2 = totalSeconds + 86400;
        int h2 = totalSeconds2/3600;
        int m2 = (totalSeconds2 - h2*3600)/60;
        return new int[]{h2,m2};
    }

    /**
     * Pads to two digits, e.g. 7 gives "07".
     */
    public String append(int v) {
        return v < 10 ? "0" + v : "" + v;
    }

    public String toDateStr() {
        return String.format("%d/%d/%d %d:%d,", year, month, day, hh, mm);
    }

    /**
     * Seconds since midnight, e.g. 01:02:03 gives 3723.
     */
    public int getSecondFromZero() {
        return (hh*3600 + mm*60 + ss);
    }

}
