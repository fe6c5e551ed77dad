/*
 * Keeps one process-wide instance that stores the config last passed to setConfig; each call
 * replaces the earlier config.
 */
package caldaria.analytics;

/**
 * Holds the analytics settings the application configured.
 */
public class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();

    private AnalyticsConfig config;

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void setConfig(AnalyticsConfig config) {
        this.config = config;
    }
}
