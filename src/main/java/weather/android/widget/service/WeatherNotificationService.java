/*
 * Shows the default city's weather as an ongoing notification that is refreshed once an hour. A
 * start intent creates a static Timer whose task fetches data on the timer thread and posts a
 * message to the Handler, which builds the notification with a WeatherInfoHelper and RemoteViews.
 * A stop intent cancels the timer and removes the notifications. Both requests travel through
 * startService to onHandleIntent, which an IntentService runs one at a time on its worker thread.
 */
package weather.android.widget.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import caldaria.selection.ErrorLogger;
import caldaria.selection.TimeSource;

import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import weather.android.widget.R;
import weather.android.widget.dataremote.YahooPublicApi;
import weather.android.widget.dataweather.complate.CompleteWeatherData;
import weather.android.widget.dataweather.simple.SimpleWeatherData;
import weather.android.widget.function.datahelper.BaseHelper;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.MainActivity;
import weather.android.widget.pages.weather.WeatherInfo;
import weather.android.widget.pages.weather.WeatherInfoHelper;

public class WeatherNotificationService extends IntentService {

    /**
     * Message codes for the Handler; only public_data_ok is acted on, any other code is ignored.
     */
    final static int private_data_ok = 0;
    final static int public_data_ok = 1;

    /**
     * Static, because an IntentService stops after each request: the stop request reaches a new
     * instance, which must still find the timer that the start request made.
     */
    static Timer timer;
    /**
     * Created with the looper of the thread that constructs the service, so sendWeather runs there
     * and not on the timer thread. It reads simpleWeatherData, which the timer task writes just
     * before sending the message.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == public_data_ok) {
                sendWeather(simpleWeatherData);
            }
        }
    };

    /**
     * One hour in milliseconds: 1000 × 60 × 60 = 3,600,000.
     */
    private int period = 1000 * 60 * 60;
    private SimpleWeatherData simpleWeatherData;

    /**
     * Runs on the timer thread. With no default city nothing is fetched and no message is sent; a
     * failed fetch is logged and the current notification stays as it is.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            OrmCity defaultCity = OrmCity.getDefaultCity();
            if (defaultCity != null) {
                try {
                    simpleWeatherData = YahooPublicApi.getWeatherData(defaultCity.woeid);
                    handler.sendEmptyMessage(public_data_ok);
                } catch (IOException e) {
                    ErrorLogger.log(e);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
    };

    /**
     * Actions that onHandleIntent tells apart; startNotification and stopNotification differ only
     * in which one they set.
     */
    static final String start_notification = "start_notification";
    static final String stop_notification = "stop_notification";

    public static void startNotification(Context context) {
        Intent intent = new Intent(context, WeatherNotificationService.class);
        intent.setAction(start_notification);
        context.startService(intent);
    }

    public static void stopNotification(Context context) {
        Intent intent = new Intent(context, WeatherNotificationService.class);
        intent.setAction(stop_notification);
        context.startService(intent);
    }

    /**
     * Calls the super IntentService(String) constructor with a name for the worker thread.
     */
    public WeatherNotificationService(String name) {
        super(name);
    }

    /**
     * No-argument constructor, which the system uses to create the service; it names the worker
     * thread.
     */
    public WeatherNotificationService() {
        this("WeatherNotificationService");
    }

    void sendWeather(CompleteWeatherData complateWeatherData) {

    }

    /**
     * Builds and posts the notification from freshly fetched data, using its own WeatherInfoHelper
     * rather than the shared one. The update time shown is the moment the notification is built,
     * not a time taken from the weather data.
     */
    void sendWeather(SimpleWeatherData simpleWeatherData) {

        //delete first
        clearWeatherNotification();

        //set data
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.set(simpleWeatherData);
        WeatherInfoHelper weatherInfoHelper = new WeatherInfoHelper(getApplicationContext());
        weatherInfoHelper.setBaseHelper(BaseHelper.getBaseHelper());
        weatherInfoHelper.setWeatherInfo(weatherInfo);

        //prepare view
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_weather);
        //wire data

        //icon
        remoteViews.setImageViewResource(R.id.conditionIv,weatherInfoHelper.getConditionResId());
        //location
        remoteViews.setTextViewText(R.id.locationTv, OrmCity.getDefaultCity().name);
        //app name
        remoteViews.setTextViewText(R.id.appNameTv,getString(R.string.app_name));
        //update time
        remoteViews.setTextViewText(R.id.updateTimeTv, TimeSource.formatTime(Calendar.getInstance()));
        //temperature
        remoteViews.setTextViewText(R.id.temperatureTv,weatherInfoHelper.getTemperature());
        //high and low temperature
        remoteViews.setTextViewText(R.id.highLowTv,weatherInfoHelper.getHighLowTemperature());

        //setting event
        remoteViews.setOnClickPendingIntent(R.id.pendingLl,
                PendingIntent.getActivity(getApplicationContext(), 0,
                        MainActivity.createNotificationIntent(getApplicationContext()),
                        PendingIntent.FLAG_UPDATE_CURRENT
                ));

        //create notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setAutoCancel(false)
                .setTicker(getString(R.string.ticker_new_weather))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(remoteViews);
        // The notification is ongoing and not auto-cancelled, so it cannot be swiped away and a
        // tap leaves it in place. FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 0
        // and refreshes its extras, so a tap opens MainActivity with the latest intent.
        Notification notification = builder.build();

        //show notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        // Fixed id 1, so each refresh reuses the same notification slot.
        notificationManager.notify(1, notification);
    }

    void clearWeatherNotification() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        // cancelAll removes every notification this app has posted, not only id 1.
        notificationManager.cancelAll();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent.getAction().equals(start_notification)) {
            // An existing timer means updates are already running, so a repeated start changes
            // nothing.
            if (timer == null) {
                timer = new Timer("NotificationTimer");
                // The first fetch runs after 5000 ms, then repeats every period. A TimerTask can be
                // scheduled only once, so each timer gets its own task that runs timerTask.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timerTask.run();
                    }
                }, 5000, period);
            }
        } else if (intent.getAction().equals(stop_notification)) {
            if (timer != null) {
                // Cancelling stops future runs; clearing the field lets the next start build a new
                // timer, since a cancelled Timer cannot schedule again.
                timer.cancel();
                timer = null;
                clearWeatherNotification();
            }
        }
    }
}
