/*
 * Placeholder page for when no weather data exists; it inflates the no-data layout and asks its
 * parent page to fetch weather again when retry is tapped.
 */
package weather.android.widget.pages.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import caldaria.pages.ReportFragment;

import weather.android.widget.R;

public class NoWeatherDataFragment extends ReportFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.weather_no_data_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.retryTv)
    public void onClick(View view) {
        // Requires the parent fragment to be a StrongWeatherFragment; any other parent makes the
        // cast throw.
        StrongWeatherFragment parentFrag = (StrongWeatherFragment) getParentFragment();
        parentFrag.requestNewWeather();

    }
}
