package app.nestedscroll.listener;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

/**
 * Follows the touches on the content and takes over a fling: beginScroll gives the listener that
 * scrolls the content frame by frame, or null when the content cannot move that way.
 */
public interface ScrollListener {
    ValueAnimator.AnimatorUpdateListener beginScroll(int velocityY);

    void handleTouch(MotionEvent event);
}
