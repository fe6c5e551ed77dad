/*
 * Holds one parsed channel and derives dates from it. updateDate stamps the condition with today
 * and each forecast entry with today plus its list index. Both time getters parse the clock time
 * from lastBuildDate and put it onto the date that SimpleWeather.getDateForCondition extracts.
 */
package weather.android.widget.dataweather.simple;

import java.util.Calendar;
import java.util.List;

import weather.android.widget.dataweather.DateObject;

public class SimpleWeatherData {
    public Wind wind;
    public Atmosphere atmosphere;
    public Astronomy astronomy;
    public SimpleWeather condition;
    public List<SimpleWeather> forecast;
    public String lastBuildDate;

    public void updateDate() {
        // Requires condition and forecast to be non-null; forecast dates come from list position,
        // not from each entry's date text.
        condition.localDate = Calendar.getInstance();
        for (int daysLater = 0; daysLater < forecast.size(); ++daysLater) {
            SimpleWeather weatherData = forecast.get(daysLater);
            weatherData.localDate = Calendar.getInstance();
            // Entry i lands i days ahead, e.g. index 2 is the day after tomorrow; Calendar's
            // default leniency rolls days past the year's end into the next year.
            weatherData.localDate.set(Calendar.DAY_OF_YEAR, weatherData.localDate.get(Calendar.DAY_OF_YEAR)+daysLater);
        }
    }


    public Calendar getLocalTime() {
        Calendar localTime = SimpleWeather.getDateForCondition(lastBuildDate);

        // The first colon anchors the parse: the hour is the two characters before it, the minutes
        // the two after it, and am/pm the two after the following space.
        int hourMinuteIndex = lastBuildDate.indexOf(":");
        String hhStr = lastBuildDate.substring(hourMinuteIndex - 2, hourMinuteIndex);
        String mmStr = lastBuildDate.substring(hourMinuteIndex + 1, hourMinuteIndex + 3);
        String amOrPmStr = lastBuildDate.substring(hourMinuteIndex + 4, hourMinuteIndex + 4 + 2).toLowerCase();

        int hh = Integer.parseInt(hhStr);
        // Converts to 24-hour time: 07 pm becomes 19 and 12 am becomes 0, while 12 pm and any am
        // hour below 12 stay as read.
        if (amOrPmStr.equals("pm") && hh < 12) {
            hh += 12;
        } else if (amOrPmStr.equals("am") && hh == 12) {
            hh = 0;
        }
        localTime.set(Calendar.HOUR_OF_DAY, hh);
        localTime.set(Calendar.MINUTE, Integer.parseInt(mmStr));
        return localTime;
    }

    public DateObject getLocalTimeDateObject() {
        Calendar localTime = SimpleWeather.getDateForCondition(lastBuildDate);

        int hourMinuteIndex = lastBuildDate.indexOf(":");
        String hhStr = lastBuildDate.substring(hourMinuteIndex - 2, hourMinuteIndex);
        String mmStr = lastBuildDate.substring(hourMinuteIndex + 1, hourMinuteIndex + 3);
        String amOrPmStr = lastBuildDate.substring(hourMinuteIndex + 4, hourMinuteIndex + 4 + 2).toLowerCase();

        int hh = Integer.parseInt(hhStr);
        if (amOrPmStr.equals("pm") && hh < 12) {
            hh += 12;
        } else if (amOrPmStr.equals("am") && hh == 12) {
            hh = 0;
        }

        DateObject dateObject = new DateObject();
        dateObject.year = localTime.get(Calendar.YEAR);
        dateObject.month = localTime.get(Calendar.MONTH);
        dateObject.day = localTime.get(Calendar.DAY_OF_MONTH);
        dateObject.hh = hh;
        dateObject.mm = Integer.parseInt(mmStr);
        dateObject.ss = 0;
        return dateObject;
    }
}
