package caldaria.analytics;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    /**
     * Hands the event to Flurry.
     *
     * @param name          the event name
     * @param keyValuePairs parameter names and values, alternating
     */
    public static void logEvent(String name, String... keyValuePairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            params.put(keyValuePairs[i], keyValuePairs[i + 1]);
        }
        FlurryAgent.logEvent(name, params);
    }
}
