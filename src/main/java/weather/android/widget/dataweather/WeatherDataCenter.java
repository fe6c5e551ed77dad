/*
 * Keeps the latest weather for each city in memory, keyed by woeid, and refreshes it from two
 * remote sources. refreshWeatherWithTimeLimit first checks memory and then stored records. When it
 * finds nothing, or the data needs a refresh, it fetches the complete data from the private API
 * and falls back to the simple public data if that fails. Each successful fetch wraps the result
 * in a WeatherInfo, puts it in dataMap and posts "a_city_weather_loaded" on RxBus. An error event
 * is posted only when the public fetch fails. A single lazily built instance is shared and
 * registers itself on the bus when it is created.
 */
package weather.android.widget.dataweather;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import caldaria.selection.ErrorLogger;
import caldaria.selection.SchedulerTransformers;
import caldaria.selection.TimeSource;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

import weather.android.widget.dataremote.YahooPrivateApi;
import weather.android.widget.dataremote.YahooPublicApi;
import weather.android.widget.dataweather.complate.CompleteWeatherConverter;
import weather.android.widget.dataweather.complate.CompleteWeatherData;
import weather.android.widget.dataweather.simple.PublicWeatherConverter;
import weather.android.widget.dataweather.simple.SimpleWeatherData;
import weather.android.widget.function.FlurryEvent;
import com.hwangjr.rxbus.RxBus;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.orm.PriWeather;
import weather.android.widget.orm.PubWeather;
import weather.android.widget.pages.weather.WeatherInfo;

public class WeatherDataCenter {

    private static WeatherDataCenter weatherDataCenter;

    /**
     * Synchronized so that concurrent first calls share one instance rather than each building and
     * registering its own.
     */
    public synchronized static WeatherDataCenter getWeatherDataCenter() {
        if (weatherDataCenter == null) {
            weatherDataCenter = new WeatherDataCenter();
        }
        return weatherDataCenter;
    }

    private WeatherDataCenter() {
        RxBus.get().register(this);
    }

    /**
     * Keyed by woeid. It is filled only by successful remote fetches, so it lives as long as the
     * singleton and is not persisted here.
     */
    Map<String,WeatherInfo> dataMap = new HashMap<>(10);

    public WeatherInfo getWeatherInfo(OrmCity city) {
        if (city == null) return null;
        return dataMap.get(city.woeid);
    }

    /**
     * Stored weather found here is returned but not put into dataMap, so every call for such a
     * city reads storage again until a remote fetch succeeds.
     */
    public WeatherInfo getLastWeatherInfo(OrmCity city) {
        if (city == null) return null;
        WeatherInfo weatherInfo = dataMap.get(city.woeid);
        if (weatherInfo == null) {
            weatherInfo = getLastSaveWeather(city);
        }
        return weatherInfo;
    }

    /**
     * The city must be non-null. Complete private data is preferred over simple public data. If a
     * stored record fails to parse, the error is logged and the next source is tried. The method
     * returns null when neither source gives a result.
     */
    public WeatherInfo getLastSaveWeather(OrmCity city) {

        PriWeather priWeather = PriWeather.getLastUpdateWeather(city.woeid);
        if (priWeather != null) {
            try {
                JSONObject jsonObject = JSON.parseObject(priWeather.jsonResponse);
                CompleteWeatherData completeWeatherData = CompleteWeatherConverter.convert(jsonObject);
                WeatherInfo weatherInfo = new WeatherInfo();
                weatherInfo.set(completeWeatherData);
                weatherInfo.setLastUpdateUtcTime(priWeather.lastUpdateUtcTime);
                return weatherInfo;
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        PubWeather pubWeather = PubWeather.getLastUpdatedWeather(city.woeid);
        if (pubWeather != null) {
            try {
                JSONObject jsonObject = JSON.parseObject(pubWeather.jsonResponse);
                SimpleWeatherData simpleWeatherData = PublicWeatherConverter.convert(jsonObject);
                WeatherInfo weatherInfo = new WeatherInfo();
                weatherInfo.set(simpleWeatherData);
                weatherInfo.setLastUpdateUtcTime(pubWeather.lastUpdateUtcTime);
                return weatherInfo;
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        return null;
    }

    public void refreshWeatherWithPublic(OrmCity ormCity) {
        final String woeid = ormCity.woeid;
        YahooPublicApi.getWeatherDataAsyn(woeid).compose(SchedulerTransformers.applySchedulers())
                .subscribe(new Subscriber<SimpleWeatherData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ErrorLogger.log(e);
                // The private path does not post an error itself; it falls back to this method, so
                // listeners hear of an error only after both sources have failed.
                publishError(woeid);
                FlurryEvent.refreshCityWeatherPublic(ormCity.name,woeid,false);
            }

            @Override
            public void onNext(SimpleWeatherData simpleWeatherData) {
                WeatherInfo weatherInfo = new WeatherInfo();
                weatherInfo.set(simpleWeatherData);
                // The fetch moment is stamped here, whereas records from getLastSaveWeather carry
                // the time saved with them.
                weatherInfo.setLastUpdateUtcTime(TimeSource.now());
                dataMap.put(woeid,weatherInfo);
                publishLoaded(woeid);
                FlurryEvent.refreshCityWeatherPublic(ormCity.name,woeid,true);
                FlurryEvent.weatherConditionCode(weatherInfo.conditionCode);
            }
        });
    }

    public void refreshWeatherWithPrivate(OrmCity ormCity) {
        final String woeid = ormCity.woeid;
        YahooPrivateApi.getWeatherDataAsyn(woeid).compose(SchedulerTransformers.applySchedulers()).subscribe(new Subscriber<CompleteWeatherData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ErrorLogger.log(e);
                FlurryEvent.refreshCityWeatherPrivate(ormCity.name,woeid,false);
                // Falling back keeps the city updatable with less detailed data when the private
                // fetch fails.
                refreshWeatherWithPublic(ormCity);
            }

            @Override
            public void onNext(CompleteWeatherData completeWeatherData) {
                WeatherInfo weatherInfo = new WeatherInfo();
                weatherInfo.set(completeWeatherData);
                weatherInfo.setLastUpdateUtcTime(TimeSource.now());
                dataMap.put(woeid,weatherInfo);
                publishLoaded(woeid);
                FlurryEvent.refreshCityWeatherPrivate(ormCity.name,woeid,true);
                FlurryEvent.weatherConditionCode(weatherInfo.conditionCode);
            }
        });
    }

    /**
     * A null city is ignored.
     */
    public void refreshWeatherWithTimeLimit(OrmCity ormCity) {
        if (ormCity != null) {
            WeatherInfo weatherInfo = getLastWeatherInfo(ormCity);
            if (weatherInfo == null) {
                refreshWeatherWithPrivate(ormCity);
            } else {
                boolean refresh = weatherInfo.needRefresh();
                if (refresh) {
                    refreshWeatherWithPrivate(ormCity);
                } else {
                    // When the data is still fresh, the loaded event is posted without any network
                    // call, so listeners act the same as after a fetch.
                    publishLoaded(ormCity.woeid);
                }
            }
        }
    }

    private void publishLoaded(String woeid) {
        // These topic strings must match what subscribers listen for.
        RxBus.get().post("a_city_weather_loaded",woeid);
    }

    private void publishError(String woeid) {
        RxBus.get().post("a_city_weather_error",woeid);
    }
}
