/*
 * Stores the user's settings in the private "setting" preferences behind one static instance,
 * which init must create before any getter is used. Units and the hour system are kept as the
 * texts of string resources. When unset, each falls back to a resource's text in the current
 * locale. ColorThemeHolder turns the stored theme number into colours by building colour resource
 * names from a theme name and a part. It keeps those colours in its fields until the next update.
 */
package weather.android.widget.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;

import weather.android.widget.R;

/**
 * The user's settings, persisted. Units are kept as the texts that the settings screen's switches
 * show, e.g. "°C".
 */
public class Setting {
    /**
     * Null until init runs; each call to init replaces it.
     */
    public static Setting instance;

    private final SharedPreferences prefs;
    private final Context context;

    private Setting(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Only the application context is held, so the static instance keeps no activity alive.
        instance = new Setting(context.getApplicationContext());
    }

    /**
     * Whether the weather notification starts with the app; on unless turned off.
     */
    public boolean isStartNotification() {
        return prefs.getBoolean("startNotification", true);
    }

    /**
     * 0 blue, 1 green, 2 white, 3 dark.
     */
    public int getColorThemeId() {
        // Unset gives 0.
        return prefs.getInt("colorThemeId", 0);
    }

    public void setColorThemeId(int colorThemeId) {
        prefs.edit().putInt("colorThemeId", colorThemeId).apply();
    }

    public boolean isHasShowNewHelp() {
        return prefs.getBoolean("hasShowNewHelp", false);
    }

    public void setHasShowNewHelp(boolean hasShowNewHelp) {
        prefs.edit().putBoolean("hasShowNewHelp", hasShowNewHelp).apply();
    }

    public String getTempUnit() {
        return getUnit("tempUnit", R.string.unit_temperature_celsius);
    }

    public void setTempUnit(String unit) {
        prefs.edit().putString("tempUnit", unit).apply();
    }

    public String getWindSpeedUnit() {
        return getUnit("windSpeedUnit", R.string.km_pre_hour);
    }

    public void setWindSpeedUnit(String unit) {
        prefs.edit().putString("windSpeedUnit", unit).apply();
    }

    public String getLengthUnit() {
        return getUnit("lengthUnit", R.string.km);
    }

    public void setLengthUnit(String unit) {
        prefs.edit().putString("lengthUnit", unit).apply();
    }

    public String getPressureUnit() {
        return getUnit("pressureUnit", R.string.unit_air_pressure_hpa);
    }

    public void setPressureUnit(String unit) {
        prefs.edit().putString("pressureUnit", unit).apply();
    }

    public String getHourSystem() {
        return getUnit("hourSystem", R.string.hour_system_24);
    }

    public void setHourSystem(String hourSystem) {
        prefs.edit().putString("hourSystem", hourSystem).apply();
    }

    private String getUnit(String key, int defaultResId) {
        // The default is looked up on every read, so an unset unit follows the current language.
        // For example, an unset length unit returns R.string.km's present text.
        return prefs.getString(key, context.getString(defaultResId));
    }

    /**
     * The colours of the chosen colour theme, read from the colour resources named
     * "&lt;theme&gt;_color_theme_&lt;part&gt;".
     */
    public static class ColorThemeHolder {
        public static final ColorThemeHolder instance = new ColorThemeHolder();

        /**
         * Ordered by theme id, so the id indexes this array directly.
         */
        private static final String[] themes = {"blue", "green", "white", "dark"};

        public int toolbarBackground;
        public int pageBackground;
        public int cardHeadBackground;
        public int cardBackground;
        public int conditionLabelColor;
        public int conditionValueColor;
        public int conditionDateColor;
        public int hourlyChartLineColor;
        public int hourlyChartTextColor;
        public int dailyWeekDayColor;
        public ColorFilter detailIconColorFilter;

        /**
         * Reads Setting.instance, so Setting.init must have run first. The fields keep the
         * previous theme's colours until this is called again after the id changes.
         */
        public void update(Context context) {
            int id = Setting.instance.getColorThemeId();
            // An id outside 0 to 3, e.g. 7, falls back to index 0, "blue".
            String theme = themes[id >= 0 && id < themes.length ? id : 0];
            toolbarBackground = color(context, theme, "toolbar_background");
            pageBackground = color(context, theme, "page_background");
            cardHeadBackground = color(context, theme, "card_head_background");
            cardBackground = color(context, theme, "card_background");
            conditionLabelColor = color(context, theme, "condition_label");
            conditionValueColor = color(context, theme, "condition_value");
            conditionDateColor = color(context, theme, "condition_date");
            hourlyChartLineColor = color(context, theme, "chart_line");
            hourlyChartTextColor = color(context, theme, "chart_text");
            dailyWeekDayColor = color(context, theme, "daily_week_day");
            // SRC_IN keeps the icon's shape and replaces its colour with the theme's detail_icon
            // colour.
            detailIconColorFilter = new PorterDuffColorFilter(
                    color(context, theme, "detail_icon"), PorterDuff.Mode.SRC_IN);
        }

        private static int color(Context context, String theme, String part) {
            // E.g. theme "dark" and part "chart_line" look up "dark_color_theme_chart_line".
            // getIdentifier returns 0 when no such colour exists, and ContextCompat.getColor then
            // throws.
            int id = context.getResources().getIdentifier(
                    theme + "_color_theme_" + part, "color", context.getPackageName());
            return ContextCompat.getColor(context, id);
        }
    }
}
