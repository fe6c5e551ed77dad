/*
 * Checks the add-city button on the main screen with 2, 3 or 10 saved cities. With three cities
 * saved in the Europe/Paris zone, the button shows a lock dialog. The dialog's negative button
 * sets the rated flag and opens the add-city page; its positive button does neither. In the
 * America/Chicago zone the lock is skipped, and with ten cities a toast refuses any more. Each
 * test saves its cities, builds the activity and clicks the button through mainWith, then reads
 * what was started.
 */
package weather.android.widget;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import caldaria.rate.FunctionLockerRt;
import weather.android.widget.pages.MainActivity;
import weather.android.widget.pages.city.AddCityActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The add-city button: free for three cities, then behind the rate lock, ten at most.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCityGateTest {
    /**
     * The JVM default zone at construction time, restored after each test because
     * TimeZone.setDefault changes state for the whole process.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        TestSupport.useStubServer();
        // Paris is the zone in which the tests expect the lock to apply; the US-zone tests
        // override it.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private MainActivity mainWith(int cities) {
        // Saving takes the first `cities` ids in order. So at most ten cities can be saved, and
        // asking for more overruns the array.
        String[] woeids = {"2151330", "2459115", "44418", "615702", "1118370", "1105779", "2442047", "638242", "1062617", "2151849"};
        for (int i = 0; i < cities; i++) {
            // Only the first city is saved as preferred.
            TestSupport.saveCity(woeids[i], "City" + i, i == 0);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.addCityIv).performClick();
        return main;
    }

    private static boolean startedAddCity(MainActivity main) {
        // getNextStartedActivity takes the intent off Robolectric's queue and returns null when
        // nothing was started. A second call only sees later starts.
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        return next != null && AddCityActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void threeCitiesOrFewerAddFreely() {
        assertTrue(startedAddCity(mainWith(2)));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fourthCityWaitsForARating() {
        MainActivity main = mainWith(3);
        AlertDialog lock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertFalse(startedAddCity(main));

        lock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper by the button before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(startedAddCity(main));
        assertFalse(FunctionLockerRt.getInstance(main).isRated());
    }

    @Test
    public void ratingOpensTheLock() {
        MainActivity main = mainWith(3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startedAddCity(main));
        assertTrue(FunctionLockerRt.getInstance(main).isRated());
    }

    @Test
    public void usTimeZoneSkipsTheLock() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        assertTrue(startedAddCity(mainWith(3)));
    }

    @Test
    public void tenCitiesAreTheMost() {
        // Chicago skips the lock, so only the ten-city limit can stop the start.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        MainActivity main = mainWith(10);
        assertFalse(startedAddCity(main));
        assertEquals(main.getString(R.string.city_count_is_max_msg), ShadowToast.getTextOfLatestToast());
    }
}
