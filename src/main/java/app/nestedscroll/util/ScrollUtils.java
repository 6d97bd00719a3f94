package app.nestedscroll.util;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class ScrollUtils {

    /**
     * Whether the point (in the parent's coordinates) falls on the visible child. The offset that
     * moves the point into the child's coordinates is written to outOffset.
     */
    public static boolean isPointInView(ViewGroup parent, View child, float x, float y, PointF outOffset) {
        float offsetX = parent.getScrollX() - child.getLeft() - child.getTranslationX();
        float offsetY = parent.getScrollY() - child.getTop() - child.getTranslationY();
        if (outOffset != null) {
            outOffset.set(offsetX, offsetY);
        }
        float localX = x + offsetX;
        float localY = y + offsetY;
        return child.getVisibility() == View.VISIBLE
                && localX >= 0 && localX < child.getWidth()
                && localY >= 0 && localY < child.getHeight();
    }

    /**
     * A view that need not be searched further: it has no children, or it scrolls itself.
     */
    public static boolean isSkippable(View view) {
        return !(view instanceof ViewGroup) || view.canScrollVertically(-1) || view.canScrollVertically(1);
    }

    public static void scrollListBy(AbsListView listView, int y) {
        listView.scrollListBy(y);
    }
}
