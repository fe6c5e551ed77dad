package weather.android.widget;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import java.util.function.BooleanSupplier;

import caldaria.rate.FunctionLockerRt;
import caldaria.rate.RateStrings;
import stub.server.WeatherStubServer;
import weather.android.widget.dataremote.OkHttpHelper;
import weather.android.widget.dataweather.WeatherDataCenter;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.MainActivity;
import weather.android.widget.service.WeatherNotificationService;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stub servers, waiting for the app's background work, saved cities.
 */
public final class TestSupport {
    private static WeatherStubServer server;

    private TestSupport() {
    }

    /**
     * Starts the stub servers once and points the app at them.
     */
    public static void useStubServer() {
        if (server == null) {
            server = WeatherStubServer.start(0);
        }
        System.setProperty(OkHttpHelper.SERVER_PROPERTY, server.baseUrl());
    }

    /**
     * Robolectric gives every test a new application but keeps static fields: the app's
     * process-wide singletons and the notification timer are dropped, and ButterKnife's click
     * debounce, which an earlier test's last click may have left closed, reopened, as in a new
     * process.
     */
    static void forgetSingletons() {
        for (Class<?> type : new Class<?>[]{RateStrings.class, FunctionLockerRt.class, WeatherDataCenter.class, RxBus.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && (field.getType() == type || field.getType() == Bus.class)) {
                    field.setAccessible(true);
                    try {
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field timer = WeatherNotificationService.class.getDeclaredField("timer");
            timer.setAccessible(true);
            if (timer.get(null) != null) {
                ((Timer) timer.get(null)).cancel();
                timer.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /**
     * Runs the main looper, while background work goes on, until the condition holds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the main screen and waits until its first page shows the weather.
     */
    public static MainActivity loadedMain(ActivityController<MainActivity> controller) {
        MainActivity main = controller.setup().get();
        TextView condition = main.findViewById(R.id.summaryConditionTv);
        waitUntil(() -> condition.length() > 0);
        return main;
    }

    /**
     * Clicks the view, then idles the main looper, which also re-enables ButterKnife's debounced
     * clicks.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a collector of the cities that the app posts on RxBus as "add_city"; each test has
     * a bus of its own, so it needs no unregistering.
     */
    public static List<Object> collectAddedCities() {
        AddedCities collector = new AddedCities();
        RxBus.get().register(collector);
        return collector.cities;
    }

    public static final class AddedCities {
        final List<Object> cities = new ArrayList<>();

        @Subscribe(tags = {@Tag("add_city")}, thread = EventThread.MAIN_THREAD)
        public void on(Object city) {
            cities.add(city);
        }
    }

    public static OrmCity saveCity(String woeid, String name, boolean preferred) {
        OrmCity city = new OrmCity();
        city.woeid = woeid;
        city.name = name;
        city.preferred = preferred;
        OrmCity.save(city);
        return city;
    }
}
