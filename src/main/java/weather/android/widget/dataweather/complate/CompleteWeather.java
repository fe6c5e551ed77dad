/*
 * One weather reading, used for the current observation and for each hourly and daily entry,
 * filled from JSON by fastjson.
 */
package weather.android.widget.dataweather.complate;

import weather.android.widget.function.ConditionHelper;

public class CompleteWeather {
    public int conditionCode;
    public String conditionDescription;
    public Temperature temperature;
    public float visibility;
    public float barometricPressure;
    public int humidity;
    public int windSpeed;
    public int windDirection;
    public String windDirectionCode;
    public ObservationTime observationTime;
    public int precipitationProbability;
    public ObservationTime localTime;

    public float getHPa() {
        // Treats the pressure as inches of mercury, for example 30.0 gives about 1015.9 hPa.
        return barometricPressure * 33.864f;
    }

    public String getAppConditionDes() {
        // The text comes from the app's own table for the code, not from conditionDescription.
        return ConditionHelper.getConditionDesStatic(conditionCode);
    }
}
