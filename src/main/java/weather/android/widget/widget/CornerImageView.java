/*
 * Draws a bitmap clipped to a rounded rectangle whose four corners can have different radii. The
 * bitmap is painted through a BitmapShader whose matrix scales it to cover the whole view, centred
 * across and aligned to the bottom. Radii come from XML or setCorner, and the image starts as a
 * built-in background drawable that setImageDrawable can replace. A size or image change only sets
 * a flag and requests a redraw; onDraw then rebuilds the shader once before drawing.
 */
package weather.android.widget.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import weather.android.widget.R;

public class CornerImageView extends View {

    private static final String TAG = "CornerImageView";

    /**
     * Only a BitmapDrawable holding a bitmap is drawn; any other drawable leaves the view blank.
     */
    Drawable drawable;

    public CornerImageView(Context context) {
        super(context);
        init(context,null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    @TargetApi(21)
    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    /**
     * Corner radii come from styleable indices 0 to 3, in the order top-left, top-right,
     * bottom-right, bottom-left, defaulting to 0; without attributes every corner is 0. No
     * invalidate is needed because the view has not been drawn yet.
     */
    private void init(Context context, AttributeSet attrs) {
        //init config
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView);
            float topLeftCorner = typedArray.getDimension(0, 0f);
            float topRightCorner = typedArray.getDimension(1, 0f);
            float bottomRightCorner = typedArray.getDimension(2, 0f);
            float bottomLeftCorner = typedArray.getDimension(3, 0f);
            //recycle
            typedArray.recycle();
            setCorner(topLeftCorner,topRightCorner,bottomRightCorner,bottomLeftCorner,false);
        } else {
            setCorner(0f, 0f, 0f, 0f, false);
        }

        //init data
        drawable = ContextCompat.getDrawable(getContext(), R.mipmap.weather_condition_bg_sunny_32_34_31_33);
    }

    protected RoundRectShape roundRectShape;

    /**
     * Each radius is given twice (x and y), so every corner is circular. The shape takes the view's
     * current size. Pass invalid = true to redraw immediately.
     */
    public void setCorner(float topLeft, float topRight, float bottomRight, float bottomLeft, boolean invalid) {
        roundRectShape = new RoundRectShape(
                // outerRadii
                new float[]{
                        topLeft, topLeft,// top left
                        topRight, topRight,// top right
                        bottomRight, bottomRight,// bottom right
                        bottomLeft, bottomLeft},// bottom left
                null, null);
        roundRectShape.resize(computeRoundWidth(), computeRoundHeight());
        if (invalid)
            invalidate();
    }

    Drawable getImageDrawable() {
        return drawable;
    }

    /**
     * Reused between draws; setUpPaint replaces its shader.
     */
    protected Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected void setUpPaint() {
        // If the drawable is not a BitmapDrawable, any earlier shader is kept.
        if (getImageDrawable() != null && getImageDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getImageDrawable();
            Shader imageShader = new BitmapShader(bitmapDrawable.getBitmap()
                    , Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            imageShader.setLocalMatrix(
                    computeMatrix(bitmapDrawable.getBitmap(), computeRoundWidth(), computeRoundHeight()));
            shaderPaint.setShader(imageShader);
        }
    }

    /**
     * Takes the larger of the two scale factors so the bitmap covers the target with no gaps, then
     * centres it across and aligns its bottom edge. A 100 × 200 bitmap in a 200 × 200 view gets
     * factor max(2, 1) = 2, becoming 200 × 400, shifted 0 across and 200 − 400 = −200 down, so its
     * top half is cut off. A 100 × 50 bitmap gets factor 4, becoming 400 × 200, shifted −100
     * across, trimming both sides evenly.
     */
    public Matrix computeMatrix(Bitmap bitmap, float dstWidth, float dstHeight) {
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float factor = Math.max(dstWidth / bitmapWidth, dstHeight / bitmapHeight);
        float drawWidth = bitmapWidth * factor;
        float drawHeight = bitmapHeight * factor;

        //matrix
        Matrix matrix = new Matrix();
        //缩放
        matrix.postScale(factor, factor);
        //裁剪
        float translateX = dstWidth / 2 - drawWidth / 2;
        //缩放后移动
        matrix.postTranslate(translateX, dstHeight - drawHeight);
        return matrix;
    }

    /**
     * The shape and the shader matrix both take their size from these two methods, so they stay in
     * step; a subclass that overrides them changes both.
     */
    public float computeRoundWidth() {
        return getWidth();
    }

    public float computeRoundHeight() {
        return getHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // During construction the view's width and height are still 0, so the shape made then is
        // resized here to the real size before the first draw.
        roundRectShape.resize(computeRoundWidth(), computeRoundHeight());
        setUpFlag();
    }

    public void setImageDrawable(Drawable drawable) {
        this.drawable = drawable;
        setUpFlag();
    }

    /**
     * Starts true so the first draw builds the shader.
     */
    boolean rebuildPaint = true;

    private void setUpFlag() {
        rebuildPaint = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning before the flag is checked keeps a pending rebuild until a usable bitmap is
        // present.
        if (getImageDrawable() == null
                || !(getImageDrawable() instanceof BitmapDrawable)
                || ((BitmapDrawable) getImageDrawable()).getBitmap() == null)
            return;

        if (rebuildPaint) {
            setUpPaint();
            rebuildPaint = false;
        }
        int count = canvas.save();
        roundRectShape.draw(canvas, shaderPaint);
        canvas.restoreToCount(count);
    }
}
