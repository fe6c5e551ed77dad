/*
 * Temperatures for one reading: feels-like, low, current and high.
 */
package weather.android.widget.dataweather.complate;

public class Temperature {
    public int feelsLike;
    public int low;
    public int now;
    public int high;
}
