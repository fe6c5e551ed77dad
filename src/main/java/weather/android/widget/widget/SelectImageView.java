/*
 * Draws a 4 dp orange frame on top of the image while the view is selected. Changing the selection
 * forces a redraw, so the frame appears or disappears at once.
 */
package weather.android.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that is framed while it is selected.
 */
public class SelectImageView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.parseColor("#FF9800"));
        // The stroke is 4 dp converted to pixels. At a density of 2 this gives 8 px.
        framePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The frame is drawn only in onDraw, so a redraw is needed for it to follow the new state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // A stroke is centred on its path, so the rectangle is inset by half the stroke width
            // to keep the whole frame inside the view. An 8 px stroke gives a 4 px inset.
            float inset = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, framePaint);
        }
    }
}
