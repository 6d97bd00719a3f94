package app.device.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.family2.FamilyPagerAdapter;

import com.dradato.star.device.HomeFragment;

public class HomePagerAdapter extends FamilyPagerAdapter {

    public final HomeFragment fragment;

    public HomePagerAdapter(HomeFragment fragment, androidx.fragment.app.FragmentManager fm) {

        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The page count follows tabTitles, so every page has a title at the same position.
        return fragment.tabTitles.size();
    }

    // Every page counts as changed, so all pages are recreated on a data change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // commitTransaction() runs only while no page has been recorded as current, that is, until the first
        // primary item is set.
        if (fragment.currentFragment == null) {
            commitTransaction();
        }
        // Once set here, currentFragment is only ever replaced, never cleared, by this class.
        fragment.currentFragment = (Fragment) object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.tabTitles.get(position);
    }
}
