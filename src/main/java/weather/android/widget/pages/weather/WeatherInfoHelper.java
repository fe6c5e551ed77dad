/*
 * Formats one WeatherInfo into display strings and image resource ids through a BaseHelper, both
 * for current conditions and for the hourly and daily lists addressed by position. A shared
 * instance is made once by init and read back by getWeatherInfoHelper, while the public
 * constructor lets callers such as the notification service build their own. setBaseHelper and
 * setWeatherInfo must be called before the getters, which read these fields without null checks.
 * Time of day, sun position and precipitation are worked out here; the other texts and ids come
 * from the BaseHelper.
 */
package weather.android.widget.pages.weather;

import android.content.Context;
import android.text.TextUtils;

import caldaria.selection.TimeSource;

import java.util.Calendar;

import weather.android.widget.R;
import weather.android.widget.function.Setting;
import weather.android.widget.function.datahelper.BaseHelper;

public class WeatherInfoHelper {
    /**
     * Shared instance; stays null until init runs, so getWeatherInfoHelper returns null before
     * that.
     */
    private static WeatherInfoHelper weatherInfoHelper;
    Context context;
    WeatherInfo weatherInfo;
    BaseHelper baseHelper;

    /**
     * Synchronized so concurrent first calls create only one instance; once it exists, the context
     * passed to later calls is ignored.
     */
    public static synchronized WeatherInfoHelper init(Context context) {
        if (weatherInfoHelper == null) {
            weatherInfoHelper = new WeatherInfoHelper(context);
        }
        return weatherInfoHelper;
    }

    public static WeatherInfoHelper getWeatherInfoHelper() {
        return weatherInfoHelper;
    }

    public WeatherInfoHelper(Context context) {
        this.context = context;
    }

