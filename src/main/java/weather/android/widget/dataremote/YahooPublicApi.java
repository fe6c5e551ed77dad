/*
 * Gets the simple forecast for a woeid from the public query endpoint and builds SimpleWeatherData
 * from the JSON. When that succeeds, it stores the raw JSON through PubWeather with the woeid and
 * the current time. getWeatherDataAsyn runs the same blocking call inside an Observable on each
 * subscription.
 */
package weather.android.widget.dataremote;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import caldaria.selection.TimeSource;

import java.io.IOException;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

import weather.android.widget.dataweather.simple.PublicWeatherConverter;
import weather.android.widget.dataweather.simple.SimpleWeatherData;
import weather.android.widget.orm.PubWeather;

/**
 * The type Yahoo public api.
 */
public class YahooPublicApi {
    private final static String TAG = "YahooPublicApi";

    /**
     * Get weather data data.
     *
     * @param woeid the woeid
     * @return the data
     * @throws IOException the io exception
     */
    public static SimpleWeatherData getWeatherData(String woeid)
            throws IOException {
        // The woeid fills the single %s in the query; for example, 12345 gives
        // ...woeid=12345&format=json&callback=.
        String api =
                String.format(ApiFormat.yahoo_public_woeid_2_forecast,
                        woeid);
        Response response =
                OkHttpHelper.request(api);
        String jsonString = response.body().string();

        // The converter's result decides the outcome: a non-null result is saved and returned, and
        // null is returned without touching the stored weather.
        SimpleWeatherData data =
                PublicWeatherConverter.convert(JSON.parseObject(jsonString));
        Log.d(TAG, api);
        if (null != data) {
            PubWeather.saveLastWeather(woeid, jsonString, TimeSource.now());
            Log.d(TAG, jsonString);
            return data;
        } else {
            return null;
        }
    }

    /**
     * Get weather data asyn observable.
     *
     * @param woeid the woeid
     * @return the observable
     */
    public static Observable<SimpleWeatherData> getWeatherDataAsyn(
            String woeid) {
        return Observable.create(new Observable.OnSubscribe<SimpleWeatherData>() {
            @Override
            public void call(Subscriber<? super SimpleWeatherData> subscriber) {
                try {
                    SimpleWeatherData data =
                            getWeatherData(woeid);
                    if (null != data) {
                        subscriber.onNext(data);
                    } else {
                        // Turns a null result into an error with the message "public weather data
                        // is null" instead of emitting it.
                        subscriber.onError(
                                new NullPointerException(
                                        "public weather data is null"));
                    }
                } catch (Exception e) {
                    // Both request failures and runtime errors from conversion or storage end up
                    // here.
                    subscriber.onError(e);
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        });

    }

}
