/*
 * Reads the screen height in pixels from the context's display metrics.
 */
package caldaria.selection;

import android.content.Context;

public class DisplayUtils {

    /**
     * The screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
