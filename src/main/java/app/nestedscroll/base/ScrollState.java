package app.nestedscroll.base;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import app.nestedscroll.util.ScrollUtils;

/**
 * Tells whether the content under the touch can still scroll. With no touch point the given view
 * itself is asked. When the view has no room, the fallback state (if any) is asked.
 */
public class ScrollState {
    public ScrollState fallback;
    // The touch in the root view's coordinates, or null.
    public PointF touchPoint;

    public ScrollState() {
    }

    public boolean canScrollTop(View view) {
        return findTarget(view).canScrollVertically(-1)
                || (fallback != null && fallback.canScrollTop(view));
    }

    public boolean canScrollBottom(View view) {
        return findTarget(view).canScrollVertically(1)
                || (fallback != null && fallback.canScrollBottom(view));
    }

    /**
     * The innermost view under the touch point that scrolls or has no children, or the view
     * itself when there is no touch point.
     */
    public View findTarget(View view) {
        if (touchPoint == null) {
            return view;
        }
        PointF point = new PointF(touchPoint.x, touchPoint.y);
        PointF offset = new PointF();
        View target = view;
        while (target instanceof ViewGroup && !ScrollUtils.isSkippable(target)) {
            ViewGroup group = (ViewGroup) target;
            View hit = null;
            for (int i = group.getChildCount(); i > 0; i--) {
                View item = group.getChildAt(i - 1);
                if (ScrollUtils.isPointInView(group, item, point.x, point.y, offset)) {
                    hit = item;
                    break;
                }
            }
            if (hit == null) {
                break;
            }
            point.offset(offset.x, offset.y);
            target = hit;
        }
        return target;
    }
}
