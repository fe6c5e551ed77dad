/*
 * Checks what happens when the app starts. A launcher intent reaches the locate screen, which
 * forwards to the main screen for the preferred city and finishes. The application object sets up
 * settings, the rate-dialog strings, the data helpers, the thin typeface and the image loader,
 * logs a session start, starts the notification service and installs itself as the default
 * uncaught-exception handler. A crash must exit with status 0 after asking for the main screen in
 * a new task. Each test points the app at the stub server first.
 */
package weather.android.widget;

import android.content.Intent;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

import caldaria.rate.RateStrings;
import weather.android.widget.function.Setting;
import weather.android.widget.function.datahelper.BaseHelper;
import weather.android.widget.pages.weather.WeatherInfoHelper;
import weather.android.widget.service.WeatherNotificationService;

import weather.android.widget.pages.LocateActivity;
import weather.android.widget.pages.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestSupport.useStubServer();
    }

    @Test
    public void launcherWithPreferredCityOpensItsWeatherPage() {
        TestSupport.saveCity("44418", "London", true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // With a preferred city saved, this screen starts MainActivity and finishes instead of
        // staying open.
        LocateActivity locate = Robolectric.buildActivity(LocateActivity.class, launch).setup().get();

        Intent next = shadowOf(locate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(locate.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView title = main.findViewById(R.id.titleTv);
        TextView condition = main.findViewById(R.id.summaryConditionTv);
        // The weather arrives asynchronously, so the test waits for the condition text before
        // reading the title.
        TestSupport.waitUntil(() -> condition.length() > 0);
        assertEquals("London", title.getText().toString());
    }

    @Test
    public void applicationReadiesEveryPartAndStartsTheNotification() {
        WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
        assertNotNull(Setting.instance);
        assertEquals(app.getString(R.string.rt_title), RateStrings.getInstance().title);
        assertNotNull(BaseHelper.getBaseHelper());
        assertNotNull(WeatherInfoHelper.getWeatherInfoHelper());
        assertNotNull(WeatherApplication.getThinTypeFace());
        assertTrue(ImageLoader.getInstance().isInited());
        // The tag's log lines record the analytics session; the test only needs one starting with
        // "session started".
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.startsWith("session started")));
        // The first queued service start is the notification service requested during application
        // startup.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WeatherNotificationService.class.getName(), service.getComponent().getClassName());
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void crashRestartsTheMainScreen() {
        WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
        // The manager allows every permission, including removing it again in finally, but turns
        // System.exit into a SecurityException carrying the status. This lets the crash path run
        // without stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            app.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
            // Reached only if uncaughtException returns without calling System.exit.
            fail("the process goes on");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Resetting the manager keeps later tests free of the exit trap, even when an
            // assertion fails.
            System.setSecurityManager(null);
        }
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart is started from the application context rather than an activity, which is
        // why it must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
