/*
 * Mutable weather snapshot for one place, filled from either the detailed CompleteWeatherData feed
 * or the SimpleWeatherData feed. Each set call first calls reset(), which puts every field at a
 * sentinel (mostly Integer.MIN_VALUE) and empties the hourly and daily lists. It then copies
 * current conditions and adds a child WeatherInfo for each forecast entry. Callers spot missing
 * values through those sentinels, as hasFeelsLike and hasPrecipitation do. needRefresh depends
 * only on the update time passed to setLastUpdateUtcTime.
 */
package weather.android.widget.pages.weather;

import caldaria.selection.TimeSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import weather.android.widget.dataweather.DateObject;
import weather.android.widget.dataweather.complate.CompleteWeather;
import weather.android.widget.dataweather.complate.CompleteWeatherData;
import weather.android.widget.dataweather.simple.SimpleWeather;
import weather.android.widget.dataweather.simple.SimpleWeatherData;
import weather.android.widget.function.datahelper.BaseHelper;

public class WeatherInfo {
    public int highTemp;
    public int lowTemp;

    public int temperature;

    Calendar observationTime;
    long lastUpdateUtcTime;

    public void setLastUpdateUtcTime(long lastUpdateUtcTime) {
        this.lastUpdateUtcTime = lastUpdateUtcTime;
    }

    /**
     * True when no update time was set (0 or less) or it is more than 5*60*1000 = 300000 units
     * behind TimeSource.now(). For example, an update at now - 200000 gives false, and one at now
     * - 400000 gives true.
     */
    public boolean needRefresh() {
        return lastUpdateUtcTime <= 0 ||
                TimeSource.now() - lastUpdateUtcTime > 5 * 60 * 1000;
    }

    public int sunrise;
    public int sunset;

    public int feelsLike;

    public int humidity;
    public int precipitationProbability;
    public float visibility;
    public float barometricPressure;
    public int windDirection;
    public int windSpeed;


    public int conditionCode;

    public void reset() {
        sunrise = Integer.MIN_VALUE;
        sunset = Integer.MIN_VALUE;

        // Existing lists are cleared in place, so a caller holding the list object sees it
        // emptied. The 25 and 12 are only initial capacities.
        if (hourly == null) hourly = new ArrayList<>(25);
        else hourly.clear();

        if (daily == null) daily = new ArrayList<>(12);
        else daily.clear();

        highTemp = Integer.MIN_VALUE;
        temperature = Integer.MIN_VALUE;
        lowTemp = Integer.MIN_VALUE;
        feelsLike = Integer.MIN_VALUE;

        observationTime = null;
        observationTimeDateObject = null;
        localTime = null;

        conditionCode = 3200;
        humidity = Integer.MIN_VALUE;
        precipitationProbability = Integer.MIN_VALUE;

        // Float fields use their own sentinels: visibility gets Integer.MIN_VALUE as a float, and
        // pressure gets negative infinity.
        visibility = Integer.MIN_VALUE;
        barometricPressure = Float.NEGATIVE_INFINITY;
        windDirection = Integer.MIN_VALUE;
        windSpeed = Integer.MIN_VALUE;
    }

    public List<WeatherInfo> hourly;
    public List<WeatherInfo> daily;

    /**
     * False for both a null and an empty list. set(SimpleWeatherData) never fills hourly, so this
     * is false after it.
     */
    public boolean hasHourly() {
        return hourly != null && hourly.size() > 0;
    }

    public boolean hasPrecipitation() {
        // A probability of 0 counts as present. set(SimpleWeatherData) never assigns this field,
        // so it stays at the sentinel and this returns false.
        return precipitationProbability >= 0;
    }

    public boolean hasFeelsLike() {
        // Child entries in hourly and daily are never reset, so their feelsLike is 0 and this
        // returns true for them.
        return feelsLike != Integer.MIN_VALUE;
    }

    Calendar localTime;
    DateObject localTimeDateObject;
    DateObject observationTimeDateObject;

