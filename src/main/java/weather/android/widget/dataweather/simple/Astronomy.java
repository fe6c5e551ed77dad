/*
 * Holds the sunrise and sunset text parsed from the channel's astronomy object.
 */
package weather.android.widget.dataweather.simple;

public class Astronomy {
    public String sunrise;

    public String sunset;
}
