package caldaria.selection;

import android.graphics.Paint;

public class TextMetrics {

    /**
     * The height of one line of the paint's text: descent minus ascent.
     */
    public static float lineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
