package weather.android.widget;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stub.server.WeatherStubServer;
import weather.android.widget.dataremote.OkHttpHelper;
import weather.android.widget.orm.OrmCity;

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

    public static OrmCity saveCity(String woeid, String name, boolean preferred) {
        OrmCity city = new OrmCity();
        city.woeid = woeid;
        city.name = name;
        city.preferred = preferred;
        OrmCity.save(city);
        return city;
    }
}
