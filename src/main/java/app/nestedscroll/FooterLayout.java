/*
 * FooterLayout is a ScrollLayout that wraps one child view and is tagged with the FooterMarker
 * interface.
 */
package app.nestedscroll;

import android.annotation.SuppressLint;
import android.view.View;

import app.nestedscroll.api.FooterMarker;
import app.nestedscroll.base.ScrollLayout;

@SuppressLint("ViewConstructor")
public class FooterLayout extends ScrollLayout implements FooterMarker {
    public FooterLayout(View child) {
        super(child);
    }
}
