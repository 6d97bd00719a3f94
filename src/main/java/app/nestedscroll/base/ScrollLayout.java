package app.nestedscroll.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame around one child view, built in code with that child.
 */
@SuppressLint("ViewConstructor")
public class ScrollLayout extends FrameLayout {
    public final View child;

    public ScrollLayout(View child) {
        super(child.getContext());
        this.child = child;
        addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
