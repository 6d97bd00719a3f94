/*
 * Draws an image view's content inside a rounded-rectangle clip. onDraw rebuilds the clip path
 * from the current view size before each draw, so the rounding follows resizes. The corner radius
 * is computed once from screen density at construction.
 */
package com.dradato.star.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * An ImageView whose picture is clipped to a rectangle with rounded corners.
 */
public class SelectableRoundedImageView extends androidx.appcompat.widget.AppCompatImageView {

    // Corner radius in pixels, 8dp.
    public float cornerRadius;
    /**
     * Reused on every draw rather than allocated each frame.
     */
    public final Path clipPath = new Path();
    public final RectF clipRect = new RectF();

    public SelectableRoundedImageView(Context context) {
        super(context);
        init();
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // Converts dp to pixels; density 2 gives 16px.
        cornerRadius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Covers the whole view, padding included, so padding is inside the rounded edge.
        clipRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Saving and restoring limits the clip to the image drawing; later drawing on this canvas
        // is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
