/*
 * Shows an update timestamp in a TextView as the local time formatted by the shared BaseHelper,
 * wrapped in square brackets with the update word, or clears the text when no time is known.
 * setTextView must be called before updateUi.
 */
package weather.android.widget.pages.weather;

import android.content.Context;
import android.widget.TextView;

import caldaria.selection.TimeSource;

import java.util.Calendar;

import weather.android.widget.R;
import weather.android.widget.function.datahelper.BaseHelper;

public class WeatherUpdateTextViewWrapper {

    Context context;
    TextView textView;

    public WeatherUpdateTextViewWrapper(Context context) {
        this.context = context;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }


    public void updateUi(long updateTimeUTC) {
        // Zero or negative means there is no update time, so the view is emptied.
        if (updateTimeUTC <= 0) {
            textView.setText("");
        } else {
            // get local time in milliseconds
            long tempTime = TimeSource.toLocalMillis(updateTimeUTC);

            // get calender
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(tempTime);

            // get time string
            String timeDes = BaseHelper.getBaseHelper().getTimeDes(calendar);

            // build text
            String timeStrFormat = "[ %s %s ]";
            // Produces "[ time word ]", with the word taken from string resources.
            String text = String.format(
                    timeStrFormat,
                    timeDes,
                    context.getString(R.string.summary_update_time_update_word));

            // update text view
            textView.setText(text);
        }
    }
}
