/*
 * Drives nested vertical scrolling for one view tree. handleTouch hit-tests the finger position to
 * pick the innermost child under it as touchTarget. beginScroll checks that this target can move
 * in the fling's direction and hands back this object as an animator listener. onAnimationUpdate
 * then scrolls the target by the change between frames, so scrollOffset is state shared between
 * beginScroll and the animator callbacks. applyOffset separately translates the content, header
 * and footer views, and canScrollTop/canScrollBottom combine the enable flags with ScrollState
 * checks on rootView.
 */
package app.nestedscroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import app.nestedscroll.api.ScrollTarget;
import app.nestedscroll.listener.ScrollListener;
import app.nestedscroll.base.ScrollState;
import app.nestedscroll.util.ScrollUtils;

public class NestedScrollHelper implements ScrollTarget, ScrollListener, ValueAnimator.AnimatorUpdateListener {
    public View rootView;
    public View contentView;
    /**
     * View that receives animated scrolling and is replaced by the hit-test result on each touch;
     * it starts as the root view.
     */
    public View touchTarget;
    /**
     * Last absolute value applied from the animator, used as the baseline for the next frame's
     * delta.
     */
    public int scrollOffset = 0;
    public boolean topEnabled = true;
    public boolean bottomEnabled = true;

    public ScrollState scrollState = new ScrollState();


    public NestedScrollHelper(View targetView) {
        this.rootView = this.touchTarget = this.contentView = targetView;
    }

    /**
     * Children are scanned from last to first, so the child drawn on top wins when several overlap
     * the point. isPointInView fills offset with the shift into the child's coordinates. The point
     * is shifted for the recursive search and then shifted back, leaving the caller's point in
     * scope coordinates. A hit child that ScrollUtils.isSkippable accepts is returned without
     * descending, unless it is a ViewPager. When no child contains the point, or scope is not a
     * ViewGroup, the fallback view deeper is returned.
     */
    public View findTouchTarget(View scope, PointF point, View deeper) {
        if (scope instanceof ViewGroup && point != null) {
            ViewGroup group = (ViewGroup) scope;
            PointF offset = new PointF();
            for (int i = group.getChildCount(); i > 0; i--) {
                View item = group.getChildAt(i - 1);
                if (ScrollUtils.isPointInView(group, item, point.x, point.y, offset)) {
                    if (item instanceof ViewPager || !ScrollUtils.isSkippable(item)) {
                        point.offset(offset.x, offset.y);
                        item = findTouchTarget(item, point, deeper);
                        point.offset(-offset.x, -offset.y);
                    }
                    return item;
                }
            }
        }
        return deeper;
    }

    @Override
    public boolean canScrollTop() {
        return topEnabled && scrollState.canScrollTop(this.rootView);
    }

    @Override
    public boolean canScrollBottom() {
        return bottomEnabled && scrollState.canScrollBottom(this.rootView);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animated value is an absolute position. For example, if scrollOffset is 100, the
        // frame value is 130 and scaleY is 1, the target scrolls by 30.
        int frameScroll = (Integer) animation.getAnimatedValue();
        try {
            int delta = (int) ((frameScroll - this.scrollOffset) * this.touchTarget.getScaleY());
            if (this.touchTarget instanceof AbsListView) {
                ScrollUtils.scrollListBy((AbsListView) this.touchTarget, delta);
            } else {
                this.touchTarget.scrollBy(0, delta);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Updated even when scrolling threw, so the next frame's delta is measured from this frame
        // and not from a stale value.
        this.scrollOffset = frameScroll;
    }

    // moves the header/footer found by id (-1 = none); otherwise the content view itself is moved
    public void applyOffset(int offset, int headerId, int footerId) {
        boolean hasHeaderOffset = false;
        if (headerId != -1) {
            View header = contentView.findViewById(headerId);
            if (header != null) {
                if (offset > 0) {
                    hasHeaderOffset = true;
                    header.setTranslationY(offset);
                } else if (header.getTranslationY() > 0) {
                    header.setTranslationY(0);
                }
            }
        }
        if (footerId != -1) {
            View footer = contentView.findViewById(footerId);
            if (footer != null) {
                if (offset < 0) {
                    hasHeaderOffset = true;
                    footer.setTranslationY(offset);
                } else if (footer.getTranslationY() < 0) {
                    footer.setTranslationY(0);
                }
            }
        }
        if (!hasHeaderOffset) {
            contentView.setTranslationY(offset);
        } else {
            contentView.setTranslationY(0);
        }
        // headView only ever moves down and footView only up, since each is clamped at 0.
        if (headView != null) {
            headView.setTranslationY(Math.max(0, offset));
        }
        if (footView != null) {
            footView.setTranslationY(Math.min(0, offset));
        }
    }

    public View headView;
    public View footView;

    @Override
    public void handleTouch(final MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        // Converts event coordinates by the root view's left/top position, so the hit test works
        // in the root's own space.
        point.offset(-this.rootView.getLeft(), -this.rootView.getTop());
        View target = this.touchTarget;
        // The hit test runs only when the current target is not the root view, and the current
        // target becomes the fallback if nothing is hit.
        if (target != this.rootView) {
            this.touchTarget = this.findTouchTarget(this.rootView, point, target);
        }
        // The touch point is kept only when a child target was found, and null signals that the
        // root itself is the target.
        if (this.touchTarget == this.rootView) {
            this.scrollState.touchPoint = null;
        } else {
            this.scrollState.touchPoint = point;
        }
    }

    public void setScrollState(ScrollState state) {
        if (state instanceof ScrollState) {
            this.scrollState = state;
        } else {
            this.scrollState.fallback = state;
        }
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener beginScroll(final int velocityY) {
        // A negative velocity needs the target to scroll further down (direction 1), and a
        // positive one needs it to scroll up (direction -1).
        if (null != this.touchTarget && velocityY != 0 &&
                ((velocityY < 0 && this.touchTarget.canScrollVertically(1)) ||
                        (velocityY > 0 && this.touchTarget.canScrollVertically(-1)))) {
            // Seeds the baseline with velocityY, so an animator whose first value is velocityY
            // produces a zero delta on its first frame.
            this.scrollOffset = velocityY;
            return this;
        } else {
            // Null tells the caller there is nothing to animate: no target, zero velocity, or the
            // target already at its edge.
            return null;
        }
    }
}
