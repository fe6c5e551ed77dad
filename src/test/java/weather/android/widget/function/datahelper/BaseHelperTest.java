/*
 * Checks BaseHelper's unit-aware formatting of temperature, wind speed, visibility, wind
 * direction, pressure and clock time. Each test changes units through the shared Setting.instance
 * and then reads the helper's output, so the result of a call depends on the units stored just
 * before it. Where a test sets no unit, it relies on the stored units starting as °C, km/h, km,
 * hPa and 24-hour. The inputs are in °F, mph, miles and millibar, and the expected strings show
 * them converted to the chosen unit.
 */
package weather.android.widget.function.datahelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import weather.android.widget.function.Setting;

import static org.junit.Assert.assertEquals;

/**
 * Formatting in every unit that the settings screen offers; the units are the texts its switches
 * store.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHelperTest {
    /**
     * Both fields are the app's singletons, so a unit set in one test is still in effect for any
     * test that runs after it.
     */
    private final BaseHelper helper = BaseHelper.getBaseHelper();
    private final Setting setting = Setting.instance;

    /** As StrongWeatherFragment.refreshPage reads it: the last character cut off, the rest a number. */
    private static int parsedBack(String temperature) {
        // For example, "-20°" loses its last character and parses to -20; a suffix longer than one
        // character would make the parse throw.
        return Integer.parseInt(temperature.substring(0, temperature.length() - 1));
    }

    @Test
    public void temperatureIsTheNumberAndOneCharacterInBothUnits() {
        int[] fahrenheit = {50, -4, 31, 212};
        // Pairs with the Fahrenheit row by index. For 31 °F, (31 - 32) * 5 / 9 = -0.56, which must
        // show as -1, so the conversion has to round to nearest rather than cut toward zero.
        int[] celsius = {10, -20, -1, 100};
        for (int i = 0; i < fahrenheit.length; i++) {
            setting.setTempUnit("°F");
            assertEquals(fahrenheit[i], parsedBack(helper.getTemperatureDesWithF(fahrenheit[i])));
            setting.setTempUnit("°C");
            // In °C the text is exactly the number followed by "°"; in °F only the number and a
            // single trailing character are checked.
            assertEquals(celsius[i] + "°", helper.getTemperatureDesWithF(fahrenheit[i]));
            assertEquals(celsius[i], parsedBack(helper.getTemperatureDesWithF(fahrenheit[i])));
        }
        // The loop left the unit at °C, so 50 and 31 °F give 10 and -1.
        assertEquals("10° / -1°", helper.getHighLowTemperatureDes(50, 31));
    }

    @Test
    public void windAndDistanceInBothUnits() {
        // The defaults are metric: 12 mph × 1.609 = 19.3, shown as the whole number 19, and 6.2 mi
        // × 1.609 = 9.98, shown with one decimal as 10.0.
        assertEquals("19 km/h", helper.getWindSpeedDesWithMile(12));
        assertEquals("10.0 km", helper.getVisibilityDesWithMile(6.2f));
        setting.setWindSpeedUnit("mph");
        setting.setLengthUnit("mi");
        assertEquals("12 mph", helper.getWindSpeedDesWithMile(12));
        assertEquals("6.2 mi", helper.getVisibilityDesWithMile(6.2f));
        // 270° gives "W", and the speed follows in the wind unit set just before.
        assertEquals("W 12 mph", helper.getWindDes(270, 12));
    }

    @Test
    public void windDirectionIsTheNearestOfSixteenPoints() {
        // Each of the sixteen points spans 22.5°, so N covers -11.25° to 11.25°: 11 stays N while
        // 12 becomes NNE, and 349 is past 348.75, which makes it N. -90 and 450 wrap around to W
        // and E.
        int[] degrees = {0, 11, 12, 30, 225, 300, 349, 360, -90, 450};
        String[] points = {"N", "N", "NNE", "NNE", "SW", "WNW", "N", "N", "W", "E"};
        for (int i = 0; i < degrees.length; i++) {
            assertEquals(points[i], helper.getWindDirectDes(degrees[i]));
        }
    }

    @Test
    public void pressureInAllFourUnits() {
        String[] units = {"hPa", "mbar", "mmHg", "inHg"};
        // hPa and mbar show the same figure. 1016 × 0.75 gives 762 mmHg with no decimals, and 1016
        // × 0.02953 gives 30.00 inHg with two decimals.
        String[] shown = {"1016 hPa", "1016 mbar", "762 mmHg", "30.00 inHg"};
        for (int i = 0; i < units.length; i++) {
            setting.setPressureUnit(units[i]);
            assertEquals(shown[i], helper.getPressureDesWithMbar(1016f));
        }
    }

    @Test
    public void timeInTwentyFourAndTwelveHours() {
        Calendar afternoon = Calendar.getInstance();
        // Only the fields that are set change. In 24-hour form the hour is padded to two digits
        // ("00:30"). In 12-hour form hour 0 is shown as 12 AM and hour 15 as 3 PM.
        afternoon.set(2026, Calendar.DECEMBER, 17, 15, 5);
        Calendar afterMidnight = Calendar.getInstance();
        afterMidnight.set(2026, Calendar.DECEMBER, 17, 0, 30);
        assertEquals("15:05", helper.getTimeDes(afternoon));
        assertEquals("00:30", helper.getTimeDes(afterMidnight));
        setting.setHourSystem("12-hour");
        assertEquals("3:05 PM", helper.getTimeDes(afternoon));
        assertEquals("12:30 AM", helper.getTimeDes(afterMidnight));
    }
}
