package weather.android.widget.dataweather.complate;

public class SunAndMoon {
    public int sunrise;
    public int sunset;
    public int moonPhase;

    public String getSunriseTime() {
        return second2time(sunrise);
    }

    public String getSunset() {
        return second2time(sunset);
    }

    /**
     * Formats seconds since midnight as HH:mm.
     */
    public static String second2time(int second) {
        // Example: 23400 gives 6 h and 1800 s left, which is "06:30".
        int hi = second/3600;
        int mi = second%3600/60;
        return append0(hi) + ":" + append0(mi);
    }

    public static String append0(int n) {
        return n >= 10 ? String.valueOf(n) : "0" + n;
    }
}
