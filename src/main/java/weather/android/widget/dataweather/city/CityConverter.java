/*
 * Turns a city search response into DataCity objects. The cities are read from
 * query.results.place, which holds either an array of cities or a single city object.
 */
package weather.android.widget.dataweather.city;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityConverter {
    public List<DataCity> convertList(JSONObject root) {
        // If "query" or "results" is missing, getJSONObject returns null and the chained call
        // throws.
        JSONObject dataO = root.getJSONObject("query").getJSONObject("results");
        Object place = dataO.get("place");
        if (place instanceof JSONArray) {
            JSONArray cities = (JSONArray) place;
            return convertCityList(cities);
        } else if (place instanceof JSONObject){
            JSONObject cityObj = (JSONObject) place;
            DataCity dataCity = convertCity(cityObj);
            // Arrays.asList returns a fixed-size list, so callers cannot add to it, unlike the
            // ArrayList built by convertCityList.
            return Arrays.asList(dataCity);
        }

        // Null is returned when "place" is missing or is neither an array nor an object.
        return null;
    }

    public List<DataCity> convertCityList(JSONArray jsonArray) {
        List<DataCity> cities = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject city = jsonArray.getJSONObject(i);
            DataCity dataCity = convertCity(city);
            cities.add(dataCity);
        }
        return cities;
    }

    public DataCity convertCity(JSONObject cityObj) {
        String name = cityObj.getString("name");
        String woeid = cityObj.getString("woeid");
        JSONObject country = cityObj.getJSONObject("country");
        JSONObject locality1 = cityObj.getJSONObject("locality1");
        JSONObject admin1 = cityObj.getJSONObject("admin1");
        JSONObject admin2 = cityObj.getJSONObject("admin2");

        DataCity dataCity = new DataCity();
        dataCity.name = name;
        dataCity.woeid = woeid;
        // A missing sub-object becomes an empty string, while a sub-object that is present but has
        // no "content" gives null.
        dataCity.locality1Content = locality1 != null ? locality1.getString("content") : "";
        dataCity.countryContent = country != null ? country.getString("content") : "";
        dataCity.admin1Content = admin1 != null ? admin1.getString("content") : "";
        dataCity.admin2Content = admin2 != null ? admin2.getString("content") : "";
        return dataCity;
    }

    public String convertWoeid(JSONObject root) {
        // Expects "place" to be a single object, as in a lookup that yields one city.
        return root.getJSONObject("query").getJSONObject("results").getJSONObject("place").getString("woeid");
    }
}
