/*
 * Supplies three pages to a fragment pager, each a DeviceClassifyFragment built with a fixed
 * string argument: position 0 gets "3", position 1 gets "1" and position 2 gets "2".
 */
package app.main.tabs;

import androidx.fragment.app.Fragment;

import device.classify.DeviceClassifyFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = DeviceClassifyFragment.newInstance("3");
                break;
            case 1:
                fragment = DeviceClassifyFragment.newInstance("1");
                break;
            case 2:
                fragment = DeviceClassifyFragment.newInstance("2");
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getItem, or the pager asks for a position that
        // yields no fragment.
        return 3;
    }
}
