/*
 * Holds one ValueAnimator that sweeps angle from 0 to 360 every two seconds and invalidates on
 * each frame. onDraw strokes the rings and cross, then rotates a sweep gradient by angle to draw
 * the beam. Unlike a view tied to its window, the beam only turns when a caller uses start or
 * startAnimator. pause and release stop it, and detaching from the window releases it. viewSize,
 * when positive, sets both measured sides.
 */
package com.dradato.star.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A radar: three rings with a cross, and a beam that turns once every two seconds while the
 * animation runs.
 */
public class RadaView extends View {
    /**
     * Zero or less leaves measuring to View's default.
     */
    public int viewSize;
    public float angle;
    /**
     * Read into ringPaint once in the constructor but read again on every draw for the beam, so a
     * later change recolours only the beam.
     */
    public int ringColor = 0xFF2196F3;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix beamMatrix = new Matrix();
    public ValueAnimator animator;

    public RadaView(Context context) {
        this(context, null);
    }

    public RadaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ringColor);
        // One dp in pixels.
        ringPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        beamPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The radar's width and height in pixels.
     */
    public void setViewSize(int size) {
        this.viewSize = size;
        // The size changes the measurement, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewSize > 0) {
            // Overrides the parent's spec completely.
            setMeasuredDimension(viewSize, viewSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Starts the beam from the top, replacing a running turn.
     */
    public void startAnimator() {
        // Releasing first keeps at most one animator; angle keeps its old value until the new
        // animator's first frame.
        release();
        animator = ValueAnimator.ofFloat(0F, 360F);
        animator.setDuration(2000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Resumes a paused beam where it stopped; otherwise starts it.
     */
    public void start() {
        // A paused animator resumes from the fraction where it was paused; a running one is left
        // alone.
        if (animator != null && animator.isPaused()) {
            animator.resume();
        } else if (animator == null || !animator.isRunning()) {
            startAnimator();
        }
    }

    public void pause() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    /**
     * Stops the beam and drops the animator; start begins anew afterwards.
     */
    public void release() {
        if (animator != null) {
            // Removing the listener first means no further frame writes angle or invalidates.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        // The stroke width is taken off so the outer ring is not clipped; a 200 px view at density
        // 2 gives radius 98.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        // Covers an unlaid-out view, where width 0 makes the radius negative.
        if (radius <= 0) {
            return;
        }
        for (int i = 1; i <= 3; i++) {
            // Rings at r/3, 2r/3 and r.
            canvas.drawCircle(cx, cy, radius * i / 3F, ringPaint);
        }
        canvas.drawLine(cx - radius, cy, cx + radius, cy, ringPaint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, ringPaint);
        // The beam fades from clear behind it to the ring colour at its leading edge.
        SweepGradient gradient = new SweepGradient(cx, cy,
                new int[]{Color.TRANSPARENT, Color.argb(160, Color.red(ringColor), Color.green(ringColor), Color.blue(ringColor))},
                new float[]{0.75F, 1F});
        // A sweep gradient starts at 3 o'clock and runs clockwise. Rotating it by angle minus 90
        // puts its opaque end at 12 o'clock when angle is 0, and the beam turns clockwise from
        // there.
        beamMatrix.setRotate(angle - 90F, cx, cy);
        gradient.setLocalMatrix(beamMatrix);
        beamPaint.setShader(gradient);
        // Below 0.75 the gradient clamps to transparent, so the full disc shows only a 90° wedge.
        canvas.drawCircle(cx, cy, radius, beamPaint);
    }
}
