/*
 * Callback that receives one untyped response object when data is updated.
 */
package weather.android.widget.dataweather;

public interface OnDataUpdateListener {
    void onDataUpdate(Object response);
}
