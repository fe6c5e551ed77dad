/*
 * Checks the weather notification service. Start requests post a notification for the preferred
 * city (Sydney here), and stop requests remove it. Service starts are queued in the shadow
 * application and delivered by hand. One test gives each request its own service instance; the
 * other runs start, stop, start on one instance and expects a notification at the end.
 */
package weather.android.widget;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import weather.android.widget.service.WeatherNotificationService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        TestSupport.useStubServer();
        TestSupport.saveCity("1105779", "Sydney", true);
        app = RuntimeEnvironment.getApplication();
        // The application starts this service itself at startup, so that queued request is
        // dropped. The first request taken is then the test's own.
        shadowOf(app).clearStartedServices();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Each request reaches a new service instance, as an IntentService stops itself after one.
     */
    private void deliverNextStartRequest() {
        Intent request = shadowOf(app).getNextStartedService();
        // The controller builds the service, runs onHandleIntent with the request, then destroys
        // it.
        Robolectric.buildIntentService(WeatherNotificationService.class, request).create().handleIntent().destroy();
    }

    @Test
    public void startPostsThePreferredCitysWeatherAndStopClearsIt() {
        WeatherNotificationService.startNotification(app);
        deliverNextStartRequest();

        // Posting happens asynchronously, so the test waits for it.
        TestSupport.waitUntil(() -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        // The content is RemoteViews. Applying it to a parent inflates real views whose text can
        // be read.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Sydney", ((TextView) content.findViewById(R.id.locationTv)).getText().toString());

        WeatherNotificationService.stopNotification(app);
        deliverNextStartRequest();
        // Checked without waiting, so the stop must clear the notification by the time the request
        // has been handled.
        assertEquals(0, notifications.size());
    }

    @Test
    public void startStopAndStartQueuedToOneInstancePostAgain() {
        WeatherNotificationService.startNotification(app);
        WeatherNotificationService.stopNotification(app);
        WeatherNotificationService.startNotification(app);
        IntentServiceController<WeatherNotificationService> service = Robolectric.buildIntentService(
                WeatherNotificationService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        for (int i = 0; i < 2; i++) {
            // The stop and the second start are fed in queue order by changing the action of the
            // controller's intent, so one instance handles all three.
            service.getIntent().setAction(shadowOf(app).getNextStartedService().getAction());
            service.handleIntent();
        }
        // After start, stop and start the notification must be posted again.
        TestSupport.waitUntil(() -> notifications.size() == 1);
    }
}
