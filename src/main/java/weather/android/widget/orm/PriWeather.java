/*
 * Caches the full weather JSON response for each woeid in a Sugar ORM table, together with the
 * time it was stored. saveLastWeather replaces any earlier rows for that woeid. One reader returns
 * the raw row; the other parses the text with fastjson and converts it to CompleteWeatherData.
 */
package weather.android.widget.orm;

import com.alibaba.fastjson.JSON;
import com.orm.SugarRecord;

import caldaria.selection.ErrorLogger;

import java.util.List;

import weather.android.widget.dataweather.complate.CompleteWeatherConverter;
import weather.android.widget.dataweather.complate.CompleteWeatherData;

public class PriWeather extends SugarRecord {
    public String woeid;
    public String jsonResponse;
    public long lastUpdateUtcTime;

    public PriWeather set(String woeid, String jsonResponse){
        this.woeid = woeid;
        this.jsonResponse = jsonResponse;
        return this;
    }

    /**
     * Returns null when no row matches, and also when parsing or conversion throws. The exception
     * is logged, not rethrown. Only the first matching row is read.
     */
    public static CompleteWeatherData getLastUpdated(String woeid){
        CompleteWeatherData weatherData = null;
        List<PriWeather> list = find(PriWeather.class,"woeid = ?",woeid);
        if (list != null  && list.size() != 0){
            try{
                weatherData = CompleteWeatherConverter.convert(JSON.parseObject(list.get(0).jsonResponse));
            }catch (Exception e){
                ErrorLogger.log(e);
            }
        }else {
            weatherData = null;
        }
        return weatherData;
    };

    public static PriWeather getLastUpdateWeather(String woeid){
        PriWeather weather = null;
        List<PriWeather> list = find(PriWeather.class,"woeid = ?",woeid);
        if (list != null  && list.size() != 0){
            weather = list.get(0);
        }
        return weather;
    }

    /**
     * Deleting first leaves one row per woeid for writes made here. lastUpdateUtcTime is assigned
     * separately because set() leaves it at its default of 0.
     */
    public static void saveLastWeather(String woeid,String jsonResponse,long lastUpdateTime){
        if (count(PriWeather.class,"woeid = ?",new String[]{woeid}) > 0 ) {
            deleteAll(PriWeather.class, "woeid = ?", woeid);
        }
        PriWeather weather = new PriWeather().set(woeid,jsonResponse);
        weather.lastUpdateUtcTime = lastUpdateTime;
        save(weather);
    };

}
