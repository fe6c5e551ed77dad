/*
 * Tests the location screen opened with the app's launch intent. With location permission granted
 * and a GPS fix, the city nearest the fix is looked up on the stub server. It is saved as the
 * preferred city along with its coordinates, and the main screen follows. A denied permission, no
 * fix or a failing lookup each lead to the add-city screen instead. When Robolectric is told a
 * rationale is wanted, the screen's dialog either asks for the permission again or leaves the
 * screen open with a toast.
 */
package weather.android.widget.city;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import weather.android.widget.R;
import weather.android.widget.TestSupport;
import weather.android.widget.dataremote.OkHttpHelper;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.LocateActivity;
import weather.android.widget.pages.MainActivity;
import weather.android.widget.pages.city.AddCityActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocateActivityTest {
    /**
     * The fine location permission; answer() checks that it is the first permission requested.
     */
    static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * The current test's application, whose location manager and permissions the shadows change.
     */
    final Application app = RuntimeEnvironment.getApplication();
    LocateActivity activity;

    @Before
    public void setUp() {
        TestSupport.useStubServer();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled in every test; whether a fix exists is set separately by fix().
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        TestSupport.useStubServer();
    }

    private void fix(double lat, double longt) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(longt);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Stores the fix as the GPS provider's last known location; each test that wants a fix
        // sets it before launch().
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private void launch() {
        // Builds the activity with the launch intent of the app's own package.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(LocateActivity.class, intent).setup().get();
    }

    /** The user answers the system's permission dialog. */
    private void answer(boolean grant) {
        // The screen must have asked for the fine location permission first.
        assertEquals(FINE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        if (grant) {
            // The grant is recorded on the application before the callback, so any later
            // permission check by the screen also passes.
            shadowOf(app).grantPermissions(FINE);
        }
        // Delivers the answer by hand, using the request code the screen used, in place of the
        // system dialog.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{FINE}, new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    private String waitForNext() {
        // Both the success and failure paths finish the screen; waitUntil idles the looper while
        // the lookup runs, and the next started activity shows where the screen went.
        TestSupport.waitUntil(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void grantedLocationNearPortlandMaineSavesItAsPreferredAndOpensMain() {
        // The fix is set near Portland, Maine, and the stub's nearest city is expected to be woeid
        // 2475688.
        fix(43.7, -70.3);
        launch();
        answer(true);
        assertEquals(MainActivity.class.getName(), waitForNext());
        List<OrmCity> saved = OrmCity.listAll(OrmCity.class);
        assertEquals(1, saved.size());
        assertEquals("2475688", saved.get(0).woeid);
        assertEquals("Portland", saved.get(0).name);
        assertEquals("United States", saved.get(0).countryContent);
        // The coordinates are saved exactly as in the fix, with a delta of 0.
        assertEquals(43.7, saved.get(0).lat, 0);
        assertEquals(-70.3, saved.get(0).longt, 0);
        // The only saved city is also the default city.
        assertEquals(saved.get(0), OrmCity.getDefaultCity());
    }

    @Test
    public void deniedPermissionOpensAddCity() {
        fix(51.5, -0.1);
        launch();
        // After a denial nothing is saved, and the deny message is toasted.
        answer(false);
        assertEquals(AddCityActivity.class.getName(), waitForNext());
        assertEquals(activity.getString(R.string.locate_permission_deny_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(0, OrmCity.count(OrmCity.class));
    }

    @Test
    public void noFixOpensAddCity() {
        // The permission is granted up front and no fix is set, so the screen cannot get a
        // location.
        shadowOf(app).grantPermissions(FINE);
        launch();
        assertEquals(AddCityActivity.class.getName(), waitForNext());
        assertEquals(activity.getString(R.string.can_not_get_location_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lookupErrorOpensAddCity() {
        // An unreachable local port makes the nearest-city lookup fail even though a fix exists.
        System.setProperty(OkHttpHelper.SERVER_PROPERTY, "http://127.0.0.1:1");
        shadowOf(app).grantPermissions(FINE);
        fix(51.5, -0.1);
        launch();
        assertEquals(AddCityActivity.class.getName(), waitForNext());
        assertEquals(0, OrmCity.count(OrmCity.class));
    }

    @Test
    public void rationaleDialogAsksAgainOrStays() {
        // Makes the screen show its own explanation dialog before any permission request, which
        // the null check below confirms.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        launch();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button sends the permission request with the screen's UPDATE_LOCATION code.
        assertEquals(LocateActivity.UPDATE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The second launch builds a new activity with the rationale still wanted.
        launch();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.locate_permission_deny_msg), ShadowToast.getTextOfLatestToast());
        // After the negative button the deny toast shows, no request is made and the screen stays
        // open.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.isFinishing());
    }

    private void clickDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.locate_reason), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Either button must close the dialog.
        assertFalse(dialog.isShowing());
    }
}
