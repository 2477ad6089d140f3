/*
 * A CardView that rounds each corner with its own radius by clipping the canvas, instead of using
 * CardView's single corner radius. The constructor reads four dimensions from the layout
 * attributes, sets the built-in radius to 0 and installs a ColorDrawable background. onDraw
 * rebuilds a rounded-rectangle path from the current drawing rectangle and clips to it before
 * drawing.
 */
package com.zp.hotchat.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.social.kp.pro.R;

import app.util.TimeFormatter;

public class RadiusCardView extends CardView {

    /**
     * Reused for every draw and reset first, so only the path for the latest bounds is applied.
     */
    public final Path clipPath = new Path();

    public float bottomRightRadius;

    public float topLeftRadius;

    public float bottomLeftRadius;

    public float topRightRadius;

    public RadiusCardView(Context context) {
        this(context, null);
    }

    /**
     * getDrawingRect includes the scroll offset, so the clip follows the visible area.
     */
    private final RectF getRectF() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        return new RectF(rect);
    }

    // Clips the drawing to a rounded rectangle with a separate radius per corner.
    @Override
    public void onDraw(Canvas canvas) {
        this.clipPath.reset();
        // Path needs eight values, an x and a y radius for each corner in the order top-left,
        // top-right, bottom-right, bottom-left, so each radius appears twice.
        this.clipPath.addRoundRect(getRectF(), new float[]{this.topLeftRadius, this.topLeftRadius, this.topRightRadius, this.topRightRadius, this.bottomRightRadius, this.bottomRightRadius, this.bottomLeftRadius, this.bottomLeftRadius}, Path.Direction.CW);
        canvas.clipPath(this.clipPath, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.uq);
    }

    public RadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attrs, TimeFormatter.ATTRS_MARGIN);
        // Read by position in the attribute array: 2 is top-left, 3 top-right, 1 bottom-right and
        // 0 bottom-left. A missing attribute gives 0, which leaves that corner square.
        float dimension = typedArrayObtainStyledAttributes.getDimension(2, 0.0f);
        float dimension2 = typedArrayObtainStyledAttributes.getDimension(3, 0.0f);
        float dimension3 = typedArrayObtainStyledAttributes.getDimension(1, 0.0f);
        float dimension4 = typedArrayObtainStyledAttributes.getDimension(0, 0.0f);
        typedArrayObtainStyledAttributes.recycle();
        // The built-in radius is set to 0 so that only the per-corner clip in onDraw rounds the
        // card.
        setRadius(0.0f);
        setBackground(new ColorDrawable());
        this.topLeftRadius = dimension;
        this.topRightRadius = dimension2;
        this.bottomLeftRadius = dimension4;
        this.bottomRightRadius = dimension3;
    }
}
