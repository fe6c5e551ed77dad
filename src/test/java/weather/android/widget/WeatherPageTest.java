/*
 * Drives the main screen against the stub server and checks what the weather page shows. With
 * London preferred, the private forecast fills the summary, the details, the hourly strip and
 * seven daily rows, and is stored. With Toronto, no private forecast is stored: the public one
 * supplies the summary and the private-only views are hidden. The last test starts with an
 * unreachable server, expects the no-data child page and a toast, then points back at the stub and
 * retries through that page's button. setUp restores the server address before each test.
 */
package weather.android.widget;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import weather.android.widget.dataremote.OkHttpHelper;
import weather.android.widget.orm.PriWeather;
import weather.android.widget.orm.PubWeather;
import weather.android.widget.pages.MainActivity;
import weather.android.widget.pages.weather.StrongWeatherFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeatherPageTest {

    @Before
    public void setUp() {
        TestSupport.useStubServer();
    }

    /**
     * Saves the city as preferred and only builds the activity, without waiting for weather, so
     * the caller can watch the refresh fail.
     */
    private MainActivity openPage(String woeid, String name) {
        TestSupport.saveCity(woeid, name, true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void privateForecastFillsEveryPart() {
        TestSupport.saveCity("44418", "London", true);
        // loadedMain returns once the summary condition text is filled, so the asserts below see
        // the finished page.
        MainActivity main = TestSupport.loadedMain(Robolectric.buildActivity(MainActivity.class));

        assertEquals("Showers", ((TextView) main.findViewById(R.id.summaryConditionTv)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.privateDataDetailLl).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.hourlyFl).getVisibility());
        // The daily list holds seven child views for this forecast.
        assertEquals(7, ((android.view.ViewGroup) main.findViewById(R.id.dailyLl)).getChildCount());
        assertEquals("70%", ((TextView) main.findViewById(R.id.detailPrecipitationTv)).getText().toString());
        assertEquals("87%", ((TextView) main.findViewById(R.id.detailHumidityTv)).getText().toString());
        assertEquals("08:01", ((TextView) main.findViewById(R.id.sunRiseTv)).getText().toString());
        assertEquals("15:53", ((TextView) main.findViewById(R.id.sunSetTv)).getText().toString());
        // The forecast is written to the database as well as shown.
        assertNotNull(PriWeather.getLastUpdated("44418"));
    }

    @Test
    public void publicForecastStandsInWhenThePrivateOneFails() {
        TestSupport.saveCity("4118", "Toronto", true);
        MainActivity main = TestSupport.loadedMain(Robolectric.buildActivity(MainActivity.class));

        assertEquals("Sunny", ((TextView) main.findViewById(R.id.summaryConditionTv)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.privateDataDetailLl).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.hourlyFl).getVisibility());
        // No private record exists for this city while a public one does, which shows which source
        // filled the page.
        assertNull(PriWeather.getLastUpdateWeather("4118"));
        assertNotNull(PubWeather.getLastUpdated("4118"));
    }

    @Test
    public void failedRefreshShowsNoDataPageWhoseRetryLoadsTheWeather() {
        // Set before the activity starts, so its first refresh goes to a local port where the test
        // expects the request to fail.
        System.setProperty(OkHttpHelper.SERVER_PROPERTY, "http://127.0.0.1:9");
        MainActivity main = openPage("615702", "Paris");
        StrongWeatherFragment page = (StrongWeatherFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StrongWeatherFragment).findFirst().get();
        // The page adds a child fragment tagged NoWeatherDataFragment once the refresh fails;
        // waitUntil keeps idling the main looper while the request runs in the background.
        TestSupport.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("NoWeatherDataFragment") != null);
        assertEquals(main.getString(R.string.weather_refresh_no_data), ShadowToast.getTextOfLatestToast());

        // Restores the stub address before the retry; otherwise the retry would fail again.
        TestSupport.useStubServer();
        main.findViewById(R.id.retryTv).performClick();
        TextView condition = main.findViewById(R.id.summaryConditionTv);
        TestSupport.waitUntil(() -> condition.length() > 0);
        // After a successful retry no child fragment of the page is still added, so the no-data
        // page is gone.
        assertFalse(page.getChildFragmentManager().getFragments().stream().anyMatch(f -> f.isAdded()));
    }
}
