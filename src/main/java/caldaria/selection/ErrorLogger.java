package caldaria.selection;

import android.util.Log;

/**
 * Writes what went wrong, and the requests made, to the log.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
