/*
 * Draws the image inside rounded corners and strokes a border over the edge. onDraw clips the
 * canvas to a rounded rectangle the size of the view, lets the ImageView draw inside it, restores
 * the canvas, then draws the border. The radius of 8 dp and the stroke of 2 dp are fixed at
 * construction from the display density. Only the colour can change, through setBorderColor; it
 * starts black.
 */
package com.telrivo.kjvstudybible.homemenu.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn inside rounded corners, with a border line in a settable colour.
 */
public class RoundedImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 the radius is 16 px and the stroke is 4 px.
        radius = 8 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.BLACK);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        // The view redraws so the new colour shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // bounds and clip are reused on each draw instead of allocated, and are rebuilt from the
        // current size.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to the image drawing, so the border drawn afterwards is
        // not cut by it.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // A stroke is centred on its path, so the bounds are inset by half its width to keep the
        // whole line inside the view. With a 4 px stroke each side moves in 2 px, while the radius
        // stays the same.
        float inset = borderPaint.getStrokeWidth() / 2;
        bounds.inset(inset, inset);
        canvas.drawRoundRect(bounds, radius, radius, borderPaint);
    }
}
