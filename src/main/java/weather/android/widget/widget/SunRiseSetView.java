package weather.android.widget.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sun's path over the day as a half circle, with the sun at the share of daylight passed.
 */
public class SunRiseSetView extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float sunPercentage;
    private float shownPercentage;

    public SunRiseSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        arcPaint.setColor(Color.LTGRAY);
        sunPaint.setColor(Color.parseColor("#FFC107"));
    }

    /**
     * @param percentage the share of daylight passed, 0 at sunrise and 1 at sunset
     */
    public void setSunPercentage(float percentage) {
        sunPercentage = percentage;
        shownPercentage = percentage;
        invalidate();
    }

    /**
     * Moves the sun from sunrise to its place.
     */
    public void playSunAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, sunPercentage);
        animator.setDuration(1500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownPercentage = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Where the sun is drawn: the point on the arc at the shown percentage.
     */
    public float[] getSunPosition() {
        double angle = Math.PI * (1 - shownPercentage);
        float radius = arc.width() / 2;
        return new float[]{arc.centerX() + (float) (radius * Math.cos(angle)),
                arc.centerY() - (float) (radius * Math.sin(angle))};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float sunRadius = h / 10f;
        float radius = Math.min(w / 2f, h) - sunRadius;
        arc.set(w / 2f - radius, h - radius, w / 2f + radius, h + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arc, 180, 180, false, arcPaint);
        float[] sun = getSunPosition();
        canvas.drawCircle(sun[0], sun[1], getHeight() / 10f, sunPaint);
    }
}
