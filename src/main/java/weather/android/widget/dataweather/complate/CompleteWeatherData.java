/*
 * The parsed complete forecast: the current observation, hourly and daily readings, precipitation
 * slots, sun and moon times, and the condition map.
 */
package weather.android.widget.dataweather.complate;

import java.util.List;
import java.util.Map;

public class CompleteWeatherData {
    public List<CompleteWeather> hourly;
    public List<CompleteWeather> daily;
    public List<Precipitation> precipitations;
    public SunAndMoon sunAndMoon;
    public Map<String,String> conditionMap;
    public CompleteWeather observation;
}
