/*
 * Checks plain rules under Robolectric. The saved-city list puts the preferred city first and is
 * null when nothing is saved. Weather info asks for a refresh when it was never updated or was
 * updated more than five minutes ago. DateObject shifts and formats clock times, wrapping at
 * midnight. Only the first test touches the database, through TestSupport.saveCity.
 */
package weather.android.widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import caldaria.selection.TimeSource;
import weather.android.widget.dataweather.DateObject;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.weather.WeatherInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the pages rest on: the city order, when weather is stale, local time shifts.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void preferredCityComesFirstAndNoCityGivesNull() {
        // Checked before any save: with no city stored, the method returns null rather than an
        // empty list.
        assertNull(OrmCity.listWithPreferredFirst());
        TestSupport.saveCity("615702", "Paris", false);
        // London is saved second but is the only preferred city, so it leads; Paris and Tokyo then
        // follow in the order they were saved.
        TestSupport.saveCity("44418", "London", true);
        TestSupport.saveCity("1118370", "Tokyo", false);
        StringBuilder order = new StringBuilder();
        for (OrmCity city : OrmCity.listWithPreferredFirst()) {
            order.append(city.name).append(' ');
        }
        assertEquals("London Paris Tokyo ", order.toString());
    }

    @Test
    public void weatherIsStaleWhenNeverUpdatedOrOlderThanFiveMinutes() {
        WeatherInfo info = new WeatherInfo();
        assertTrue(info.needRefresh());
        // Four minutes ago is inside the window and six minutes ago is past it, which brackets the
        // five-minute limit without testing its exact edge.
        info.setLastUpdateUtcTime(TimeSource.now() - 4 * 60 * 1000);
        assertFalse(info.needRefresh());
        info.setLastUpdateUtcTime(TimeSource.now() - 6 * 60 * 1000);
        assertTrue(info.needRefresh());
    }

    @Test
    public void localTimeShiftsWrapAroundMidnight() {
        DateObject time = new DateObject();
        // addSeconds returns {hour, minute}: 00:30 minus 3600 s wraps back to 23:30, and 23:30
        // plus 3600 s wraps forward to 00:30.
        assertArrayEquals(new int[]{23, 30}, time.addSeconds(0, 30, -3600));
        assertArrayEquals(new int[]{0, 30}, time.addSeconds(23, 30, 3600));
        assertArrayEquals(new int[]{0, 0}, time.addSeconds(23, 0, 3600));
        time.hh = 23;
        time.mm = 50;
        // The argument is an offset in seconds: 23:50 plus 1200 s is 00:10, zero-padded.
        assertEquals("00:10", time.toTimeStr24(20 * 60));
    }

    @Test
    public void twelveHourTimeTurnsToPmAtNoonAndShowsMidnightAsTwelve() {
        DateObject time = new DateObject();
        time.hh = 12;
        time.mm = 5;
        assertEquals("12:05 PM", time.toTimeStr12());
        time.hh = 15;
        assertEquals("03:05 PM", time.toTimeStr12());
        time.hh = 11;
        // 11:05 plus one hour crosses noon into PM, and the next line shows that the offset call
        // leaves the stored hour unchanged.
        assertEquals("12:05 PM", time.toTimeStr12(3600));
        assertEquals("11:05 AM", time.toTimeStr12());
        // 11:05 plus 13 h is 00:05, which the twelve-hour format shows as 12 AM.
        assertEquals("12:05 AM", time.toTimeStr12(13 * 3600));
        time.hh = 0;
        assertEquals("12:05 AM", time.toTimeStr12());
    }
}
