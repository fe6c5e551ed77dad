/*
 * Holds one day's weather, either the current condition or a forecast entry, and turns the feed's
 * date strings into Calendar values. getDateForCondition slices day, month and year out of a
 * longer timestamp and passes them to getDateForForecast.
 */
package weather.android.widget.dataweather.simple;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import weather.android.widget.function.ConditionHelper;

public class SimpleWeather {
    public int code;

    public String date;
    public String day;

    public String getAppConditionDes() {
        return ConditionHelper.getConditionDesStatic(code);
    }

    public int high;
    public int low;
    public String text;
    public int temp;


    public void updateForcastDate() {
    }

    public void updateConditionDate() {
    }


    public Calendar localDate;

    public Calendar getDateForCondition() {
        return getDateForCondition(date);
    }

    public static Calendar getDateForCondition(String date) {
        int commaIndex = date.indexOf(',');
        // Skips the comma and one space: with a three-letter weekday the comma is at index 3 and
        // the slice starts at 5.
        int beginIndex = commaIndex + 1 + 1;

        int spaceIndex1 = date.indexOf(' ', beginIndex);
        int spaceIndex2 = date.indexOf(' ', spaceIndex1 + 1);
        int spaceIndex3 = date.indexOf(' ', spaceIndex2 + 1);
        // The fourth space after the start ends the slice, keeping "DD Mon YYYY hh:mm"; only its
        // first three tokens are used.
        int endIndex = date.indexOf(' ', spaceIndex3 + 1);

        return getDateForForecast(date.substring(beginIndex, endIndex));
    }


    public Calendar getDateForForecast() {
        return getDateForForecast(date);
    }

    public static Calendar getDateForForecast(String date) {
        // Time-of-day fields keep their current values; only year, month and day are set.
        Calendar localDate = Calendar.getInstance();
        String[] dates = date.split(" ");
        int days = Integer.parseInt(dates[0]);
        int month = convertMonth(dates[1]);
        int years = Integer.parseInt(dates[2]);
        localDate.set(years, month, days);
        return localDate;
    }

    static List<String> monthEnglishSummary = Arrays.asList(new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"});

    public static int convertMonth(String dateString) {
        // Zero-based like Calendar.MONTH (Jan 0, Dec 11); -1 when no abbreviation matches exactly.
        return monthEnglishSummary.indexOf(dateString);
    }


}
