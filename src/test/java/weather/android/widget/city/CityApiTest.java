/*
 * Calls the city API directly against the stub server, with no screen involved. A name search
 * returns one DataCity per match, including its region fields, and matches regardless of letter
 * case. When nothing matches, it returns null. A lat/long lookup returns a single city. The
 * converter is fed hand-written JSON to show that absent fields become empty strings.
 */
package weather.android.widget.city;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import weather.android.widget.TestSupport;
import weather.android.widget.dataremote.CityApi;
import weather.android.widget.dataweather.city.CityConverter;
import weather.android.widget.dataweather.city.DataCity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CityApiTest {

    @Before
    public void setUp() {
        TestSupport.useStubServer();
    }

    @Test
    public void searchByNameGivesEveryMatch() throws Exception {
        // Mixed-case input still yields both matches, ordered Oregon first and Maine second.
        List<DataCity> cities = CityApi.queryCityByName("PORTland", "en");
        assertEquals(2, cities.size());
        assertEquals("2475687", cities.get(0).woeid);
        assertEquals("Oregon", cities.get(0).admin1Content);
        assertEquals("Multnomah County", cities.get(0).admin2Content);
        assertEquals("Maine", cities.get(1).admin1Content);
        assertEquals("United States", cities.get(1).countryContent);
        assertEquals("Portland", cities.get(1).locality1Content);
    }

    @Test
    public void searchWithOneMatchGivesOneCity() throws Exception {
        // A single match still comes back as a list of one.
        List<DataCity> cities = CityApi.queryCityByName("los angeles", "en");
        assertEquals(1, cities.size());
        assertEquals("2442047", cities.get(0).woeid);
        assertEquals("Los Angeles", cities.get(0).name);
    }

    @Test
    public void searchWithoutMatchGivesNull() throws Exception {
        // No match gives null rather than an empty list, so callers have to check for null.
        assertNull(CityApi.queryCityByName("atlantis", "en"));
    }

    @Test
    public void searchTextWithAQuoteIsSearchedWhole() throws Exception {
        // No city is named "Val d'Or"; a bare quote would end the quoted text and break the query.
        assertNull(CityApi.queryCityByName("Val d'Or", "en"));
    }

    @Test
    public void latLongGivesNearestCity() throws Exception {
        // Latitude and longitude are passed as strings, along with the language.
        DataCity city = CityApi.getCityByLatLongT("35.6", "139.7", "en");
        assertEquals("1118370", city.woeid);
        assertEquals("Tokyo", city.name);
        assertEquals("Japan", city.countryContent);
    }

    @Test
    public void converterFillsMissingPartsWithEmptyText() {
        // Here place is a single object rather than an array, and convertList still yields a list;
        // admin1 and locality1 are absent from the JSON.
        DataCity city = new CityConverter().convertList(JSON.parseObject(
                "{query:{results:{place:{woeid:'1',name:'A',country:{content:'C'}}}}}")).get(0);
        assertEquals("A", city.name);
        assertEquals("C", city.countryContent);
        assertEquals("", city.admin1Content);
        assertEquals("", city.locality1Content);
    }
}
