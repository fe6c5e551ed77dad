package caldaria.rate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import java.util.TimeZone;

import weather.android.widget.R;

/**
 * The type FunctionLocker which locks function if not rated.
 */
public class FunctionLockerRt {
    private static FunctionLockerRt instance;

    /**
     * Get instance.
     *
     * @param context the context
     * @return the function locker
     */
    public static FunctionLockerRt getInstance(Context context) {
        if (null == instance) {
            instance = new FunctionLockerRt(context);
        }
        return instance;
    }

    private FunctionLockerRt(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("FunctionLockerForRt", Context.MODE_PRIVATE);
    }

    Context context;
    SharedPreferences prefs;

    /**
     * Whether the default time zone's raw offset lies between GMT-10 and GMT-5.
     *
     * @return the boolean
     */
    public boolean isUsTimeZone() {
        int timeFromGmt =
                TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
        return timeFromGmt <= -5 && timeFromGmt >= -10;
    }

    /**
     * Whether the user has rated the app.
     *
     * @return the boolean.
     */
    public boolean isRated() {
        return prefs.getBoolean("isRtedForLocker", false);
    }

    public void markRated() {
        prefs.edit().putBoolean("isRtedForLocker", true).apply();
    }

    public void showRateDialog(Activity activity, Runnable action) {
        RateStrings strings = RateStrings.getInstance();
        new AlertDialog.Builder(activity)
                .setTitle(strings.title)
                .setMessage(R.string.function_locker_rt_message)
                .setNegativeButton(strings.rateText, (dialog, which) -> {
                    action.run();
                    strings.openStorePage(activity);
                    markRated();
                    dialog.dismiss();
                })
                .setPositiveButton(strings.cancelText, null)
                .setCancelable(false)
                .show();
    }
}
