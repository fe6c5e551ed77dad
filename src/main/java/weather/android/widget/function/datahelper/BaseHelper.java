package weather.android.widget.function.datahelper;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import weather.android.widget.R;
import weather.android.widget.function.ConditionHelper;
import weather.android.widget.function.Setting;

/**
 * Turns weather values into the texts the pages show. Each value comes in the unit its method
 * names (temperature in °F, speed and length in miles, pressure in mbar) and is shown in the unit
 * that {@link Setting} holds.
 */
public class BaseHelper {
    private static final float KM_PER_MILE = 1.609344f;

    private static BaseHelper baseHelper;

    private final Context context;
    private final ConditionHelper conditionHelper = new ConditionHelper();

    private BaseHelper(Context context) {
        this.context = context;
    }

    public static void initBaseHelper(Context context) {
        baseHelper = new BaseHelper(context.getApplicationContext());
    }

    public static BaseHelper getBaseHelper() {
        return baseHelper;
    }

    /**
     * Seconds after midnight, e.g. 6:30 gives 23400.
     */
    public float date2Second(int hour, int minutes) {
        return hour * 3600f + minutes * 60f;
    }

    private boolean is(String setting, int unitResId) {
        return setting.equals(context.getString(unitResId));
    }

    /**
     * The time of day in the hour system of the settings, e.g. "15:05" or "3:05 PM".
     */
    public String getTimeDes(Calendar calendar) {
        String pattern = is(Setting.instance.getHourSystem(), R.string.hour_system_12) ? "h:mm a" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * The temperature followed by exactly one character, the degree sign: 50 °F gives "50°", or
     * "10°" in Celsius.
     */
    public String getTemperatureDesWithF(int fahrenheit) {
        int value = is(Setting.instance.getTempUnit(), R.string.unit_temperature_fahrenheit)
                ? fahrenheit : Math.round((fahrenheit - 32) * 5f / 9f);
        return value + "°";
    }

    public String getHighLowTemperatureDes(int highF, int lowF) {
        return getTemperatureDesWithF(highF) + " / " + getTemperatureDesWithF(lowF);
    }

    public String getConditionDes(int code) {
        return conditionHelper.getConditionDes(code);
    }

    public int getConditionBigResId(int code) {
        return conditionHelper.getResIdBig(code);
    }

    /**
     * "Today" for the day of the observation, else the short week day, e.g. "Fri".
     */
    public String getWeekDayDes(Calendar observation, Calendar day) {
        if (observation.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && observation.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.today);
        }
        return day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

    /**
     * Month and day, e.g. "12/17".
     */
    public String getDayDes(Calendar day) {
        return (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH);
    }

    public String getWindSpeedDesWithMile(int mph) {
        if (is(Setting.instance.getWindSpeedUnit(), R.string.unit_mile_pre_hour)) {
            return mph + " " + context.getString(R.string.unit_mile_pre_hour);
        }
        return Math.round(mph * KM_PER_MILE) + " " + context.getString(R.string.km_pre_hour);
    }

    /**
     * The compass point the wind blows from, e.g. 270 gives "W" and 30 gives "NNE".
     */
    public String getWindDirectDes(int degrees) {
        String[] points = context.getResources().getStringArray(R.array.wind_directions);
        int index = Math.round(((degrees % 360 + 360) % 360) / 22.5f) % points.length;
        return points[index];
    }

    public String getWindDes(int direction, int mph) {
        return getWindDirectDes(direction) + " " + getWindSpeedDesWithMile(mph);
    }

    public String getPressureDesWithMbar(float mbar) {
        String unit = Setting.instance.getPressureUnit();
        if (is(unit, R.string.unit_air_pressure_mmhg)) {
            return Math.round(mbar * 0.750062f) + " " + unit;
        } else if (is(unit, R.string.unit_in_hg)) {
            return String.format(Locale.US, "%.2f %s", mbar * 0.02953f, unit);
        }
        return Math.round(mbar) + " " + unit;
    }

    public String getVisibilityDesWithMile(float miles) {
        if (is(Setting.instance.getLengthUnit(), R.string.unit_mile)) {
            return String.format(Locale.US, "%.1f %s", miles, context.getString(R.string.unit_mile));
        }
        return String.format(Locale.US, "%.1f %s", miles * KM_PER_MILE, context.getString(R.string.km));
    }

    public String getHumidityDes(int humidity) {
        return humidity + "%";
    }
}
