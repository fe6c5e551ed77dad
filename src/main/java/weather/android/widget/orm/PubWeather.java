/*
 * Stores the simple weather response in the same way: one row per woeid holding the JSON text and
 * the time it was stored. Callers read it back either as the raw row or converted through
 * PublicWeatherConverter into SimpleWeatherData.
 */
package weather.android.widget.orm;

import com.alibaba.fastjson.JSON;
import com.orm.SugarRecord;

import caldaria.selection.ErrorLogger;

import java.util.List;

import weather.android.widget.dataweather.simple.PublicWeatherConverter;
import weather.android.widget.dataweather.simple.SimpleWeatherData;

public class PubWeather extends SugarRecord {
    public String woeid;
    public String jsonResponse;
    public long lastUpdateUtcTime;

    public PubWeather set(String woeid, String jsonResponse){
        this.woeid = woeid;
        this.jsonResponse = jsonResponse;
        return this;
    }

    /**
     * With no matching row it returns null directly. If parsing or conversion fails, it logs the
     * exception and also returns null, so callers cannot tell the two cases apart.
     */
    public static SimpleWeatherData getLastUpdated(String woeid){
        SimpleWeatherData simpleWeatherData = null;
        List<PubWeather> list = find(PubWeather.class,"woeid = ?",woeid);
        if (list != null  && list.size() != 0){
            try{
                simpleWeatherData = PublicWeatherConverter.convert(JSON.parseObject(list.get(0).jsonResponse));
            }catch (Exception e){
                ErrorLogger.log(e);
            }

        }else {
            return null;
        }
        return simpleWeatherData;
    };

    public static PubWeather getLastUpdatedWeather(String woeid){
        List<PubWeather> list = find(PubWeather.class,"woeid = ?",woeid);
        PubWeather weather = null;
        if (list != null  && list.size() != 0){
            weather = list.get(0);
        }
        return weather;
    };


    /**
     * Any rows already stored for the woeid are removed before the new one is saved, so the first
     * match that getLastUpdated reads is the latest write made here.
     */
    public static void saveLastWeather(String woeid,String jsonResponse,long lastUpdateUtcTime){
        if (count(PubWeather.class,"woeid = ?",new String[]{woeid}) > 0 ) {
            deleteAll(PubWeather.class, "woeid = ?", woeid);
        }
        PubWeather weather = new PubWeather().set(woeid,jsonResponse);
        weather.lastUpdateUtcTime = lastUpdateUtcTime;
        save(weather);
    };
}
