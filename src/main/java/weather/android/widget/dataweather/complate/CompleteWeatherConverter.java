/*
 * Builds CompleteWeatherData from a complete weather response. Parts are read from the first entry
 * of data.weathers and from data.meta. Each part is taken out as JSON text and parsed into its
 * typed class.
 */
package weather.android.widget.dataweather.complate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class CompleteWeatherConverter {

    public static CompleteWeatherData convert(JSONObject jsonObject) {

        // Null input, an empty object or a missing "data" all give null.
        if (jsonObject == null || jsonObject.size() == 0) return null;

        CompleteWeatherData complateWeatherData = null;

        JSONObject data = jsonObject.getJSONObject("data");
        if (data != null) {

            JSONArray weatherA = data.getJSONArray("weathers");
            // Only the first weather entry is used. An empty array throws, and the exception
            // propagates to the caller.
            JSONObject firstWeather = weatherA.getJSONObject(0);

            // getString on a nested object or array returns its JSON text, which parseObject and
            // parseArray then bind to the target class.
            String observationS = firstWeather.getString("observation");
            JSONObject forecast = firstWeather.getJSONObject("forecasts");
            String hourlyS = forecast.getString("hourly");
            String dailyS = forecast.getString("daily");

            String precipitationsS = firstWeather.getString("precipitations");
            String sunAndMoonS = firstWeather.getString("sunAndMoon");

            String conditionMapS = data.getJSONObject("meta").getString("conditionMap");

            complateWeatherData = new CompleteWeatherData();
            complateWeatherData.observation = JSON.parseObject(observationS, CompleteWeather.class);
            complateWeatherData.hourly = JSON.parseArray(hourlyS, CompleteWeather.class);
            complateWeatherData.daily = JSON.parseArray(dailyS, CompleteWeather.class);

            complateWeatherData.precipitations = JSON.parseArray(precipitationsS, Precipitation.class);
            complateWeatherData.sunAndMoon = JSON.parseObject(sunAndMoonS, SunAndMoon.class);
            // Parsed into a raw HashMap, so the entries are not checked to be strings.
            complateWeatherData.conditionMap = JSON.parseObject(conditionMapS, HashMap.class);
        }


        return complateWeatherData;
    }

}
