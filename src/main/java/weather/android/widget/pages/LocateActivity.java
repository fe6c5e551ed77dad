/*
 * Resolves a first city from the device's location. When a default city is already stored, it goes
 * straight to MainActivity. Otherwise it shows the locate layout and, on the first resume, checks
 * location permission, reads the last known fix and asks CityApi for the matching city. Permission
 * is requested through PermissionHelper with request code UPDATE_LOCATION, and the result callback
 * either retries the lookup or falls back to AddCityActivity. A found city is saved as preferred
 * and MainActivity opens; a denied permission, no fix or a lookup error opens AddCityActivity
 * instead, and each of these exits finishes this activity so back does not return here.
 */
package weather.android.widget.pages;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.utils.LocationUtils;
import com.blankj.utilcode.utils.NetworkUtils;

import caldaria.pages.BaseActivity;
import caldaria.selection.ErrorLogger;
import caldaria.selection.PermissionHelper;
import caldaria.selection.SchedulerTransformers;

import java.util.List;
import java.util.Locale;

import rx.Subscriber;

import weather.android.widget.R;
import weather.android.widget.dataremote.CityApi;
import weather.android.widget.dataweather.city.DataCity;
import weather.android.widget.function.FlurryEvent;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.city.AddCityActivity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * {@link LocateActivity} is used for locate.
 */
public class LocateActivity extends BaseActivity {

    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult;
     * results with any other code only reach the superclass.
     */
    public static final int UPDATE_LOCATION = 3;

    /**
     * Fix most recently handed to setPreferredCity.
     */
    Location defaultLocation;
    /**
     * One-shot task, set only when no default city exists. onResume runs it and clears it, so the
     * location work starts once the activity is visible and is not repeated on later resumes. On
     * the redirect path it stays null and onResume does nothing.
     */
    Runnable resumeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrmCity preferredCity = OrmCity.getDefaultCity();
        // A stored default city means setup is done: forward to the main screen and finish, so
        // this screen leaves the back stack.
        if (preferredCity != null) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } else {
            // Theme and layout are set only on the path that stays on this screen.
            setTheme(R.style.AppTheme);
            setContentView(R.layout.locate_activity);
            resumeTask = new Runnable() {
                @Override
                public void run() {
                    startWork();
                }
            };
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeTask != null) {
            resumeTask.run();
            resumeTask = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == UPDATE_LOCATION) {
            // Consent counts only when there is exactly one result entry and it is granted. An
            // empty array, as delivered when the request is interrupted, or a denial sends the
            // user to manual city entry.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startWork();
            } else {
                report(R.string.locate_permission_deny_msg);
                startActivity(new Intent(getApplicationContext(), AddCityActivity.class));
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A closed location service or a missing network connection is only reported as a notice; all
     * three branches still go on to updateLocation, which does the permission check and the fix
     * lookup.
     */
    void startWork() {
        // is the location service open?
        if (!LocationUtils.isLocationEnabled()) {
            report(getString(R.string.no_locate_service_msg));
            updateLocation(this);
            // can we connect to the internet?
        } else if (!NetworkUtils.isConnected()) {
            report(getString(R.string.can_not_connect_net_msg));
            updateLocation(this);
        } else {
            updateLocation(this);
        }
    }

    /**
     * Request for location permission.
     *
     * @param activity {@link Activity}
     */
    void requestUpdateLocation(final Activity activity) {
        // request for permission..
        if (PermissionHelper.shouldShowRationale(activity)) {
            // One listener serves both buttons. Positive makes the real permission request, whose
            // answer arrives in onRequestPermissionsResult; negative only reports the refusal
            // without requesting. Either way the dialog is dismissed.
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    PermissionHelper.requestPermission(activity, UPDATE_LOCATION);
                }
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    report(getString(R.string.locate_permission_deny_msg));
                }
                dialog.dismiss();
            };
            new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.locate_reason)
                .setPositiveButton(getString(R.string.ok), listener)
                .setNegativeButton(getString(R.string.cancel), listener)
                .create()
                .show();
        } else {
            // No rationale is needed, so the system prompt is shown directly.
            PermissionHelper.requestPermission(activity, UPDATE_LOCATION);
        }
    }

    /**
     * Uses the last known location from GPS or, failing that, from the network.
     *
     * @param activity {@link Activity}
     */
    void updateLocation(Activity activity) {
        // Asks for permission only when neither fine nor coarse location is granted; either one is
        // enough to go on and read a cached fix.
        if (ActivityCompat.checkSelfPermission(activity, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(activity, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestUpdateLocation(activity);
        } else {
            LocationManager locationManager = (LocationManager) activity
                .getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are listed, so a disabled provider is never queried.
            List<String> providers = locationManager.getProviders(true);
            Location l = null;
            // use gps
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                // GPS is tried first, and the network provider is the fallback only when GPS is
                // not enabled or has no cached fix. These are cached fixes, so no fresh location
                // is requested and the result may be old or null.
                l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // use wifi or base station
            if (l == null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
                l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // With no cached fix from either provider there is nothing to look up, so the user
            // picks a city by hand.
            if (l == null) {
                report(getString(R.string.can_not_get_location_msg));
                startActivity(new Intent(getApplicationContext(), AddCityActivity.class));
                finish();
            } else {
                setPreferredCity(l);
            }
        }
    }

    /**
     * Looks up the city for the location and saves it as the preferred city.
     *
     * @param l {@link Location}
     */
    void setPreferredCity(Location l) {
        defaultLocation = l;
        // Coordinates are captured as finals because the subscriber runs later and writes them
        // onto the returned city.
        final double latitude = l.getLatitude();
        final double longitude = l.getLongitude();
        // The lookup sends latitude, longitude and the device language. It runs on the schedulers
        // SchedulerTransformers supplies and is composed with the activity's bindToLifecycle
        // transformer.
        CityApi.getCityByLatLongTAysn(String.valueOf(l.getLatitude()),
            String.valueOf(l.getLongitude()),
            Locale.getDefault().getLanguage()
        )
            .compose(SchedulerTransformers.applySchedulers())
            .compose(bindToLifecycle())
            .subscribe(new Subscriber<DataCity>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed lookup is logged and then handled like a missing fix: manual city
                    // entry.
                    ErrorLogger.log(e);
                    startActivity(new Intent(getApplicationContext(), AddCityActivity.class));
                    finish();
                }

                @Override
                public void onNext(DataCity dataCity) {
                    // The saved city keeps the device's own coordinates rather than any from the
                    // response, and it is flagged preferred before it is stored.
                    dataCity.lat = latitude;
                    dataCity.longt = longitude;
                    dataCity.preferred = true;
                    OrmCity.save(new OrmCity().set(dataCity));
                    FlurryEvent.addCityLocate(dataCity.name, dataCity.woeid, true);
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            });
    }
}
