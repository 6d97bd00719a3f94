package app.device.ui;

import androidx.viewpager.widget.ViewPager;

import com.dradato.star.device.HomeFragment;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    public final HomeFragment fragment;

    public HomePageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The adapter's commitTransaction() runs each time scrolling settles to idle, not on selection or on every
        // scroll offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.pagerAdapter.commitTransaction();
        }
    }
}
