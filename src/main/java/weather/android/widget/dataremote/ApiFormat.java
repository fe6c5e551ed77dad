package weather.android.widget.dataremote;

/**
 * The interface Api format.
 */
public interface ApiFormat {
    /**
     * Yahoo public search city string.
     */
    String yahoo_public_search_city =
            "https://query.yahooapis.com/v1/public/yql?q=select " +
                    "woeid,name,country," +
                    "locality1,admin1," +
                    "admin2 from geo.places where text = " +
                    "'%s' and lang = " +
                    "'%s'&format=json&callback=";
    /**
     * Yahoo public lat longt 2 city string.
     */
    String yahoo_public_lat_longt_2_city =
            "https://query.yahooapis.com/v1/public/yql?q=select " +
                    "woeid,name,country,locality1 " +
                    "from geo.places(1) where " +
                    "text='(%s, %s)' and lang = " +
                    "'%s'&format=json&callback=";
    /**
     * Yahoo public lat longt 2 woeid string.
     */
    String yahoo_public_lat_longt_2_woeid =
            "https://query.yahooapis.com/v1/public/yql?q=SELECT " +
                    "woeid FROM geo.places" +
                    "(1) WHERE text='(%s, %s)'&format=json&callback=";
    /**
     * Yahoo public cityname 2 woeid string.
     */
    String yahoo_public_cityname_2_woeid =
            "https://query.yahooapis.com/v1/public/yql?q=select " +
                    "woeid from " +
                    "geo.places(1) where " +
                    "text='%s'&format=json&callback=";
    /**
     * Yahoo public woeid 2 forecast string.
     */
    String yahoo_public_woeid_2_forecast =
            "https://query.yahooapis.com/v1/public/yql?q=select * from " +
                    "weather.forecast where " +
                    "woeid=%s&format=json&callback=";
    /**
     * Yahoo private woeid 2 forecast string.
     */
    String yahoo_private_woeid_2_forecast =
            "https://www.yahoo.com/news/_td/api/resource/WeatherService;woeids=" +
                    "[%s]?bkt=" +
                    "[\"news-d-202\",\"news-d-171\"]&device=desktop&feature" +
                    "=cacheContentCanvas," +
                    "videoDocking,canvass,newContentAttribution," +
                    "livecoverage,featurebar," +
                    "deferModalCluster,specRetry,sidepic,canvassPresence&intl" +
                    "=us&lang=en-US&partner" +
                    "=none&region=US&site=fp&tz=Asia/Taipei&ver=2.0." +
                    "4851003&returnMeta=true";
}
