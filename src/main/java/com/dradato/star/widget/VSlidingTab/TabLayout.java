package com.dradato.star.widget.VSlidingTab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.dradato.star.widget.SlidingTabLayout;

/**
 * The tab row of the home and scene screens: a SlidingTabLayout bound through setupWithViewPager.
 */
public class TabLayout extends SlidingTabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * One tab per page, titled by the adapter; titles follow the adapter's later changes.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        setViewPager(viewPager);
    }
}
