/*
 * Holds the chill, direction and speed integers parsed from the channel's wind object.
 */
package weather.android.widget.dataweather.simple;

public class Wind {
    public int chill;
    public int direction;
    public int speed;
}
