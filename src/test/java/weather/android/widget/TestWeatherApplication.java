package weather.android.widget;

/**
 * The application as every test gets it (robolectric.properties): the app's own, started as in a
 * new process.
 */
public class TestWeatherApplication extends WeatherApplication {
    @Override
    public void onCreate() {
        TestSupport.forgetSingletons();
        super.onCreate();
    }
}
