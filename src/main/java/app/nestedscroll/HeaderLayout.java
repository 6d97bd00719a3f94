/*
 * HeaderLayout is a ScrollLayout that wraps one child view and is tagged with the HeaderMarker
 * interface.
 */
package app.nestedscroll;

import android.annotation.SuppressLint;
import android.view.View;

import app.nestedscroll.api.HeaderMarker;
import app.nestedscroll.base.ScrollLayout;

@SuppressLint("ViewConstructor")
public class HeaderLayout extends ScrollLayout implements HeaderMarker {
    public HeaderLayout(View child) {
        super(child);
    }
}
