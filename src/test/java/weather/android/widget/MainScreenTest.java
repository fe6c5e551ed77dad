/*
 * Checks behaviour the main screen shows without user data changes. The daily list holds up to 7
 * rows, or 10 when expanded. The first-run guide appears once for the preferred city and goes
 * after three OK taps. The clock label shows the current time and its timer thread ends with the
 * activity. The notification intent returns to page 0, and a Fahrenheit reading shows hundreds and
 * tens digits. Most tests save one preferred city and load the main screen through
 * TestSupport.loadedMain before checking views.
 */
package weather.android.widget;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import caldaria.selection.TimeSource;
import weather.android.widget.dataremote.ApiFormat;
import weather.android.widget.dataremote.OkHttpHelper;
import weather.android.widget.function.Setting;
import weather.android.widget.orm.PriWeather;
import weather.android.widget.pages.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the main screen does on its own: the daily list, the first-run guide, the clock label, the
 * notification's way back in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        TestSupport.useStubServer();
    }

    @Test
    public void expandShowsEveryDayAndCollapseSevenAgain() {
        TestSupport.saveCity("1118370", "Tokyo", true);
        MainActivity main = TestSupport.loadedMain(Robolectric.buildActivity(MainActivity.class));
        ViewGroup daily = main.findViewById(R.id.dailyLl);
        View expand = main.findViewById(R.id.expandOrHideIv);
        // Collapsed, the list shows seven days even when more are stored.
        assertEquals(7, daily.getChildCount());

        expand.performClick();
        // Expanded, the list shows every stored day; the test expects ten.
        assertEquals(10, daily.getChildCount());
        assertEquals(main.getString(R.string.today),
                ((TextView) daily.getChildAt(0).findViewById(R.id.weekDayTv)).getText().toString());

        // Lets a second of main-looper time pass before the collapse click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        expand.performClick();
        assertEquals(7, daily.getChildCount());
    }

    /** Stores the city's private forecast, fetched now and cut to its first days. */
    private static void storeForecastDays(String woeid, int days) throws Exception {
        // Fetches the forecast through the app's own HTTP helper from the stub server, so the
        // stored copy has the format the app parses.
        JSONObject forecast = JSON.parseObject(OkHttpHelper.request(
                String.format(ApiFormat.yahoo_private_woeid_2_forecast, woeid)).body().string());
        JSONArray daily = forecast.getJSONObject("data").getJSONArray("weathers").getJSONObject(0)
                .getJSONObject("forecasts").getJSONArray("daily");
        // Removes entries from index `days` to the end. For example, ten days with days = 5 keeps
        // entries 0 to 4. `days` must not exceed the list size, or subList throws.
        daily.subList(days, daily.size()).clear();
        // Saved as the latest weather with the current time, so the main screen uses this trimmed
        // copy.
        PriWeather.saveLastWeather(woeid, forecast.toJSONString(), TimeSource.now());
    }

    @Test
    public void fewerThanSevenDaysShowARowEachAndFewerStillDropTheRest() throws Exception {
        TestSupport.saveCity("1118370", "Tokyo", true);
        storeForecastDays("1118370", 5);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        ViewGroup daily = TestSupport.loadedMain(controller).findViewById(R.id.dailyLl);
        // Five stored days give five rows, below the usual seven.
        assertEquals(5, daily.getChildCount());

        storeForecastDays("1118370", 3);
        // Pausing and resuming reloads the stored weather. The list must drop rows as well as add
        // them, going from 5 to 3.
        controller.pause().resume();
        assertEquals(3, daily.getChildCount());
    }

    @Test
    public void guideShowsOnceForThePreferredCityAndGoesAfterThreeSteps() {
        TestSupport.saveCity("615702", "Paris", true);
        MainActivity main = TestSupport.loadedMain(Robolectric.buildActivity(MainActivity.class));
        View ok = main.getWindow().getDecorView().findViewById(R.id.okTv);
        assertNotNull(ok);
        // The shown flag is set as soon as the guide appears.
        assertTrue(Setting.instance.isHasShowNewHelp());
        for (int step = 0; step < 3; step++) {
            ok.performClick();
            // Each tap is followed by a second of looper time before the next.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertNull(main.getWindow().getDecorView().findViewById(R.id.okTv));

        MainActivity again = TestSupport.loadedMain(Robolectric.buildActivity(MainActivity.class));
        // A fresh activity reads the flag and shows no guide.
        assertNull(again.getWindow().getDecorView().findViewById(R.id.okTv));
    }

    private static long timerThreads() {
        // java.util.Timer names its threads "Timer-" followed by a number, so this counts live
        // timer threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void clockLabelShowsTheTimeOnEveryPageUntilTheScreenCloses() {
        TestSupport.saveCity("44418", "London", true);
        // Other tests may leave timer threads running, so the count before this test is the
        // baseline.
        long timersBefore = timerThreads();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = TestSupport.loadedMain(controller);
        TextView clock = main.findViewById(R.id.currentTimeTv);
        TestSupport.waitUntil(() -> main.getPagesTime() != null);
        assertEquals(main.getPagesTime(), clock.getText().toString());
        String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        String minuteAgo = LocalTime.now().minusMinutes(1).format(DateTimeFormatter.ofPattern("HH:mm"));
        // Allows one minute earlier in case the minute changes between setting the label and this
        // check. If 09:59 is shown and the test reads 10:00, 09:59 still passes.
        assertTrue(main.getPagesTime(), main.getPagesTime().equals(now) || main.getPagesTime().equals(minuteAgo));

        controller.pause().stop().destroy();
        // The screen's timer must stop when the activity is destroyed, bringing the count back to
        // the baseline.
        TestSupport.waitUntil(() -> timerThreads() == timersBefore);
    }

    @Test
    public void notificationTapReturnsToThePreferredCity() {
        TestSupport.saveCity("44418", "London", true);
        TestSupport.saveCity("615702", "Paris", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = TestSupport.loadedMain(controller);
        ViewPager pager = main.findViewById(R.id.entryViewPager);
        // Page 1 is Paris; London, the preferred city, is page 0.
        pager.setCurrentItem(1);

        // Delivers the intent to the running activity through onNewIntent, rather than starting a
        // new one.
        controller.newIntent(MainActivity.createNotificationIntent(main));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void summaryShowsEveryDigitOfHundredDegrees() {
        TestSupport.saveCity("1062617", "Singapore", true);
        Setting.instance.setTempUnit(RuntimeEnvironment.getApplication().getString(R.string.unit_temperature_fahrenheit));
        MainActivity main = TestSupport.loadedMain(Robolectric.buildActivity(MainActivity.class));
        // With the stub's Singapore data in Fahrenheit the reading has three digits, so both the
        // hundreds and tens images must show, with no minus sign.
        assertEquals(View.VISIBLE, main.findViewById(R.id.summaryTemperatureHunIv).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.summaryTemperatureTenIv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.summarySubzeroIv).getVisibility());
    }
}
