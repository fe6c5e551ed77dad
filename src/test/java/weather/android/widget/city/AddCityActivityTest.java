/*
 * Exercises the city search screen against the stub server. Search text is set on the SearchView,
 * and the results fill the RecyclerView. A tap saves the city, posts it on the bus, adds a page to
 * the main screen's pager and selects it, and starts the main screen while finishing. Other tests
 * check that the first city ever added becomes preferred, that results still arrive after
 * recreation, and that a missing match and a server error each show their own toast. tearDown
 * restores the server address that serverErrorReportsRetry overrides.
 */
package weather.android.widget.city;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import weather.android.widget.R;
import weather.android.widget.TestSupport;
import weather.android.widget.dataremote.OkHttpHelper;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.MainActivity;
import weather.android.widget.pages.city.AddCityActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCityActivityTest {
    /**
     * Cities posted as add_city during the test, in arrival order.
     */
    List<Object> added;
    /**
     * The activity last searched in, kept so tests can read its toasts, the next started activity
     * and its finishing state.
     */
    AddCityActivity activity;

    @Before
    public void setUp() {
        TestSupport.useStubServer();
        added = TestSupport.collectAddedCities();
    }

    @After
    public void tearDown() {
        TestSupport.useStubServer();
    }

    /** Types the text, lets the 1 s pause pass and waits for the answer. */
    private RecyclerView search(String text) {
        return search(Robolectric.buildActivity(AddCityActivity.class).setup(), text);
    }

    private RecyclerView search(ActivityController<AddCityActivity> controller, String text) {
        activity = controller.get();
        // Robolectric's getCurrentFocus only returns what it is told; the search field has focus.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery(text, false);
        // Moves the main looper's clock one second ahead so the delayed search fires; progressFl
        // turning GONE then marks the answer as handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitUntil(() -> activity.findViewById(R.id.progressFl).getVisibility() == View.GONE);
        return activity.findViewById(R.id.cityRv);
    }

    private String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedResultBecomesNewPageOfMainAndEvent() {
        TestSupport.saveCity("44418", "London", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = search("portland");
        // 'portland' yields two rows, and the second one is the Maine city.
        assertEquals(2, list.getChildCount());
        assertEquals("Portland, United States", text(list.getChildAt(1), R.id.nameCountryTv));
        assertEquals("Maine", text(list.getChildAt(1), R.id.admin1Tv));
        list.getChildAt(1).performClick();
        // Runs the main-thread work queued by the click, such as the bus event and the UI updates.
        shadowOf(Looper.getMainLooper()).idle();

        List<OrmCity> saved = OrmCity.listAll(OrmCity.class);
        assertEquals(2, saved.size());
        // The new city is stored after the preferred London, at index 1; added must equal exactly
        // that one stored city, compared with equals.
        assertEquals("2475688", saved.get(1).woeid);
        assertEquals(saved.subList(1, 2), added);
        ViewPager pager = main.findViewById(R.id.entryViewPager);
        // The main screen built earlier now has a page for each of the two cities and shows the
        // new one.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // analytics: the event reaches the analytics client with its parameters
        String event = ShadowLog.getLogsForTag("FlurryAgent").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("event addCity {")).findFirst().get();
        // Each parameter is checked as a key=value substring of the logged event text, and the
        // message names the full event on failure.
        for (String param : new String[]{"name=Portland", "woeid=2475688", "success=success", "from=fromSearch"}) {
            assertTrue(event, event.contains(param));
        }
    }

    @Test
    public void firstCityAddedIsPreferred() {
        search("paris").getChildAt(0).performClick();
        // No city was saved before the tap, so the tapped one becomes the default city, read here
        // without idling the looper.
        OrmCity preferred = OrmCity.getDefaultCity();
        assertEquals("615702", preferred.woeid);
        assertEquals("France", preferred.countryContent);
        assertEquals("Paris", preferred.location1Content);
    }

    @Test
    public void afterRecreationTheResultsFillTheShownList() {
        // recreate() rebuilds the activity before the search, so the results must reach the new
        // instance's list.
        RecyclerView list = search(Robolectric.buildActivity(AddCityActivity.class).setup().recreate(), "portland");
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void noMatchReportsNotFound() {
        // 'atlantis' has no match, which is reported with the not-found toast.
        search("atlantis");
        assertEquals(activity.getString(R.string.city_not_found_retry_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorReportsRetry() {
        // An unreachable local port makes the request fail, and the failure is reported with the
        // can-not-get-data message rather than not-found.
        System.setProperty(OkHttpHelper.SERVER_PROPERTY, "http://127.0.0.1:1");
        search("london");
        assertEquals(activity.getString(R.string.city_can_not_get_data_retry_again), ShadowToast.getTextOfLatestToast());
    }
}
