/*
 * Tests the hot-city grid on the add-city screen. A tap on a city not yet saved stores it, posts
 * it as add_city and opens the main screen. A tap on a city already saved, which is drawn
 * selected, does nothing. With no saved city, the tapped one becomes the default city. open()
 * builds the activity, gives Robolectric the focused view and keeps a reference to the grid.
 */
package weather.android.widget.city;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import weather.android.widget.R;
import weather.android.widget.TestSupport;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.MainActivity;
import weather.android.widget.pages.city.AddCityActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotCityFragmentTest {
    /**
     * Cities posted as add_city since setUp.
     */
    List<Object> added;
    AddCityActivity activity;
    RecyclerView grid;

    @Before
    public void setUp() {
        TestSupport.useStubServer();
        added = TestSupport.collectAddedCities();
    }

    private void open() {
        activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        // Robolectric's getCurrentFocus returns only what it has been given, so the focused view
        // is set by hand.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        grid = activity.findViewById(R.id.hotCityRv);
    }

    private TextView item(int position) {
        return grid.getChildAt(position).findViewById(R.id.nameTv);
    }

    @Test
    public void tapOnHotCityAddsItAndOpensMain() {
        TestSupport.saveCity("44418", "London", true);
        open();
        // The grid holds nine cities; Tokyo sits at position 4, and in the next test London sits
        // at position 2.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals("Tokyo", item(4).getText().toString());
        grid.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<OrmCity> saved = OrmCity.listAll(OrmCity.class);
        assertEquals(2, saved.size());
        assertEquals("1118370", saved.get(1).woeid);
        assertEquals("Tokyo", saved.get(1).name);
        // London is already the preferred city, so the added one is stored as not preferred.
        assertFalse(saved.get(1).preferred);
        assertEquals(saved.subList(1, 2), added);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedCityIsMarkedAndIgnored() {
        TestSupport.saveCity("44418", "London", true);
        open();
        assertEquals("London", item(2).getText().toString());
        // The saved London is drawn selected and its neighbour is not.
        assertTrue(item(2).isSelected());
        assertFalse(item(3).isSelected());
        grid.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still only London: nothing is saved or posted, no activity is started and the screen
        // stays open.
        assertEquals(1, OrmCity.count(OrmCity.class));
        assertTrue(added.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstHotCityBecomesPreferred() {
        open();
        // The default city is read straight after the click, without idling the looper.
        grid.getChildAt(0).performClick();
        OrmCity preferred = OrmCity.getDefaultCity();
        assertEquals("2151330", preferred.woeid);
        assertEquals("Beijing", preferred.name);
    }
}
