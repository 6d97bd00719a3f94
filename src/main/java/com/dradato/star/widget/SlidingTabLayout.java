/*
 * Shows a ViewPager's page titles as a scrolling row of tabs. setViewPager binds a pager,
 * registers a page listener and an adapter observer, and builds one TextView per page in the
 * SlidingTabIndicator child. Page scroll callbacks update the strip's selectedPosition and
 * positionOffset and keep the scroll in step, while tab taps go back to the pager through
 * setCurrentItem. The strip, pager and adapter fields are shared state among these paths;
 * setViewPager must come after the pager has its adapter for the observer to register.
 */
package com.dradato.star.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.family2.SlidingTabIndicator;

/**
 * A row of tab titles above a ViewPager. The titles come from the pager adapter's page titles and
 * the strip under them (SlidingTabIndicator) slides its indicator with the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Lets a caller choose an indicator colour per tab position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    public final SlidingTabIndicator tabStrip;
    public ViewPager viewPager;
    /**
     * The adapter the observer is registered with, kept so the next setViewPager can unregister
     * it.
     */
    public PagerAdapter pagerAdapter;
    /**
     * When true, tabs share the width equally through layout weight.
     */
    public boolean distributeEvenly;
    // Title size in sp.
    public int tabTitleTextSize = 14;
    /**
     * Opaque ARGB colours for unselected and selected titles.
     */
    public int tabTextColor = 0xFF666666;
    public int tabSelectedTextColor = 0xFF303030;
    /**
     * Written by the page listener and read in onPageSelected.
     */
    public int scrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Rebuilds every tab when the adapter reports a data change.
     */
    public final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateTabStrip();
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // The strip fills the width when the tabs are narrower than the view.
        setFillViewport(true);
        // The only child of this scroll view; all tabs are added to it.
        tabStrip = new SlidingTabIndicator(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The colorizer decides the indicator colour of each tab; it replaces the colours given to
     * setSelectedIndicatorColors.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.tabColorizer = tabColorizer;
        tabStrip.invalidate();
    }

    /**
     * Colours cycle over the tabs; any custom colorizer is dropped.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.tabColorizer = null;
        tabStrip.defaultColorizer.setColors(colors);
        tabStrip.invalidate();
    }

    /**
     * Takes effect at once only when a pager is bound; otherwise at the next populateTabStrip.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
        if (viewPager != null) {
            populateTabStrip();
        }
    }

    /**
     * The indicator's width in pixels. A tab wider than this gets a centred indicator of this
     * width; a narrower tab is underlined fully.
     */
    public void setTabStripWidth(int width) {
        tabStrip.dividerPadding = width;
        tabStrip.invalidate();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        this.tabTextColor = normalColor;
        this.tabSelectedTextColor = selectedColor;
        // Recolours the current tabs; tabs built later read the same fields.
        updateTabTitles();
    }

    public void setTabTitleTextSize(int size) {
        this.tabTitleTextSize = size;
        // Resizes tabs that exist now; createTabView reads the field for later ones.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Binds the tabs to the pager: one title per page, taps select the page and scrolling the
     * pager moves the indicator. A later notifyDataSetChanged on the adapter rebuilds the titles.
     */
    public void setViewPager(ViewPager viewPager) {
        // The old pager and adapter are detached first so they no longer drive this layout.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
            pagerAdapter = null;
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Captured at bind time: if the pager later gets another adapter, changes to that
            // adapter are not observed until setViewPager runs again.
            pagerAdapter = viewPager.getAdapter();
            if (pagerAdapter != null) {
                pagerAdapter.registerDataSetObserver(adapterObserver);
            }
        }
        // Runs even for a null pager, which clears all tabs.
        populateTabStrip();
    }

    public TextView createTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTitleTextSize);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setSingleLine(true);
        // 16dp horizontal and 12dp vertical; at density 2 that is 32px and 24px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
        return textView;
    }

    public void populateTabStrip() {
        // Old tabs are removed first, so rebuilding never duplicates them.
        tabStrip.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = createTabView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null page title gives an empty tab rather than failing.
            tabView.setText(title == null ? "" : title);
            if (distributeEvenly) {
                // Width 0 with weight 1 gives each tab an equal share of the strip.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                tabView.setLayoutParams(lp);
            }
            tabView.setOnClickListener(new TabClickListener(i));
            tabStrip.addView(tabView);
        }
        // Clamps the pager's item into the tab range; item 5 with 3 pages selects 2, and with no
        // pages this is 0.
        int current = Math.min(viewPager.getCurrentItem(), Math.max(0, adapter.getCount() - 1));
        tabStrip.selectedPosition = current;
        // The indicator starts squarely on the selected tab with no partial offset.
        tabStrip.positionOffset = 0F;
        updateTabTitles();
        tabStrip.invalidate();
    }

    public void updateTabTitles() {
        updateTabTitles(tabStrip.selectedPosition);
    }

    private void updateTabTitles(int selectedPosition) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tabView = (TextView) tabStrip.getChildAt(i);
            boolean selected = i == selectedPosition;
            tabView.setSelected(selected);
            // Each tab's selected state and colour are set together, so exactly one tab is
            // highlighted when the position is in range.
            tabView.setTextColor(selected ? tabSelectedTextColor : tabTextColor);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Brings the current tab into view once the layout is attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Keeps the selected tab (plus the scroll offset into the next one) in view, one tab width
     * from the left edge when there is room.
     */
    public void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        // Out-of-range indexes are ignored, as during a rebuild with fewer tabs.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        // E.g. tab index 2 with left 300, width 100 and offset 0 scrolls to 200; tab 0 with offset
        // 0 scrolls to its own left edge.
        int targetScrollX = selectedChild.getLeft() + positionOffset;
        if (tabIndex > 0 || positionOffset > 0) {
            targetScrollX -= selectedChild.getWidth();
        }
        // HorizontalScrollView clamps this to the scrollable range, so negative targets stop at 0.
        scrollTo(targetScrollX, 0);
    }

    public class TabClickListener implements OnClickListener {
        public final int position;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (viewPager != null) {
                // The pager's listener then moves the indicator and updates the titles.
                viewPager.setCurrentItem(position);
            }
        }
    }

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            // Guards against callbacks that arrive before the tabs are built or after they shrink.
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            tabStrip.selectedPosition = position;
            tabStrip.positionOffset = positionOffset;
            tabStrip.invalidate();
            View selectedTitle = tabStrip.getChildAt(position);
            // The fraction of the drag into the next page, in pixels of this tab; offset 0.5 on a
            // 120px tab gives 60.
            int extraOffset = (int) (positionOffset * selectedTitle.getWidth());
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // A tap jumps without scroll callbacks in between, so the indicator moves here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                // Clamped like populateTabStrip, so a page beyond the last tab marks the last tab.
                tabStrip.selectedPosition = Math.min(position, Math.max(0, tabStrip.getChildCount() - 1));
                tabStrip.positionOffset = 0F;
                tabStrip.invalidate();
                scrollToTab(position, 0);
            }
            // Titles follow the selected page in every scroll state, not only when idle.
            updateTabTitles(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    };
}
