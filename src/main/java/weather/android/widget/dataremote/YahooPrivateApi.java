/*
 * Fetches the full forecast for a woeid from the private weather endpoint and converts the JSON
 * into complete weather data. It keeps the raw JSON of each successful response together with its
 * woeid and the current time. The blocking call is wrapped in an Observable whose work runs each
 * time it is subscribed.
 */
package weather.android.widget.dataremote;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import caldaria.selection.TimeSource;

import java.io.IOException;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

import weather.android.widget.dataweather.complate.CompleteWeatherConverter;
import weather.android.widget.dataweather.complate.CompleteWeatherData;
import weather.android.widget.orm.PriWeather;

/**
 * This is a weather data collecter, which collects weather data from yahoo
 * private now.
 */
public class YahooPrivateApi {
    private final static String TAG = "YahooPrivateApi";

    /**
     * Get weather data data.
     *
     * @param woeid the woeid
     * @return the data
     * @throws IOException the io exception
     */
    public static CompleteWeatherData getWeatherData(String woeid)
            throws IOException {
        String api =
                String.format(ApiFormat.yahoo_private_woeid_2_forecast,
                        woeid);
        Response response =
                OkHttpHelper.request(api);
        // The body is read once into a string, since the same text is both parsed and stored.
        String jsonstring = response.body().string();

        CompleteWeatherData data =
                CompleteWeatherConverter.convert(JSON.parseObject(jsonstring));
        Log.d(TAG, api);
        // A null result from the converter is returned as null and nothing is saved, so the stored
        // copy is always the last response that converted.
        if (null != data) {
            PriWeather.saveLastWeather(woeid, jsonstring, TimeSource.now());
            Log.d(TAG, jsonstring);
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
    public static Observable<CompleteWeatherData> getWeatherDataAsyn(
            String woeid) {
        return Observable.create(new Observable.OnSubscribe<CompleteWeatherData>() {
            @Override
            public void call(Subscriber<? super CompleteWeatherData> subscriber) {
                try {
                    CompleteWeatherData data =
                            getWeatherData(woeid);
                    if (null != data) {
                        subscriber.onNext(data);
                    } else {
                        // A null result becomes an error carrying a NullPointerException, so
                        // subscribers only ever receive non-null data in onNext.
                        subscriber.onError(
                                new NullPointerException("private " +
                                        "weather data is null"));
                    }
                } catch (Exception e) {
                    // Exception is caught rather than just IOException, so runtime failures from
                    // parsing or saving also reach onError.
                    subscriber.onError(e);
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        });

    }


}
