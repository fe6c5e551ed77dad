/*
 * Checks pull-to-refresh on the main screen with New York as the preferred city. The first refresh
 * turns the indicator off, shows the rate dialog once and logs the refresh event; a later refresh
 * logs interstitial events and shows no new dialog. The tests also cover a pull after the last
 * city is removed, and the banner ad, which loads unless the "vip" flag is set in the RateStrings
 * preferences. Analytics events are checked through the FlurryAgent log tag.
 */
package weather.android.widget;

import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.widget.FrameLayout;

import com.hwangjr.rxbus.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import caldaria.rate.RateStrings;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pull to refresh, and what follows it: the rate prompt once, then interstitials; the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    @Before
    public void setUp() {
        TestSupport.useStubServer();
        TestSupport.saveCity("2459115", "New York", true);
    }

    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        // The listener is private in SwipeRefreshLayout, so it is read by reflection and called
        // directly, as a completed pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Switching the indicator on first lets the test see the app's code turn it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private static boolean logged(String event) {
        // The trailing space stops one event name from matching a longer one it prefixes. For
        // example, "showAdmobAd" does not match "showAdmobBannerAd".
        return ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.contains("event " + event + " "));
    }

    @Test
    public void refreshStopsTheIndicatorThenPromptsToRateOnceThenShowsInterstitials() throws Exception {
        MainActivity main = TestSupport.loadedMain(Robolectric.buildActivity(MainActivity.class));
        SwipeRefreshLayout refresh = main.findViewById(R.id.refreshLyt);

        pull(refresh);
        TestSupport.waitUntil(() -> !refresh.isRefreshing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The rate dialog is recorded as shown, so a later refresh does not prompt again.
        assertTrue(RateStrings.getInstance().isRateShown());
        assertTrue(logged("userRefreshWeather"));
        prompt.dismiss();

        pull(refresh);
        TestSupport.waitUntil(() -> logged("showAdmobAd"));
        assertTrue(logged("openAdmobAd"));
        // The latest dialog is still the first prompt, so the second pull opened no new dialog.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pullAfterTheLastCityIsRemovedStopsTheIndicator() throws Exception {
        // A store left with no preferred city, where the drawer may remove every city.
        OrmCity.deleteAll(OrmCity.class);
        // Saved as not preferred, so the drawer's remove path applies to it.
        TestSupport.saveCity("44418", "London", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posts the same bus event the drawer sends to remove a city, leaving the screen with no
        // cities.
        RxBus.get().post("remove_city", main.getOrmCities().get(0));
        // Lets the bus subscriber's work on the main looper finish before the pull.
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout refresh = main.findViewById(R.id.refreshLyt);
        pull(refresh);
        // Checked at once, without waiting: with no city to refresh, the indicator must go off
        // straight away.
        assertFalse(refresh.isRefreshing());
    }

    private static void becomeVip() {
        // commit writes synchronously, so the flag is stored before the next screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("RateStrings", Context.MODE_PRIVATE)
                .edit().putBoolean("vip", true).commit();
    }

    @Test
    public void becomingVipWhileTheBannerLoadsDropsIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        // The flag is set after start but before resume, while the banner may still be loading.
        becomeVip();
        FrameLayout banner = controller.resume().get().findViewById(R.id.bannerFl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void bannerLoadsUnlessVip() throws Exception {
        MainActivity main = TestSupport.loadedMain(Robolectric.buildActivity(MainActivity.class));
        FrameLayout banner = main.findViewById(R.id.bannerFl);
        // A loaded banner adds exactly one child view to its container.
        TestSupport.waitUntil(() -> banner.getChildCount() == 1);
        assertTrue(logged("showAdmobBannerAd"));

        becomeVip();
        MainActivity vip = TestSupport.loadedMain(Robolectric.buildActivity(MainActivity.class));
        SwipeRefreshLayout refresh = vip.findViewById(R.id.refreshLyt);
        pull(refresh);
        TestSupport.waitUntil(() -> !refresh.isRefreshing());
        assertEquals(0, ((FrameLayout) vip.findViewById(R.id.bannerFl)).getChildCount());
        // A VIP refresh shows no rate dialog, and nothing marks the rate prompt as shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(RateStrings.getInstance().isRateShown());
    }
}
