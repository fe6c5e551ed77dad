package caldaria.analytics;

import android.content.Context;

/**
 * The settings of the analytics client: the application and its key.
 */
public class AnalyticsConfig {
    final Context context;
    final String key;

    private AnalyticsConfig(Context context, String key) {
        this.context = context.getApplicationContext();
        this.key = key;
    }

    public static AnalyticsConfig create(Context context, String key) {
        return new AnalyticsConfig(context, key);
    }

    /**
     * The settings, as {@link AnalyticsManager#setConfig(AnalyticsConfig)} takes them.
     */
    public AnalyticsConfig getConfig() {
        return this;
    }
}
