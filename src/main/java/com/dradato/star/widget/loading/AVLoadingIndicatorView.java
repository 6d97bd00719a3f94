/*
 * Attaching, detaching and visibility changes all go through updateAnimation, so the view has at
 * most one ValueAnimator, and it runs only while the view is attached and shown. Each frame of
 * that animator stores progress and invalidates the view. onDraw then turns progress into a radius
 * and an alpha for each ball. The view asks for 48 dp square, within whatever the parent allows.
 */
package com.dradato.star.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A busy indicator. "BallScaleMultipleIndicator" draws three balls that grow from the centre and
 * fade out one after another; any other indicator name draws a single such ball. It animates
 * while it is shown in a window.
 */
public class AVLoadingIndicatorView extends View {
    /**
     * The only name that gives three balls; onDraw compares it with equals.
     */
    public static final String BALL_SCALE_MULTIPLE = "BallScaleMultipleIndicator";

    /**
     * setIndicator(null) draws one ball, because the equals check in onDraw is false for null.
     */
    public String indicator = BALL_SCALE_MULTIPLE;
    public int indicatorColor = 0xFF2196F3;
    // 0..1 through one cycle of 1 s.
    public float progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setIndicator(String indicatorName) {
        this.indicator = indicatorName;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, at density 2 this asks for 96 px; resolveSize keeps it when the spec is
        // unspecified, caps it under AT_MOST and replaces it under EXACTLY.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopped before super, so the infinite animator no longer invalidates a detached view.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    public void updateAnimation() {
        // isShown is false if this view or any ancestor is not VISIBLE, so hiding a parent also
        // stops the animation.
        if (isAttachedToWindow() && isShown()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void startAnimation() {
        // Repeated attach or visibility calls keep the running cycle instead of restarting it.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            // The listener goes before cancel so no late frame writes progress; the field is
            // cleared so the next start builds a new animator.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        float radius = Math.min(cx, cy);
        int balls = BALL_SCALE_MULTIPLE.equals(indicator) ? 3 : 1;
        for (int i = 0; i < balls; i++) {
            // Each ball runs a third of a cycle behind the one before it.
            float phase = (progress + (float) i / balls) % 1F;
            // setColor also resets the alpha, so it must come before setAlpha on each pass.
            paint.setColor(indicatorColor);
            // At progress 0 the three phases are 0, 1/3 and 2/3: radii 0, r/3 and 2r/3, alphas
            // about 255, 170 and 85.
            paint.setAlpha((int) (255 * (1F - phase)));
            canvas.drawCircle(cx, cy, radius * phase, paint);
        }
    }
}
