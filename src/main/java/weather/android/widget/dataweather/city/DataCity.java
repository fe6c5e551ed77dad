/*
 * A city as shown in lists, built from search JSON or from a stored OrmCity, whose identity is its
 * woeid alone.
 */
package weather.android.widget.dataweather.city;

import java.util.ArrayList;
import java.util.List;

import weather.android.widget.orm.OrmCity;

public class DataCity {
    public String name;
    public String woeid;
    public double lat;
    public double longt;
    public String locality1Content;
    public String admin1Content;
    public String admin2Content;
    public String countryContent;
    public boolean preferred;

    public DataCity() {

    }

    public DataCity(String name, String woeid, String locality1Content, String countryContent) {
        this.name = name;
        this.woeid = woeid;
        this.locality1Content = locality1Content;
        this.countryContent = countryContent;
    }


    /**
     * Only the name, woeid, locality and country are copied. The coordinates, admin fields and
     * preferred keep their current values.
     */
    public DataCity set(OrmCity ormCity) {
        this.name = ormCity.name;
        this.woeid = ormCity.woeid;
        locality1Content = ormCity.location1Content;
        countryContent = ormCity.countryContent;
        return this;
    }

    /**
     * Builds one new DataCity for each OrmCity, keeping the input order.
     */
    public static List<DataCity> convert(List<OrmCity> ormCityList) {
        List<DataCity> dataCities = new ArrayList<>(ormCityList.size());
        for (int i=0;i< ormCityList.size();i++) {
            DataCity dataCity = new DataCity();
            dataCity.set(ormCityList.get(i));
            dataCities.add(dataCity);
        }
        return dataCities;
    }

    @Override
    public boolean equals(Object o) {
        // Two cities with the same woeid are equal even if their other fields differ. The woeid
        // must be non-null here and in hashCode.
        if (o != null && o instanceof DataCity) {
            DataCity o2 = (DataCity) o;
            return woeid.equals(o2.woeid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return woeid.hashCode();
    }
}
