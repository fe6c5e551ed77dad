package weather.android.widget.dataweather.simple;

import com.a.a.e;

/**
 * Builds a SimpleWeatherData from one response object in a single pass.
 */
public class PublicWeatherConverter {

    public static SimpleWeatherData convert(e weatherJson) {
        // Sections are taken in the fixed order query, results, channel. The item section is read
        // from channel, not from the top level.
        e channelJson = weatherJson.c("query").c("results").c("channel");
        e itemJson = channelJson.c("item");


        String lastBuilDateString = channelJson.e("lastBuildDate");
        String windString = channelJson.e("wind");
        String atmosphereString = channelJson.e("atmosphere");
        String astronomyString = channelJson.e("astronomy");

        String conditionString = itemJson.e("condition");
        String forecastString = itemJson.e("forecast");


        SimpleWeatherData data = new SimpleWeatherData();
        data.lastBuildDate = lastBuilDateString;
        data.wind = e.a(windString, Wind.class);
        data.atmosphere = e.a(atmosphereString, Atmosphere.class);
        data.astronomy = e.a(astronomyString, Astronomy.class);
        data.condition = e.a(conditionString, SimpleWeather.class);
        // Forecast is the only list-typed field, so it goes through a different helper than the
        // single objects above.
        data.forecast = e.b(forecastString, SimpleWeather.class);
        // This must run last because it dereferences both condition and forecast.
        data.updateDate();
        return data;
    }
}