    public void set(CompleteWeatherData completeWeatherData) {
        // A null argument leaves all previous values untouched, because reset runs only inside the
        // check.
        if (completeWeatherData != null) {
            reset();
            this.sunrise = completeWeatherData.sunAndMoon.sunrise;
            this.sunset = completeWeatherData.sunAndMoon.sunset;
            for (int i = 0; i < completeWeatherData.hourly.size(); i++) {
                WeatherInfo weatherInfo = new WeatherInfo();
                CompleteWeather completeHourly = completeWeatherData.hourly.get(i);
                Calendar calendar = Calendar.getInstance();
                // Each entry gets its own Calendar holding the feed's observation time.
                calendar.setTime(completeHourly.observationTime.getTime());
                weatherInfo.observationTime = calendar;
                weatherInfo.observationTimeDateObject = completeHourly.observationTime.getDateObject();
                weatherInfo.conditionCode = completeHourly.conditionCode;
                // Hourly children carry only time, condition and current temperature. Their other
                // numbers stay at Java's default 0, and their lists stay null.
                weatherInfo.temperature = completeHourly.temperature.now;
                this.hourly.add(weatherInfo);
            }

            for (int i = 0; i < completeWeatherData.daily.size(); i++) {
                WeatherInfo weatherInfo = new WeatherInfo();
                CompleteWeather completeHourly = completeWeatherData.daily.get(i);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(completeHourly.observationTime.getTime());
                weatherInfo.observationTime = calendar;
                weatherInfo.observationTimeDateObject = completeHourly.observationTime.getDateObject();
                weatherInfo.conditionCode = completeHourly.conditionCode;
                // Daily children carry high and low but no current temperature.
                weatherInfo.highTemp = completeHourly.temperature.high;
                weatherInfo.lowTemp = completeHourly.temperature.low;
                this.daily.add(weatherInfo);
            }

            this.highTemp = completeWeatherData.observation.temperature.high;
            this.temperature = completeWeatherData.observation.temperature.now;
            this.lowTemp = completeWeatherData.observation.temperature.low;
            this.feelsLike = completeWeatherData.observation.temperature.feelsLike;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(completeWeatherData.observation.observationTime.getTime());
            observationTime = calendar;
            observationTimeDateObject = completeWeatherData.observation.observationTime.getDateObject();

            Calendar localTimeCalendar = Calendar.getInstance();
            localTimeCalendar.setTime(completeWeatherData.observation.localTime.getTime());
            localTime = localTimeCalendar;

            localTimeDateObject = completeWeatherData.observation.localTime.getDateObject();


            this.conditionCode = completeWeatherData.observation.conditionCode;
            this.humidity = completeWeatherData.observation.humidity;
            this.precipitationProbability = completeWeatherData.observation.precipitationProbability;
            this.visibility = completeWeatherData.observation.visibility;
            // Example: a feed value of 30 becomes 30 × 25.4 × 4 / 3 = 1016.
            this.barometricPressure = completeWeatherData.observation.barometricPressure * 25.4f * 4 / 3;
            this.windDirection = completeWeatherData.observation.windDirection;
            this.windSpeed = completeWeatherData.observation.windSpeed;
        }
    }

    public void set(SimpleWeatherData weatherData) {
        if (weatherData != null) {
            reset();
            String sunriseStr = weatherData.astronomy.sunrise;
            // Keeps the text before the first space, e.g. "6:12 am" becomes "6:12". A value
            // without a space makes substring throw StringIndexOutOfBoundsException.
            String sunrise = sunriseStr.substring(0, sunriseStr.indexOf(' '));

            String sunsetStr = weatherData.astronomy.sunset;
            String sunset = sunsetStr.substring(0, sunsetStr.indexOf(' '));

            // Sunset is given in 12-hour form, so 12 hours are added
            this.sunrise = (int) timeStr2Second(sunrise, 0);
            this.sunset = (int) timeStr2Second(sunset, 12);

            for (int i = 0; i < weatherData.forecast.size(); i++) {
                WeatherInfo weatherInfo = new WeatherInfo();
                SimpleWeather simpleDaily = weatherData.forecast.get(i);
                // Only the daily list is built from this feed; hourly stays empty.
                weatherInfo.observationTime = simpleDaily.getDateForForecast();
                weatherInfo.conditionCode = simpleDaily.code;
                weatherInfo.highTemp = simpleDaily.high;
                weatherInfo.lowTemp = simpleDaily.low;
                daily.add(weatherInfo);
            }

            // Today's high and low come from the first forecast entry, so an empty forecast throws
            // IndexOutOfBoundsException.
            this.highTemp = weatherData.forecast.get(0).high;
            this.temperature = weatherData.condition.temp;
            this.lowTemp = weatherData.forecast.get(0).low;

            // observationTimeDateObject is not set by this feed and stays null from reset.
            observationTime = weatherData.condition.getDateForCondition();

            localTime = weatherData.getLocalTime();
            localTimeDateObject = weatherData.getLocalTimeDateObject();

            conditionCode = weatherData.condition.code;
            humidity = weatherData.atmosphere.humidity;
            visibility = weatherData.atmosphere.visibility;
            // Pressure is copied as given, without the conversion used in
            // set(CompleteWeatherData).
            barometricPressure = weatherData.atmosphere.pressure;
            windDirection = weatherData.wind.direction;
            windSpeed = weatherData.wind.speed;
        }
    }

    /**
     * Splits "H:MM" on the colon, adds dis to the hour and passes hour and minutes to
     * BaseHelper.date2Second. For example, ("6:45", 12) passes hour 18 and minutes 45. A string
     * without a colon throws ArrayIndexOutOfBoundsException.
     */
    float timeStr2Second(String time, int dis) {
        String[] hmStr = time.split(":");
        int hour = Integer.parseInt(hmStr[0]) + dis;
        int minutes = Integer.parseInt(hmStr[1]);
        return BaseHelper.getBaseHelper().date2Second(hour, minutes);
    }
}