    public void setBaseHelper(BaseHelper baseHelper) {
        this.baseHelper = baseHelper;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public String getWeatherShareString() {
        String conditionDes, tempDes, highLowTempDes, windDes;
        conditionDes = getConditionDescription();
        tempDes = getTemperature();
        highLowTempDes = getHighLowTemperature();
        windDes = getWindDescription();

        // If any of the four parts is empty the result is an empty string rather than a partial
        // line; otherwise the parts are joined with ", ".
        if (TextUtils.isEmpty(conditionDes) ||
                TextUtils.isEmpty(tempDes) ||
                TextUtils.isEmpty(highLowTempDes) ||
                TextUtils.isEmpty(windDes)) return "";

        return String.format("%s, %s, %s, %s",conditionDes,tempDes,highLowTempDes,windDes);
    }

    public String getLocalTimeStr() {
        long lastUpdateTime = weatherInfo.lastUpdateUtcTime;
        // A non-positive update time means no update instant is known, so the stored local time is
        // shown as it is; the 12 or 24 hour form follows the hour system setting compared with the
        // hour_system_24 string.
        if (lastUpdateTime <= 0) {
            return Setting.instance.getHourSystem().equals(
                    context.getString(R.string.hour_system_24)) ?
                    weatherInfo.localTimeDateObject.toTimeStr24() :
                    weatherInfo.localTimeDateObject.toTimeStr12();
        } else {
            // Seconds elapsed since the last update, handed to the time formatter; for example
            // 90,000 ms after the update gives 90.
            int diff = (int) ((TimeSource.now() - lastUpdateTime) / 1000);
            return Setting.instance.getHourSystem().equals(
                    context.getString(R.string.hour_system_24)) ?
                    weatherInfo.localTimeDateObject.toTimeStr24(diff) :
                    weatherInfo.localTimeDateObject.toTimeStr12(diff);
        }
    }

    public String getTemperature() {
        return baseHelper.getTemperatureDesWithF(weatherInfo.temperature);
    }

    public String getHighLowTemperature() {
        return baseHelper.getHighLowTemperatureDes(weatherInfo.highTemp, weatherInfo.lowTemp);
    }

    public String getConditionDescription() {
        return baseHelper.getConditionDes(weatherInfo.conditionCode);
    }

    public String getHourlyTime(int position) {
        // Hour 0 is replaced by a value taken from a neighbour: at position 0 it is the next
        // entry's hour minus one, elsewhere the previous entry's hour plus one. So a previous hour
        // of 23 gives "24:00", and a first entry followed by hour 1 gives "0:00". Position 0 needs
        // at least two entries. Hours are not zero-padded, so 9 gives "9:00".
        int hour = weatherInfo.hourly.get(position).observationTime.get(Calendar.HOUR_OF_DAY);
        if (hour == 0) {
            return position == 0 ? ((weatherInfo.hourly.get(position + 1).observationTime.get(Calendar.HOUR_OF_DAY) - 1) + ":00") :
                    (weatherInfo.hourly.get(position - 1).observationTime.get(Calendar.HOUR_OF_DAY) + 1) + ":00";
        } else {
            return hour + ":00";
        }
    }

    public int getConditionResId() {
        return baseHelper.getConditionBigResId(weatherInfo.conditionCode);
    }

    public int getHourlyConditionResId(int position) {
        return baseHelper.getConditionBigResId(weatherInfo.hourly.get(position).conditionCode);
    }

    public String getHourlyTemperature(int position) {
        return baseHelper.getTemperatureDesWithF(weatherInfo.hourly.get(position).temperature);
    }

    public String getDailyWeek(int position) {
        return baseHelper.getWeekDayDes(weatherInfo.observationTime, weatherInfo.daily.get(position).observationTime);
    }

    public String getDailyDay(int position) {
        return baseHelper.getDayDes(weatherInfo.daily.get(position).observationTime);
    }

    public int getDailyConditionResId(int position) {
        return baseHelper.getConditionBigResId(weatherInfo.daily.get(position).conditionCode);
    }

    public String getDailyHighLow(int position) {
        return baseHelper.getHighLowTemperatureDes(weatherInfo.daily.get(position).highTemp, weatherInfo.daily.get(position).lowTemp);
    }

    public String getDailyHigh(int position) {
        return baseHelper.getTemperatureDesWithF(weatherInfo.daily.get(position).highTemp);
    }

    public String getDailyLow(int position) {
        return baseHelper.getTemperatureDesWithF(weatherInfo.daily.get(position).lowTemp);
    }

    public String getSunRise() {
        return second2time(weatherInfo.sunrise);
    }

    public String getSunSet() {
        return second2time(weatherInfo.sunset);
    }

    /**
     * Fraction of daylight already passed, using sunrise, sunset and current time in seconds since
     * midnight: 0 before sunrise, 1 after sunset, linear between. With sunrise 21600, sunset 64800
     * and current 43200 the result is (43200 − 21600) / 43200 = 0.5.
     */
    public float getSunPercentage() {
        float sunRise = weatherInfo.sunrise;
        float current = weatherInfo.localTimeDateObject.getSecondFromZero();
        float sunSet = weatherInfo.sunset;
        if (current < sunRise) {
            return 0;
        } else if (current > sunSet) {
            return 1f;
        } else {
            return (current - sunRise) / (sunSet - sunRise);
        }
    }

    public String getWindSpeedDescription() {
        return baseHelper.getWindSpeedDesWithMile(weatherInfo.windSpeed);
    }

    public String getWindDirectionDescription() {
        return baseHelper.getWindDirectDes(weatherInfo.windDirection);
    }

    public String getWindDescription() {
        return baseHelper.getWindDes(weatherInfo.windDirection, weatherInfo.windSpeed);
    }

    public String getFeelsLikeTemperature() {
        return baseHelper.getTemperatureDesWithF(weatherInfo.feelsLike);
    }

    public String getPressure() {
        return baseHelper.getPressureDesWithMbar(weatherInfo.barometricPressure);
    }

    public String getVisibility() {
        return baseHelper.getVisibilityDesWithMile(weatherInfo.visibility);
    }

    /**
     * Appends a percent sign to the raw probability without going through the BaseHelper, so 40
     * gives "40%".
     */
    public String getPrecipitation() {
        return weatherInfo.precipitationProbability + "%";
    }

    public String getHumidity() {
        return baseHelper.getHumidityDes(weatherInfo.humidity);
    }

    /**
     * Values below 10 get one leading zero, so 7 becomes "07" and 12 stays "12".
     */
    public static String append02Number(int i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    /**
     * Splits seconds since midnight into hours and minutes and drops leftover seconds: 23,430 is 6
     * hours and 30 minutes, giving "06:30".
     */
    public static String second2time(int i) {
        return append02Number(i / 3600) + ":" + append02Number(i % 3600 / 60);
    }
}
