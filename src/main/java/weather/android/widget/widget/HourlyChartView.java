/*
 * Draws a temperature line chart with one point per value in a column of itemWidth, adding dots
 * and labels at every third value. setChartInfo stores values and labels, and updateChart turns
 * them into cached geometry: the line path, dot centres and label boxes. updateChart runs when
 * data arrives after layout and again on each size change. onDraw only draws that geometry,
 * shifted by drawTranslateX. Line and column widths come from XML attributes in init, and colours
 * and text size from resources; updateColorInfo can change the colours later.
 */
package weather.android.widget.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import caldaria.selection.TextMetrics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import weather.android.widget.R;

public class HourlyChartView extends View {

    /**
     * Stroke width of the line; init derives the dot radius from it.
     */
    float lineWidth;
    /**
     * Horizontal distance between points; x positions depend only on this, not on the view's width
     * or padding.
     */
    float itemWidth;

    public HourlyChartView(Context context) {
        super(context);
        init(context,null);
    }

    public HourlyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public HourlyChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public HourlyChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    float cornerRadius;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The geometry depends on the view size, and setChartInfo skips building it while the
        // width is 0, so it is rebuilt here.
        updateChart();
        // CornerPathEffect rounds the joints of the polyline with cornerRadius instead of drawing
        // sharp corners.
        temperatureLinePaint.setPathEffect(new CornerPathEffect(cornerRadius));
    }

    void init(Context context, AttributeSet attrs) {
        //read xml value
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);
        // Indices 0 and 1 of the LineChartView styleable give item width and line width, falling
        // back to dimension resources when an attribute is absent.
        itemWidth = typedArray.getDimension(0,
                getResources().getDimension(R.dimen.forecast_item_width));
        lineWidth = typedArray.getDimension(1,
                getResources().getDimension(R.dimen.mdp3));
        typedArray.recycle();

        //init data
        temperatureLinePaint.setColor(Color.parseColor("#000000"));

        // Dot radius is twice the line width, so a 3 px line gives 6 px dots.
        pointRadius = lineWidth * 2;

        temperatureLinePaint.setStyle(Paint.Style.STROKE);
        temperatureLinePaint.setStrokeWidth(lineWidth);
        cornerRadius = getResources().getDimension(R.dimen.mdp24);

        pointColor = ContextCompat.getColor(context, R.color._color_theme_chart_line);
        lineColor = ContextCompat.getColor(context, R.color._color_theme_chart_line);
        textColor = ContextCompat.getColor(context, R.color._color_theme_condition_value);

        temperaturePointPaint.setColor(pointColor);
        temperatureLinePaint.setColor(lineColor);
        temperatureTextPaint.setColor(textColor);

        //set text paint
        temperatureTextPaint.setTextSize(getResources().getDimension(R.dimen.msp28));
        temperatureTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    //line paint
    Paint temperatureLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint temperaturePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    TextPaint temperatureTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    //data area
    float pointRadius;
    /**
     * Horizontal shift applied to the canvas in onDraw; changing it does not rebuild the geometry.
     */
    float drawTranslateX;

    //draw info
    List<PointF> circlePointPosition = new ArrayList<>();
    /**
     * This list and circlePointPosition get one entry per value from updateChart, at the value's
     * index, and onDraw reads them by that index.
     */
    List<RectF> temperatureBounds = new ArrayList<>();
    Path linePath = new Path();
    List<PointF> controlPoints = new ArrayList<>();


    int pointColor;
    int lineColor;
    int textColor;

    /**
     * Values and labels share indices; the arrays are held by reference, not copied.
     */
    float[] temperaturePoints;
    String[] temperatureTexts;

    /**
     * Does nothing unless both arrays are set, not empty and of equal length; otherwise the
     * previous path and bounds are kept. Values are scaled between their min and max across
     * pointRect's height, with the minimum at the bottom; equal values all sit at the bottom.
     */
    void updateChart() {
        if (temperaturePoints == null ||
                temperatureTexts == null ||
                temperaturePoints.length != temperatureTexts.length ||
                temperaturePoints.length == 0)
            return;

        // sort values
        final float[] dstValues = temperaturePoints.clone();
        // Sorting a copy gives the minimum and maximum without reordering the caller's array.
        Arrays.sort(dstValues);
        // local value
        final float minTemperature = dstValues[0];
        final float maxTemperature = dstValues[dstValues.length - 1];

        // chart rect
        final RectF chartRect = new RectF(
                getPaddingLeft(), //left
                getPaddingTop(), //top
                getWidth() - getPaddingRight(), //right
                getHeight() - getPaddingBottom()); //bottom

        // text metrics
        final Paint.FontMetrics metrics = temperatureTextPaint.getFontMetrics();
        final float textHeight = metrics.bottom - metrics.top;
        final float textHalfHeight = textHeight / 2f;
        final float textMargin = textHeight * 1.3f;

        // text position
        final float textBaseline = TextMetrics.lineHeight(temperatureTextPaint);

        // draw Information
        final RectF drawInformation = new RectF(0, 0, chartRect.width() - pointRadius,
                chartRect.height() - pointRadius);
        // The drawing area is the padded rectangle shrunk by pointRadius in each dimension and
        // centred in it, leaving half a dot radius on every side. Points are then placed in a band
        // whose top leaves room for a label above the highest point and whose bottom lies half a
        // dot radius above the area's edge.
        drawInformation.offset(chartRect.centerX() - drawInformation.centerX(),
                chartRect.centerY() - drawInformation.centerY());

        // point area rectangle
        final RectF pointRect = new RectF(
                drawInformation.left, //left
                drawInformation.top + textMargin + textHalfHeight, // top
                drawInformation.right, //right
                drawInformation.bottom - pointRadius / 2); // bottom

        float v;

        // local variable
        float y;
        float x;
        float textY;
        float height;
        float width;
        float halfWidth;

        // control point
        float controlOffsetY = cornerRadius * 0.1f;
        float controlOffsetX;
        float leftOffset;
        float rightOffset;

        // chart information
        linePath.rewind();
        final int count = temperaturePoints.length;
        temperatureBounds.clear();
        circlePointPosition.clear();
        controlPoints.clear();

        // draw lines and point
        float maxLessMin = (maxTemperature - minTemperature);
        for (int i = 0; i < count; i++) {
            // compute x position
            width = itemWidth * i;
            // Each x is the centre of its column: with itemWidth 100 the point at index 2 sits at
            // 250.
            x = width + itemWidth / 2f;

            // compute rate
            // use tempory varibale
            v = temperaturePoints[i];
            // Linear scale from value to height: with minimum 10, maximum 20 and a point band 100
            // px tall whose bottom is at 300, the value 15 gives height 50 and y = 250.
            height = maxLessMin == 0 ? 0 : (v - minTemperature) / maxLessMin * pointRect.height();
            y = pointRect.bottom - height;

            // circle points
            circlePointPosition.add(new PointF(x, y));

            // points start
            controlOffsetX = 0f;

            // vertical offset of inner points
            if (i > 0 && i < count - 1) {
                // controlOffsetX is added to y, so it moves the path vertex vertically; end points
                // keep offset 0. The first branch pair subtracts the nudge once when either offset
                // is positive and larger than the other, or both are positive; the second pair
                // adds it once in the mirrored negative case, so the two can cancel. For 10, 15,
                // 12 the offsets are 5 and 3, only the first branch fires, and the vertex moves
                // 2.4 px up with a 24 px radius. Only the path uses the shifted y; dots keep the
                // unshifted one.
                leftOffset = v - temperaturePoints[i - 1];
                rightOffset = v - temperaturePoints[i + 1];
                // |   /- |
                // |_ /   |
                if (leftOffset > 0 && leftOffset > rightOffset
                        || rightOffset > 0 && rightOffset > leftOffset) {
                    controlOffsetX -= controlOffsetY;
                }
                // |    / |
                // |   /  |
                else if (leftOffset > 0 && rightOffset > 0) {
                    controlOffsetX -= controlOffsetY;
                }
                // |  \   |
                // |   \  |
                if (leftOffset < 0 && leftOffset < -rightOffset
                        || rightOffset < 0 && rightOffset < -leftOffset) {
                    controlOffsetX += controlOffsetY;
                }
                // |      |
                // |\     |
                // | \    |
                else if (leftOffset < 0 && rightOffset < 0) {
                    controlOffsetX += controlOffsetY;
                }
            }

            // first set up start point
            if (i == 0) {
                linePath.moveTo(
                        x, // x
                        y + controlOffsetX); // y
            } else {
                linePath.lineTo(
                        x, // x
                        y + controlOffsetX); // y
            }

            // compute text points
            // use temperary variable
            textY = y + textBaseline - textMargin;
            // The label baseline is textMargin above the point, moved down by the line height from
            // TextMetrics; its box is as wide as the measured label and centred vertically on that
            // baseline.
            width = temperatureTextPaint.measureText(temperatureTexts[i]);
            halfWidth = width / 2f;

            // text bounds
            temperatureBounds.add(new RectF(x - halfWidth, textY - textHalfHeight,
                    x + halfWidth, textY + textHalfHeight));
        }

        // redraw
        invalidate();
    }

    /**
     * Moves the segment's midpoint left by half the horizontal span times cos(a) and down by the
     * same span times sin(a), where a is the segment's slope angle. From (0, 0) to (100, 100), a
     * is 45°, giving about (14.6, 85.4); for the flat segment (0, 0) to (100, 0) it returns the
     * start point.
     */
    PointF computeControlPoint(float startX, float startY, float endX, float endY) {
        // tan(a) = |y2-p.y|/|x2-p.x|
        // cos(a) = |x2-p.x|/|x2- mid.x|
        // sin(a) = |y2-p.y|/|y2- mid.y|
        // mid.x = (x1+x2)/2
        // mid.y = (y1+y2)/2
        PointF point = new PointF();
        double a = Math.atan(Math.abs((endY - startY) / (endX - startX)));
        float halfOfWidth = (endX - startX) / 2f;
        point.x = (float) ((startX + endX) / 2f - halfOfWidth * Math.cos(a));
        point.y = (float) ((startY + endY) / 2f + halfOfWidth * Math.sin(a));
        return point;
    }

    /**
     * Only the canvas translation in onDraw changes; the cached geometry is kept.
     */
    public void setDrawTranslateX(float value) {
        drawTranslateX = value;
        invalidate();
    }


    /**
     * The new colours take effect at the next redraw, which this method does not request.
     */
    public void updateColorInfo(int lineColor, int pointColor, int textColor) {
        this.lineColor = lineColor;
        this.pointColor = pointColor;
        this.textColor = textColor;
        temperaturePointPaint.setColor(pointColor);
        temperatureLinePaint.setColor(lineColor);
        temperatureTextPaint.setColor(textColor);
    }

    /**
     * Before layout the width is 0, so the geometry is built later in onSizeChanged.
     */
    public void setChartInfo(float[] temperaturePoints, String[] temperatureTexts) {
        this.temperatureTexts = temperatureTexts;
        this.temperaturePoints = temperaturePoints;
        if (getWidth() > 0)
            updateChart();
    }

    boolean isPointsOk(float[] points) {
        return points != null && points.length > 0;
    }

    boolean isBoundsOk(List bounds) {
        return bounds != null && bounds.size() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until updateChart has produced at least one label box.
        if (!isPointsOk(temperaturePoints)
                || !isBoundsOk(temperatureBounds))
            return;

        canvas.save();
        canvas.translate(drawTranslateX, 0);
        canvas.drawPath(linePath, temperatureLinePaint);

        //draw point
        for (int i = 0; i < temperaturePoints.length; i++) {
            // Only every third value gets a dot and label, so eight values show them at indices 0,
            // 3 and 6; the line still passes through every point.
            if (i % 3 == 0) {
                PointF point = circlePointPosition.get(i);
                canvas.drawCircle(point.x, point.y, pointRadius, temperaturePointPaint);

                RectF bound = temperatureBounds.get(i);
                // The box's vertical centre is the baseline computed in updateChart, and the
                // CENTER alignment set in init centres the text on the box's x.
                canvas.drawText(temperatureTexts[i], bound.centerX(), bound.centerY(), temperatureTextPaint);
            }
        }

        canvas.restore();
    }
}
