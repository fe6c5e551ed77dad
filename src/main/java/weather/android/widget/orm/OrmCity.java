package weather.android.widget.orm;

import com.orm.SugarRecord;

import java.util.List;

import weather.android.widget.dataweather.city.DataCity;

/**
 * Equality and hash use only woeid, so two rows with the same woeid are equal whatever their other
 * fields. The ORM hashes each record it reads before filling it, so a null woeid is allowed.
 */
public class OrmCity extends SugarRecord {
    public boolean preferred;
    public String countryContent;
    public double lat;
    public double longt;
    public String location1Content;
    public String name;
    public String woeid;

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null && obj instanceof OrmCity){
            OrmCity other = (OrmCity)obj;
            ret = this.woeid == null ? other.woeid == null : this.woeid.equals(other.woeid);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        return woeid == null ? 0 : woeid.hashCode();
    }

    public static OrmCity getDefaultCity(){
        // Matches rows whose stored preferred column is above 0. Only the first match is returned,
        // and null when none is preferred.
        List<OrmCity> data  = find(OrmCity.class,"preferred > ?","0");
        if (data != null && data.size() != 0){
            return data.get(0);
        }else {
            return null;
        }
    }

    public OrmCity set(DataCity city){
        this.preferred = city.preferred;
        this.countryContent = city.countryContent;
        this.lat = city.lat;
        this.longt = city.longt;
        // The target field name differs from the source field locality1Content.
        this.location1Content = city.locality1Content;
        this.name = city.name;
        this.woeid = city.woeid;
        return this;
    }

    // Moves preferred cities to the front of the list, unless the first one is already preferred.
    public static List<OrmCity> listWithPreferredFirst(){
        List<OrmCity> cities = listAll(OrmCity.class);
        // Returns null rather than an empty list when no cities are stored.
        if (cities == null || cities.size() == 0){return null;}
        for ( int i = 0 ; i < cities.size() ; ++i){
            OrmCity city = cities.get(i);
            if (city.preferred){
                // Once any preferred city is found at index 0, scanning stops. Later preferred
                // cities then stay where they are. When several are moved, they end up at the
                // front in reverse scan order.
                if (i == 0){break;}
                cities.remove(i);
                cities.add(0, city);
            }
        }
        return cities;
    }

}
