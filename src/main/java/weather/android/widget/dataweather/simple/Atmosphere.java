/*
 * Holds humidity, visibility, pressure and rising values parsed from the channel's atmosphere
 * object.
 */
package weather.android.widget.dataweather.simple;

public class Atmosphere {
    public int humidity;

    public float visibility;

    public float pressure;

    public int rising;
}
