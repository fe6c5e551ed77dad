package weather.android.widget.dataremote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

import weather.android.widget.dataweather.city.CityConverter;
import weather.android.widget.dataweather.city.DataCity;

/**
 * There is some city api..
 */
public class CityApi {

    static CityConverter cityConverter = new CityConverter();

    /**
     * Query city by name list.
     *
     * @param cityName   the city name
     * @param forLanguge the for languge
     * @return the list
     * @throws IOException the io exception
     */
    public static List<DataCity> queryCityByName(String cityName,
                                                 String forLanguge) throws IOException {
        // The name is escaped as a quoted query string, then encoded as a url query value.
        String api = String.format(ApiFormat.yahoo_public_search_city,
                URLEncoder.encode(cityName.replace("\\", "\\\\").replace("'", "\\'"), "UTF-8"), forLanguge);

        Response response = OkHttpHelper.request(api);

        JSONObject object =
                JSON.parseObject(response.body().string());

        List<DataCity> cityList = cityConverter.convertList(object);
        response.close();
        return cityList;
    }

    /**
     * Get city by lat longt data city.
     *
     * @param lat        the lat
     * @param longT      the longitude
     * @param forLanguge the for languge
     * @return the data city
     * @throws IOException the io exception
     */
    public static DataCity getCityByLatLongT(String lat, String longT,
                                             String forLanguge) throws IOException {
        String api =
                String.format(ApiFormat.yahoo_public_lat_longt_2_city,
                        lat, longT, forLanguge);

        Response response = OkHttpHelper.request(api);

        JSONObject object =
                JSON.parseObject(response.body().string());

        DataCity target = cityConverter.convertList(object).get(0);
        response.close();
        return target;
    }

    /**
     * Get city by lat longt tAysn observable.
     *
     * @param lat        the lat
     * @param longT      the longitude
     * @param forLanguge the for languge
     * @return the observable
     */
    public static Observable<DataCity> getCityByLatLongTAysn(String lat,
                                                             String longT,
                                                             String forLanguge) {
        return Observable.create(new Observable.OnSubscribe<DataCity>() {
            @Override
            public void call(Subscriber<? super DataCity> subscriber) {
                try {
                    subscriber.onNext(getCityByLatLongT(lat,
                            longT, forLanguge));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });

    }

    /**
     * Query city by name asyn observable.
     *
     * @param cityName   the city name
     * @param forLanguge the for languge
     * @return the observable
     */
    public static Observable<List<DataCity>> queryCityByNameAsyn(
            String cityName, String forLanguge) {
        return Observable.create(new Observable.OnSubscribe<List<DataCity>>() {
            @Override
            public void call(Subscriber<? super List<DataCity>> subscriber) {
                try {
                    subscriber.onNext(queryCityByName(cityName, forLanguge));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }


}
