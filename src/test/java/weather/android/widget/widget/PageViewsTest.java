/*
 * Builds HourlyChartView and CornerImageView directly in code and gives them inputs their page
 * does not pass: equal temperatures, empty arrays, and corners set after layout.
 */
package weather.android.widget.widget;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The weather page's own views with data or a construction that their page does not give them.
 */
@RunWith(RobolectricTestRunner.class)
public class PageViewsTest {

    @Test
    public void chartPlacesEqualTemperaturesAndKeepsItsPointsForEmptyData() {
        HourlyChartView chart = new HourlyChartView(RuntimeEnvironment.getApplication());
        chart.layout(0, 0, 600, 300);
        // Equal temperatures leave no spread between high and low, yet every point must still get
        // a y that is a number.
        chart.setChartInfo(new float[]{5, 5, 5}, new String[]{"5°", "5°", "5°"});
        assertEquals(3, chart.circlePointPosition.size());
        for (PointF point : chart.circlePointPosition) {
            assertFalse(Float.isNaN(point.y));
        }

        // Empty arrays leave the three points from the previous call in place.
        chart.setChartInfo(new float[0], new String[0]);
        assertEquals(3, chart.circlePointPosition.size());
    }

    @Test
    public void cornerImageMadeInCodeAndGivenCornersAfterLayoutTakesItsSize() {
        CornerImageView image = new CornerImageView(RuntimeEnvironment.getApplication());
        image.layout(0, 0, 200, 100);
        // Corners are set after layout, so the shape takes the laid-out 200 by 100 size.
        image.setCorner(8f, 8f, 8f, 8f, true);
        assertEquals(200f, image.roundRectShape.getWidth(), 0f);
        assertEquals(100f, image.roundRectShape.getHeight(), 0f);
    }
}
