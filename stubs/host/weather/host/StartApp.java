/*
 * Host stand-in: plays the part of the Android device for the README's start command. Robolectric
 * launches the app's launcher activity inside its application class, with the stub servers
 * answering; the host does only what a device and its user would: answer the location permission
 * request (-Dpermission=grant|deny), report the last known location (-Dlocation=lat,long or none)
 * and open each activity the app starts. It prints what every screen shows and saves a
 * screenshot of it under target/screens/.
 */
package weather.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.WeatherStubServer;
import weather.android.widget.R;
import weather.android.widget.WeatherApplication;
import weather.android.widget.dataremote.OkHttpHelper;
import weather.android.widget.pages.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = WeatherApplication.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WeatherStubServer server = WeatherStubServer.start(Integer.getInteger("stub.port", 0));
        System.setProperty(OkHttpHelper.SERVER_PROPERTY, server.baseUrl());
        System.out.println("stub servers at " + server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            setUpDevice(app);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Unlike a device, which keeps opening whatever the app starts, this host stops after
            // five screens or once MainActivity has been shown.
            for (int screen = 1; intent != null && screen <= 5; screen++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                settle(activity);
                if (!activity.isFinishing()) {
                    show(activity, screen);
                }
                intent = shadowOf(activity).getNextStartedActivity();
                // An intent with no component is taken as the system's permission dialog, and
                // answering it may start the next activity.
                if (intent != null && intent.getComponent() == null) {
                    answerPermissionRequest(activity);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
                if (activity instanceof MainActivity) {
                    break;
                }
            }
        } finally {
            server.stop();
        }
    }

    private void setUpDevice(Application app) {
        // Without -Dlocation the host reports one fixed position rather than a fix of its own.
        String location = System.getProperty("location", "40.71,-74.01");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (!"none".equals(location)) {
            String[] latLong = location.split(",");
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(latLong[0]));
            fix.setLongitude(Double.parseDouble(latLong[1]));
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        System.out.println("device: location " + location + ", permission " + System.getProperty("permission", "grant"));
    }

    /**
     * The user answers the system's permission dialog; the result goes back to the activity.
     */
    private void answerPermissionRequest(Activity activity) {
        // Any value other than "deny", including none, counts as the user allowing.
        boolean grant = !"deny".equals(System.getProperty("permission", "grant"));
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Every requested permission gets the same answer, whereas a device's user answers
            // each one.
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // Only fine location is granted to the application, whatever the request named.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        System.out.println("user: " + (grant ? "allows" : "denies") + " " + String.join(", ", permissions));
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                permissions, results);
        settle(activity);
    }

    /**
     * Lets the main thread and the app's background work run until nothing changes for a while.
     */
    private void settle(Activity activity) {
        long end = System.currentTimeMillis() + 8000;
        int quiet = 0;
        // The main looper counts as settled after ten idle passes in a row, about half a second at
        // 50 ms each, and waiting never goes past eight seconds.
        while (System.currentTimeMillis() < end && quiet < 10) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            sleep();
        }
        View title = activity.findViewById(R.id.titleTv);
        while (title instanceof TextView && ((TextView) title).length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void show(Activity activity, int screen) throws Exception {
        System.out.println("=== screen " + screen + ": " + activity.getClass().getSimpleName() + " ===");
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + file);
        } catch (RuntimeException e) {
            System.out.println("  no screenshot: " + e);
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println(indent + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
