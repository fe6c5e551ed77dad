/*
 * Turns the weather JSON tree into a SimpleWeatherData by walking query, results, channel and
 * item. Each sub-object is re-parsed into its holder class, and local dates are then stamped on
 * the result.
 */
package weather.android.widget.dataweather.simple;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PublicWeatherConverter {

    public static SimpleWeatherData convert(JSONObject weatherJson) {
        // Each level must be present; a missing one leaves a null in the middle of this chain of
        // calls.
        JSONObject channelJson = weatherJson.getJSONObject("query").getJSONObject("results").getJSONObject("channel");
        JSONObject itemJson = channelJson.getJSONObject("item");


        String lastBuilDateString = channelJson.getString("lastBuildDate");
        // Sub-objects are read back as JSON text and then bound by field name to holder classes
        // with JSON.parseObject.
        String windString = channelJson.getString("wind");
        String atmosphereString = channelJson.getString("atmosphere");
        String astronomyString = channelJson.getString("astronomy");

        String conditionString = itemJson.getString("condition");
        String forecastString = itemJson.getString("forecast");


        SimpleWeatherData data = new SimpleWeatherData();
        data.lastBuildDate = lastBuilDateString;
        data.wind = JSON.parseObject(windString, Wind.class);
        data.atmosphere = JSON.parseObject(atmosphereString, Atmosphere.class);
        data.astronomy = JSON.parseObject(astronomyString, Astronomy.class);
        data.condition = JSON.parseObject(conditionString, SimpleWeather.class);
        data.forecast = JSON.parseArray(forecastString, SimpleWeather.class);
        // Runs last, because updateDate writes localDate into the condition and forecast objects
        // set just above.
        data.updateDate();
        return data;
    }
}
