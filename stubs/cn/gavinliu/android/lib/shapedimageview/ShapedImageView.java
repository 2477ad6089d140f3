// Replacement for ShapedImageView (cn.gavinliu.android.lib.shapedimageview), written from the
// app's calls: an ImageView drawn inside a shape. Shape mode 1 is a rounded rectangle (radius in
// pixels), 2 is a circle; the app sets mode 2 in code and uses the view in layouts.
package cn.gavinliu.android.lib.shapedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapedImageView extends AppCompatImageView {
    public static final int SHAPE_MODE_ROUND_RECT = 1;
    public static final int SHAPE_MODE_CIRCLE = 2;

    private int shapeMode = SHAPE_MODE_ROUND_RECT;
    private float radius;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float strokeWidth;

    public ShapedImageView(Context context) {
        super(context);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public void setShapeMode(int shapeMode) {
        this.shapeMode = shapeMode;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || (shapeMode != SHAPE_MODE_CIRCLE && radius <= 0f)) {
            super.onDraw(canvas);
            return;
        }
        clip.reset();
        bounds.set(0, 0, w, h);
        if (shapeMode == SHAPE_MODE_CIRCLE) {
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (strokeWidth > 0f) {
            canvas.drawPath(clip, strokePaint);
        }
    }

    /** A border of the given colour and width (pixels) drawn along the shape; width 0 draws none. */
    public void setStroke(int strokeColor, float strokeWidth) {
        this.strokeWidth = strokeWidth;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }
}
