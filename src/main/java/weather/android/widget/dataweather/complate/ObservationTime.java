/*
 * A reading's timestamp, held as text with a fractional part, is turned into a Date or a
 * DateObject.
 */
package weather.android.widget.dataweather.complate;

import caldaria.selection.ErrorLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import weather.android.widget.dataweather.DateObject;

public class ObservationTime {
    public String timestamp;
    public int weekday;
    public int day;
    public int hour;

    public Date getTime() {
        Date date;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // Everything from the last "." onward is dropped before parsing in the default time
            // zone. A timestamp with no "." throws here, and that exception is not caught.
            date = formatter.parse(timestamp.substring(0,timestamp.lastIndexOf(".")));
        } catch (ParseException e) {
            ErrorLogger.log(e);
            // An unparsable timestamp gives the current time rather than failing.
            date = new Date();
        }
        return date;
    }

    public DateObject getDateObject() {
        DateObject dateObject = new DateObject();
        // For example, "2000-01-02T03:04:05.0" gives year 2000, month 1, day 2 and 03:04:05, with
        // no time zone adjustment.
        String[] ts = timestamp.substring(0,timestamp.lastIndexOf(".")).split("T");
        String[] ymd = ts[0].split("-");
        String[] hms = ts[1].split(":");
        dateObject.year = Integer.parseInt(ymd[0]);
        dateObject.month = Integer.parseInt(ymd[1]);
        dateObject.day = Integer.parseInt(ymd[2]);

        dateObject.hh = Integer.parseInt(hms[0]);
        dateObject.mm = Integer.parseInt(hms[1]);
        dateObject.ss = Integer.parseInt(hms[2]);
        return dateObject;

    }

}
