/*
 * One precipitation slot: its time-slot label and its probability.
 */
package weather.android.widget.dataweather.complate;

public class Precipitation {
    public String timeSlot;
    public int probability;
}
