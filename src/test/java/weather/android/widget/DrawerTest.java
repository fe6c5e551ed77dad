/*
 * Checks the city drawer against the weather pages, starting with Paris, London and Tokyo saved
 * and London preferred. Setup opens the drawer, after which rows list London, Paris, Tokyo, and
 * the pager starts in the same order. The tests tap a row's name, preferred or remove view, step
 * time forward with idle(), and compare the drawer rows, the pages, the pager's current item and
 * the stored cities. The controller is kept so one test can pause and restart the activity.
 */
package weather.android.widget;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.MainActivity;
import weather.android.widget.pages.weather.StrongWeatherFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The city drawer: show, make preferred and remove a city in the pages' order, close on back (the settings entry is
 * in AboutActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Kept so a test can take the activity through stop and restart.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private DrawerLayout drawer;
    private ViewPager pager;
    private RecyclerView cities;

    @Before
    public void setUp() {
        TestSupport.useStubServer();
        TestSupport.saveCity("615702", "Paris", false);
        TestSupport.saveCity("44418", "London", true);
        TestSupport.saveCity("1118370", "Tokyo", false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        drawer = main.findViewById(R.id.drawerLayout);
        pager = main.findViewById(R.id.entryViewPager);
        cities = main.findViewById(R.id.savedCityRv);
        main.findViewById(R.id.navIv).performClick();
        // The drawer's opening slide must finish before rows are tapped.
        idle();
    }

    /**
     * Runs a second of frames; Robolectric draws nothing, so the drawer's slide is stepped here.
     */
    private void idle() {
        // Sixty 16 ms steps advance the main looper by 960 ms, and each step advances the drawer's
        // scroll.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private String row(int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // positions must be within the visible rows.
        return ((TextView) cities.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private View rowOf(String city, int id) {
        for (int position = 0; position < cities.getAdapter().getItemCount(); position++) {
            if (row(position, R.id.nameTv).equals(city)) {
                return cities.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
            }
        }
        // Fails the test instead of returning null, so a missing city is reported by name.
        throw new AssertionError(city + " is not in the drawer");
    }

    private List<String> pages() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Builds the page for each position to read its city, giving the pager's order of
            // cities.
            names.add(((StrongWeatherFragment) pager.getAdapter().instantiateItem(pager, i)).getOrmCity().name);
        }
        // Closes the adapter update opened by instantiateItem, as the ViewPager adapter contract
        // requires.
        pager.getAdapter().finishUpdate(pager);
        return names;
    }

    @Test
    public void tappingACityClosesTheDrawerOnItsPage() {
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("London", row(0, R.id.nameTv));
        // Row 2 is Tokyo, so the pager moves to page 2.
        cities.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.nameTv).performClick();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void makingACityPreferredMovesItsPageFirstAndKeepsTheShownCity() {
        // Page 1 is Paris before the change.
        pager.setCurrentItem(1);
        cities.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.preferredTv).performClick();
        idle();

        assertEquals("Tokyo", OrmCity.getDefaultCity().name);
        // Exactly one stored city may have a preferred value above zero.
        assertEquals(1, OrmCity.find(OrmCity.class, "preferred > ?", "0").size());
        assertEquals("Tokyo", row(0, R.id.nameTv));
        // Tokyo moves to the front and the others keep their order: London, Paris becomes Tokyo,
        // London, Paris. Paris, still on screen, is now page 2.
        assertEquals("[Tokyo, London, Paris]", pages().toString());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.contains("setPreferredCity")));
    }

    @Test
    public void afterTwoPreferredChangesTheDrawerStillListsThePagesInOrder() {
        rowOf("Tokyo", R.id.preferredTv).performClick();
        idle();
        // to the settings and back
        controller.pause().stop().restart().start().resume();
        idle();
        rowOf("London", R.id.preferredTv).performClick();
        idle();

        List<String> pages = pages();
        // London preferred again: Tokyo, London, Paris becomes London, Tokyo, Paris.
        assertEquals("[London, Tokyo, Paris]", pages.toString());
        for (int position = 0; position < pages.size(); position++) {
            assertEquals(pages.get(position), row(position, R.id.nameTv));
        }
        rowOf("Paris", R.id.nameTv).performClick();
        idle();
        // Paris is last among three pages, at index 2.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void removingACityDropsItsRowAndPageButThePreferredOneHasNoRemove() {
        // The preferred city's remove view is hidden, so it cannot be removed from the drawer.
        assertEquals(View.GONE, rowOf("London", R.id.removeTv).getVisibility());
        assertEquals(View.VISIBLE, rowOf("Tokyo", R.id.removeTv).getVisibility());
        // Row 1 is Paris. Removing it deletes the stored city, its row and its page, leaving
        // London and Tokyo.
        cities.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.removeTv).performClick();
        idle();
        assertEquals(2, OrmCity.count(OrmCity.class));
        assertEquals(2, cities.getAdapter().getItemCount());
        assertEquals("[London, Tokyo]", pages().toString());
    }

    @Test
    public void backClosesTheDrawerFirst() {
        // The first back press only closes the open drawer; the activity stays.
        main.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
